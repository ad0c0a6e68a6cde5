/*
 * Loads three home screen items at once, the fund, announcements and today's report, and routes
 * each result to the matching HomeView method. Each fetch method sets serverType and then calls
 * getApiService, which builds its service from getBaseUrl. The type therefore picks the host for
 * that one request: 0 and 1 use the gateway, 2 uses the stats host. Observable.merge emits the
 * responses as they arrive, and one consumer dispatches them by runtime type. Any error ends the
 * merged stream and goes to the view's onFailure.
 */
package com.calravo.consultant.main.presenter;

import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.business.mvp.BusinessContracts.ResultCallback;
import com.calravo.consultant.business.mvp.BasePresenter;
import com.calravo.consultant.business.repository.IApiService;
import com.calravo.consultant.business.repository.SignedParamsBuilder;
import com.calravo.consultant.domain.base.BaseResponse;
import com.calravo.consultant.domain.base.BlankResponse;
import com.calravo.consultant.main.domain.AnnounceResponse;
import com.calravo.consultant.main.domain.FundResponse;
import com.calravo.consultant.main.domain.ReportResponse;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class HomeDataPresenter extends BasePresenter<HomeDataPresenter.HomeView, BlankResponse> {
    // 0代表展业基金，1代表公告，2代表今日报表
    private int serverType;

    public interface HomeView extends ResultCallback<BlankResponse> {
        void showFund(FundResponse response);

        void showAnnounce(AnnounceResponse response);

        void showReport(ReportResponse response);
    }

    @Override
    public String getBaseUrl() {
        String baseUrl;
        // Unknown values fall back to the gateway host, the same as 0 and 1.
        switch (serverType) {
            case 0:
            case 1:
                baseUrl = "https://gateway.example/";
                break;
            case 2:
                baseUrl = "https://stats.example/";
                break;
            default:
                baseUrl = "https://gateway.example/";
                break;
        }
        return baseUrl;
    }

    private Observable<FundResponse> fetchFund() {
        serverType = 0;
        Map<String, String> params = new HashMap<>();
        // The fund and announce requests send the token as "tk". The report request uses
        // "access_token" plus "provider", matching its different host.
        params.put("tk", UserSession.getToken());
        // Both the signed map and the raw params are handed to the API method.
        Map<String, String> mapParams = SignedParamsBuilder.buildRequestParams(params);
        return getApiService().requestUserFund(mapParams, params);
    }

    private Observable<AnnounceResponse> fetchAnnounce() {
        serverType = 1;
        Map<String, String> params = new HashMap<>();
        params.put("tk", UserSession.getToken());
        Map<String, String> mapParams = SignedParamsBuilder.buildRequestParams(params);
        return getApiService().requestAnnounceList(mapParams, params);
    }

    private Observable<ReportResponse> fetchReport() {
        serverType = 2;
        Map<String, String> params = new HashMap<>();
        params.put("access_token", UserSession.getToken());
        params.put("provider", String.valueOf(UserSession.getProvider()));
        Map<String, String> mapParams = SignedParamsBuilder.buildRequestParams(params);
        return getApiService().requestTodayReport(mapParams, params);
    }

    @Override
    public IApiService getApiService() {
        // Reads serverType when called, so the service is bound to whichever host the most recent
        // fetch method selected.
        return retrofitManager.createService(getBaseUrl(), IApiService.class);
    }

    public void loadHomeData() {
        if (view != null) {
            view.showLoading();
        }
        // The arguments run in order, and each fetch builds its service before the next changes
        // serverType. Fund gets the gateway (0), announce the gateway (1) and report the stats
        // host (2), even though serverType ends at 2.
        Observable<BaseResponse> homeResponses =
                Observable.merge(fetchFund(), fetchAnnounce(), fetchReport());
        this.subscribeWithLifecycle(homeResponses, new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        handleResponse(response);
                    }
                    public void handleResponse(BaseResponse response) throws Exception {
                        // The view may have been detached by the time a response arrives, so every
                        // view call is guarded.
                        if (view != null) {
                            // Runs for each of the up to three responses; the first arrival hides
                            // the loading state and later calls repeat it.
                            view.hideLoading();
                            if (response == null) {
                                view.onNoResponse();
                            } else {
                                if (response.isSuccess()) {
                                    // Dispatch by concrete response class; a successful response
                                    // of any other type is dropped silently.
                                    if (response instanceof FundResponse) {
                                        view.showFund((FundResponse) response);
                                    } else if (response instanceof AnnounceResponse) {
                                        view.showAnnounce((AnnounceResponse) response);
                                    } else if (response instanceof ReportResponse) {
                                        view.showReport((ReportResponse) response);
                                    }
                                } else {
                                    // A failed response both shows its message and passes bid,
                                    // status and message to onAbnormal for the view's error
                                    // handling.
                                    view.showMessage(response.getMessage());
                                    view.onAbnormal(response.getBid(),
                                            response.getStatus(),
                                            response.getMessage());
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleError(throwable);
                    }
                    public void handleError(Throwable throwable) throws Exception {
                        // With merge, the first error from any of the three requests terminates
                        // the stream, so responses still pending are not delivered.
                        if (view != null) {
                            view.hideLoading();
                            view.onFailure(throwable);
                        }
                    }
                }
        );
    }
}
