/*
 * Handles push broadcasts by comparing the intent action with fixed action strings. Only the
 * notification-opened action does real work: it reads the JSON extra, takes its msgId and, when a
 * user is logged in, opens SlideMenuWebActivity with that id under Constant.WEB_TAG. Every other
 * action is only logged.
 */
package com.app.sence_client.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.app.sence_client.App;
import com.app.sence_client.Constant;
import com.app.sence_client.ui.activity.web.SlideMenuWebActivity;
import com.app.sence_client.utils.ToastUitl;

/**
 * 自定义接收器
 */
public class JpushReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";
    private NotificationManager nm;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();
        Log.e(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundle.toString());

        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            Log.e(TAG, "JPush用户注册成功");

        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG, "接受到推送下来的自定义消息");

        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.e(TAG, "接受到推送下来的通知");
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.e(TAG, "用户点击打开了通知");

            // 通知附带的自定义数据（JSON），从中取出 msgId; 没有附带数据时 msgId 为空
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Log.e(TAG, "onReceive: " + extras);
            // For example, an extra of {"msgId":"42"} gives "42", while a missing or empty extra
            // gives null.
            String megId = TextUtils.isEmpty(extras) ? null : JSON.parseObject(extras).getString("msgId");

            //判断是否登陆
            if (App.sUserInfo == null) {
                // A logged-out user only sees a toast, and the msgId from this notification is not
                // kept.
                ToastUitl.showShort("请先登录！！！");
            } else {
                //打开自定义的Activity
                if (!TextUtils.isEmpty(megId)) {
                    Intent intent_ = new Intent(context, SlideMenuWebActivity.class);
                    intent_.putExtra(
                            Constant.WEB_TAG,
                            megId
                    );
                    // A receiver's context is not an Activity, so starting an activity from it
                    // needs a new task.
                    intent_.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent_);
                }
            }
        } else {
            Log.e(TAG, "Unhandled intent - " + intent.getAction());
        }
    }
}
