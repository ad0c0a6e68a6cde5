/*
 * Pull-to-refresh frame that acts as its own UI handler. The constructor inflates a header holding
 * three TextViews, installs it, and registers itself so the frame's refresh stages set the state
 * text. Callers fill the two numbers with bindValues and end a refresh with finishRefresh.
 */
package com.calravo.consultant.base.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calravo.consultant.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh frame whose header shows the pull state, the promotion count and the average
 * money of the last fund load.
 */
public class PullRefreshView extends PtrFrameLayout implements PtrUIHandler {

    private TextView stateText;
    private TextView promotionNum;
    private TextView averageMoney;

    public PullRefreshView(Context context) {
        this(context, null);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A null parent keeps the inflated header detached until setHeaderView attaches it.
        View header = inflate(context, R.layout.view_pull_refresh_header, null);
        stateText = (TextView) header.findViewById(R.id.tv_pull_state);
        promotionNum = (TextView) header.findViewById(R.id.tv_promotion_num);
        averageMoney = (TextView) header.findViewById(R.id.tv_average_money);
        setHeaderView(header);
        // Without this registration none of the onUI callbacks below would run and the state text
        // would never change.
        addPtrUIHandler(this);
    }

    /**
     * Each value is inserted into its format string resource; the numbers are shown as given, with
     * no formatting here.
     */
    public void bindValues(String promotion, String average) {
        promotionNum.setText(getContext().getString(R.string.pull_refresh_promotion_num, promotion));
        averageMoney.setText(getContext().getString(R.string.pull_refresh_average_money, average));
    }

    /**
     * Tells the frame the refresh has ended, which leads to onUIRefreshComplete and later
     * onUIReset.
     */
    public void finishRefresh() {
        refreshComplete();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Reset and prepare show the same pull prompt.
        stateText.setText(R.string.pull_refresh_pull);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        stateText.setText(R.string.pull_refresh_pull);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        stateText.setText(R.string.pull_refresh_loading);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        stateText.setText(R.string.pull_refresh_done);
    }

    /**
     * Position changes are ignored, so the text does not change as the pull distance grows.
     */
    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
    }
}
