/*
 * Builds and immediately shows a single-button CustomDialog whose commit button opens the login
 * screen. The dialog is returned, or null when the context is null or the message or button text
 * is empty, so callers must null-check the result.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.view.View;

import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.core.utils.text.StringUtils;

public class LoginPromptDialog extends CustomDialog {
    public static LoginPromptDialog show(Context context, String message) {
        return create(context, message, "确定");
    }

    public static LoginPromptDialog create(final Context context, String message, String commitText) {
        if (context != null && !StringUtils.isEmpty(message) && !StringUtils.isEmpty(commitText)) {
            LoginPromptDialog dialog = new LoginPromptDialog(context);
            dialog.setMessage(message);
            dialog.hideCancelButton();
            dialog.setCommitButton(commitText, new OnDialogClickListener() {
                @Override
                public void onClick(View view) {
                    // CustomDialog dismisses the dialog before this runs, and the captured context
                    // is the one that starts LoginActivity.
                    LoginActivity.start(context);
                }
            });
            dialog.show();
            return dialog;
        }
        return null;
    }

    private LoginPromptDialog(Context context) {
        super(context);
    }
}
