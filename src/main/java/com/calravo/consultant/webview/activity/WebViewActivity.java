/*
 * Hosts a single web page in a fragment, started through the "/web/" route by launch().
 * initParams() takes the page URL from the "web_url" extra, or else from the url field of a JSON
 * "query" extra; it closes the screen with a toast when neither gives one. initViews() stores the
 * fragment manager, which showWebFragment() later uses to add a MainWebViewFragment carrying the
 * URL in its arguments. Back presses and activity results go to that fragment first.
 */
package com.calravo.consultant.webview.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.consultant.R;
import com.calravo.consultant.business.mvp.BaseActivity;
import com.calravo.consultant.business.repository.ClientInfoHelper;
import com.calravo.consultant.utils.JsonUtils;
import com.calravo.consultant.webview.WebViewEventListener;
import com.calravo.consultant.webview.activity.presenter.WebViewPresenter;
import com.calravo.consultant.webview.component.WebViewParams;
import com.calravo.consultant.webview.webviewFragment.MainWebViewFragment;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;

public class WebViewActivity extends BaseActivity<WebViewPresenter> implements WebViewContract.View2 {

    /**
     * Key under which launch() stores the URL and initParams() reads it back.
     */
    public static String EXTRA_URL = "web_url";

    String url;
    private MainWebViewFragment webFragment;
    private FragmentManager fragmentManager;

    @Override
    public void initParams(Bundle bundle) {
        super.initParams(bundle);
        if (bundle != null) {
            url = bundle.getString(EXTRA_URL);
            if (StringUtils.isEmpty(url)) {
                // Fallback when no plain URL was passed: the "query" extra is parsed as JSON into
                // WebViewParams, and only its url is used.
                WebViewParams query = JsonUtils.fromJson(bundle.getString("query"), WebViewParams.class);
                if (query != null)
                    url = query.getUrl();
            }
            // Without a URL there is nothing to show, so the activity finishes right away. When
            // the bundle itself is null, url stays null and this check is not reached.
            if (StringUtils.isEmpty(url)) {
                showToast(R.string.params_error);
                finish();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_temp;
    }

    @Override
    public void initViews() {
        // fragmentManager is assigned only here, so showWebFragment() needs initViews() to have run
        // first.
        fragmentManager = this.getSupportFragmentManager();
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initData() {
        // Hands the URL read in initParams() to the presenter. It may be null when no bundle was
        // given.
        presenter.showWebFragment(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.e("", "onActivityResult(), intent-->" + data + "; requestCode-->" + requestCode
                + "; resultCode-->" + resultCode);
        if (webFragment != null) {
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showWebFragment(String pageUrl) {
        // Each call builds a new fragment and adds it to the container, and webFragment then
        // refers to the newest one. The fragment reads its page from the serialized "params"
        // argument.
        webFragment = new MainWebViewFragment();
        WebViewParams params = new WebViewParams();
        params.setMainWeb(false);
        // An empty pageUrl falls back to the URL the activity was started with.
        if (StringUtils.isEmpty(pageUrl)) {
            params.setUrl(url);
        } else {
            params.setUrl(pageUrl);
        }

        Bundle bundle = new Bundle();

        bundle.putSerializable("params", params);

        webFragment.setArguments(bundle);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.frame_container, webFragment, "ddd");
        ft.commit();
        ft.show(webFragment);
        // Logs the client info when the fragment is added.
        Logger.d("channelInfo:" + ClientInfoHelper.buildClientInfo());
    }

    @Override
    public void onBackPressed() {
        // A fragment that implements WebViewEventListener gets the back press first, so the web
        // history is walked back before the activity closes. Any other case falls through to the
        // default back handling.
        if (getCurrentFragment() != null && (getCurrentFragment() instanceof WebViewEventListener)) {
            final WebViewEventListener backHandledFragment = (WebViewEventListener) getCurrentFragment();
            if (backHandledFragment.canGoBack()) {
                backHandledFragment.goBack();
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private Fragment getCurrentFragment() {
        return webFragment;
    }

    /**
     * Sends the URL under EXTRA_URL, which is the key initParams() reads on the receiving side.
     */
    public static void launch(Context context, String url) {
        ARouter.getInstance().build("/web/")
                .withString(EXTRA_URL, url)
                .navigation(context);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations turns off the exit transition.
        this.overridePendingTransition(0,0);
    }
}
