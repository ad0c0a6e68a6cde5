/*
 * Relays home data from the HomeDataPresenter model to a FundView. loadFundData asks the model to
 * load, and the model answers through the HomeView callbacks below. showFund stores the level info
 * in the session, hands the data to the view, and then shows either an empty state or an income
 * curve.
 */
package com.calravo.consultant.main.presenter2;

import com.calravo.consultant.AppSingletons;
import com.calravo.consultant.business.mvp.BasePresenter2;
import com.calravo.consultant.domain.base.BlankResponse;
import com.calravo.consultant.main.domain.AnnounceResponse;
import com.calravo.consultant.main.domain.FundResponse;
import com.calravo.consultant.main.domain.ReportResponse;
import com.calravo.consultant.main.presenter.HomeDataPresenter;
import com.calravo.consultant.view.bezier.ControlPointBuilder;
import com.calravo.core.utils.collection.CollectionUtils;

public class FundPresenter extends BasePresenter2<FundView, HomeDataPresenter, BlankResponse> implements HomeDataPresenter.HomeView {

	@Override
	public void hideLoading() {
		super.hideLoading();
		if (view != null) {
			view.hideLoading();
		}
	}

	public void showSpecialBg() {
		// nothing to show for the fund view
	}

	/**
	 * load fund data
	 */
	public void loadFundData() {
		presenter.loadHomeData();
	}

	@Override
	public void showFund(FundResponse response) {
		// Level info goes into the shared session, where MainPresenter reads it to decide which
		// tabs are locked.
		if (response != null && response.getData() != null && response.getData().getLevel_info() != null) {
			AppSingletons.getInstance().getSession().setLevelInfo(response.getData().getLevel_info());
		}
		if (response != null) {
			view.showFundData(response.getData());
		}
		// A null response, null data or an empty income list ends here with showEmpty; otherwise
		// the income list is turned into curve control points for the view.
		if (response == null || response.getData() == null || CollectionUtils.isEmpty(response.getData().getIncome_list())) {
			view.showEmpty();
			return;
		}
		ControlPointBuilder builder = new ControlPointBuilder(response.getData().getIncome_list());
		view.showIncomeCurve(builder.buildControlPoints());
	}

	@Override
	public void showAnnounce(AnnounceResponse response) {
		view.showAnnounce(response);
	}

	@Override
	public void showReport(ReportResponse response) {
		view.showReport(response);
	}
}
