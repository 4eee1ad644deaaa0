// Stand-in for the com.pelveto library: shared reply handling of the RespSubscriber classes.
package com.pelveto.lib.base;

import android.content.Context;
import android.widget.Toast;

import com.melnovex.doctor.lib.base.bean.BaseResp;

import rx.Subscriber;

abstract class RespHandler<T> extends Subscriber<BaseResp<T>> {

    static final String NETWORK_ERROR = "网络连接失败";

    abstract Context context();

    void toast(String message) {
        Context context = context();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNext(BaseResp<T> resp) {
        if (resp.getCode() == BaseResp.SUCCESS) {
            if (resp.getData() == null) {
                onDataNull();
            } else {
                onSuccess(resp.getData());
            }
        } else {
            onCodeError(resp.getCode(), resp.getMessage());
        }
    }

    protected void onSuccess(T data) {
    }

    protected void onDataNull() {
    }

    protected void onCodeError(int code, String message) {
        toast(message);
    }

    @Override
    public void onError(Throwable e) {
        toast(NETWORK_ERROR);
    }

    @Override
    public void onCompleted() {
    }
}
