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

    public BaseDialog(Context context, int themeResId, float widthRatio, float heightRatio) {
        super(context, themeResId);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (dm.widthPixels * widthRatio);
        lp.height = (int) (dm.heightPixels * heightRatio);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
