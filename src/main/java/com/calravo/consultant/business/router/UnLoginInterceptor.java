/*
 * Gates every routed navigation on a stored login token: the login route itself always passes, and
 * any other route passes only when the "token" preference is non-empty. Without a token it shows a
 * prompt, opens the login screen carrying the blocked path and extras, and interrupts the
 * navigation with an UnLoginException. The context used for both the preference read and the toast
 * is the one handed to init, so init has to run before process.
 */
package com.calravo.consultant.business.router;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.core.utils.preference.PreferenceUtils;

public class UnLoginInterceptor implements IInterceptor {
    private Context context;
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if ("/user/login"
                .equals(postcard.getPath())) {
            callback.onContinue(postcard);
        } else {
            // An absent token and an empty one are treated alike, since the default passed here is
            // the empty string.
            if (TextUtils.isEmpty(PreferenceUtils.get(context, "token", ""))) {
                //提示用户登录
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT)
                                .show();
                    }
                });

                // The blocked path and its extras are handed on when the login screen is started,
                // before the chain is interrupted below.
                LoginActivity.startWithRedirect(postcard.getPath(),
                        postcard.getExtras());

                callback.onInterrupt(new UnLoginException("用户未登录"));
            } else {
                callback.onContinue(postcard);
            }
        }
    }

    @Override
    public void init(Context context) {
        this.context = context;
    }

    public class UnLoginException extends Exception {
        private static final long serialVersionUID = 2816327981795634472L;

        public UnLoginException() {
            super();
        }

        public UnLoginException(String detailMessage) {
            super(detailMessage);
        }

        public UnLoginException(String message, Throwable cause) {
            super(message, cause);
        }

        public UnLoginException(Throwable cause) {
            super(cause);
        }

        @RequiresApi(api = 24)
        public UnLoginException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
            super(message, cause, enableSuppression, writableStackTrace);
        }
    }
}
