// Stand-in for the com.pelveto library: shared handling of a list page, fed into a LoadDataHelper.
package com.pelveto.lib.base;

import com.pelveto.lib.loadhelper.LoadDataHelper;

import java.util.List;

abstract class PageHandler<D> extends RespHandler<D> {

    private final LoadDataHelper helper;

    PageHandler(LoadDataHelper helper) {
        this.helper = helper;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onSuccess(D data) {
        helper.onLoaded((List) data);
    }

    @Override
    protected void onDataNull() {
        helper.onLoaded(null);
    }

    @Override
    protected void onCodeError(int code, String message) {
        helper.onFailed(message);
    }

    @Override
    public void onError(Throwable e) {
        helper.onFailed(NETWORK_ERROR);
    }
}
