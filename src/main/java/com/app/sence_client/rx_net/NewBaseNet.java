/*
 * Builds and runs one form request against a Retrofit ApiService. The setters collect the method
 * name, parameters, host type and listener. build() then resolves the method by reflection and
 * stores its Observable, and onNetLoad subscribes and forwards the results to the listener. Calls
 * must come in that order, since onNetLoad before build fails on a null Observable, and a listener
 * is required. Services are cached per host in a static map shared by all instances.
 */
package com.app.sence_client.rx_net;

import com.app.sence_client.App;
import com.app.sence_client.base.BaseResponse;
import com.app.sence_client.interfaces.OnNetResponseListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * 网络请求: setMethod 给出 ApiService 中的方法名, addParam 给出表单参数, 已登录时带上 sid;
 * 结果在主线程依次回调 onStart, onSuccess(返回码为 200) 或 onFailure, onFinish
 */
public class NewBaseNet {
    /**
     * One service per host string, created on first use; access it only through the synchronized
     * getService.
     */
    private static final Map<String, ApiService> SERVICES = new HashMap<>();

    private String mMethod;
    /**
     * Defaults to the current host unless setBaseUrl picks another HostType.
     */
    private int mHostType = HostType.TYPE_CURRENT;
    private final Map<String, String> mParams = new HashMap<>();
    private OnNetResponseListener<?> mListener;
    private Observable<BaseResponse<String>> mObservable;

    public NewBaseNet setMethod(String method) {
        this.mMethod = method;
        return this;
    }

    public NewBaseNet addParam(String key, Object value) {
        // String.valueOf turns null into the text "null"; a repeated key replaces the earlier
        // value.
        mParams.put(key, String.valueOf(value));
        return this;
    }

    public NewBaseNet setBaseUrl(int hostType) {
        this.mHostType = hostType;
        return this;
    }

    public NewBaseNet setOnNetResponseListener(OnNetResponseListener<?> listener) {
        this.mListener = listener;
        return this;
    }

    @SuppressWarnings("unchecked")
    public NewBaseNet build() {
        if (App.sUserInfo != null) {
            // Added last, so it overrides any "sid" a caller set with addParam.
            mParams.put("sid", App.sUserInfo.getSid());
        }
        try {
            // The method must be public on ApiService, take exactly one Map and return
            // Observable<BaseResponse<String>>; the unchecked cast depends on that return type.
            mObservable = (Observable<BaseResponse<String>>) ApiService.class
                    .getMethod(mMethod, Map.class).invoke(getService(ApiConstants.getHost(mHostType)), mParams);
        } catch (ReflectiveOperationException e) {
            // Covers both a missing method and an exception thrown inside the invoked method;
            // either is rethrown as an unchecked exception with the cause kept.
            throw new IllegalArgumentException("ApiService has no method " + mMethod, e);
        }
        return this;
    }

    private static synchronized ApiService getService(String host) {
        ApiService service = SERVICES.get(host);
        if (service == null) {
            service = new Retrofit.Builder()
                    .baseUrl(host)
                    .addConverterFactory(new Converter.Factory() {
                        @Override
                        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                            // Every response body, whatever its declared type, goes through
                            // StringResponseBodyConverter.
                            return new StringResponseBodyConverter();
                        }
                    })
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            SERVICES.put(host, service);
        }
        return service;
    }

    public void onNetLoad() {
        // Network work runs on the io scheduler and results come back on the main thread.
        // onSubscribe, and so onStart, runs on whichever thread calls onNetLoad.
        mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mListener.onStart();
                    }

                    @Override
                    public void onNext(BaseResponse<String> response) {
                        // A reply that succeeds at the HTTP level but has a code other than "200"
                        // reaches onFailure, with the reply's error text as the message.
                        if (response.isSuccess()) {
                            mListener.onSuccess(response);
                        } else {
                            mListener.onFailure(new Exception(response.getError()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // HTTP and transport failures from the call adapter arrive here. This path
                        // never reaches onComplete, so onFinish is called here too; either way
                        // onFinish runs once per request.
                        mListener.onFailure(e);
                        mListener.onFinish();
                    }

                    @Override
                    public void onComplete() {
                        mListener.onFinish();
                    }
                });
    }
}
