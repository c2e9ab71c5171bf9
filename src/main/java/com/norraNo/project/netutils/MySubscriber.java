/*
 * Base subscriber for the app's Retrofit Flowables. It asks for every item up front, leaves onNext
 * to subclasses and gives every failure one shared handling. onError closes the progress dialog,
 * then either clears the stored login on server status 2005 and opens DialogActivity, or shows a
 * toast chosen by the exception type. It also implements Disposable so a screen can cancel the
 * underlying Subscription.
 */
package com.norraNo.project.netutils;

import com.norraNo.project.activity.DialogActivity;
import com.norraNo.project.base.MyApp;
import com.norraNo.project.base.MySpKey;
import com.norraNo.project.utils.AndroidUtils;
import com.norraNo.project.utils.DialogUtil;
import com.norraNo.project.utils.MySpUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.HttpException;

/**
 * <p>描述：自定义MySubscriber</p>
 * 对Subscriber的简单封装,统一处理请求错误<br>
 */
public abstract class MySubscriber<T> implements Subscriber<T>, Disposable {

    private Subscription subscription;
    private boolean disposed;

    @Override
    public void onSubscribe(Subscription s) {
        subscription = s;
        // Unbounded demand, so the Flowable never waits for further request calls; a Retrofit call
        // emits one body anyway.
        s.request(Long.MAX_VALUE);
    }

    /**
     * Cancels the request, so no answer reaches this subscriber any more; a screen disposes its
     * requests when its views go away.
     */
    @Override
    public void dispose() {
        disposed = true;
        // subscription is assigned only in onSubscribe, so dispose must come after the subscriber
        // has been subscribed.
        subscription.cancel();
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {
        // Closed before any branch so the spinner goes away whatever the error type.
        DialogUtil.cancelProgressDialog();
        try {
            if (e instanceof DataResultException) {
                DataResultException resultException=(DataResultException)e;
                // 2005: 登录失效,清除本地登录信息
                if(resultException.getStatus()==2005){
                    // The login data is removed and the prompt opened only while the stored token
                    // differs from the empty string; other DataResultException statuses show
                    // nothing here.
                    if(!"".equals(MySpUtils.getInstance().get(MySpKey.TOKEN))){
                        MySpUtils.getInstance().remove(MySpKey.TOKEN, MySpKey.USER_ID, MySpKey.USER_INFO);
                        AndroidUtils.startActivity(MyApp.getContext(), DialogActivity.class,false);
                    }
                }
            } else if (e instanceof SocketTimeoutException) {//请求超时
                AndroidUtils.Toast(MyApp.getContext(), "请求超时");
            } else if (e instanceof ConnectException) {//网络连接超时
                AndroidUtils.Toast(MyApp.getContext(), "网络连接超时");
            } else if (e instanceof SSLHandshakeException) {//安全证书异常
                AndroidUtils.Toast(MyApp.getContext(), "安全证书异常");
            } else if (e instanceof HttpException) {//HTTP错误
                int code = ((HttpException) e).code();
                // A gateway timeout, HTTP 504, gets the network hint, 404 gets the missing-address
                // message, and any other code gets the generic failure text.
                if (code == 504) {
                    AndroidUtils.Toast(MyApp.getContext(), "网络异常,请检查您的网络状态");
                } else if (code == 404) {
                    AndroidUtils.Toast(MyApp.getContext(), "请求的地址不存在");
                } else {
                    AndroidUtils.Toast(MyApp.getContext(), "请求失败");
                }
            } else if (e instanceof UnknownHostException) {//域名解析失败
                AndroidUtils.Toast(MyApp.getContext(), "域名解析失败");
            } else {
                AndroidUtils.Toast(MyApp.getContext(), "error:" + e.getMessage());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }
}
