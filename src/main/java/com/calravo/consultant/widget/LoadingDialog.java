/*
 * Shows a loading dialog with an animated image, a tip line and a hint area. The constructor
 * inflates the layout, reads the tip array and starts the image animation. show sets the tip,
 * optionally slides the hint area upward and then shows the dialog, while dismiss hides it. Cancel
 * and dismiss events from the dialog are forwarded to the optional listeners. As a
 * LifecycleDelegate, it shows itself when the view is shown and dismisses itself when the view is
 * hidden.
 */
package com.calravo.consultant.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.consultant.R;
import com.calravo.consultant.utils.DensityUtils;
import com.calravo.consultant.view.CustomImageView;
import com.calravo.consultant.view.ViewUtils;
import com.calravo.core.utils.log.Logger;
import com.calravo.core.utils.text.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.priletor.core.mvp.view.lifecycle2.LifecycleDelegate;

import java.util.Random;

public class LoadingDialog implements OnCancelListener, OnDismissListener,LifecycleDelegate {

    private Dialog dialog = null;

    private CustomImageView image = null;
    private TextView tipsView = null;
    private OnCancelListener cancelListener;
    private OnDismissListener dismissListener;
    private LinearLayout hintContainer;
    private String[] tips;
    private Random random;

    /**
     * Static, so once a random tip is chosen, every LoadingDialog instance reuses it while the
     * class stays loaded.
     */
    private static String lastTip = null;
    private Context context;

    public LoadingDialog(Context context) {
        this.context = context;
        initDialog(context);
    }

    @SuppressLint("InflateParams")
    private void initDialog(Context context) {
        dialog = new Dialog(context, R.style.loading_dialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.light_loading_dialog, null);

        image = (CustomImageView) layout.findViewById(R.id.progressDialogImage);
        tipsView = (TextView) layout.findViewById(R.id.progressDialogTips);
        hintContainer = (LinearLayout) layout.findViewById(R.id.hint_container);
        tips = context.getResources().getStringArray(R.array.loading_progress_tips_array);
        random = new Random();

        dialog.setOnCancelListener(this);
        dialog.setOnDismissListener(this);

        dialog.setContentView(layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        // Starts loading the image once the layout is in place; setAutoPlayAnimations makes Fresco
        // play its animation without a further call.
        setImage(image, context);
    }

    private void setImage(SimpleDraweeView image, Context context) {
        image.setController(Fresco
                .newDraweeControllerBuilder()
                .setAutoPlayAnimations(true)
                .setUri(Uri.parse("res://" + context.getPackageName()
                        + "/2130837678"))
                .build());
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.cancelListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void show(boolean animation, String tip) {
        try {
            // Nothing happens if the dialog is already showing, so a visible dialog keeps its tip
            // and animation. Exceptions are logged instead of thrown.
            if ((dialog != null) && !dialog.isShowing() && context != null) {
                if (hintContainer != null) {
                    if (animation) {
                        ViewUtils.setGone(hintContainer, false);
                        // The slide runs from 50dp above the container's top to a further 150dp
                        // up. For example, if those convert to 100 and 300 px and the top is 400,
                        // it moves from 300 to 0.
                        int fromYDelta = hintContainer.getTop()
                                - DensityUtils.dipToPxWithContext(context, 50.0F);
                        int toYDelta = fromYDelta
                                - DensityUtils.dipToPxWithContext(context, 150.0F);
                        int startX = hintContainer.getLeft();
                        // TranslateAnimation takes offsets from the view's own position. Using the
                        // left edge for both X values gives no horizontal motion, only a constant
                        // offset of that size.
                        TranslateAnimation slideAnimation = new TranslateAnimation(
                                startX, startX, fromYDelta, toYDelta);
                        slideAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                        slideAnimation.setDuration(600);
                        // Keeps the container at its end position after the 600 ms slide instead
                        // of letting it jump back.
                        slideAnimation.setFillAfter(true);
                        hintContainer.startAnimation(slideAnimation);
                    } else {
                        ViewUtils.setGone(hintContainer, true);
                    }
                }
                // The tip is set before show, so the first frame already contains it.
                setTips(tip);
                dialog.show();
            }
        } catch (Exception e) {
            Logger.e(String.valueOf(e.getMessage()));
        }
    }

    private void setTips(String tip) {
        try {
            if (tipsView != null) {
                if (StringUtils.isEmpty(tip)) {
                    if (tips != null) {
                        // 随机选一条提示，之后一直复用
                        if(TextUtils.isEmpty(lastTip)){
                        // An empty tip array makes nextInt throw. The catch below then leaves the
                        // text unchanged.
                        int index = random.nextInt(tips.length);
                        lastTip = tips[index];
                        }
                        tipsView.setText(lastTip);
                    }
                } else {
                    tipsView.setText(tip);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismiss() {
        try {
            if ((dialog != null) && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Logger.e(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }

    @Override
    public void onViewShown() {
        // Shows without the slide and with a fixed tip, so the random-tip path is not used here.
        show(false,"加载中。。。");
    }

    @Override
    public void onViewHidden() {
        dismiss();
    }
}
