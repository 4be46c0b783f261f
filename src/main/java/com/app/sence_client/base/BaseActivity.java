/*
 * Fixes the start-up order for subclasses. onCreate sets the layout and binds ButterKnife fields
 * to it, then calls initPresenter, initView and initListener in that order, so views are bound
 * before any hook runs.
 */
package com.app.sence_client.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;

/**
 * 设置布局, 绑定控件, 再依次调用 initPresenter, initView, initListener
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the init hooks so subclasses and their callbacks can use mContext from the
        // start.
        mContext = this;
        setContentView(getContentViewById());
        // Must follow setContentView, since binding looks up views in the layout that was just
        // set.
        ButterKnife.bind(this);
        initPresenter();
        initView();
        initListener();
    }

    public abstract int getContentViewById();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initPresenter();

    public void startNewActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }
}
