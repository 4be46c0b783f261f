/*
 * Sizes the dialog window as fractions of the screen each time it starts. The dialog is its own
 * click listener, so subclasses can close it through onClick.
 */
package com.app.sence_client.base;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * 按屏幕宽高的比例设定大小的对话框; 点击默认关闭对话框
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    private float mWidthRatio;
    private float mHeightRatio;

    public BaseDialog(Context context, int themeResId, float widthRatio, float heightRatio) {
        super(context, themeResId);
        this.mWidthRatio = widthRatio;
        this.mHeightRatio = heightRatio;
    }

    /** 内容视图装好后再设大小, 否则浮动窗口装 decor 时会改回 WRAP_CONTENT */
    @Override
    protected void onStart() {
        super.onStart();
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The ratios multiply the screen size and the cast truncates: a 0.7 width ratio on a
        // 1080-pixel-wide screen gives 756 pixels.
        lp.width = (int) (dm.widthPixels * mWidthRatio);
        lp.height = (int) (dm.heightPixels * mHeightRatio);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // A subclass override that ends with super.onClick, as BindingDialog's does, still closes
        // the dialog after its own handling.
        dismiss();
    }
}
