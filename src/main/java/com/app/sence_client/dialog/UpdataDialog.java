/*
 * Downloads an APK from downUrl while a dialog shows its progress, then opens the file with the
 * package installer. onCreate inflates the layout, sizes the window in initView and starts the
 * download at once, so the download begins as soon as the dialog is created. Progress comes in
 * through downLoading, which updates the bar and the percent text. Completion comes in through
 * downApp, which builds a view intent for the file and dismisses the dialog.
 */
package com.app.sence_client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.sence_client.R;
import com.app.sence_client.utils.ToastUitl;
import com.app.sence_client.xutils.HttpXutls;
import com.app.sence_client.xutils.OnDownAppListener;

import java.io.File;

/**
 * 更新版本弹窗
 */

public class UpdataDialog extends Dialog implements OnDownAppListener {
    private Context context;
    private ProgressBar proBar;
    private TextView tvPro;
    private String downUrl;

    /**
     * This constructor leaves downUrl null, and downApk passes that null on.
     */
    public UpdataDialog(Context context) {
        super(context);
        this.context = context;
    }
    public UpdataDialog(Context context, int theme, String downUrl) {
        super(context, theme);
        this.context = context;
        this.downUrl = downUrl;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_view);
        initView();
        downApk();
    }

    /**
     * Must run after setContentView so that findViewById can find the views. The width is 95% of
     * the screen width, so a 1080 px screen gives 1026 px.
     */
    private void initView() {
        proBar = findViewById(R.id.proBar);
        tvPro = findViewById(R.id.tvPro);

        Window window = getWindow();
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int)(dm.widthPixels * 0.95);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;

        window.setAttributes(lp);

    }

    public void downApk() {
        HttpXutls.getGetInstance(context,this).downApp(downUrl);
    }

    @Override
    public void downApp(String url, String path, File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkuri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkuri = FileProvider.getUriForFile(context, "com.app.sence_client.provider",new File(path));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkuri = Uri.fromFile(new File(path));
        }
        intent.setDataAndType(apkuri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        ToastUitl.showShort("下载成功！");
        dismiss();
    }
    @Override
    public void downFail(String filePath, String reason) {

    }

    @Override
    public void downLoading(long total, long current, boolean isUploading) {
        proBar.setMax((int) total);
        proBar.setProgress((int) current);
        // The percent is current divided by total, times 100, with no decimals; for example, 500
        // of 2000 gives "25".
        tvPro.setText(String.format("%1$.0f",current/(float)total * 100));
    }
}
