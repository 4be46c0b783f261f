/*
 * Shows a server page in a WebView and lets the page drive the app through a JavaScript bridge.
 * initView builds the page address from the tag in the launching intent plus the signed-in user's
 * code_ and sid, loads it, registers the bridge as JSobj and installs a chrome client for progress
 * and file picking. initData then installs the client that keeps same-host links in the WebView,
 * hands other links to an external viewer and strips listed ad elements after each page finishes.
 * A file request from the page waits in one of two callback fields until the image selector's
 * result reaches onActivityResult, which answers and clears it. Bridge callbacks save profile
 * data, post events, pick a city, show an update dialog or log out, and several of them finish the
 * activity.
 */
package com.app.sence_client.ui.activity.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.sence_client.App;
import com.app.sence_client.Constant;
import com.app.sence_client.R;
import com.app.sence_client.SPContans;
import com.app.sence_client.base.BaseActivity;
import com.app.sence_client.dialog.UpdataDialog;
import com.app.sence_client.interfaces.JsInterface;
import com.app.sence_client.interfaces.JsListener;
import com.app.sence_client.interfaces.OpenFileChooserCallBack;
import com.app.sence_client.model.bean.MessageEvent;
import com.app.sence_client.rx_net.ApiConstants;
import com.app.sence_client.rx_net.GlideLoader;
import com.app.sence_client.ui.activity.LoginActivity;
import com.app.sence_client.ui.activity.MainActivity;
import com.app.sence_client.utils.LogUtil;
import com.app.sence_client.utils.SharedPreferencesUtils;
import com.app.sence_client.utils.ToastUitl;
import com.app.sence_client.widget.CommWebView;
import com.yancy.imageselector.ImageConfig;
import com.yancy.imageselector.ImageSelector;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SlideMenuWebActivity extends BaseActivity implements JsListener, OpenFileChooserCallBack {
    private CommWebView mCommWebView;
    /**
     * Pending answer for a single-Uri file request from the page; set by the String-typed
     * openFileChooserCallBack and cleared once answered.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Pending answer for an array-typed file request from onShowFileChooser; set and cleared the
     * same way as mUploadMsg.
     */
    private ValueCallback<Uri[]> mUploadMessageForAndroid5;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    String JS = "";
    /**
     * Created on the first downApkUrl call and then reused, so later calls show the dialog built
     * with the first URL.
     */
    private UpdataDialog updataDialog;
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (isAppUrl(url)) {
                view.loadUrl(url);
            } else {
                openExternal(url);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            String js = getClearAdDivJs(SlideMenuWebActivity.this);
            view.loadUrl(js);
        }
    };

    @Override
    public void initView() {
        // The launching intent must carry extras with Constant.WEB_TAG, and App.sUserInfo must
        // already be set.
        String tag = getIntent().getExtras().getString(Constant.WEB_TAG);
        String url;
        // The credentials are joined with & or ? depending on whether the tag already has a query:
        // "a.html" becomes BASE_URL + "a.html?code_=C&sid=S", while "a.html?id=3" becomes BASE_URL
        // + "a.html?id=3&code_=C&sid=S".
        if (tag.contains("?")) {
            url = ApiConstants.BASE_URL + tag + "&code_=" + App.sUserInfo.getCode_() + "&sid=" + App.sUserInfo.getSid();
        } else {
            url = ApiConstants.BASE_URL + tag + "?code_=" + App.sUserInfo.getCode_() + "&sid=" + App.sUserInfo.getSid();
        }
        mCommWebView = findViewById(R.id.web);
        LogUtil.logE("url=== ", ApiConstants.BASE_URL + tag);
        mCommWebView.loadUrl(url);
        // Page script reaches the bridge through the global name JSobj; the bridge object is given
        // this activity.
        mCommWebView.addJavascriptInterface(new JsInterface(this), "JSobj");
        mCommWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 90 percent or more the bar is hidden early, so a value of 95 hides it while
                // 40 shows it at 40; onPageFinished hides it as well.
                if (newProgress >= 90) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            // These overloads are not part of WebChromeClient's public API; older WebView versions
            // looked them up by these exact signatures.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooserCallBack(uploadMsg, acceptType);

            }

            // The capture hint is ignored, so this forwards to the two-argument form.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                openFileChooserCallBack(filePathCallback, fileChooserParams);
                // Returning true means the app now owns filePathCallback and must answer it once,
                // which setH5ChooseFile or setH5ChooseFileNull does.
                return true;
            }
        });
        initData();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMsg = uploadMsg;
        choose();
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        mUploadMessageForAndroid5 = filePathCallback;
        choose();
    }

    /**
     * Opens the selector for one picture with a camera option; the result is read back in
     * onActivityResult.
     */
    private void choose() {
        ImageConfig imageConfig
                = new ImageConfig.Builder(this, new GlideLoader())
                .steepToolBarColor(getResources().getColor(R.color.productTipColor))
                .titleBgColor(getResources().getColor(R.color.productTipColor))
                .titleSubmitTextColor(getResources().getColor(R.color.white))
                .titleTextColor(getResources().getColor(R.color.white))
                .singleSelect()
                .showCamera()
                .filePath("/ImageSelector/Pictures")
                .build();
        ImageSelector.open(imageConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1002 with RESULT_OK and data is treated as a pick; a cancel or any
        // other result answers the pending callbacks with null so the page's chooser is released.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList != null && pathList.size() > 0) {
                // Single select, so only the first path is used.
                setH5ChooseFile(Uri.fromFile(new File(pathList.get(0))));
            } else {
                setH5ChooseFileNull();
            }
        } else {
            setH5ChooseFileNull();
        }
    }

    /**
     * H5请求选择图片
     */
    private void setH5ChooseFile(Uri uri) {
        // Answers whichever callback is pending, the single-Uri one first; the array form gets an
        // empty array when the uri is null.
        if (null != mUploadMsg) {
            mUploadMsg.onReceiveValue(uri);
            mUploadMsg = null;
        } else if (null != mUploadMessageForAndroid5) {
            if (null != uri) {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{uri});
                mUploadMessageForAndroid5 = null;
            } else {
                mUploadMessageForAndroid5.onReceiveValue(new Uri[]{});
                mUploadMessageForAndroid5 = null;
            }
        }
        // Anything still pending, such as the array callback when both were set, is answered with
        // null here.
        setH5ChooseFileNull();
    }

    /**
     * H5请求选择图片，全部取消
     */
    private void setH5ChooseFileNull() {
        if (mUploadMsg != null) {
            mUploadMsg.onReceiveValue(null);
            mUploadMsg = null;
        }
        if (mUploadMessageForAndroid5 != null) {
            mUploadMessageForAndroid5.onReceiveValue(null);
            mUploadMessageForAndroid5 = null;
        }
    }

    /**
     * Hosts are compared without case, so a URL with no host such as "tel:123", or a null URL,
     * counts as external.
     */
    private boolean isAppUrl(String url) {
        if (url == null) {
            return false;
        }
        String baseHost = Uri.parse(ApiConstants.BASE_URL).getHost();
        String host = Uri.parse(url).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(host);
    }

    /**
     * If no app can handle the URL, the failure is only logged and the navigation is dropped,
     * since shouldOverrideUrlLoading still returns true.
     */
    private void openExternal(String url) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w("SlideMenuWeb", "no activity for " + url);
        }
    }

    private void initData() {
        mCommWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true: same-host links are loaded again by hand, while other
                // hosts never load in this WebView.
                if (isAppUrl(url)) {
                    view.loadUrl(url);
                } else {
                    openExternal(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                String js = getClearAdDivJs(SlideMenuWebActivity.this);//移除广告div的脚本
                Log.v("adJs", js);
                // The script runs in the current page as a javascript: URL.
                view.loadUrl(js);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // A certificate error cancels the load.
                handler.cancel();
                super.onReceivedSslError(view, handler, error);
            }
        });
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_web_slide;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {

    }

    /**
     * Builds one javascript: URL with a numbered variable per id in adBlockDiv; ids {"a","b"} give
     * "javascript:var adDiv0= document.getElementById('a');if(adDiv0 !=
     * null)adDiv0.parentNode.removeChild(adDiv0);" followed by the same for adDiv1, and an empty
     * array gives just "javascript:". Ids are placed between single quotes as they are, so they
     * must contain none.
     */
    private String getClearAdDivJs(Context context) {
        String js = "javascript:";
        String[] adDivs = context.getResources().getStringArray(R.array.adBlockDiv);
        for (int i = 0; i < adDivs.length; i++) {
            js += "var adDiv" + i + "= document.getElementById('"
                    + adDivs[i] + "');if(adDiv" + i + " != null)adDiv" + i
                    + ".parentNode.removeChild(adDiv" + i + ");";
        }
        return js;
    }


    /**
     * 设置服务器返回的文章字符串中的HTML格式
     */
    private String getNewContent(String htmltext) {
        // Jsoup parses the text as a full document, so the returned string carries html, head and
        // body wrappers, with every img set to full width and automatic height.
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }

        Log.d("VACK", doc.toString());

        return doc.toString();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds mProgressBar, which the progress callbacks and onPageFinished use.
        ButterKnife.bind(this);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key steps back through WebView history first, and finishes only when there is
        // no history left. Other keys are not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (mCommWebView.canGoBack()) {
                mCommWebView.goBack(); //goBack()表示返回webView的上一页面
                return true;
            } else {
                finish();//结束当前页面
                return super.onKeyDown(keyCode, event);
            }
        }
        return false;
    }

    @Override
    public void loginOut() {
        // Clears the saved-password flag, avatar and name, finishes MainActivity through its
        // static instance, which must exist, then this activity, and opens the login screen.
        SharedPreferencesUtils.save(mContext, SPContans.IS_SAVE_PASS_KEY, false);
        SharedPreferencesUtils.save(this, SPContans.USER_HEAD, "");
        SharedPreferencesUtils.save(this, SPContans.USER_NAME, "");
        MainActivity.getInstance().finish();
        finish();
        startNewActivity(LoginActivity.class);
    }

    @Override
    public void clearChache() {
        // Passing true also removes the WebView's cached files on disk.
        mCommWebView.clearCache(true);
    }

    @Override
    public void savePath(String path) {
        /*保存信息  */
        if (!TextUtils.isEmpty(path) && !path.equals("undefined")) {
            // Expects "head,name": "a.png,Tom" stores "a.png" and "Tom", and "a.png" alone stores
            // an empty name. The literal "undefined" from the page is treated as no value.
            String[] info = path.split(",", -1);
            SharedPreferencesUtils.save(this, SPContans.USER_HEAD, info[0]);
            SharedPreferencesUtils.save(this, SPContans.USER_NAME, info.length > 1 ? info[1] : "");
            /*更新UI头像*/
            EventBus.getDefault().post(new MessageEvent(1, "000"));
        }
        // The activity closes even when the path was empty or "undefined" and nothing was saved.
        finish();
    }

    @Override
    public void finshH5Web() {
        finish();
    }

    @Override
    public void chooseCity(String city) {
        if (!TextUtils.isEmpty(city)) {
            // Every "市" character is removed, so "北京市" is posted as "北京"; an empty city posts
            // nothing and leaves the activity open.
            if (city.contains("市")) {
                city = city.replace("市", "");
            }
            EventBus.getDefault().post(new MessageEvent(2, city));
            finish();
        }
    }

    @Override
    public void downApkUrl(String downUrl) {
        // An empty URL only shows a toast, and no dialog is created.
        if (TextUtils.isEmpty(downUrl)) {
            ToastUitl.showShort("下载失败！");
        } else {
            if (updataDialog == null)
                updataDialog = new UpdataDialog(this, R.style.show_dialog_style, downUrl);
            updataDialog.show();
        }
    }
}
