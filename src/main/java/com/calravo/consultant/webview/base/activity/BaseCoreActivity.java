/*
 * Gives every subclass a fixed onCreate sequence and relays lifecycle moments to an
 * ActivityDelegate taken from the application. Window options come first, then saved state is
 * merged into the intent extras, the layout is set, and initView, initListeners and initData run
 * in that order. Extras are copied out on save and back on restore, so initData sees them after
 * recreation.
 */
package com.calravo.consultant.webview.base.activity;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.calravo.consultant.utils.DeviceInfo;
import com.calravo.consultant.view.ViewFinder;
import com.calravo.consultant.webview.base.fragment.BaseFragmentContract;
import com.calravo.core.utils.log.Logger;

/**
 * Base activity that forwards lifecycle events to the delegate supplied by the application.
 */
public abstract class BaseCoreActivity extends FragmentActivity implements DialogInterface,BaseFragmentContract{
    /**
     * Null unless the application implements ActivityDelegateProvider.
     */
    private ActivityDelegate delegate;
    protected ViewFinder loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before saved state is merged, so it sees only the intent's own extras, or an empty
        // bundle.
        onBundleReady(getBundleOrEmpty(savedInstanceState));

        loadingDialog = new ViewFinder(this);
        if (getApplication() instanceof ActivityDelegateProvider)
            delegate = ((ActivityDelegateProvider) getApplication()).getLifecycleDelegate();
        if (delegate != null)
            delegate.onCreate(getIntent());

        setupOrientation();
        applyFullScreen();
        // Must precede initData, which reads the extras this merges into the intent.
        restoreInstanceState(savedInstanceState);
        setupContentView();
        initView();
        initListeners();
        initData(getBundleOrEmpty(savedInstanceState));
    }


    private void applyFullScreen(){
        // Full screen sets both the window flag and the decor view flag; otherwise the system UI
        // is made visible.
        if (isFullScreen()){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }else{
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    private void setupOrientation(){
        // Every subclass is locked to portrait; only the background clearing can be switched off.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (shouldClearBackground()){
            getWindow().setBackgroundDrawable(null);
        }
    }

    protected boolean isFullScreen(){
        return false;
    }

    protected boolean shouldClearBackground(){
        return true;
    }

    protected void setupContentView(){
        // Ids of zero or below skip setContentView.
        if (getLayoutId() > 0)
            setContentView(getLayoutId());
    }

    protected void onBundleReady(Bundle bundle){

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (delegate != null)
            delegate.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        final Application app = getApplication();
        if (app != null && app instanceof ActivityDelegateProvider) {
            delegate.onRestart(this,null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        final Application app = getApplication();
        // Attaches this activity before notifying the delegate; onPause attaches null instead.
        if (app != null && app instanceof ActivityDelegateProvider) {
            ((ActivityDelegateProvider) app).attachActivity(this);
            delegate.onFragmentResumed(this,null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        final Application app = getApplication();
        if (app != null && app instanceof ActivityDelegateProvider) {
            ((ActivityDelegateProvider) app).attachActivity(null);
            delegate.onFragmentPaused(this,null);
        }
    }

    @Override
    public void onBackPressed(){
        try {
            super.onBackPressed();
            // Counted after the pop: two entries become one and trigger an empty onEvent, while
            // five become four and stay silent.
            if (this.getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                notifyDelegate();
            }
        }catch(Exception ex){
            // Failures are logged with the class name, the activity is finished, and the delegate
            // gets the message as its one argument.
            String msg = "Class:" + getClass().getName() + "  Msg:" + ex.getMessage();
            Logger.e(msg);
            finish();
            notifyDelegate(msg);
        }
    }

    /**
     * Passes the arguments, possibly none, to onEvent; a missing delegate makes it a no-op.
     */
    protected void notifyDelegate(Object...eventArgs){
        if (delegate != null)
            delegate.onEvent(eventArgs);
    }

    /**
     * Set in onDestroy; isDestroyed reads it only below SDK 17.
     */
    private boolean destroyed ;
    @Override
    public boolean isDestroyed() {
        return DeviceInfo.isSdkAtLeast17() ? super.isDestroyed() : destroyed;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Extras go into outState before the framework's own entries, so restoreInstanceState can
        // put them back.
        if (getIntent().getExtras()!=null) {
            outState.putAll(getIntent().getExtras());
            Logger.d("jdoe[BaseCoreActivity]", "onSaveInstanceState-->" + getIntent());
        }
        super.onSaveInstanceState(outState);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Example: a saved bundle holding a url key leaves url in the extras that initData
            // later reads.
            getIntent().putExtras(savedInstanceState);
            Logger.d("jdoe[BaseCoreActivity]", "restoreInstanceState-->" + getIntent());
        }
    }

    /**
     * Reads only the intent extras, never the parameter, and returns a new empty bundle when there
     * are none.
     */
    private Bundle getBundleOrEmpty(Bundle savedInstanceState){
        Bundle args ;
        if (getIntent().getExtras()==null) {
            Logger.d("jdoe[BaseCoreActivity]","===============> Activity没有传递Bundle值 <=====================");
            args = new Bundle();
        }
        else
            args = getIntent().getExtras();
        return args;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }


}
