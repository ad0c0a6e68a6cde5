/*
 * Income panel with three title and amount pairs: cumulative, yesterday and held amounts. Each
 * constructor inflates the layout, caches the six child views, draws the three amounts fake-bold,
 * then sets this view as the click listener on all six. setFundData copies titles and values from
 * a FundData into the pairs, and onClick reads the same stored data to open the matching URL in
 * the web view and record two analytics events.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.calravo.consultant.R;
import com.calravo.consultant.main.domain.FundData;
import com.calravo.consultant.statistic.StatisticManager;
import com.calravo.consultant.statistic.analytics.AnalyticsHelper;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.consultant.widget.CustomTextView;
import com.calravo.consultant.widget.animation.NumberRunningTextView;
import com.calravo.core.utils.text.StringUtils;

/**
 * 收益中心 视图
 */
public class ImcomeView extends RelativeLayout implements View.OnClickListener {

    private CustomTextView cumulativeTitle;
    private NumberRunningTextView cumulativeAmount;
    private CustomTextView yesterdayTitle;
    private CustomTextView yesterdayAmount;
    private CustomTextView haveTitle;
    private CustomTextView haveAmount;

    /**
     * Last non-null data given to setFundData; null until then, which turns every click into a
     * no-op.
     */
    private FundData fundData;

    public ImcomeView(Context context) {
        super(context);
        initView(context);
        bindListeners();

    }

    public ImcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        bindListeners();

    }

    public ImcomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        bindListeners();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ImcomeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        bindListeners();
    }


    /**
     * Relies on initView having filled all six fields, which is why each constructor calls
     * initView first.
     */
    private void bindListeners() {
        // Title and amount of a pair share one listener and one case in onClick, so tapping either
        // opens the same link.
        cumulativeTitle.setOnClickListener(this);
        cumulativeAmount.setOnClickListener(this);
        yesterdayTitle.setOnClickListener(this);
        yesterdayAmount.setOnClickListener(this);
        haveTitle.setOnClickListener(this);
        haveAmount.setOnClickListener(this);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_imcome, this);
        cumulativeTitle = (CustomTextView) findViewById(R.id.cumulative_title);
        cumulativeAmount = (NumberRunningTextView) findViewById(R.id.cumulative_amount);
        yesterdayTitle = (CustomTextView) findViewById(R.id.yesterday_title);
        yesterdayAmount = (CustomTextView) findViewById(R.id.yesterday_amount);
        haveTitle = (CustomTextView) findViewById(R.id.have_title);
        haveAmount = (CustomTextView) findViewById(R.id.have_amount);

        // Fake bold is a flag on the paint, so it also applies to any text set later, including
        // values from setFundData.
        cumulativeAmount.getPaint().setFakeBoldText(true);
        yesterdayAmount.getPaint().setFakeBoldText(true);
        haveAmount.getPaint().setFakeBoldText(true);
    }

    public void setFundData(FundData fundData) {
        // A null argument is ignored, leaving the previous data and texts in place.
        if (fundData != null) {
            this.fundData = fundData;
            // Each section is optional: a missing one leaves that pair's texts unchanged while
            // fundData already points at the new object, so a click on that pair finds no section
            // and does nothing.
            if (fundData.getBalance() != null) {
                haveTitle.setText(fundData.getBalance().getTitle());
                haveAmount.setText(fundData.getBalance().getValue());
            }

            if (fundData.getYesterday_income() != null) {
                yesterdayTitle.setText(fundData.getYesterday_income().getTitle());
                yesterdayAmount.setText(fundData.getYesterday_income().getValue());
            }

            if (fundData.getEstimate_balance() != null) {
                cumulativeTitle.setText(fundData.getEstimate_balance().getTitle());
                // The cumulative pair shows the estimate_balance section, and its value goes
                // through setContent of the number view rather than setText.
                cumulativeAmount.setContent(fundData.getEstimate_balance().getValue());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are routed by view id; the default case comes first but only matches ids not
        // listed below.
        switch (v.getId()) {
            default:
                break;
            case R.id.cumulative_title:
            case R.id.cumulative_amount:
                // A link opens only when data, section and a non-empty URL all exist; the three
                // pairs are tracked as est-money, yes-money and ref-money.
                if(fundData!= null && fundData.getEstimate_balance()!=null && !StringUtils.isEmpty(fundData.getEstimate_balance().getUrl())){
                    WebViewActivity.launch(getContext(),fundData.getEstimate_balance().getUrl());
                    StatisticManager.getInstance().trackClick("index_fund","est-money");
                    AnalyticsHelper.onEvent("index_fund_est_money");
                }
                break;
            case R.id.yesterday_title:
            case R.id.yesterday_amount:
                if(fundData!= null && fundData.getYesterday_income()!=null && !StringUtils.isEmpty(fundData.getYesterday_income().getUrl())){
                    WebViewActivity.launch(getContext(),fundData.getYesterday_income().getUrl());
                    StatisticManager.getInstance().trackClick("index_fund","yes-money");
                    AnalyticsHelper.onEvent("index_fund_yes_money");
                }
                break;
            case R.id.have_title:
            case R.id.have_amount:
                if(fundData!= null && fundData.getBalance()!=null && !StringUtils.isEmpty(fundData.getBalance().getUrl())){
                    WebViewActivity.launch(getContext(),fundData.getBalance().getUrl());
                    StatisticManager.getInstance().trackClick("index_fund","ref-money");
                    AnalyticsHelper.onEvent("index_fund_ref_money");
                }
                break;

        }
    }
}
