/*
 * Base screen for presenter-driven activities. It restores back-navigation state from the
 * saved-instance bundle and supplies a LoadingDialog as the lifecycle delegate. It also reports
 * each page's start and end to analytics. When a push-opened screen is left with at most one
 * fragment back-stack entry, it routes to the recorded target page before closing.
 */
package com.calravo.consultant.business.mvp;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.priletor.core.mvp.v.activity.BaseMVPActivity;
import com.priletor.core.mvp.view.lifecycle2.LifecycleDelegate;
import com.calravo.consultant.business.router.RouteTable;
import com.calravo.consultant.statistic.analytics.AnalyticsHelper;
import com.calravo.consultant.widget.LoadingDialog;

public abstract class BaseActivity<P extends BasePresenter2> extends BaseMVPActivity<P> {

    /**
     * 回退目标页面标识
     */
    private String backTemplate;

    /**
     * 回退页面的查询参数
     */
    private String backQuery;

    /**
     * 当前页面是否是来源于推送
     */
    private boolean isFromPush;

    @Override
    public void initParams(Bundle savedInstanceState) {
        // These fields are set only from saved state. With a null bundle they keep null, null and
        // false, so onBackPressed takes the plain back path.
        if (savedInstanceState != null) {
            backTemplate = savedInstanceState.getString("back_template", "");
            backQuery = savedInstanceState.getString("back_query", "");
            isFromPush = savedInstanceState.getBoolean("is_from_push");
        }
    }

    @Override
    protected LifecycleDelegate createDelegate() {
        // The base class uses this delegate for lifecycle-bound behaviour, here a loading dialog
        // tied to this activity.
        return new LoadingDialog(this);
    }

    public void showToast(@StringRes int resId) {
        // The application context keeps the toast independent of this activity's window.
        Toast.makeText(getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        if (isFromPush) {
            try {
                // This counts fragment back-stack entries, not activities, so both 0 and 1 lead to
                // opening the back target.
                int count = getSupportFragmentManager().getBackStackEntryCount();
                //如果是推送页面，则只有一个实例，那么需要新开页面
                if (count <= 1) {
                    if (!TextUtils.isEmpty(backTemplate)) {
                        // The template key is mapped to a route path. An empty template or path
                        // skips navigation but still goes back.
                        String path = RouteTable.getRoute(backTemplate);
                        if (!TextUtils.isEmpty(path)) {
                            ARouter.getInstance().build(path).withString("template", backTemplate).withString("query", backQuery)
                                    .navigation(this);
                        }
                    }

                }
                // Back always runs after the optional navigation, so this screen closes while the
                // target opens.
                super.onBackPressed();
            } catch (Exception e) {
                // Any exception from lookup or navigation falls back to a plain back press.
                super.onBackPressed();
            }

        } else {
            //非推送页点返回正常回退
            super.onBackPressed();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //统计页面
        AnalyticsHelper.onPageStart(getClass().getSimpleName());
        AnalyticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPageEnd(getClass().getSimpleName());
        AnalyticsHelper.onPause(this);
    }


}
