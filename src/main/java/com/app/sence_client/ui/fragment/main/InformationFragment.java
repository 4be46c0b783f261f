/*
 * Shows a pull-to-refresh list of information items fetched with getInformation. initView colours
 * the refresh spinner, registers this fragment as its listener, attaches the adapter with a
 * scale-in animation and loads once; each pull calls initData again. A successful reply replaces
 * the contents of mInformationBeanList, which is kept across loads, and passes it to the adapter.
 * Either outcome stops the spinner while the view still exists.
 */
package com.app.sence_client.ui.fragment.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.app.sence_client.R;
import com.app.sence_client.adapter.InformationAdapter;
import com.app.sence_client.animation.ScaleInAnimation;
import com.app.sence_client.base.BaseFragment;
import com.app.sence_client.base.BaseResponse;
import com.app.sence_client.model.bean.InformationBean;
import com.app.sence_client.rx_net.NewBaseNet;
import com.app.sence_client.rx_net.SimpleNetResponseListener;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    Unbinder unbinder;
    @BindView(R.id.rv_information)
    RecyclerView mRvInformation;
    @BindView(R.id.sRefreshView)
    SwipeRefreshLayout mSRefreshView;
    private InformationAdapter mInformationAdapter;
    /**
     * Always the same list instance: each successful load clears and refills it, and the adapter
     * is given this reference.
     */
    private List<InformationBean> mInformationBeanList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_information;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        mSRefreshView.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.main_color), ContextCompat.getColor(getActivity(), R.color.Light_main_color));
        mSRefreshView.setOnRefreshListener(this);
        mRvInformation.setLayoutManager(new LinearLayoutManager(getActivity()));
        mInformationAdapter = new InformationAdapter(getContext());
        mInformationAdapter.openLoadAnimation(new ScaleInAnimation());
        mRvInformation.setAdapter(mInformationAdapter);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields back to null, which the request callbacks test.
        unbinder.unbind();
    }

    protected void initData() {
        NewBaseNet newBaseNet = new NewBaseNet().setMethod("getInformation")
                .addParam("", "")
                .setOnNetResponseListener(new SimpleNetResponseListener<BaseResponse<String>>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> data) {
                        super.onSuccess(data);
                        // The view may be gone by the time the reply arrives.
                        if (mSRefreshView == null) {
                            return;
                        }
                        // The spinner stops before the content check, so an empty reply still ends
                        // the refresh.
                        mSRefreshView.setRefreshing(false);
                        String content = data.getData();
                        // An empty string keeps the previous items, while "[]" parses to an empty
                        // list and clears them; getData must not be null.
                        if (content.length() > 0) {
                            mInformationBeanList.clear();
                            // The list is cleared before parsing, so a reply that fails to parse
                            // here leaves it empty.
                            List<InformationBean> informationBeen = JSON.parseArray(content, InformationBean.class);
                            mInformationBeanList.addAll(informationBeen);
                            mInformationAdapter.refreshUI(mInformationBeanList);
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        // A failure keeps whatever items were already shown.
                        if (mSRefreshView != null) {
                            mSRefreshView.setRefreshing(false);
                        }
                    }
                });
        newBaseNet.build().onNetLoad();
    }

    @Override
    public void onRefresh() {
        // Each pull sends a new request through the same path as the first load.
        initData();
    }
}
