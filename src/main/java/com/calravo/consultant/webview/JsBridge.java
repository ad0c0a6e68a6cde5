/*
 * Exposes native Android features to JavaScript running in a WebView, including sharing,
 * clipboard, cookies, payment, picture and video saving, dialing, logout and navigation. Most
 * JS-facing methods log their arguments and then post their work to the UI thread of the host's
 * activity, reached through WebActions. WebActions also supplies page-level operations such as
 * dialogs, clipboard access and loading raw URLs. Results go back to the page through callBack,
 * which wraps a status code and an optional value as JSON and loads a javascript: URL that calls a
 * function whose name is built from a key. Async helpers (MutiShareHelper, VideoSaver, PayManager)
 * report through the listener methods implemented here, and those also end in callBack.
 */
package com.calravo.consultant.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calravo.consultant.AppSingletons;
import com.calravo.consultant.R;
import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.business.repository.ClientInfoHelper;
import com.calravo.consultant.config.AppPreferences;
import com.calravo.consultant.config.CacheCleaner;
import com.calravo.consultant.domain.ShareData;
import com.calravo.consultant.domain.TencentShareEntity;
import com.calravo.consultant.domain.VideoData;
import com.calravo.consultant.pay.PayCallback;
import com.calravo.consultant.pay.PayEvent;
import com.calravo.consultant.pay.PayManager;
import com.calravo.consultant.pay.bean.PayInfo;
import com.calravo.consultant.player.PlayerActivity;
import com.calravo.consultant.thirdpart.MutiShareData;
import com.calravo.consultant.thirdpart.MutiShareHelper;
import com.calravo.consultant.thirdpart.ShareConfig;
import com.calravo.consultant.thirdpart.TencentShare;
import com.calravo.consultant.thirdpart.VideoSaver;
import com.calravo.consultant.thirdpart.WXShare;
import com.calravo.consultant.utils.ImageUtils;
import com.calravo.consultant.utils.JsonUtils;
import com.calravo.consultant.utils.cookie.CookieUtils;
import com.calravo.consultant.view.LoginPromptDialog;
import com.calravo.consultant.webview.component.CustomWebView;
import com.calravo.consultant.webview.controller.WebActions;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.calravo.core.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class JsBridge implements MutiShareHelper.ShareListener, VideoSaver.VideoSaveCallback {

    public boolean isClickAble = false;

    /**
     * The bridge's only link to the page and its activity; every method reaches the activity, the
     * UI thread and the page through it.
     */
    private WebActions webViewHost;

    public JsBridge(WebActions host) {
        webViewHost = host;
    }

    public static final String WEBVIEW_INTERFACE_NAME = "CcjJSBridgeInstance";
    /**
     * The string constants below also serve as keys for callBack, which appends most of them to
     * "callback_" to name the JS function that receives the result.
     */
    public static final String SHARETOWEIXIN = "shareToWeixin";
    public static final String WEBLOG = "webLog";
    public static final String BACKGROUNDOPENURL = "backgroundOpenUrl";
    public static final String SHARETOWEIXIN_FRIENDS = "shareToWeixinFriends";
    public static final String SHARETOQQ_FRIENDS = "shareToQQFriends";
    public static final String SHARETOQZONE = "shareToQQZone";
    public static final String SETCOOKIE = "setCookie";
    public static final String CLEARCOOKIES="clearCookies";
    public static final String GETCOOKIE = "getCookie";
    public static final String PAY = "pay";
    public static final String SYNCLOGIN = "syncLogin";
    public static final String GET_CLIENT_INFO = "getClientInfo";
    public static final String SHOP_LOGIN = "shopLogin";
    public static final String ADD_CART_NUM = "addCartNum";
    public static final String READ_PASTED_BOARD = "pasteboard";
    public static final String ONE_KEY_SHARE = "oneKeyShare";
    public static final String SAVE_VIDEO_TO_PHONE = "saveVideoToPhone";
    public static final String LOGOUT = "logout";

    /**
     * Status codes sent to the page's pay callback: 0 on success, 419 when the pay failure reports
     * error code -1, and 318 for any other failure or a cancel.
     */
    public static final int WX_PAY_SUCCESS = 0;
    public static final int WX_OTHER_PAY_ERROR = 318;
    public static final int WX_CLIENT_UNINSTALLED = 419;

    /**
     * 记录最近一次调用的微信分享方法（weixin / weixin friends），用于区分回调
     */
    private static String lastShareMethod;

    /**
     * Kept between calls so that mutiShareToWeChat can reuse the helper built by the last
     * mutiShareConfig.
     */
    MutiShareHelper multiShareHelper;

    @JavascriptInterface
    public void shareToWeixin(final String title, final String imgUrl, final String url, final String desc, final int type) {
        Logger.d("[yedr]js", "weixin:title==" + title + " imgUrl==" + imgUrl
                + " url==" + url + " desc==" + desc);
        lastShareMethod = SHARETOWEIXIN;
        webViewHost.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try{
                    ShareData shareData = new ShareData();
                    shareData.setTitle(title);
                    shareData.setImgUrl(imgUrl);
                    shareData.setUrl(url);
                    shareData.setDes(desc);
                    shareData.setType(type);
                    // Any exception from building or starting the share is only logged, and no
                    // callback is sent from here.
                    new WXShare(webViewHost.getActivity()).share(shareData);
                }catch (Exception e){
                    Logger.e(e.getMessage());
                }
            }
        });
    }

    @JavascriptInterface
    public void webLog(final String uri) {
        Logger.d("[yedr]js", "[webLog]uri==" + uri);
        webViewHost.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
            }
        });
    }



    @JavascriptInterface
    public void backgroundOpenUrl(final String url) {
        Logger.d("[yedr]js", "[backgroundOpenUrl]url==" + url );
        webViewHost.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                CustomWebView webView = new CustomWebView(webViewHost.getActivity());
                webView.setWebViewClient(new WebViewClient());
                webView.loadUrl(url);
                webView.setVisibility(View.GONE);
                callBack(BACKGROUNDOPENURL, 0, null);
            }
        });
    }


    @JavascriptInterface
    public void getClientInfo() {
        Logger.d("[yedr]js", "getClientInfo");
        webViewHost.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                callBack(GET_CLIENT_INFO, 0, ClientInfoHelper.buildClientInfo());
            }
        });
    }


    @JavascriptInterface
    public void callTemplate(final String template, final String query) {

        Logger.d("[yedr]js", "template---" + template + "--query--" + query);
        webViewHost.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Bundle bundle = new Bundle();
                if (!TextUtils.isEmpty(template)) {
                }
            }
        });
    }


    @JavascriptInterface
    public void resize(float height) {
        Logger.d("[yedr]js", "height---" + height);
    }

    /**
     * Builds the reply and runs it in the page. For example, key "pay", status 0 and an empty
     * value give {"code":0}, because empty or null values leave out "value", and the function name
     * becomes "callback_pay". The result is the URL javascript:callback_pay({"code":0}), which is
     * passed to loadRawUrl. A key that matches none of the checks below leaves the name as bare
     * "callback_".
     */
    public void callBack(String key, int status, String callbackValue) {
        Logger.d("[yedr]js", "[callBack]method--"+key+"--code::"+status+"--value::"+callbackValue);

        JSONObject object = new JSONObject();
        String result ;
        if (!TextUtils.isEmpty(callbackValue)) {
            object.put("code", status);
            object.put("value", callbackValue);
            result = object.toJSONString();
        } else {
            object.put("code", status);
            result = object.toJSONString();
        }

        String prefix = "callback_";
        //微信分享和朋友圈的回调要根据上次的分享类型区别开来
        if(SHARETOWEIXIN.equals(key)){
            // For example, if the last share was to friends, a shareToWeixin result calls
            // callback_shareToWeixinFriends.
            prefix = "callback_"+ lastShareMethod;
        }else if(SHARETOWEIXIN_FRIENDS.equals(key)){
            prefix = "callback_"+SHARETOWEIXIN_FRIENDS;
        }else if(SHARETOQZONE.equals(key)){
            prefix = "callback_"+SHARETOQZONE;
        }else if(SHARETOQQ_FRIENDS.equals(key)){
            prefix = "callback_"+SHARETOQQ_FRIENDS;
        }
        // The checks below are separate ifs, not else-ifs, but the key constants are distinct, so
        // at most one suffix is appended.
        if(WEBLOG.equals(key)){
            prefix = prefix+"weblog";
        }
        if(BACKGROUNDOPENURL.equals(key)){
            prefix = prefix+BACKGROUNDOPENURL;
        }
        if (CLEARCOOKIES.equals(key)){
            prefix = prefix+CLEARCOOKIES;
        }
        if(SETCOOKIE.equals(key)){
            prefix = prefix+SETCOOKIE;
        }
        if (GETCOOKIE.equals(key)){
            prefix = prefix+GETCOOKIE;
        }
        if (PAY.equals(key)){
            prefix = prefix+PAY;
        }
        if (SYNCLOGIN.equals(key)){
            prefix = prefix+SYNCLOGIN;
        }
        if (GET_CLIENT_INFO.equals(key)){
            prefix = prefix+GET_CLIENT_INFO;
        }
        if (SHOP_LOGIN.equals(key)) {
            prefix = prefix + SHOP_LOGIN;
        } else if (ADD_CART_NUM.equals(key)) {
            prefix = prefix + ADD_CART_NUM;
        }

        if (READ_PASTED_BOARD.equals(key)) {
            prefix = prefix + READ_PASTED_BOARD;
        }

        if (ONE_KEY_SHARE.equals(key)) {
            prefix = prefix + ONE_KEY_SHARE;
        }

        if (SAVE_VIDEO_TO_PHONE.equals(key)) {
            prefix = prefix + SAVE_VIDEO_TO_PHONE;
        }

        if(LOGOUT.equals(key)){
            prefix = prefix + LOGOUT;
        }

        String url = "javascript:" + prefix + "(" + result + ")";
        Logger.d("[yedr]js", url);
        webViewHost.loadRawUrl(url, true);
    }


    @JavascriptInterface
    public void shareToWeixinFriends(final String title, final String imgUrl, final String url, final String desc, final int type) {
        Logger.d("[yedr]js", "shareToWeixinFriends==" + title + " imgUrl==" + imgUrl + " url==" + url + " desc==" + desc + " type==" + type);
        lastShareMethod = SHARETOWEIXIN_FRIENDS;
        webViewHost.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try{
                    ShareData shareData = new ShareData();
                    shareData.setTitle(title);
                    shareData.setImgUrl(imgUrl);
                    shareData.setUrl(url);
                    shareData.setDes(desc);
                    shareData.setType(type);

                    new WXShare(webViewHost.getActivity()).shareToTimeline(shareData);
                }catch (Exception e){
                    Logger.e(e.getMessage());
                }
            }
        });

    }


    @JavascriptInterface
    public void phoneService(final String phone) {
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.d("wj", "phoneService-->" + phone);
                    if(!TextUtils.isEmpty(phone)) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        webViewHost.getActivity().startActivity(intent);
                    }
                } catch (Exception e) {
                    Logger.d(e.getMessage());
                }

            }
        });


    }

    @JavascriptInterface
    public void shareConfig(final String config){
        Logger.e("devuser", config);
        webViewHost.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                webViewHost.setPageParams(config);
            }
        });
    }

    @JavascriptInterface
    public void mutiShareConfig(final String config){
        if(!StringUtils.isEmpty(config)){
            webViewHost.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    multiShareHelper = new MutiShareHelper(webViewHost.getActivity(),false);
                    multiShareHelper.reset();
                    MutiShareData shareData = multiShareHelper.parseShareData(config);
                    if (shareData != null) {
                        AppPreferences.saveMutiShareDescription(webViewHost.getActivity(), shareData.getDescription());
                        multiShareHelper.startShare(shareData);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void mutiShareToWeChat() {
        if (multiShareHelper == null) {
            multiShareHelper = new MutiShareHelper(webViewHost.getActivity(), false);
        }

        multiShareHelper.shareToTimeline(webViewHost.getActivity(),AppPreferences.getMutiShareDescription(webViewHost.getActivity()) ,multiShareHelper.getCacheDir());
    }


    @JavascriptInterface
    public void oneKeyShare(final String config) {
        if(!StringUtils.isEmpty(config)){
            webViewHost.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MutiShareHelper shareHelper = new MutiShareHelper(webViewHost.getActivity(), true);
                    shareHelper.setListener(JsBridge.this);
                    shareHelper.reset();
                    MutiShareData shareData = shareHelper.parseShareData(config);
                    if (shareData != null) {
                        shareHelper.startShare(shareData);
                        AppPreferences.saveMutiShareDescription(webViewHost.getActivity(), shareData.getDescription());
                    }
                }
            });
        }
    }

    @Override
    public void onAllImageSuccess() {
        if(webViewHost ==null ||webViewHost.getActivity() == null)return;
         webViewHost.getActivity().runOnUiThread(new Runnable() {
             @Override
             public void run() {
                 // For oneKeyShare, 1 means success, while saveVideoToPhone uses 0 for success.
                 callBack(ONE_KEY_SHARE, 1,"1");
             }
         });
    }

    @Override
    public void onEveryImageError() {
        if(webViewHost ==null ||webViewHost.getActivity() == null)return;
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack(ONE_KEY_SHARE, 0, "0");
            }
        });
    }

    @Override
    public void onErrorListNull() {
        // Unlike the other two listener methods, this one calls callBack directly on the caller's
        // thread and does not check the host first.
        callBack(ONE_KEY_SHARE, 2, "0");
    }

    @JavascriptInterface
    public void showDialog(final String json) {
        if (!StringUtils.isEmpty(json)) {
            webViewHost.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webViewHost.showDialogFromJson(json);
                }
            });
        }
    }


    @JavascriptInterface
    public void hideNavigation(final String json) {
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webViewHost.onJsAction(json);
            }
        });
    }

    @JavascriptInterface
    public void backToNative(final String json) {
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webViewHost.onJsEvent(json);
            }
        });
    }

    @JavascriptInterface
    public void pasteboard(final String json) {
        if ("1".equals(webViewHost.getJsonValue(json, true, "type"))) {
            webViewHost.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webViewHost.copyToClipboard(json);
                }
            });
        } else {
            webViewHost.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callBack(READ_PASTED_BOARD, 0, webViewHost.getClipboardText(json));
                }
            });
        }
    }

    @JavascriptInterface
    public void shareToQQFriends(final String title, final String imgUrl, final String url, final String desc, final int type){
        Logger.d("[yedr]js", "shareToQQFriends=="+title+" imgUrl=="+imgUrl +" url=="+ url+" desc=="+desc);
        webViewHost.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try{
                    TencentShareEntity te = new TencentShareEntity(title,imgUrl,url,desc,type);
                    new TencentShare(webViewHost.getActivity(),te).shareToQQ();
                }catch (Exception e){
                    Logger.e(e.getMessage());
                }
            }
        });
    }

    @JavascriptInterface
    public void shareToQQZone(final String title, final String imgUrl, final String url, final String desc, final int type){
        Logger.d("[yedr]js", "shareToQQZone=="+title+" imgUrl=="+imgUrl +" url=="+ url+" desc=="+desc);
        webViewHost.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try{
                    TencentShareEntity te = new TencentShareEntity(title,imgUrl,url,desc,type);
                    new TencentShare(webViewHost.getActivity(),te).shareToQzone();
                }catch (Exception e){
                    Logger.e(e.getMessage());
                }
            }
        });
    }

    @JavascriptInterface
    public void openWeiXin() {
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareConfig.openWeixin(webViewHost.getActivity());
            }
        });
    }

    @JavascriptInterface
    public void openQQ() {
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareConfig.openQQ(webViewHost.getActivity());
            }
        });
    }


    @JavascriptInterface
    public void savePictureToPhone(final String data) {
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(data)) {
                    String key = (String) JsonUtils.parseMap(data).get("data");
                    if (!StringUtils.isEmpty(key)) {
                        ImageUtils.saveImageFromUrl(webViewHost.getActivity(), key);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void saveDataToNative(final String data) {
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(data)) {
                    String key = (String) JsonUtils.parseMap(data).get("data");
                }
            }
        });
    }

    @JavascriptInterface
    public void saveVideoToPhone(final String data) {
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(data)) {
                    ShareData shareData = null;
                    try {
                        shareData = JsonUtils.fromJson(data, ShareData.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (shareData != null) {
                        VideoSaver videoSaver = new VideoSaver(webViewHost.getActivity(), shareData, JsBridge.this);
                        videoSaver.saveVideo(shareData.getVideoUrl());
                    }
                }
            }
        });
    }

    @Override
    public void onVideoSavedSuccess() {
        if (webViewHost == null || webViewHost.getActivity() == null) return;
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack(SAVE_VIDEO_TO_PHONE, 0, "");
            }
        });
    }

    @Override
    public void onVideoFailed() {
        if (webViewHost == null || webViewHost.getActivity() == null) return;
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack(SAVE_VIDEO_TO_PHONE, 1, "");
            }
        });
    }

    @JavascriptInterface
    public void videoPlay(final String data) {
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoData videoData = JsonUtils.fromJson(data, VideoData.class);
                if (videoData != null && !StringUtils.isEmpty(videoData.getVideoUrl())) {
                    Intent intent = new Intent(webViewHost.getActivity(), PlayerActivity.class);
                    intent.putExtra("prefer_extension_decoders", false);
                    intent.putExtra("video_title", videoData.getVideoTitle() == null ? "" : videoData.getVideoTitle());
                    intent.setData(Uri.parse(videoData.getVideoUrl()))
                            .setAction("com.google.android.exoplayer.demo.action.VIEW");
                    webViewHost.getActivity().startActivity(intent);
                } else {
                    ToastUtils.show(webViewHost.getActivity(), R.string.error_video_data);
                }
            }
        });
    }

    @JavascriptInterface
    public void openPhotoAlbum(String data) {
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Intent.ACTION_PICK, null);
                i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                webViewHost.getActivity().startActivity(i);
            }
        });
    }


    @JavascriptInterface
    public void setCookie(final String key, final String value, final String expire, final String domain, final String path) {

        Logger.d("[yedr]js", "[setCookie]key==" + key + "value==***" + "  expire==" + expire + "  domain==" + domain + "  path==" + path);

        webViewHost.getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String cookie = key + "=" + value + "; path=" + path + "; expires=" + expire;
                CookieUtils.setCookie(webViewHost.getActivity(), domain, cookie);

                callBack(SETCOOKIE, 0, null);
            }
        });
    }


    /**
     * 清理缓存
     */
    @JavascriptInterface
    public void clearCache() {
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Observable.just("")
                        .map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String s) throws Exception {
                                CacheCleaner.clearDirectory(MutiShareHelper.shareDir);
                                CacheCleaner.clearDirectory(ImageUtils.getSaveDirectory());
                                CacheCleaner.clearCache(webViewHost.getActivity());
                                return true;
                            }

                        }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                ToastUtils.show(webViewHost.getActivity(), "清理成功");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                ToastUtils.show(webViewHost.getActivity(), "清理失败,重试");
                            }
                        });
            }
        });
    }

    /**
     * 微信支付
     *
     * @param payJson payJson
     */
    @JavascriptInterface
    public void pay(final String payJson) {
        // Returns with no callback when the host or activity is missing. Empty input or JSON that
        // fails to parse also ends without a reply.
        if (webViewHost == null || webViewHost.getActivity() == null) {
            return;
        }
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtils.isEmpty(payJson)) {
                    JSONObject jsonObject = JsonUtils.parseJson(payJson);
                    if (jsonObject != null) {
                        // The "orderInfo" object is serialized back to a JSON string and handed to
                        // PayManager with the "wechatpay" channel.
                        String payInfo = JSON.toJSON(jsonObject.get("orderInfo")).toString();
                        PayManager.getInstance().pay(new PayInfo("wechatpay", payInfo,
                                webViewHost.getActivity(), new PayCallback() {
                            @Override
                            public void onPayFailed(String orderNo, int errorCode, String response) {
                                ToastUtils.show(webViewHost.getActivity(), "支付失败，请重试");
                                //如果是-1，可能是没装微信等原因
                                if (errorCode == -1) {
                                    callBack(PAY, WX_CLIENT_UNINSTALLED, "");
                                } else {
                                    callBack(PAY, WX_OTHER_PAY_ERROR, "");
                                }
                            }

                            @Override
                            public void onPaySuccess(String orderNo, String response) {

                                //表明支付的时候等级状态status发生改变
                                AppSingletons.getInstance().getSession().getLevelInfo().setLevel_status(1);
                                // The session's level status is set to 1 before PAY_EVENT is
                                // posted, so subscribers see the updated status.
                                EventBus.getDefault().post(PayEvent.EVENT_PAY);

                                callBack(PAY, WX_PAY_SUCCESS, "");
                            }

                            @Override
                            public void onPayCancel(String orderNo) {
                                ToastUtils.show(webViewHost.getActivity(), "取消支付");
                                callBack(PAY, WX_OTHER_PAY_ERROR, "");
                            }
                        }));
                    }
                }
            }
        });
    }


    @JavascriptInterface
    public void logout(final String json) {
        if(webViewHost ==null ||webViewHost.getActivity() == null)return;
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UserSession.clearUser();

                JSONObject jsonObject = JsonUtils.parseJson(json);
                int type = jsonObject == null ? 0 : jsonObject.getIntValue("type");
                if (type == 1) {
                    LoginPromptDialog.show(webViewHost.getActivity(), "token失效,重新登录");
                } else {
                    LoginActivity.start(webViewHost.getActivity());
                }
            }
        });
    }

    @JavascriptInterface
    public void backToHome() {
        if (webViewHost == null || webViewHost.getActivity() == null) return;
        webViewHost.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ARouter.getInstance().build("/home/").navigation(webViewHost.getActivity());
            }
        });
    }
}
