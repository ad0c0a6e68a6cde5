/*
 * Shows one announcement entry in a list. Every constructor inflates the item layout, binds the
 * three child views through ButterKnife and makes the whole row its own click target.
 * setAnnouncementData stores the item and fills in the title, the new badge and the publish time.
 * A later click opens the stored item's URL in the web view screen and records two analytics
 * events, so onClick depends on setAnnouncementData having run first.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calravo.consultant.R;
import com.calravo.consultant.main.domain.AnnounceData;
import com.calravo.consultant.statistic.StatisticManager;
import com.calravo.consultant.statistic.analytics.AnalyticsHelper;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.consultant.widget.CustomTextView;

/**
 * 公告说明item（如系统公告）
 */
public class AnnouncementItemView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.tv_announcement_text)
    CustomTextView tvAnnouncementText;
    @BindView(R.id.tv_new_icon)
    TextView tvNewIcon;
    @BindView(R.id.tv_push_date)
    CustomTextView tvPushDate;

    /**
     * Item passed to the last setAnnouncementData call; it stays null until then and is read again
     * on each click.
     */
    private AnnounceData.AnnItemData announceItem;

    public AnnouncementItemView(Context context) {
        super(context);
        initView(context);
        bindListeners();
    }

    public AnnouncementItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        bindListeners();
    }

    public AnnouncementItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        bindListeners();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AnnouncementItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        bindListeners();
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_announcement_item, this);
        // Binding has to follow the inflate call, because the annotated fields are looked up among
        // the children it just added to this layout.
        ButterKnife.bind(this);
    }

    private void bindListeners(){
        setOnClickListener(this);
    }


    /**
     * 设置公告子项数据
     *
     * @param data 公告子项
     */
    public void setAnnouncementData(AnnounceData.AnnItemData data) {
        announceItem = data;
        tvAnnouncementText.setText(data.getTitle());
        // Only is_new equal to 1 passes false to setGone for the badge; every other value, such as
        // 0 or 2, passes true.
        if(data.getIs_new()==1){
            ViewUtils.setGone(tvNewIcon,false);
        }else{
            ViewUtils.setGone(tvNewIcon,true);
        }
        tvPushDate.setText(data.getPublish_time());
    }

    @Override
    public void onClick(View v) {
        WebViewActivity.launch(getContext(),announceItem.getUrl());
        // Each click is reported twice, once to the statistic manager as a page and element pair
        // and once to the analytics helper as a single joined event name.
        StatisticManager.getInstance().trackClick("index_news", "list_news");
        AnalyticsHelper.onEvent("index_news_list_news");
    }
}
