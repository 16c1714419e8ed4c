/*
 * Static helpers that build an AlertDialog from the given context and show it at once. One dialog
 * has a single positive button with no listener, so a tap only dismisses it. The other has
 * positive and negative buttons whose clicks go to the supplied listeners, plus a caller-chosen
 * cancelable flag.
 */
package com.mirevel.tlsdk.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class DialogLoad {

    /**
     * 弹出只有确定按钮的 Dialog
     */
    public static void showDialog(Context context, String title, String message, String positiveButtonName) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonName, null)
                .create()
                .show();
    }

    /**
     * When isCancel is false, the back key and outside taps do not dismiss the dialog, so the user
     * must press one of the two buttons.
     */
    public static void showDialog(Context context, String title, String message, String negativeButtonName, DialogInterface.OnClickListener noNeedToUpdateListener,
                                  String positiveButtonName, DialogInterface.OnClickListener startUpdateListener, boolean isCancel) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveButtonName, startUpdateListener)
                .setNegativeButton(negativeButtonName, noNeedToUpdateListener)
                .setCancelable(isCancel)
                .create()
                .show();
    }
}
