/*
 * Binds a LoginActivity's layout. The constructor finds the logo, phone and password views and the
 * three clickable controls, fills the matching activity fields, and attaches debouncing click
 * listeners that call the activity's no-argument click methods. unbind nulls those fields,
 * detaches the listeners and can run once only.
 */
package com.calravo.consultant.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calravo.consultant.R;
import com.calravo.consultant.widget.CustomButton;
import com.calravo.consultant.widget.CustomEditText;
import com.calravo.consultant.widget.CustomTextView;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value means the bindings are already released.
     */
    private LoginActivity target;

    /**
     * Kept only so unbind can detach the listeners it set.
     */
    private View findPasswordView;
    private View loginView;
    private View registerView;

    /**
     * UI-thread only. Any missing id or wrong widget type throws here, naming the field in the
     * message.
     */
    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.logoImg = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoImg'", ImageView.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEt'", CustomEditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEt'", CustomEditText.class);
        // The login click methods take no arguments, so the listeners drop the clicked view.
        View view = Utils.findRequiredView(source, R.id.find_password, "field 'findPasswordTv' and method 'findPasswordClick'");
        target.findPasswordTv = Utils.castView(view, R.id.find_password, "field 'findPasswordTv'", CustomTextView.class);
        findPasswordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.findPasswordClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.login, "field 'loginBt' and method 'loginClick'");
        target.loginBt = Utils.castView(view, R.id.login, "field 'loginBt'", CustomButton.class);
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.loginClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.register, "field 'registerTv' and method 'registerClick'");
        target.registerTv = Utils.castView(view, R.id.register, "field 'registerTv'", CustomTextView.class);
        registerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.registerClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target before the fields makes a second unbind throw IllegalStateException
        // instead of running twice.
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logoImg = null;
        target.phoneEt = null;
        target.passwordEt = null;
        target.findPasswordTv = null;
        target.loginBt = null;
        target.registerTv = null;

        // Detaching the listeners drops the views' references to the anonymous classes that hold
        // the activity.
        findPasswordView.setOnClickListener(null);
        findPasswordView = null;
        loginView.setOnClickListener(null);
        loginView = null;
        registerView.setOnClickListener(null);
        registerView = null;
    }
}
