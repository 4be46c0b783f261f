/*
 * Thin wrapper over xUtils HTTP for form requests and an APK download. Each request method first
 * checks connectivity and reports a failure at once if offline. Otherwise it builds RequestParams
 * from a base URL plus the action path, an 8000 ms read timeout and the map entries, then sends
 * the request and forwards the outcome to an XutilRequstListener, keyed by the action. Instances
 * come from getInstance for requests or getGetInstance for downloads, and each factory sets only
 * its own listener. A request method on a getGetInstance object, or downApp on a getInstance
 * object, therefore has a null listener.
 */
package com.app.sence_client.xutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.app.sence_client.rx_net.ApiConstants;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 封装的xutils
 */
public class HttpXutls {
    private final String TAG = "xUntils";
    private XutilRequstListener requsetIml;
    private OnDownAppListener onDownAppListener;
    private Context mContext;

    /** 每次返回新的实例, 请求结果只回调给这次传入的 listener */
    public static HttpXutls getInstance(Context context, XutilRequstListener xRequsetIml, boolean isShowTip) {
        HttpXutls instance = new HttpXutls();
        instance.requsetIml = xRequsetIml;
        instance.mContext = context;
        return instance;
    }

    /**
     * Download-side factory; requsetIml stays null on instances made here.
     */
    public static HttpXutls getGetInstance(Context context,OnDownAppListener downAppListener){
        HttpXutls instance = new HttpXutls();
        instance.onDownAppListener=downAppListener;
        instance.mContext=context;
        return instance;
    }

    /**
     * POST请求，可以用于文件上传
     *
     * @param action          请求端口地址
     * @param isUploadPicture 是否上传图片  是传true， 否传false
     * @param maps            请求携带的参数
     */
    public void xHttpPostRequest(final String action, HashMap<String, Object> maps, boolean isUploadPicture) {
        Log.e(TAG, action + "---请求开始");
        // Being offline, or having a null context, fails synchronously before any request is made,
        // with the same message a ConnectException produces.
        if (!isNetworkConnected(mContext)) {
            requsetIml.ReFail(action, "请检查您的网络连接");
        } else {
            RequestParams params = new RequestParams(UrlService.BASEURL + action);
            Log.e("请求地址", UrlService.BASEURL + action);
            // Read timeout in milliseconds; a read that exceeds it typically reaches onError as a
            // SocketTimeoutException and is reported as a timeout.
            params.setReadTimeout(8000);
            // A null or empty map sends the request with no body parameters. Every value must be
            // non-null, since each one is turned into text with toString().
            if (maps != null && maps.size() > 0) {
                if (isUploadPicture) {
                    params.setMultipart(true);
                    for (String fileKey : maps.keySet()) {
                        // In upload mode these four keys are taken as local file paths and sent as
                        // file parts. For example, head_image mapped to a path string becomes a
                        // File at that path, while any other key is sent as plain text.
                        if (fileKey.equals("title_image") || fileKey.equals("head_image") || fileKey.equals("image") || fileKey.equals("imeUrl")) {
                            params.addBodyParameter(fileKey, new File(maps.get(fileKey).toString()));
                        } else {
                            params.addBodyParameter(fileKey, maps.get(fileKey).toString());
                        }
                        Log.e(TAG, fileKey + ":" + maps.get(fileKey).toString());
                    }
                } else {
                    for (String strKey : maps.keySet()) {
                        params.addBodyParameter(strKey, maps.get(strKey).toString());
                        Log.e(TAG, "键：" + strKey + "\t值：" + maps.get(strKey).toString());
                    }
                }
            }
            if (params == null) {
                Toast.makeText(mContext, "params为空", Toast.LENGTH_SHORT).show();
            } else {
                // Callbacks arrive asynchronously; onError and onCancelled both end in ReFail, and
                // onFinished runs after any outcome.
                x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        // A JSONException thrown by the listener is caught and printed, so the
                        // result is still logged; other exceptions are not caught here.
                        try {
                            requsetIml.ReqSuccess(action, result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.e(TAG, action + "---请求结果" + result.toString());
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        onRequestError(action, ex);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        requsetIml.ReFail(action, "已取消");
                        Log.e(TAG, action + "---已取消");
                    }

                    @Override
                    public void onFinished() {
                        Log.e(TAG, action + "---请求完成");
                    }
                });
            }
        }
    }


    /** 请求出错: 按异常类型告诉 listener 是超时, 网络不通, 还是请求失败 */
    private void onRequestError(String action, Throwable ex) {
        // Matches on the text of ex.toString(), which starts with the exception class name, and
        // checks for timeouts first. For example, a java.net.SocketTimeoutException yields the
        // timeout message, a java.net.ConnectException yields the network message, and anything
        // else yields the generic failure.
        if (ex.toString().contains("SocketTimeoutException")) {
            requsetIml.ReFail(action, "请求超时");
        } else if (ex.toString().contains("ConnectException")) {
            requsetIml.ReFail(action, "请检查您的网络连接");
        } else {
            requsetIml.ReFail(action, "请求失败");
        }
        Log.e(TAG, action + "---请求出错==" + ex.toString());
    }

    /**
     * Reports only whether an active network exists and is available, not whether the server is
     * reachable; with no active network the info is null, so the result is false.
     */
    private boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * POST请求，可以用于文件上传
     *
     * @param action          请求端口地址
     * @param isUploadPicture 是否上传图片  是传true， 否传false
     * @param maps            请求携带的参数
     */
    public void xHttpPostRequest2(final String action, HashMap<String, Object> maps, boolean isUploadPicture) {
        Log.e(TAG, action + "---请求开始");
        if (!isNetworkConnected(mContext)) {
            requsetIml.ReFail(action, "请检查您的网络连接");
        } else {
            RequestParams params = new RequestParams(ApiConstants.BASE_URL + action);
            params.setReadTimeout(8000);
            if (maps != null && maps.size() > 0) {
                if (isUploadPicture) {
                    params.setMultipart(true);
                    for (String fileKey : maps.keySet()) {
                        if (fileKey.equals("title_image") || fileKey.equals("head_image") || fileKey.equals("image") || fileKey.equals("imeUrl")) {
                            params.addBodyParameter(fileKey, new File(maps.get(fileKey).toString()));
                        } else {
                            params.addBodyParameter(fileKey, maps.get(fileKey).toString());
                        }
                        Log.e(TAG, fileKey + ":" + maps.get(fileKey).toString());
                    }
                } else {
                    for (String strKey : maps.keySet()) {
                        params.addBodyParameter(strKey, maps.get(strKey).toString());
                        Log.e(TAG, "键：" + strKey + "\t值：" + maps.get(strKey).toString());
                    }
                }
            }
            x.http().post(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        requsetIml.ReqSuccess(action, result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, action + "---请求结果" + result.toString());
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    onRequestError(action, ex);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    requsetIml.ReFail(action, "已取消");
                    Log.e(TAG, action + "---已取消");
                }

                @Override
                public void onFinished() {
                    Log.e(TAG, action + "---请求完成");
                }
            });
        }
    }

    /**
     * get请求，携带参数，和 head
     *
     * @param action          请求端口地址
     * @param isUploadPicture 是否上传图片  是传true， 否传false
     * @param maps            请求携带的参数
     * @param head_aykey      head-key 头部的key
     * @param head_value      head-value 头部key所带的值
     */
    public void xHttpPostRequestAddHead(final String action, HashMap<String, Object> maps, boolean isUploadPicture, String head_aykey, String head_value) {
        Log.e(TAG, action + "---请求开始");
        if (!isNetworkConnected(mContext)) {
            requsetIml.ReFail(action, "请检查您的网络连接");
        } else {
            RequestParams params = new RequestParams(UrlService.BASEURL + action);
            if (head_aykey != null && head_value != null) {
                params.addHeader(head_aykey, head_value);
            }
            params.setReadTimeout(8000);
            if (maps != null && maps.size() > 0) {
                if (isUploadPicture) {
                    params.setMultipart(true);
                    for (String fileKey : maps.keySet()) {
                        if (fileKey.equals("title_image") || fileKey.equals("head_image") || fileKey.equals("image") || fileKey.equals("imeUrl")) {
                            params.addBodyParameter(fileKey, new File(maps.get(fileKey).toString()));
                        } else {
                            params.addBodyParameter(fileKey, maps.get(fileKey).toString());
                        }
                        Log.e(TAG, fileKey + ":" + maps.get(fileKey).toString());
                    }
                } else {
                    for (String strKey : maps.keySet()) {
                        params.addBodyParameter(strKey, maps.get(strKey).toString());
                        Log.e(TAG, "键：" + strKey + "\t值：" + maps.get(strKey).toString());
                    }
                }
            }

            x.http().get(params, new Callback.CommonCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject result) {
                    try {
                        requsetIml.ReqSuccess(action, result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, action + "---请求结果" + result.toString());
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    onRequestError(action, ex);
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    requsetIml.ReFail(action, "已取消");
                    Log.e(TAG, action + "---已取消");
                }

                @Override
                public void onFinished() {
                    Log.e(TAG, action + "---请求完成");
                }
            });
        }
    }

    /**
     * Uses only the download listener, so the instance must come from getGetInstance. No
     * connectivity check runs first, and cancellation is not reported.
     */
    public void downApp(String url) {
        // The target is a fixed name at the external storage root, so successive downloads aim at
        // the same path.
        String file = Environment.getExternalStorageDirectory().getPath() + File.separator + "chezai.apk";
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(file);
        // With auto-rename on, the File handed to onSuccess can differ from the requested path, so
        // the listener receives both.
        params.setAutoRename(true);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                onDownAppListener.downApp(url,file,result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only the exception message is passed on, and it can be null.
                onDownAppListener.downFail(url,ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                    // Forwards the total and current byte counts that xUtils reports.
                    onDownAppListener.downLoading(total,current,isDownloading);
            }
        });

    }
}
