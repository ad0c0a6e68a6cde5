/*
 * Asks the gateway whether the user holds a given authorization code and reports the answer to the
 * view. The caller's code and moduleName are passed back unchanged, so the view can tell which
 * request answered. A successful reply also stores the returned level info in the shared session
 * before the view is told. A failed reply only shows its message, and an error is only logged.
 */
package com.calravo.consultant.main.presenter;

import com.calravo.consultant.AppSingletons;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.business.mvp.BusinessContracts.ResultCallback;
import com.calravo.consultant.business.mvp.BasePresenter;
import com.calravo.consultant.business.repository.SignedParamsBuilder;
import com.calravo.consultant.domain.PermissionResponse;
import com.calravo.consultant.domain.base.BlankResponse;
import com.calravo.core.utils.log.Logger;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class PermissionPresenter extends BasePresenter<PermissionPresenter.PermissionView, BlankResponse> {
    private static final String TAG = PermissionPresenter.class.getSimpleName();
    public interface PermissionView extends ResultCallback<BlankResponse> {
        void showPermission(int code, String moduleName, boolean permission);
    }
    @Override
    public String getBaseUrl() {
        return "https://gateway.example/";
    }

    /**
     * code and moduleName are not sent to the server; they exist only to be echoed back through
     * showPermission.
     */
    public void checkPermission(String authorizeCode, final int code,final String moduleName){
        Map<String, String> params = new HashMap<>();
        params.put("tk", UserSession.getToken());
        params.put("authorizeCode", authorizeCode);
        Map<String, String> mapParams = SignedParamsBuilder.buildRequestParams(params);
        Observable<PermissionResponse> response = getApiService().queryPermission(mapParams, params);
        this.subscribeWithLifecycle(response, new Consumer<PermissionResponse>() {
            @Override
            public void accept(PermissionResponse response) throws Exception {
                handleResponse(response);
            }

            public void handleResponse(PermissionResponse response) throws Exception {
                // A null response is dropped without telling the view.
                if (response != null) {
                    if (response.isSuccess()) {
                        // The session is updated before showPermission, so a view reading level
                        // info from the session sees the new value.
                        AppSingletons.getInstance().getSession().setLevelInfo(response.getData().getLevel_info());
                        view.showPermission(code, moduleName,response.getData().isStatus());
                    } else {
                        view.showMessage(response.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) throws Exception {
                // The view is not notified of errors; an error with no throwable logs an empty
                // message.
                Logger.e(TAG, throwable != null ? throwable.getMessage() : "");
            }
        });
    }
}
