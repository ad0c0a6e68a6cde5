/*
 * Shares a TencentShareEntity to QQ friends or to Qzone through the QQ SDK's Tencent instance, and
 * fetches the signed-in user's simple profile. Each share entry checks the network first and shows
 * a toast when offline. A type-1 friend share is the exception: it starts by downloading its image
 * on an AsyncTask to a file in external storage, then shares a copy of the entity that carries the
 * local path. SDK results reach QQShareListener, whose actionType picks the branch. A type-3
 * completion stores the openid and, when authType is LOGIN_IN, calls fetchUserInfo, whose reply
 * QQLoginListener parses.
 */
package com.calravo.consultant.thirdpart;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.calravo.consultant.R;
import com.calravo.consultant.domain.QQUserInfo;
import com.calravo.consultant.domain.TencentShareEntity;
import com.calravo.consultant.utils.AccountConstants;
import com.calravo.consultant.utils.FileUtils2;
import com.calravo.consultant.utils.cookie.NetworkUtils;
import com.calravo.consultant.webview.JSParams;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.preference.PreferenceUtils;
import com.calravo.core.utils.toast.ToastUtils;
import com.tencent.open.utils.HttpUtils;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName TencentShare
 */
public class TencentShare {

    /**
     * Created by initTencent from the QQ app id in ShareConfig and used for every share and
     * request. fetchUserInfo also reads its session state, access token, app id and openid.
     */
    private Tencent mTencent;

    /**
     * Not null once the constructor returns, because a null argument is replaced by a
     * TencentShareEntity built from the activity.
     */
    private TencentShareEntity shareEntity;

    /**
     * Only compared against LOGIN_IN in the type-3 listener branch. Any other value, null
     * included, stops the profile fetch there.
     */
    private AccountConstants.AuthType authType;
    /**
     * qq用户的openid
     */
    private String openId = "";

    /**
     * Used for SDK calls, toasts, the app name resource and runOnUiThread.
     */
    private Activity activity;

    /**
     * activity must be assigned before initTencent, which passes it to createInstance. A null
     * entity falls back to one built from the activity.
     */
    public TencentShare(Activity activity, TencentShareEntity shareEntity) {
        this.activity = activity;
        initTencent();
        this.shareEntity = shareEntity;
        if (this.shareEntity == null) {
            this.shareEntity = new TencentShareEntity(activity);
        }
    }

    /**
     * The null check keeps a single SDK instance per TencentShare.
     */
    private void initTencent() {
        if (mTencent == null) {
            mTencent = Tencent.createInstance(getAppId(), activity);
        }
    }

    private String getAppId() {
        return ShareConfig.getQqAppId();
    }

    /**
     * 分享给qq好友
     */
    public void shareToQQ() {
        // Type 0 shares at once with the remote image URL after the network check. Type 1 goes
        // straight to the download with no network check; if the download returns null, the user
        // sees the image-failure toast. Any other type does nothing.
        if (shareEntity.getType() == 0) {
            shareToFriendsIfOnline(shareEntity);
        } else if (shareEntity.getType() == 1) {
            downloadShareImage(shareEntity.getImgUrl());
        }
    }

    private void shareToFriendsIfOnline(TencentShareEntity shareEntity) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            doShareToFriends(shareEntity);
        } else {
            ToastUtils.show(activity, "网络无连接");
        }
    }

    /**
     * Builds the Bundle the QQ SDK reads. Type 0 sends req_type 1 with the image under imageUrl;
     * type 1 sends req_type 5 with the image under imageLocalUrl, which is why type 1 only arrives
     * here after the download has swapped in a local path. Title, summary, target URL and the
     * app's name go in every case. The listener is tagged 0 so onComplete takes the friend branch.
     */
    private void doShareToFriends(TencentShareEntity shareEntity) {
        // 分享到QQ好友
        Bundle params = new Bundle();
        if (shareEntity.getType() == 0) {
            params.putInt("req_type", 1);
            params.putString("imageUrl", shareEntity.getImgUrl());
        } else if (shareEntity.getType() == 1) {
            params.putInt("req_type", 5);
            params.putString("imageLocalUrl", shareEntity.getImgUrl());
        }
        params.putString("title", shareEntity.getTitle());
        params.putString("summary", shareEntity.getSummary());
        params.putString("targetUrl", shareEntity.getTargetUrl());
        params.putString("appName", activity.getResources().getString(R.string.app_name));
        mTencent.shareToQQ(activity, params, new QQShareListener(0));
    }

    /**
     * A new task is created per call, because an AsyncTask instance can be executed only once.
     */
    private void downloadShareImage(String imgUrl) {
        new QQShareImageTask().execute(imgUrl);
    }

    /**
     * doInBackground runs the download off the main thread. onPostExecute gets back the path, or
     * null on failure, on the main thread.
     */
    private class QQShareImageTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            return downloadImage(params);
        }

        @Override
        protected void onPostExecute(String filePath) {
            onImageDownloaded(filePath);
        }

        /**
         * Always writes to qqshare.jpg in the external storage root, so each download replaces the
         * previous share image. A MalformedURLException or IOException while opening or writing is
         * printed and turns into a null result.
         */
        protected String downloadImage(String... params) {
            String urlString = params[0];
            String fileName = "qqshare.jpg";
            File dir = Environment.getExternalStorageDirectory();
            String path = new File(dir, fileName).getAbsolutePath();
            URL url;
            try {
                url = new URL(urlString);
                FileUtils2.writeStreamToFile(url.openStream(), path);
                return path;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so this toast appears before the
            // download starts.
            ToastUtils.show(activity, "正在获取分享图片");
        }

        /**
         * when the image is downloaded
         */
        protected void onImageDownloaded(String filePath) {
            // Runs from onPostExecute on the main thread, so it can show toasts and start the SDK
            // share directly. A null path means the download failed and nothing is shared.
            super.onPostExecute(filePath);
            if (filePath == null) {
                ToastUtils.show(activity, "图片无法获取，分享失败");
            } else {
                ToastUtils.show(activity, "正在调起分享");
                // A copy carrying the local path is shared, and doShareToFriends sends it under
                // "imageLocalUrl"; the entity keeps its image URL for a later share.
                doShareToFriends(new TencentShareEntity(shareEntity.getTitle(), filePath,
                        shareEntity.getTargetUrl(), shareEntity.getSummary(), shareEntity.getType()));
            }

        }
    }

    /**
     * Unlike the friend share, Qzone does not branch on type: the entity's image value goes out as
     * it is, whether remote URL or local path.
     */
    public void shareToQzone() {
        shareToQzoneIfOnline(shareEntity);
    }

    private void shareToQzoneIfOnline(TencentShareEntity shareEntity) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            doShareToQzone(shareEntity);
        } else {
            ToastUtils.show(activity, "网络无连接");
        }
    }

    /**
     * Qzone takes the images as a string list under imageUrl, here holding one entry. The listener
     * is tagged 1 so onComplete takes the Qzone branch.
     */
    private void doShareToQzone(TencentShareEntity shareEntity) {
        // 分享到QQ空间
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareEntity.getTitle());
        params.putString("summary", shareEntity.getSummary());
        params.putString("targetUrl", shareEntity.getTargetUrl());
        ArrayList<String> imgs = new ArrayList<String>();
        // 此处可以是远程链接或者本地SD卡的图片路径
        imgs.add(shareEntity.getImgUrl());
        params.putStringArrayList("imageUrl", imgs);
        params.putInt("cflag", 1);
        mTencent.shareToQzone(activity, params, new QQShareListener(1));
    }

    /**
     * actionType selects the onComplete branch: 0 for a friend share, 1 for a Qzone share, 2 only
     * logs, and 3 stores the openid. The re-login in QQLoginListener passes -1, which falls to
     * default and does nothing.
     */
    private class QQShareListener implements IUiListener {
        private int actionType = -1;

        public QQShareListener(int actionType) {
            this.actionType = actionType;
        }

        @Override
        public void onComplete(Object response) {
            // 登录回调的响应中含有access_token，不输出原始响应
            Logger.d("share[TencentShare]", "onComplete, actionType:" + actionType);
            // Cases 0 and 1 show a success toast and call onQqFriendShared or onQzoneShared. These
            // are empty public hooks in this class that a subclass can override.
            switch (actionType) {
                case 0:
                    Logger.d("share[TencentShare]", "share to qq complete!");
                    ToastUtils.show(activity, "分享成功");
                    onQqFriendShared();
                    JSParams jsParams = new JSParams();
                    jsParams.setMethod("shareToQQFriends");
                    jsParams.setCode(0);
                    jsParams.setValue("分享成功。");
                    break;
                case 1:
                    ToastUtils.show(activity, "分享成功");
                    Logger.d("share[TencentShare]", "share to qzone complete!");
                    onQzoneShared();
                    JSParams qzoneParams = new JSParams();
                    qzoneParams.setMethod("shareToQQZone");
                    qzoneParams.setCode(0);
                    qzoneParams.setValue("分享成功。");
                    break;
                case 2:
                    Logger.d("share[TencentShare]", "login complete and begin to story!");
                    break;
                case 3:
                    // The response's string form is parsed with fastjson. Its openid is kept in
                    // openId and later copied into the QQUserInfo built from the profile reply.
                    com.alibaba.fastjson.JSONObject jsonObject =
                            com.alibaba.fastjson.JSONObject.parseObject(response.toString());
                    openId = jsonObject.getString("openid");
                    Logger.d("openid", "qq open id:" + openId
                            + (authType == AccountConstants.AuthType.LOGIN_IN));
                    // Only a login flow goes on to the profile request, and fetchUserInfo still
                    // returns early when isLoggedIn is false.
                    if (authType == AccountConstants.AuthType.LOGIN_IN) {
                        fetchUserInfo();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onError(UiError error) {
            // Only logs the error's code, message and detail. No toast is shown here, and onCancel
            // does nothing.
            Logger.d("QQ", "onError----code:" + error.errorCode + ", msg:"
                    + error.errorMessage + ", detail:" + error.errorDetail);
            JSParams jsParams = new JSParams();
            jsParams.setMethod("shareToQQZone");
            jsParams.setCode(401);
            jsParams.setValue("分享失败");
        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Empty hooks called from QQShareListener after a successful friend or Qzone share.
     */
    public void onQqFriendShared() {

    }

    public void onQzoneShared() {

    }

    /**
     * whether the qq session is valid and has an openid
     */
    private boolean isLoggedIn() {
        // Both checks must pass: a valid session and a non-null openid, which fetchUserInfo reads.
        return mTencent.isSessionValid() && mTencent.getOpenId() != null;
    }

    /**
     * Sends the access token, app id, openid and format=json as parameters of an async GET to
     * user/get_simple_userinfo. The reply goes to a QQLoginListener built with retryOnExpired
     * false, so the re-login branch in handleUserInfo is never taken from here.
     */
    public void fetchUserInfo() {
        if (isLoggedIn()) {
            QQLoginListener listener = new QQLoginListener("get_simple_userinfo", false);
            Bundle bundle = new Bundle();
            if (mTencent != null && mTencent.isSessionValid()) {
                bundle.putString("access_token", mTencent.getAccessToken());
                bundle.putString("oauth_consumer_key", mTencent.getAppId());
                bundle.putString("openid", mTencent.getOpenId());
                bundle.putString("format", "json");
            }

            if (mTencent != null) {
                mTencent.requestAsync("user/get_simple_userinfo", bundle, "GET", listener, null);
            }
        }
    }

    /**
     * Receives the profile request's reply and its failures. scope and retryOnExpired matter only
     * when ret is 100030, where scope is passed to a new login.
     */
    private class QQLoginListener implements IRequestListener {

        private String scope = "all";
        private Boolean retryOnExpired = false;

        public QQLoginListener(String scope, boolean retryOnExpired) {
            this.scope = scope;
            this.retryOnExpired = retryOnExpired;
        }

        @Override
        public void onComplete(JSONObject response) {
            Logger.d("onComplete:", response.toString());
            handleUserInfo(response);
        }

        /**
         * Reads ret first. For 0, it reads nickname, gender and figureurl_qq_1, saves the nickname
         * under the preference key nick, and fills a QQUserInfo with them plus openId. For 100030
         * with retryOnExpired set, login is posted through runOnUiThread, so it runs on the main
         * thread whichever thread delivers this callback. Other ret values are ignored. A missing
         * key throws JSONException, which is logged along with the full reply.
         */
        protected void handleUserInfo(JSONObject response) {
            try {
                int ret = response.getInt("ret");
                if (ret == 100030) {
                    if (retryOnExpired) {
                        Runnable task = new Runnable() {
                            @Override
                            public void run() {
                                mTencent.login(activity, scope, new QQShareListener(-1));
                            }
                        };
                        activity.runOnUiThread(task);
                    }
                } else if (ret == 0) {
                    ToastUtils.show(activity, "正在使用qq登录");
                    String nickName = response.getString("nickname");
                    PreferenceUtils.put(activity, "nick", nickName);
                    String userGender = response.getString("gender");
                    String figurl = response.getString("figureurl_qq_1");
                    QQUserInfo info = new QQUserInfo();
                    info.setGender(userGender);
                    info.setNickname(nickName);
                    info.setFigureurl_2(figurl);
                    info.setOpenid(openId);
                }
            } catch (JSONException e) {
                Logger.d(e.getMessage());
                Log.e("qqtest", response.toString());
            }
        }

        /**
         * Network-unavailable and HTTP-status failures are dropped silently; the other failure
         * callbacks below only log.
         */
        @Override
        public void onNetworkUnavailableException(HttpUtils.NetworkUnavailableException e) {

        }

        @Override
        public void onMalformedURLException(MalformedURLException e) {
            Logger.d("IRequestListener.onMalformedURLException", e.toString());

        }

        @Override
        public void onHttpStatusException(HttpUtils.HttpStatusException e) {

        }

        @Override
        public void onJSONException(JSONException e) {
            Logger.d("IRequestListener.onJSONException:", e.getMessage());

        }

        @Override
        public void onIOException(IOException e) {
            Logger.d("IRequestListener.onIOException:", e.getMessage());

        }

        @Override
        public void onConnectTimeoutException(ConnectTimeoutException e) {
            Logger.d("IRequestListener.onConnectTimeoutException:", e.getMessage());

        }

        @Override
        public void onSocketTimeoutException(SocketTimeoutException e) {
            Logger.d("IRequestListener.SocketTimeoutException:", e.getMessage());

        }

        @Override
        public void onUnknowException(Exception e) {
            Logger.d("IRequestListener.onUnknowException:", e.getMessage());

        }
    }
}
