/*
 * Confirmation dialog built through a nested Builder: build() inflates one layout, fills the title
 * and content text only when given, and wires the confirm and cancel views. The confirm view
 * routes into the dialog's own onClick, which reports choice 1 to an OnDialogChooseListener before
 * handing the click to BaseDialog. A config listener, when set, runs ahead of that same path. The
 * cancel view gets a handler only when a cancel listener was supplied.
 */
package com.app.sence_client.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.sence_client.R;
import com.app.sence_client.base.BaseDialog;
import com.app.sence_client.interfaces.OnDialogChooseListener;

public class CommonDialog extends BaseDialog {
    private Context context;
    private OnDialogChooseListener listener;
    public CommonDialog(Context context) {
        this(context,R.style.show_dialog_style);
        this.context=context;
    }

    public CommonDialog(Context context, int themeResId) {
        // Every instance passes the same two fractional values, 0.7f and 0.185f, to BaseDialog;
        // the one-argument constructor also fixes the theme to show_dialog_style.
        super(context, themeResId,0.7f,0.185f);
        this.context=context;
    }
    public void setOnDialogChooseListener(OnDialogChooseListener listener){
        this.listener=listener;
    }

    /** 确定回调 onChoose(1), 之后关闭 */
    @Override
    public void onClick(View v) {
        // Only the confirm view reports a choice, and only when a listener was set; any other
        // clicked view goes straight to BaseDialog.
        if (v.getId() == R.id.tvSure && listener != null) {
            listener.onChoose(1);
        }
        super.onClick(v);
    }
    public static class Builder implements View.OnClickListener {
        private String mTitle;
        private String mContent;
        private TextView tvCancle, tvSure;
        int choose = 0;

        private CommonDialog mCommonDialog;

        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setTitle(String title) {
            this.mTitle = title;
            return this;
        }


        public Builder setCancle(DialogInterface.OnClickListener mCancelClickListener) {
            this.mCancelClickListener = mCancelClickListener;
            return this;
        }

        public Builder setConfig(DialogInterface.OnClickListener mConfigClickListener) {
            this.mConfigClickListener = mConfigClickListener;
            return this;
        }

        public Builder setContent(String content) {
            this.mContent = content;
            return this;
        }

        private DialogInterface.OnClickListener mCancelClickListener;
        private DialogInterface.OnClickListener mConfigClickListener;
        private OnDialogChooseListener mOnDialogChooseListener;
        /**
         * Setters may be called in any order before build(); each build() makes a new dialog and
         * view from the values held at that moment, so one Builder can produce several dialogs.
         */
        public CommonDialog build() {
            LayoutInflater inflater = LayoutInflater.from(mContext);

            View view = inflater.inflate(R.layout.dialog_binding_view, null);
            final CommonDialog commonDialog= new CommonDialog(mContext);
            commonDialog.setContentView(view);
            commonDialog.setOnDialogChooseListener(mOnDialogChooseListener);
            // This default binding is replaced below when a config listener exists, because
            // setOnClickListener keeps only the last listener set on a view.
            view.findViewById(R.id.tvSure).setOnClickListener(commonDialog);
            if (mTitle != null) {
                TextView tvTitle = view.findViewById(R.id.tv_title);
                tvTitle.setText(mTitle);
            }

            if (mContent != null) {
                TextView tvContent = view.findViewById(R.id.tv_content);
                tvContent.setText(mContent);
            }


            // Without a cancel listener the cancel view gets no handler here, and this handler
            // never passes through the dialog's onClick, so the choose listener is not told of
            // cancels.
            if (mCancelClickListener != null) {
                TextView tvCancle = view.findViewById(R.id.tvCancle);
                tvCancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCancelClickListener.onClick(commonDialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            }
            if (mConfigClickListener != null) {
                TextView tvConfig = view.findViewById(R.id.tvSure);
                tvConfig.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The config listener runs first and the dialog's onClick second, so with
                        // both listeners set a confirm tap calls the config listener with
                        // BUTTON_POSITIVE and then onChoose(1).
                        mConfigClickListener.onClick(commonDialog, DialogInterface.BUTTON_POSITIVE);
                        commonDialog.onClick(v);
                    }
                });
            }
            return commonDialog;
        }
        @Override
        public void onClick(View v) {
        }
        public Builder setOnDialogChooseListener(OnDialogChooseListener listener){
            this.mOnDialogChooseListener=listener;
            return this;
        }
    }
}
