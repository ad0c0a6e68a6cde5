package com.calravo.consultant.splash;

import com.calravo.consultant.business.mvp.BusinessContracts;
import com.calravo.consultant.domain.base.BlankResponse;

public interface SplashContract {
    /**
     * Reports the load result together with the time it finished, in epoch millis.
     */
    interface SplashCallback extends BusinessContracts.ResultCallback<BlankResponse> {
        void onResult(boolean success, long msTime);
    }

    interface View2 extends BusinessContracts.BaseView {
        /**
         * elapsedMs is the loading time taken so far, which the view subtracts from its minimum
         * splash time.
         */
        void scheduleJump(long elapsedMs);
    }
}
