/*
 * Signs in with a phone number and a verification code. initView skips the screen when the
 * saved-login flag is set, and the click handler checks the input before calling getCode or login
 * through NewBaseNet. A successful login parses the user from the reply and attaches the session
 * id. It then makes the user the app-wide App.sUserInfo, which NewBaseNet adds as sid to later
 * requests, and saves it so the next launch skips this screen.
 */
package com.app.sence_client.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.app.sence_client.App;
import com.app.sence_client.R;
import com.app.sence_client.SPContans;
import com.app.sence_client.base.BaseActivity;
import com.app.sence_client.base.BaseResponse;
import com.app.sence_client.model.bean.UserInfo;
import com.app.sence_client.rx_net.ApiService;
import com.app.sence_client.rx_net.NewBaseNet;
import com.app.sence_client.rx_net.SimpleNetResponseListener;
import com.app.sence_client.utils.SharedPreferencesUtils;
import com.app.sence_client.utils.ToastUitl;
import com.app.sence_client.utils.ViewCuntdown;

/**
 * 验证码登录; 已保存的登录直接进入主页
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.tv_getCode)
    Button mTvGetCode;

    @Override
    public int getContentViewById() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        // Runs after ButterKnife binding. The saved user is restored before toMain, so
        // MainActivity and its requests already see a signed-in user, and finish ends this screen
        // before it is shown for use.
        if (SharedPreferencesUtils.getBoolean(this, SPContans.IS_SAVE_PASS_KEY)) {
            App.sUserInfo = JSON.parseObject(SharedPreferencesUtils.getString(this, SPContans.LOGIN_USER_KEY), UserInfo.class);
            toMain();
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {

    }

    @OnClick({R.id.tv_getCode, R.id.btn_login})
    public void onViewClicked(View view) {
        // Checked first for both buttons, after trimming, so a blank or space-only number stops
        // either request.
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUitl.showShort("请输入手机号");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_getCode:
                getCode(phone);
                break;
            case R.id.btn_login:
                // Only login needs the code; an empty one shows a prompt and sends no request.
                String code = mEtCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUitl.showShort("请输入验证码");
                } else {
                    login(phone, code);
                }
                break;
        }
    }

    private void getCode(String phone) {
        new NewBaseNet().setMethod("getCode")
                .addParam("mobile", phone)
                .setOnNetResponseListener(new SimpleNetResponseListener<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> data) {
                        ToastUitl.showShort("验证码已发送");
                        // ViewCuntdown is started only on success, so a failed send never starts
                        // it.
                        new ViewCuntdown(mTvGetCode, 60000, 1000, "获取验证码").start();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ToastUitl.showShort("获取验证码失败: " + t.getMessage());
                    }
                }).build().onNetLoad();
    }

    private void login(String phone, String code) {
        new NewBaseNet().setMethod(ApiService.login)
                .addParam("mobile", phone)
                .addParam("code", code)
                .setOnNetResponseListener(new SimpleNetResponseListener<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> data) {
                        // The reply's data is a JSON string of the user. The session id comes from
                        // the envelope, not from that JSON, and is copied in so NewBaseNet can
                        // send it as sid.
                        UserInfo userInfo = JSON.parseObject(data.getData(), UserInfo.class);
                        userInfo.setSid(data.getSessionId());
                        App.sUserInfo = userInfo;
                        // Saving the user JSON and the flag together lets initView restore this
                        // user on the next launch.
                        SharedPreferencesUtils.save(mContext, SPContans.LOGIN_USER_KEY, JSON.toJSONString(userInfo));
                        SharedPreferencesUtils.save(mContext, SPContans.IS_SAVE_PASS_KEY, true);
                        toMain();
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ToastUitl.showShort("登录失败: " + t.getMessage());
                    }
                }).build().onNetLoad();
    }

    /**
     * finish removes this screen from the back stack, so pressing back on the main screen does not
     * return to login.
     */
    private void toMain() {
        startNewActivity(MainActivity.class);
        finish();
    }
}
