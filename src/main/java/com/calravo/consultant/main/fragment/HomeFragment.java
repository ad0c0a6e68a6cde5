/*
 * Shows the home screen's fund figures, income curve, report and announcement list, and asks the
 * presenter for fund data. Data is requested through presenter.loadFundData from onResume, from
 * setUserVisibleHint when the page becomes visible, and from a pull-to-refresh gesture. Results
 * are rendered by the FundView methods this class implements, and hideLoading ends the refresh. A
 * null payload makes a show method return early, so the views keep what they showed before.
 */
package com.calravo.consultant.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.calravo.consultant.R;
import com.calravo.consultant.base.pullrefresh.PullRefreshView;
import com.calravo.consultant.business.mvp.BaseFragment;
import com.calravo.consultant.main.domain.AnnounceData;
import com.calravo.consultant.main.domain.AnnounceResponse;
import com.calravo.consultant.main.domain.FundData;
import com.calravo.consultant.main.domain.ReportResponse;
import com.calravo.consultant.main.presenter2.FundPresenter;
import com.calravo.consultant.main.presenter2.FundView;
import com.calravo.consultant.view.AnnouncementItemView;
import com.calravo.consultant.view.ImcomeView;
import com.calravo.consultant.view.ReleaseView;
import com.calravo.consultant.view.TitleImageView;
import com.calravo.consultant.view.TouchScrollView;
import com.calravo.consultant.view.ViewUtils;
import com.calravo.consultant.view.bezier.BezierView;
import com.calravo.consultant.view.bezier.ControlPoint;
import com.calravo.consultant.widget.CustomTextView;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.log.Logger;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class HomeFragment extends BaseFragment<FundPresenter> implements FundView, PtrHandler {

    @BindView(R.id.income_view)
    ImcomeView incomeView;
    @BindView(R.id.bezier_view)
    BezierView bezierView;
    @BindView(R.id.release_view)
    ReleaseView releaseView;
    @BindView(R.id.ll_announce_container)
    LinearLayout announceContainer;
    /**
     * The pull-to-refresh container also displays the promotion count and average money passed in
     * showFundData.
     */
    @BindView(R.id.pull_refresh_view)
    PullRefreshView mPtrFrameLayout;
    @BindView(R.id.scroll_view)
    TouchScrollView scrollView;
    @BindView(R.id.tv_announce_desc)
    CustomTextView tvAnnounceDesc;
    @BindView(R.id.rl_announce_title)
    RelativeLayout rlAnnounceTitle;

    @Override
    public void initParams(Bundle bundle) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_home_fg;
    }

    @Override
    public void initViews() {
        // Registering this fragment as the handler is what makes a pull gesture call
        // checkCanDoRefresh and onRefreshBegin; without it, pulling never triggers a reload.
        mPtrFrameLayout.setPtrHandler(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void showFundData(FundData data) {
        if (data == null) {
            return;
        }

        // The income view takes the whole object, while the refresh header gets only two of its
        // values.
        incomeView.setFundData(data);
        mPtrFrameLayout.bindValues(data.getPromotion_num(), data.getAverage_money());
    }

    @Override
    public void showAnnounce(AnnounceResponse data) {
        // Both the response and its inner data must be present; otherwise nothing changes, and the
        // title row keeps its current visibility.
        if (data == null || data.getData() == null) {
            return;
        }

        // The title row is shown whenever a payload arrives.
        ViewUtils.setVisible(rlAnnounceTitle, true);


        // When the list is null or empty, the title row is still made visible, but the old item
        // views and old description text stay as they were.
        List<AnnounceData.AnnItemData> msgList = data.getData().getMessage_list();
        if (!CollectionUtils.isEmpty(msgList)) {
            // Clearing first keeps repeated callbacks from stacking duplicate rows.
            announceContainer.removeAllViews();
            for (AnnounceData.AnnItemData item : msgList) {
                // Null entries are skipped. For example, a list of three items with one null gives
                // two item views plus the trailing image view, so three children.
                if (item != null) {
                    AnnouncementItemView announceView = new AnnouncementItemView(getContext());
                    announceView.setAnnouncementData(item);
                    announceContainer.addView(announceView);

                }
            }
            // The image view is appended after the loop, so it is always the last child, below
            // every announcement.
            TitleImageView imageView = new TitleImageView(getContext());
            imageView.bindData(data.getData().getEndLink(), true);
            announceContainer.addView(imageView);
            // The description is updated only on the non-empty path, together with the rebuilt
            // list.
            tvAnnounceDesc.setText(data.getData().getDesc());
        }
    }

    @Override
    public void showReport(ReportResponse data) {
        if (data == null) {
            return;
        }
        releaseView.bindData(data.getData());
    }

    @Override
    public void showIncomeCurve(List<ControlPoint> datas) {
        // The curve is made visible before its data is set and animated, undoing any earlier
        // showEmpty that hid it.
        ViewUtils.setVisible(bezierView, true);
        bezierView.setData(datas);
        bezierView.startAnimation();
    }

    @Override
    public void showEmpty() {
        ViewUtils.setVisible(bezierView, false);
    }

    @Override
    public void hideLoading() {
        // The bound view may not be set when the presenter reports back, so the null check avoids
        // a crash in that case.
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.finishRefresh();
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The library helper allows a refresh only when the content cannot scroll further up, so a
        // pull in the middle of the scroll view scrolls instead of refreshing.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The same load call is used for pull, resume and visibility, so each path goes through
        // one presenter request.
        presenter.loadFundData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both this and setUserVisibleHint load data, so one appearance of the page can trigger
        // two requests.
        presenter.loadFundData();

        Logger.d("Homefragment", "tragger resume methord");

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The hint can arrive before the presenter exists, so the null check is needed; loading
        // happens only when the page becomes visible, not when it is hidden.
        if (presenter != null && isVisibleToUser) {
            presenter.loadFundData();
        }
        Logger.d("Homefragment", "tragger setUserVisibleHint methord || isVisibleToUser:" + isVisibleToUser);
    }
}
