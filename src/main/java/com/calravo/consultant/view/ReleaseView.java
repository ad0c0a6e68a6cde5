/*
 * Shows a report header, a footer description and three entrance tiles filled from a ReportData,
 * and turns a tap on a tile into a web page launch. bindData stores the data and its level info
 * and writes texts and images into the views found in initViews. onClick reads the same stored
 * data back, so clicks act on whatever was bound last. A tile that the data marks disabled opens
 * the level info's pay URL instead of its own jump URL, and only enabled tiles send tracking
 * events.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calravo.consultant.R;
import com.calravo.consultant.domain.LevelInfo;
import com.calravo.consultant.main.domain.ReportData;
import com.calravo.consultant.statistic.analytics.AnalyticsHelper;
import com.calravo.consultant.statistic.StatisticManager;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.consultant.widget.CustomTextView;
import com.calravo.core.imageloader.ImageLoaderManager;
import com.calravo.core.utils.collection.CollectionUtils;

import java.util.List;

public class ReleaseView extends RelativeLayout implements View.OnClickListener {
    private CustomTextView reportTitle;
    private CustomTextView reportSubtitle;
    private CustomImageView groupImage;
    private CustomTextView groupTitle;
    private CustomTextView groupSubtitle;
    private CustomImageView friendsImage;
    private CustomTextView friendsTitle;
    private CustomTextView friendsSubtitle;
    private CustomImageView topicImage;
    private CustomTextView topicTitle;
    private CustomTextView topicSubtitle;
    private CustomTextView description;
    private ReportData reportData;
    private LevelInfo levelInfo;
    private LinearLayout groupLayout;
    private LinearLayout friendsLayout;
    private LinearLayout topicLayout;

    public ReleaseView(Context context) {
        super(context);
        initViews(context);
    }

    public ReleaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ReleaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Available only from API 21, matching the four-argument RelativeLayout constructor it
     * forwards to.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReleaseView(Context context, AttributeSet attrs, int defStyleAttr,
                       int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Every constructor runs this, so the view hierarchy and the three tile listeners exist before
     * any bindData call.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.view_enter, this);
        reportTitle = (CustomTextView) findViewById(R.id.report_title);
        reportSubtitle = (CustomTextView) findViewById(R.id.report_subtitle);
        groupImage = (CustomImageView) findViewById(R.id.image_group);
        groupTitle = (CustomTextView) findViewById(R.id.title_group);
        groupSubtitle = (CustomTextView) findViewById(R.id.subtitle_group);
        friendsImage = (CustomImageView) findViewById(R.id.image_friends);
        friendsTitle = (CustomTextView) findViewById(R.id.title_friends);
        friendsSubtitle = (CustomTextView) findViewById(R.id.subtitle_friends);
        topicImage = (CustomImageView) findViewById(R.id.image_topic);
        topicTitle = (CustomTextView) findViewById(R.id.title_topic);
        topicSubtitle = (CustomTextView) findViewById(R.id.subtitle_topic);
        description = (CustomTextView) findViewById(R.id.description);
        groupLayout = (LinearLayout) findViewById(R.id.layout_group);
        friendsLayout = (LinearLayout) findViewById(R.id.layout_friends);
        topicLayout = (LinearLayout) findViewById(R.id.layout_topic);
        setClickListeners();
    }

    private void setClickListeners() {
        groupLayout.setOnClickListener(this);
        friendsLayout.setOnClickListener(this);
        topicLayout.setOnClickListener(this);
    }

    /**
     * Each section is filled only when its data is present: the header needs at least one top
     * entrance, the footer at least one bottom entrance, and the tiles at least three entrance
     * items. Sections whose data is missing keep whatever text they already had, so rebinding with
     * less data leaves earlier values on screen. Passing null clears the stored data and level
     * info, which turns every later click into a no-op.
     */
    public void bindData(ReportData reportData) {
        this.reportData = reportData;
        levelInfo = reportData != null ? reportData.getLevel_info() : null;
        if (reportData != null) {
            if (reportData.getTopEntrance() != null && reportData.getTopEntrance().size() > 0) {
                ReportData.EntranceBean topBean = reportData.getTopEntrance().get(0);
                reportTitle.setText(topBean.getTitle());
                reportSubtitle.setText(topBean.getDescription());
            }
            if (reportData.getBottomEntrance() != null && reportData.getBottomEntrance().size() > 0) {
                ReportData.EntranceBean bottomBean = reportData.getBottomEntrance().get(0);
                description.setText(bottomBean.getDescription());
            }
            // Positions are fixed: index 0 fills the group tile, 1 the friends tile and 2 the
            // topic tile, and items beyond the third are ignored. With exactly two items, none of
            // the tiles is filled.
            if (!CollectionUtils.isEmpty(reportData.getEntranceItems()) && reportData.getEntranceItems().size() >= 3) {
                List<ReportData.EntranceBean> entranceItems = this.reportData.getEntranceItems();
                ReportData.EntranceBean groupBean = entranceItems.get(0);
                ReportData.EntranceBean friendsBean = entranceItems.get(1);
                ReportData.EntranceBean topicBean = entranceItems.get(2);

                ImageLoaderManager.getInstance().display(groupImage, groupBean.getImgUrl());
                groupTitle.setText(groupBean.getTitle());
                groupSubtitle.setText(groupBean.getDescription());

                ImageLoaderManager.getInstance().display(friendsImage, friendsBean.getImgUrl());
                friendsTitle.setText(friendsBean.getTitle());
                friendsSubtitle.setText(friendsBean.getDescription());

                ImageLoaderManager.getInstance().display(topicImage, topicBean.getImgUrl());
                topicTitle.setText(topicBean.getTitle());
                topicSubtitle.setText(topicBean.getDescription());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Repeats the three-item check from bindData and also requires level info, since disabled
        // tiles read the pay URL from it. For example, data with three items but no level info
        // binds the tiles yet makes every tap do nothing.
        if (reportData != null && !CollectionUtils.isEmpty(reportData.getEntranceItems()) && reportData.getEntranceItems().size() >= 3 && levelInfo != null) {
            String url = "";
            List<ReportData.EntranceBean> entranceItems = reportData.getEntranceItems();
            switch (v.getId()) {
                case R.id.layout_group:
                    ReportData.EntranceBean groupBean = entranceItems.get(0);
                    // A disabled tile sends no tracking events; it only swaps the target URL for
                    // the pay URL.
                    if (groupBean.isDisabled()) {
                        url = levelInfo.getPay_url();
                    } else {
                        url = groupBean.getJumpUrl();
                        groupBean.getStatUrl();
                        // Each enabled tap is recorded twice: once through StatisticManager as an
                        // event and label pair, and once through AnalyticsHelper with the two
                        // joined by an underscore.
                        StatisticManager.getInstance().trackClick("index_share_group", "default");
                        AnalyticsHelper.onEvent("index_share_group_default");
                    }
                    break;
                case R.id.layout_friends:
                    ReportData.EntranceBean friendsBean = entranceItems.get(1);
                    if (friendsBean.isDisabled()) {
                        url = levelInfo.getPay_url();
                    } else {
                        url = friendsBean.getJumpUrl();
                        friendsBean.getStatUrl();
                        StatisticManager.getInstance().trackClick("index_share_moments", "default");
                        AnalyticsHelper.onEvent("index_share_moments_default");
                    }
                    break;
                case R.id.layout_topic:
                    ReportData.EntranceBean topicBean = entranceItems.get(2);
                    if (topicBean.isDisabled()) {
                        url = levelInfo.getPay_url();
                    } else {
                        url = topicBean.getJumpUrl();
                        topicBean.getStatUrl();

                        StatisticManager.getInstance().trackClick("index_share_special", "default");
                        AnalyticsHelper.onEvent("index_share_special_default");
                    }
                    break;
            }
            // Disabled and enabled tiles share this single launch after the switch, so the
            // tracking calls above complete before the page opens.
            WebViewActivity.launch(getContext(), url);
        }
    }

}
