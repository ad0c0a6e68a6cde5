/*
 * Screen contract that FundPresenter drives: fund data, then either an income curve of control
 * points or an empty state, plus announce and report responses and the end of loading.
 */
package com.calravo.consultant.main.presenter2;

import com.calravo.consultant.business.mvp.BusinessContracts.BaseView;
import com.calravo.consultant.main.domain.AnnounceResponse;
import com.calravo.consultant.main.domain.FundData;
import com.calravo.consultant.main.domain.ReportResponse;
import com.calravo.consultant.view.bezier.ControlPoint;

import java.util.List;

public interface FundView extends BaseView {
    void showFundData(FundData data);

    void showIncomeCurve(List<ControlPoint> controlPoints);

    void showAnnounce(AnnounceResponse response);

    void showReport(ReportResponse response);

    void showEmpty();

    void hideLoading();
}
