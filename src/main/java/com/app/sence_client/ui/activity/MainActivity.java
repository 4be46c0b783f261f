/*
 * Hosts three tab fragments in one container and a drawer showing the user's picture and name.
 * initView adds all the fragments once and hides two; checking a tab in the RadioGroup hides all
 * of them and shows the matching one. The drawer header is filled from saved preferences at start,
 * and again when an EventBus MessageEvent of type 1 arrives. Drawer items open server pages in
 * SlideMenuWebActivity, and getInstance returns the last created instance.
 */
package com.app.sence_client.ui.activity;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.sence_client.Constant;
import com.app.sence_client.R;
import com.app.sence_client.SPContans;
import com.app.sence_client.base.BaseActivity;
import com.app.sence_client.model.bean.MessageEvent;
import com.app.sence_client.ui.activity.web.SlideMenuWebActivity;
import com.app.sence_client.ui.fragment.main.DeviceFragment;
import com.app.sence_client.ui.fragment.main.HomeFragment;
import com.app.sence_client.ui.fragment.main.InformationFragment;
import com.app.sence_client.utils.RoundImageViewUtils;
import com.app.sence_client.utils.SharedPreferencesUtils;
import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页: 首页, 设备, 资讯三个标签, 侧滑菜单显示用户头像与昵称
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    /* 侧滑菜单打开的服务器页面 */
    private static final String PAGE_USER = "FrmUserInfo";
    private static final String PAGE_SETTING = "FrmSetting";
    /**
     * Set in initView; getInstance hands it to callers outside the activity.
     */
    private static MainActivity sInstance;
    /**
     * Public so code holding getInstance can reach the device tab directly.
     */
    public DeviceFragment mDeviceFragment;
    private HomeFragment mHomeFragment;
    private InformationFragment mInformationFragment;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.rg_main_tab)
    RadioGroup mRgMainTab;
    @BindView(R.id.iv_user_head)
    ImageView mIvUserHead;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;

    public static MainActivity getInstance() {
        return sInstance;
    }

    @Override
    public int getContentViewById() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        sInstance = this;
        mHomeFragment = new HomeFragment();
        mDeviceFragment = new DeviceFragment();
        mInformationFragment = new InformationFragment();
        // Adding all three at once and hiding two means tab switches only toggle visibility, so
        // each fragment keeps its views and state. commitNow runs the transaction before
        // initListener attaches the tab listener.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_main_content, mHomeFragment)
                .add(R.id.fl_main_content, mDeviceFragment)
                .add(R.id.fl_main_content, mInformationFragment)
                .hide(mDeviceFragment)
                .hide(mInformationFragment)
                .commitNow();
        showUserInfo();
        // Registered here and unregistered in onDestroy, so events are delivered only while this
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        mRgMainTab.setOnCheckedChangeListener(this);
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hiding all three first means the previous tab need not be known; any id other than
        // rb_device or rb_information shows the home fragment. commit here is asynchronous, unlike
        // commitNow in initView.
        getSupportFragmentManager().beginTransaction()
                .hide(mHomeFragment)
                .hide(mDeviceFragment)
                .hide(mInformationFragment)
                .show(checkedId == R.id.rb_device ? mDeviceFragment
                        : checkedId == R.id.rb_information ? mInformationFragment : mHomeFragment)
                .commit();
    }

    /**
     * 侧滑菜单的头像与昵称, 没有头像时显示默认圆形头像
     */
    private void showUserInfo() {
        String head = SharedPreferencesUtils.getString(this, SPContans.USER_HEAD);
        // A saved picture that is empty or missing falls back to the default drawable; otherwise
        // Glide loads the saved address.
        if (TextUtils.isEmpty(head)) {
            RoundImageViewUtils.setImageRadus(this, 0, mIvUserHead, R.mipmap.user_head_default);
        } else {
            Glide.with(this).load(head).into(mIvUserHead);
        }
        mTvUserName.setText(SharedPreferencesUtils.getString(this, SPContans.USER_NAME));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // ThreadMode.MAIN delivers on the main thread, so the views can be updated directly;
        // events of any other type are ignored.
        if (event.getType() == 1) {
            showUserInfo();
        }
    }

    /**
     * ButterKnife wires these three ids when BaseActivity.onCreate binds the activity.
     */
    @OnClick({R.id.tv_open_menu, R.id.tv_menu_user, R.id.tv_menu_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_open_menu:
                mDrawerLayout.openDrawer(GravityCompat.START);
                break;
            case R.id.tv_menu_user:
                openPage(PAGE_USER);
                break;
            case R.id.tv_menu_setting:
                openPage(PAGE_SETTING);
                break;
        }
    }

    private void openPage(String page) {
        // The drawer is closed before leaving, so it is already shut when the user comes back.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Uses the same Constant.WEB_TAG extra as InformationAdapter; that class puts an item URL
        // there, while this one passes a page name.
        startActivity(new Intent(this, SlideMenuWebActivity.class).putExtra(Constant.WEB_TAG, page));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
