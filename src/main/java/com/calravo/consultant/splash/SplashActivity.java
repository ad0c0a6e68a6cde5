/*
 * Splash screen that starts the presenter's loading in initData. Once told how long loading took,
 * it waits out the rest of a 1.5-second minimum, then opens the home route for a logged-in user or
 * the login screen otherwise, and finishes itself.
 */
package com.calravo.consultant.splash;

import android.content.Intent;
import android.os.Bundle;

import com.calravo.consultant.R;
import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.consultant.account.util.UserSession;
import com.calravo.consultant.business.mvp.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends BaseActivity<SplashPresenter> implements SplashContract.View2 {
    private final long splashDelayMillis = 1500L;

    @Override
    public void initParams(Bundle savedInstanceState) {
        super.initParams(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

        presenter.startLoading();

    }

    @Override
    public void scheduleJump(long elapsedMillis) {
        // The wait is 1500 minus the elapsed time, floored at 0. An elapsed time of 400 ms gives
        // 1100 ms and 2000 ms gives 0; Math.abs makes -300 behave like 300, giving 1200.
        long baseDelayMs = 0;
        long elapsedMs = Math.abs(elapsedMillis);
        if (splashDelayMillis > elapsedMs) {
            baseDelayMs = splashDelayMillis - elapsedMs;
        }
        // The jump runs on a Timer thread, not the main thread; the timer ends after it.
        final Timer timer = new Timer("jumpMain");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                jumpToNextScreen();
                timer.cancel();
            }
        }, baseDelayMs <= 0 ? 0 : baseDelayMs);
    }

    private void jumpToNextScreen() {
        if (UserSession.isLoggedIn()) {
            //已登录直接进入Home
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/home/").navigation(this);
        } else {
            //未登录跳转到登录页面
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.activity_light_enter, R.anim.activity_light_exit);
        }
        // Finishing in both branches removes the splash from the back stack, so pressing Back from
        // home or login does not return to it.
        finish();
    }
}
