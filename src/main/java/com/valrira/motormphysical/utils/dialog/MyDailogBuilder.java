/*
 * Wraps AlertDialog.Builder to add a transparent frame option and a width given as a share of the
 * screen. Calls must run in the order setters, create, show: show uses the dialog create made and
 * applies the window settings only after showing it.
 */
package com.valrira.motormphysical.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.valrira.motormphysical.utils.ScreenUtils;

public class MyDailogBuilder {
    private final Context context;
    private final AlertDialog.Builder builder;
    private AlertDialog dialog;
    private boolean transparent;
    private float widthScale = 1f;

    public MyDailogBuilder(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    // With transparent true the dialog's own frame is left out, so the view shows alone.
    public MyDailogBuilder setView(View view, boolean transparent) {
        builder.setView(view);
        this.transparent = transparent;
        return this;
    }

    public MyDailogBuilder setWidthScale(float widthScale) {
        this.widthScale = widthScale;
        return this;
    }

    public MyDailogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public MyDailogBuilder create() {
        dialog = builder.create();
        return this;
    }

    public AlertDialog show() {
        dialog.show();
        Window window = dialog.getWindow();
        if (transparent) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // With widthScale 0.8 on a 1080 px wide screen the window gets 864 px; the default of 1
        // fills the width. The height follows the content.
        window.setLayout((int) (ScreenUtils.getScreenWidth(context) * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
