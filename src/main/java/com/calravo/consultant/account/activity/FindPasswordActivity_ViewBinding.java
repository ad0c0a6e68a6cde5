/*
 * Wires a FindPasswordActivity to its inflated layout. The constructor looks up each bound view by
 * id, stores it in the activity's package-private field, and attaches debouncing click listeners
 * that forward to the activity's three click methods. It keeps its own references to the three
 * clickable views, so unbind can detach their listeners later. unbind clears every field the
 * constructor set and works once; a second call throws IllegalStateException because target is
 * already null.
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
import com.calravo.consultant.view.CustomImageView;
import com.calravo.consultant.widget.CustomButton;
import com.calravo.consultant.widget.CustomEditText;
import com.calravo.consultant.widget.CustomTextView;

public class FindPasswordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private FindPasswordActivity target;

    /**
     * Held only so unbind can remove the click listeners set on these views.
     */
    private View imgVerifyView;
    private View phoneVerifyView;
    private View confirmView;

    /**
     * Must run on the UI thread. A missing id or a view of the wrong type throws at once, and the
     * quoted text names the field in the error message.
     */
    @UiThread
    public FindPasswordActivity_ViewBinding(final FindPasswordActivity target, View source) {
        this.target = target;

        target.logoImg = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logoImg'", ImageView.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phoneEt'", CustomEditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordEt'", CustomEditText.class);
        target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confim_password, "field 'confirmPasswordEt'", CustomEditText.class);
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.password_tips, "field 'tipsTv'", CustomTextView.class);
        target.imgVerifyEt = Utils.findRequiredViewAsType(source, R.id.img_verify_et, "field 'imgVerifyEt'", CustomEditText.class);
        // Clickable views are first found untyped, so the same View can be cast into the field and
        // also get a listener; the message names both uses.
        View view = Utils.findRequiredView(source, R.id.img_verify, "field 'imgVerify' and method 'imgVerifyClick'");
        target.imgVerify = Utils.castView(view, R.id.img_verify, "field 'imgVerify'", CustomImageView.class);
        imgVerifyView = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // current one, so a double tap reaches the presenter only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.imgVerifyClick(p0);
            }
        });
        target.phoneVerifyEt = Utils.findRequiredViewAsType(source, R.id.phone_verify_et, "field 'phoneVerifyEt'", CustomEditText.class);
        view = Utils.findRequiredView(source, R.id.phone_verify, "field 'phoneVerify' and method 'sendSmscodeClick'");
        target.phoneVerify = Utils.castView(view, R.id.phone_verify, "field 'phoneVerify'", CustomButton.class);
        phoneVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendSmscodeClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "field 'confirmBt' and method 'confirmClick'");
        target.confirmBt = Utils.castView(view, R.id.confirm, "field 'confirmBt'", CustomButton.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Taking target into a local and clearing the field first makes a repeated unbind fail
        // fast instead of clearing fields twice.
        FindPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.logoImg = null;
        target.phoneEt = null;
        target.passwordEt = null;
        target.confirmPasswordEt = null;
        target.tipsTv = null;
        target.imgVerifyEt = null;
        target.imgVerify = null;
        target.phoneVerifyEt = null;
        target.phoneVerify = null;
        target.confirmBt = null;

        // Removing the listeners stops the views from holding the anonymous classes, which
        // reference the activity.
        imgVerifyView.setOnClickListener(null);
        imgVerifyView = null;
        phoneVerifyView.setOnClickListener(null);
        phoneVerifyView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
