/*
 * Displays one announcement link row with a title and a split line, and opens the link's URL in a
 * web page when the row is tapped. bindData stores the link and sets the title and the split-line
 * visibility; onClick uses the stored link, so a row that was never bound ignores taps.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calravo.consultant.R;
import com.calravo.consultant.main.domain.AnnounceData;
import com.calravo.consultant.statistic.StatisticManager;
import com.calravo.consultant.statistic.analytics.AnalyticsHelper;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.consultant.widget.CustomTextView;
import com.calravo.core.utils.text.StringUtils;

public class TitleImageView extends RelativeLayout implements View.OnClickListener {
    private ImageView image;
    private CustomTextView title;
    private View splitLine;
    private AnnounceData.EndLink endLink;

    /**
     * Each constructor inflates the layout and then makes the row itself the click target, so a
     * tap anywhere in it reaches onClick.
     */
    public TitleImageView(Context context) {
        super(context);
        initView(context);
        setListeners();
    }

    public TitleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setListeners();
    }

    public TitleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setListeners();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TitleImageView(Context context, AttributeSet attrs, int defStyleAttr,
                          int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        setListeners();
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_title_image, this);
        title = (CustomTextView) findViewById(R.id.title);
        image = (ImageView) findViewById(R.id.image);
        splitLine = findViewById(R.id.split_line);
    }

    public void setListeners() {
        this.setOnClickListener(this);
    }

    /**
     * A null endLink is ignored entirely, keeping the previous link, title and split-line state.
     * An isDisplaySplit of true passes false to ViewUtils.setGone for the split line, and false
     * passes true.
     */
    public void bindData(AnnounceData.EndLink endLink, boolean isDisplaySplit) {
        if (endLink != null) {
            this.endLink = endLink;
            title.setText(endLink.getTitle());
            if (isDisplaySplit) {
                ViewUtils.setGone(splitLine, false);
            } else {
                ViewUtils.setGone(splitLine, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tap needs a non-empty URL; tracking runs only after the web page launch has been
        // requested.
        if (endLink != null && !StringUtils.isEmpty(endLink.getUrl())) {
            WebViewActivity.launch(getContext(), endLink.getUrl());
            StatisticManager.getInstance().trackClick("index_news", "list_more");
            AnalyticsHelper.onEvent("index_news_list_more");
        }
    }
}
