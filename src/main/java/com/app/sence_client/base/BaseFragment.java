/*
 * Gives subclasses a fixed hook order. onCreateView calls initPresenter and then inflates
 * getLayoutResource without attaching it to the container. Once the view exists, onViewCreated
 * calls initView, so initView can rely on the view while initPresenter cannot touch any views.
 */
package com.app.sence_client.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * onCreateView 加载布局; 子类在其 onCreateView 里绑定控件, 之后 onViewCreated 调用 initView
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation, so the presenter is ready by the time initView uses it, but no
        // views exist yet.
        initPresenter();
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(getLayoutResource(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();

    /* 加载数据, 由子类需要时重写并调用 */
    protected void initDatas() {
    }

    /**
     * Opens cls from the host activity; a null bundle just means no extras are added.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
