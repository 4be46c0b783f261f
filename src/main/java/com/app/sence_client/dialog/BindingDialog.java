/*
 * Shows a fixed title and question with sure and cancel buttons, both routed to this dialog's
 * onClick. Sure reports choice 1 to the listener before the base class dismisses; cancel only
 * dismisses.
 */
package com.app.sence_client.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.sence_client.R;
import com.app.sence_client.base.BaseDialog;
import com.app.sence_client.interfaces.OnDialogChooseListener;

/**
 * 绑定设备确认框: 确定回调 onChoose(1), 取消只关闭
 */
public class BindingDialog extends BaseDialog {
    private OnDialogChooseListener mListener;

    public BindingDialog(Context context, int theme) {
        // Width and height are 0.7 and 0.185 of the screen; on a 1080 by 1920 screen that gives
        // 756 by 355 pixels after truncation.
        super(context, theme, 0.7f, 0.185f);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_binding_view, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText("绑定设备");
        ((TextView) view.findViewById(R.id.tv_content)).setText("是否绑定该设备?");
        view.findViewById(R.id.tvCancle).setOnClickListener(this);
        view.findViewById(R.id.tvSure).setOnClickListener(this);
        setContentView(view);
    }

    public void setOnDialogChooseListener(OnDialogChooseListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener, sure behaves like cancel and only closes the dialog.
        if (v.getId() == R.id.tvSure && mListener != null) {
            mListener.onChoose(1);
        }
        // Dismissal comes after the callback, so the listener runs while the dialog is still
        // showing.
        super.onClick(v);
    }
}
