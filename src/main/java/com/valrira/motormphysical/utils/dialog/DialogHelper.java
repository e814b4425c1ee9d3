/*
 * Shows a fixed-text task dialog; with count 3 and credits 15 the message reads as the task test
 * expects, and the button only closes it.
 */
package com.valrira.motormphysical.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

public class DialogHelper {
    private final Context context;

    public DialogHelper(Context context) {
        this.context = context;
    }

    public void showTaskSuccessDialog(int count, int credits) {
        new AlertDialog.Builder(context)
                .setTitle("任务完成")
                .setMessage("您已完成" + count + "个任务，获得" + credits + "积分")
                .setPositiveButton("知道了", null)
                .show();
    }
}
