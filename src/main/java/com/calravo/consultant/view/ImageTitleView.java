/*
 * Clickable image-and-title row that opens a stored link in the web view screen. The constructors
 * that take attributes inflate the layout, look up the image and title views and register the row
 * itself as its click listener; the one-argument constructor only calls super. The click handler
 * opens endLink's URL and records two analytics events only when a link with a non-empty URL is
 * present.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.calravo.consultant.R;
import com.calravo.consultant.main.domain.AnnounceData;
import com.calravo.consultant.statistic.StatisticManager;
import com.calravo.consultant.statistic.analytics.AnalyticsHelper;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.consultant.widget.CustomTextView;
import com.calravo.core.utils.text.StringUtils;

/**
 * 图片加标题的跳转视图
 */
public class ImageTitleView extends RelativeLayout implements View.OnClickListener {

    private CustomImageView imageView;
    private CustomTextView titleView;
    /**
     * Read on each click; while it is null, clicks do nothing.
     */
    private AnnounceData.EndLink endLink;

    public ImageTitleView(Context context) {
        super(context);
    }

    public ImageTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
        bindListeners();

    }

    public ImageTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        bindListeners();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ImageTitleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        bindListeners();
    }

    public void bindListeners(){
        setOnClickListener(this);
    }

    private void initView(Context context) {
        // Inflating into this view comes first so that findViewById can find the image and title
        // among the new children.
        inflate(context, R.layout.view_image_title, this);

        imageView = (CustomImageView) findViewById(R.id.image);
        titleView = (CustomTextView) findViewById(R.id.title);
    }

    @Override
    public void onClick(View v) {
        // Both a non-null link and a non-empty URL are required; otherwise the click is ignored
        // and nothing is tracked.
        if(endLink!=null && !StringUtils.isEmpty(endLink.getUrl())){
            WebViewActivity.launch(getContext(),endLink.getUrl());
            StatisticManager.getInstance().trackClick("index_news","list_more");
            AnalyticsHelper.onEvent("index_news_list_more");
        }
    }
}
