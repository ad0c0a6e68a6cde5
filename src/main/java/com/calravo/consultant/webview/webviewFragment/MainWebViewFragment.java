/*
 * Hosts a web page inside a fragment. Launch parameters come either from a link's JSON "query"
 * parameter, accepted only when its URL host is in APP_HOSTS, or from the "params" fragment
 * argument. From them it builds a CustomWebView inside the view flipper and loads the URL with an
 * optional Host header. The custom web clients call back into this class on page start, progress,
 * finish and error, and those callbacks drive the progress bar, title, retry view and the shared
 * reloadPending flag. Query flags in each URL choose the cache mode ("web_cache") and back
 * navigation ("goback"), and URL substrings pick the view layer type, which also decides how the
 * page is paused and resumed. Login results reach the page through the JsBridge, and the EventBus
 * registration made in onCreate is dropped in onDestroy.
 */
package com.calravo.consultant.webview.webviewFragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.calravo.consultant.R;
import com.calravo.consultant.account.event.AccountEvent;
import com.calravo.consultant.statistic.analytics.AnalyticsHelper;
import com.calravo.consultant.utils.DeviceInfo;
import com.calravo.consultant.view.ViewUtils;
import com.calravo.consultant.webview.ClientTypeUtils;
import com.calravo.consultant.webview.JsBridge;
import com.calravo.consultant.webview.WebViewEventListener;
import com.calravo.consultant.webview.WebViewStateListener;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.consultant.webview.base.fragment.BaseCoreFragment;
import com.calravo.consultant.webview.component.CustomChromeClient;
import com.calravo.consultant.webview.component.CustomWebView;
import com.calravo.consultant.webview.component.CustomWebViewClient;
import com.calravo.consultant.webview.component.MyViewFlipper;
import com.calravo.consultant.webview.component.WebViewParams;
import com.calravo.consultant.webview.controller.HostedWebController;
import com.calravo.consultant.webview.controller.WebHost;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the WebHost for HostedWebController, as the event listener for the custom web clients,
 * and as the pull-to-refresh handler for each page layout; its DialogInterface methods do nothing.
 */
public class MainWebViewFragment extends BaseCoreFragment implements DialogInterface, WebHost, WebViewEventListener, PtrHandler {

    private ViewGroup webContainer;

    /**
     * Web Elements
     */
    protected MyViewFlipper viewFlipper;
    protected LayoutInflater inflater;
    /**
     * The page now shown: createWebView replaces it and destroyWebView sets it to null, so most
     * methods check it for null first.
     */
    private CustomWebView webView;

    private RelativeLayout retryLayout;
    private ProgressBar progressBar;

    private PtrClassicFrameLayout ptrLayout;


    /**
     * Every web view created, kept in the same order as their layouts in viewFlipper, because
     * createWebView inserts into both at the same index.
     */
    protected List<CustomWebView> webViews;

    /**
     * HostedWebController: Contains web methods implementation.
     */
    private HostedWebController webViewHelper;
    private WebViewParams webViewParams;

    /**
     * Page ready loader util
     */
    private WebViewStateListener pageLoader;
    protected String jsBridgeName;
    protected Object jsBridgeObject;

    /**
     * URL first loaded from the launch parameters; shouldOverrideUrl compares against it and
     * setUserVisibleHint reloads it.
     */
    private String currentUrl;

    private String pageTitle;
    private boolean isSpecialUrl;

    /**
     * Set by showRetryView and cleared by hideRetryView or the retry button; while set, page start
     * and finish keep the retry view up instead of the content.
     */
    private boolean reloadPending;


    private TextView titleView;
    private View backButton;

    /**
     * Main-page mode: links to other pages are overridden, the web container gets setGone(true) on
     * each URL, and loads depend on loadOnVisible.
     */
    private boolean isMainWeb;


    /**
     * True for URLs containing liveLayerKey; it switches pause and resume to the WebView's own
     * onPause/onResume and runs the video script after each load.
     */
    private boolean isLiveLayer = false;
    private String liveLayerKey = "live_live";
    private String softwareLayerKey = "layer_software";
    private JsBridge jsBridge;

    /**
     * When false, a main page skips loading in loadUrlWithHeader and when it becomes visible.
     */
    private boolean loadOnVisible = true;

    // Hosts of the app's own pages: the H5 pages and the H5 page service.
    private static final List<String> APP_HOSTS = Arrays.asList("app-h5.shop.example", "pages.service.example");

    public void setMainWeb(boolean w) {
        isMainWeb = w;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so account events stop arriving once the
        // fragment is gone.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The controller must exist before the JsBridge below is built from it, and the inflater
        // and flipper must be set before setupPage creates the first web view.
        webViewHelper = new HostedWebController(this);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        webViews = new ArrayList<>();
        viewFlipper = (MyViewFlipper) viewHolder.findViewById(R.id.viewFlipper);
        webContainer = (ViewGroup) viewHolder.findViewById(R.id.rl_webview);
        titleView = (TextView) viewHolder.findViewById(R.id.tv_middle_title);
        backButton = viewHolder.findViewById(R.id.rl_left);
        retryLayout = (RelativeLayout) viewHolder.findViewById(R.id.online_error_btn_retry);
        jsBridge = new JsBridge(getWebViewHelper());
        setupPage(getArguments());
        try {
            // Starts the service named by the provider_action string, limited to this app's
            // package; a failure is only logged, so the page still loads.
            getContext().startService((new Intent(getResources().getString(R.string.provider_action))).setPackage(getContext().getPackageName()));
        } catch (Exception e) {
            Logger.d("downloadService", "permission error: " + e.getMessage());
        }

        bindBackButton();
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back through web history first and leaves through the activity only when
                // there is none; unlike canGoBack, the goback flag is not consulted here.
                if (getWebView() != null && getWebView().canGoBack()) {
                    getWebView().goBack();
                } else {
                    getHostActivity().onBackPressed();
                }
            }
        });

        setupRetryButton();
    }

    /**
     * Created lazily, so callers reached before onViewCreated still get a controller.
     */
    public HostedWebController getWebViewHelper() {
        if (null == webViewHelper) {
            webViewHelper = new HostedWebController(this);
        }
        return webViewHelper;
    }

    private void setupPage(Bundle arguments) {
        // Without an activity there is no launch intent to read, so nothing is created or loaded.
        if (getActivity() == null) {
            return;
        }
        //获取启动Activity的Intent信息，并加载
        if (!parseIntentParams(getActivity().getIntent())) {
            // Link parameters take priority; the "params" argument is read only when the link is
            // absent, cannot be parsed, or points outside APP_HOSTS.
            webViewParams = (WebViewParams) arguments.getSerializable("params");
            setMainWeb(webViewParams.isMainWeb());
        }

        progressBar = (ProgressBar) viewHolder.findViewById(R.id.pb_top);
        setupProgressBar();
        loadInitialUrl();
    }

    private void setupProgressBar() {
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar));
    }

    private boolean parseIntentParams(Intent startIntent) {
        boolean isFillParamSuccess = false;
        // Each early return yields false: no data URI, no host, or an empty "query" parameter.
        if (startIntent == null || startIntent.getData() == null) {
            return isFillParamSuccess;
        }

        Uri intentUri = startIntent.getData();
        if (intentUri == null) {
            return isFillParamSuccess;
        }

        String host = intentUri.getHost();
        if (null == host) {
            return isFillParamSuccess;
        }

        // Extract JSON parameters.
        String param = intentUri.getQueryParameter("query");
        if (TextUtils.isEmpty(param)) {
            return isFillParamSuccess;
        }

        //收集参数
        try {
            webViewParams = JSON.parseObject(param, WebViewParams.class);
            // A link opens only the app's own pages, and runs no script of its own in them.
            webViewParams.setRunJs(null);
            isFillParamSuccess = APP_HOSTS.contains(Uri.parse(webViewParams.getUrl()).getHost());
        } catch (Exception e) {
            // A JSON or URL parse failure clears the params and reports false.
            webViewParams = null;
        }
        return isFillParamSuccess;
    }

    // Loads the URL from the parsed page parameters.
    private void loadInitialUrl() {
        if (webViewParams != null) {
            currentUrl = webViewParams.getUrl();
            // Pages opened this way get the shared JsBridge under the name CcjJSBridgeInstance and
            // no Host header.
            openPage(null, currentUrl, jsBridge, "CcjJSBridgeInstance");
        }
    }

    public void openPage(String host, String url, Object jsBridge, String bridgeName) {

        // The bridge fields must be set before createWebView, because bindWebViewClients reads
        // them while setting up the new view.
        jsBridgeName = bridgeName;
        jsBridgeObject = jsBridge;

        // Create a new CustomWebView, and add it to the hosting layout container.
        createWebView(-1);
        loadPageWithHost(host, url);
    }

    private void loadPageWithHost(String host, String url) {
        // Cache mode is set before the load so it applies to this request; the special-URL flag is
        // worked out from the same URL.
        applyCacheMode(url);
        loadUrlWithHeader(host, url);
        updateNavVisibility(url);
        isSpecialUrl = ClientTypeUtils.isClientUrlSupported(url);
    }


    protected void setupRetryButton() {
        if (retryLayout != null) {
            retryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing reloadPending before reloading lets the next onPageFinished show
                    // the page instead of the retry view.
                    if (getWebView() != null && !StringUtils.isEmpty(getWebView().getUrl())) {
                        reloadPending = false;
                        getWebView().loadUrl(getWebView().getUrl());
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPageEnd(getClass().getSimpleName());
        // Live-layer pages use the WebView's own pause, and only on API 11 and up; other pages use
        // CustomWebView.pausePage.
        if (isLiveLayer) {
            if (DeviceInfo.isSdkAtLeast11()) {
                webView.onPause();
            }
        } else {
            if (webView != null) {
                webView.pausePage();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeWebView();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);

        AnalyticsHelper.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onTypedAction(String actionCode) {
        // Empty codes are ignored; "0" passes false to setGone for the web container, and any
        // other code passes true.
        if (!StringUtils.isEmpty(actionCode)) {
            if (webContainer == null) {
                return;
            }

            if ("0".equals(actionCode)) {
                ViewUtils.setGone(webContainer, false);
            } else {
                ViewUtils.setGone(webContainer, true);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Only the main page overrides, and only when the target differs from currentUrl in host
        // or path; a URL that changes only its query or fragment stays in this view.
        return isMainWeb && !this.isSameUrl(currentUrl, url);

    }

    private boolean isSameUrl(String url, String urlToCompare) {
        boolean result = false;
        if (StringUtils.isEmpty(url) || StringUtils.isEmpty(urlToCompare)) {
            return result;
        }

        Uri uri1 = Uri.parse(url);
        Uri uri2 = Uri.parse(urlToCompare);
        if (uri1 != null && uri2 != null && !StringUtils.isEmpty(uri1.getHost()) && !StringUtils.isEmpty(uri2.getHost())) {
            StringBuffer url1 = (new StringBuffer(uri1.getHost())).append(StringUtils.isEmpty(uri1.getPath()) ? "" : uri1.getPath());
            StringBuffer url2 = (new StringBuffer(uri2.getHost())).append(StringUtils.isEmpty(uri2.getPath()) ? "" : uri2.getPath());
            return url1.toString().equals(url2.toString());
        } else {
            return false;
        }
    }

    protected void resumeWebView() {
        if (isLiveLayer) {
            if (DeviceInfo.isSdkAtLeast11()) {
                webView.onResume();
            }
        } else {
            if (webView != null) {
                webView.resumePage();
            }
        }
    }

    /**
     * Loads the url with an optional Host header; the main web page only loads when loading on visibility is enabled.
     *
     * @param host
     * @param url
     */
    public void loadUrlWithHeader(String host, String url) {
        if (null != this.webView) {
            // The Host header is added only when a host is given; otherwise an empty header map is
            // sent.
            Map<String, String> map = new HashMap();
            if (!TextUtils.isEmpty(host)) {
                map.put("Host", host);
            }
            // Non-main pages always load; main pages load only when loadOnVisible is set, and the
            // layer type is updated in every branch, even when nothing is loaded.
            if (isMainWeb == false) {
                webView.loadUrl(url, map);
                updateLayerType(url);
                return;
            }
            if (isMainWeb && loadOnVisible) {
                webView.loadUrl(url, map);
                updateLayerType(url);
                return;
            }
            updateLayerType(url);
        }
    }

    /**
     * Called for a navigating URL: updates the layer type and container visibility for it without
     * loading anything itself.
     */
    @Override
    public void shouldOverrideUrl(WebView view, String url) {
        updateLayerType(url);
        updateNavVisibility(url);
    }

    @Override
    public boolean canGoBack() {
        // Reports back navigation only when history exists and the current URL does not carry
        // goback=0.
        return webView != null && webView.canGoBack() && allowsGoBack(webView.getUrl());
    }

    @Override
    public void goBack() {
        // Unlike canGoBack, this ignores the goback flag.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void updateNavVisibility(String url) {
        if (StringUtils.isEmpty(url) || getWebView() == null) {
            return;
        }
        // Main pages pass true to setGone for the container on every URL; other pages pass true
        // only when the URL has goback=0 or no host, the two cases where allowsGoBack returns
        // false.
        if (isMainWeb) {
            ViewUtils.setGone(webContainer, true);
        } else {
            if (!allowsGoBack(url)) {
                ViewUtils.setGone(webContainer, true);
            } else {
                ViewUtils.setGone(webContainer, false);
            }
        }

    }

    public void applyCacheMode(String url) {
        // Only URLs starting with "http" that have a host are considered; other URLs keep the
        // current cache mode.
        if (StringUtils.isEmpty(url) || getWebView() == null || !url.startsWith("http")) {
            return;
        }

        String cacheMode = "";
        Uri uri = Uri.parse(url);

        if (uri != null) {
            if (uri.getHost() == null) {
                return;
            }
            // Passes the raw web_cache value, or null when the parameter is absent; for example
            // ...?web_cache=1 passes "1".
            cacheMode = uri.getQueryParameter("web_cache");
        }

        getWebView().setWebViewCacheMode(cacheMode);
    }

    public boolean allowsGoBack(String url) {
        String goBack = "";
        Uri uri = Uri.parse(url);

        if (uri != null) {
            if (uri.getHost() == null) {
                return false;
            }
            goBack = uri.getQueryParameter("goback");
        }

        // A missing or empty goback allows going back; only the exact value "0" forbids it, so
        // goback=1 and goback=no both allow it.
        return StringUtils.isEmpty(goBack) || !goBack.equals("0");
    }


    private void updateLayerType(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (webView == null) {
            return;
        }
        // liveLayerKey is checked first, so a URL containing both keys gets the hardware layer;
        // any other URL resets to no layer and clears isLiveLayer.
        if (url.contains(liveLayerKey)) {
            if (DeviceInfo.isSdkAtLeast11()) {
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
            isLiveLayer = true;
        } else if (url.contains(softwareLayerKey)) {
            if (DeviceInfo.isSdkAtLeast11()) {
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            isLiveLayer = false;
        } else {
            isLiveLayer = false;
            webView.setLayerType(View.LAYER_TYPE_NONE, null);

        }

    }

    @SuppressLint("JavascriptInterface")
    private void bindWebViewClients() {
        // Both clients share the controller and report back to this fragment through the
        // WebViewEventListener callbacks.
        webView.setWebViewClient(new CustomWebViewClient(webViewHelper, this));
        webView.setWebChromeClient(new CustomChromeClient(webViewHelper, this));
        if (jsBridgeObject != null) {
            // Exposes the bridge object to page scripts under jsBridgeName; a null bridge adds
            // nothing.
            webView.addJavascriptInterface(jsBridgeObject, jsBridgeName);
        }
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads go through the controller's confirm step rather than starting at once.
                webViewHelper.showDownloadConfirm(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 1 answers the single-file chooser callback. A cancel is still delivered, as a
        // null Uri, so the page's request completes, and the callback is then cleared.
        if (requestCode == 1) {
            Logger.d("onActivityResult--ACTIVITY_OPEN_FILE_CHOOSER::" + webViewHelper.getUploadMessage());
            if (webViewHelper.getUploadMessage() != null) {
                Uri uri = null;
                if (intent != null && resultCode == Activity.RESULT_OK) {
                    uri = intent.getData();
                }
                webViewHelper.getUploadMessage().onReceiveValue(uri);
                webViewHelper.setUploadMessage(null);
            }

        } else if (requestCode == 2) {
            // Request 2 answers the multi-file callback, with the platform parsing the result into
            // a Uri array.
            handleFileChooserResult(resultCode, intent);

        }
    }

    /**
     * Targets LOLLIPOP because FileChooserParams.parseResult exists from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void handleFileChooserResult(int resultCode, Intent intent) {
        if (webViewHelper.getUploadMessageArray() != null) {
            webViewHelper.getUploadMessageArray().onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            webViewHelper.setUploadMessageArray(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Failures while tearing down the web view are logged, so the EventBus unregister below
        // still runs.
        try {
            destroyWebView();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        EventBus.getDefault().unregister(this);
    }

    private void destroyWebView() {
        if (webView == null) {
            return;
        }
        webView.getSettings().setBuiltInZoomControls(true);
        webView.clearCache(false);
        webView.clearHistory();
        WebViewDatabase.getInstance(getContext()).clearFormData();
        // Detaches the view before destroying it and then nulls the field, so later callbacks that
        // check webView for null skip it.
        ViewGroup parent = ((ViewGroup) webView.getParent());
        if (parent != null) {
            parent.removeView(webView);
        }
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    /**
     * afterIndex -1 appends; any other value inserts at afterIndex + 1, so afterIndex 0 puts the
     * new page second. The new view becomes webView and is shown, and earlier views stay in the
     * list.
     */
    public void createWebView(int afterIndex) {
        try {
            View webViewLayout = inflater.inflate(R.layout.webview, viewFlipper, false);
            ptrLayout = (PtrClassicFrameLayout) webViewLayout.findViewById(R.id.webview_ptr);
            ptrLayout.setPtrHandler(this);
            webView = (CustomWebView) webViewLayout.findViewById(R.id.webview);
            bindWebViewClients();

            // Locking on the flipper keeps the list insertion and the child insertion together.
            synchronized (viewFlipper) {
                if (afterIndex != -1) {
                    webViews.add(afterIndex + 1, webView);
                    viewFlipper.addView(webViewLayout, afterIndex + 1);
                } else {
                    webViews.add(webView);
                    viewFlipper.addView(webViewLayout);
                }
                viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(webViewLayout));
            }
        } catch (Exception e) {
            Logger.w(e.getMessage());
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public ViewFlipper getViewFlipper() {
        return viewFlipper;
    }

    @Override
    public CustomWebView getWebView() {
        return webView;
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Progress restarts at 0 for each page; the hide decision uses the launch URL in
        // webViewParams, not the URL now starting.
        progressBar.setProgress(0);
        if(ClientTypeUtils.shouldHideProgress(webViewParams.getUrl())){
            hideView(progressBar);
        }
        // An earlier error keeps the retry view up while a new load starts.
        if (reloadPending) {
            showRetryView();
            hideViewFlipper();
        }
    }

    private void showViewFlipper() {
        if (getViewFlipper() != null) {
            ViewUtils.setGone(getViewFlipper(), false);
        }
    }


    private void initPageLoader() {
        if (null != this.pageLoader) {
            this.pageLoader.onReady();
            this.pageLoader.onVisibilityChanged(this.getWebViewHelper().canNavigateBack());
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // onPageFinished also arrives after a failed load, so the flag set by onReceivedError
        // keeps the retry view up instead of showing the flipper.
        if (reloadPending) {
            showRetryView();
            hideViewFlipper();
        } else {
            finishLoading();
            hideRetryView();
            showViewFlipper();
        }
    }

    private void finishLoading() {
        initPageLoader();
        // The video script runs only for live-layer pages.
        if (isLiveLayer) {
            // Plays autoplay videos and enters fullscreen where the video asks for it.
            String playVideoJS = "javascript:(function() { " +
                    "var videos = document.getElementsByTagName('video'); " +
                    "for(var i=0;i<videos.length;i++){ " +
                    " if(videos[i].autoplay){ " +
                    " videos[i].play(); " +
                    "  if(videos[i].getAttribute('fullScreen') == 'true'){\n" +
                    "      videos[i].webkitEnterFullscreen();" +
                    "              }\n" +
                    " } " +
                    "} " +
                    "} )(); ";
            webView.loadJavascript(playVideoJS);
        }

        // Ends any pull-to-refresh animation begun by onRefreshBegin.
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }
        // Update progress bar
        progressBar.setProgress(100);
        showView(progressBar);

        // update title
        updateTitle();

        if (webView != null) {
            updateNavVisibility(webView.getUrl());
        }

        // Runs the extra script from params after every finished load; parseIntentParams clears it
        // for pages opened from a link.
        if (webViewParams.getRunJs() != null) {
            getWebViewHelper().loadRawUrl(webViewParams.getRunJs(), true);
        }

        // Resumes the page through the same layer-dependent path as onResume.
        resumeWebView();
    }

    private void hideRetryView() {
        if (retryLayout != null) {
            // hideRetryView and showRetryView change reloadPending only when the retry layout
            // exists.
            reloadPending = false;
            ViewUtils.setGone(retryLayout, true);
        }
    }

    protected void showRetryView() {
        if (retryLayout != null) {
            reloadPending = true;
            ViewUtils.setGone(retryLayout, false);
        }
    }

    private void updateTitle() {
        if (titleView != null && getWebView() != null) {
            titleView.setText(shouldHideTitle(getWebView().getTitle()) ? "" : getWebView().getTitle());
        }
    }

    private boolean shouldHideTitle(String title) {
        // Titles that are empty or contain this path are shown as empty.
        return StringUtils.isEmpty(title) || title.contains("static/user/noticeDetails");
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        progressBar.setProgress(newProgress);
    }

    @Override
    public void onTitleReceived(WebView view, String title) {
        if (titleView != null) {
            try {
                // The check uses the view's current title, but the text shown is the received one;
                // if the web view is null, the NullPointerException is caught and the title is
                // cleared.
                titleView.setText(shouldHideTitle(getWebView().getTitle()) ? "" : title);
            } catch (NullPointerException e) {
                titleView.setText("");
            }
        }
        // Stored even when it is kept out of the title view.
        pageTitle = title;
    }

    @Override
    public void onPageIconReceived(WebView webView, Bitmap icon) {
    }

    @Override
    public void onUrlOverridden(String url) {
        // Overridden URLs open in a new WebViewActivity rather than in this view.
        WebViewActivity.launch(getContext(), url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Any error shows the retry view and sets reloadPending, so later page events keep it
        // until retry is pressed.
        showRetryView();
        hideViewFlipper();
    }

    private void hideViewFlipper() {
        if (getViewFlipper() != null) {
            ViewUtils.setGone(getViewFlipper(), true);
        }
    }

    @Override
    public void cancel() {

    }

    @Override
    public void dismiss() {

    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Returning false tells the pull-to-refresh layout not to start a refresh from a pull.
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Reloads the current page; finishLoading later calls refreshComplete.
        getWebView().reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AccountEvent event) {
        // Events that arrive before the view exists or after it is destroyed are dropped.
        if (webView == null || jsBridge == null) {
            return;
        }
        switch (event) {
            case LOGIN_SUCCESS:
                // Queued on the web view. Success sends code 0 and failure sends code 1, both
                // through the bridge's "logout" callback.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        jsBridge.callBack("logout", 0, "");
                    }
                });

                break;
            case LOGIN_FAILED:
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        jsBridge.callBack("logout", 1, "");
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Reloads the main web page each time it becomes visible.
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //切换回该tab
            if (isMainWeb && getWebView() != null && !StringUtils.isEmpty(currentUrl) && loadOnVisible) {
                getWebView().loadUrl(currentUrl);
            }
        }
    }
    /**
     * Must be set before onViewCreated to affect the first loadUrlWithHeader call, which reads it.
     */
    public void setLoadOnVisible(boolean state){
        loadOnVisible = state;
    }
}
