package com.calravo.core.utils.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtils {

    /**
     * An alert with title, message and two buttons that both report to the listener
     * (Dialog.BUTTON_POSITIVE / BUTTON_NEGATIVE). iconRes -1 means no icon.
     */
    public static Dialog createDialog(Context context, String title, String message, int iconRes,
            String positive, String negative, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, listener)
                .setNegativeButton(negative, listener);
        if (iconRes != -1) {
            builder.setIcon(iconRes);
        }
        return builder.create();
    }
}
