/*
 * Reports a fragment's page start on resume and page end on pause to analytics, keyed by the
 * concrete subclass's simple name.
 */
package com.calravo.consultant.business.mvp;

import com.priletor.core.mvp.v.fragment.BaseMVPFragment;
import com.calravo.consultant.statistic.analytics.AnalyticsHelper;

public abstract class BaseFragment<P extends BasePresenter2> extends BaseMVPFragment<P> {

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPageEnd(getClass().getSimpleName());
    }
}
