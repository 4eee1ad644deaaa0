// Stand-in for the com.pelveto library: activity whose Rx subscriptions end with it.
package com.pelveto.lib.base;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelveto.lib.loadhelper.LoadDataHelper;

import java.util.List;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxLifeActivity extends BaseActivity {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public void subscribe(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    public RxLifeActivity This() {
        return this;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static class RespSubscriber<T> extends RespHandler<T> {

        private final RxLifeActivity host;

        public RespSubscriber(RxLifeActivity activity) {
            host = activity;
        }

        @Override
        Context context() {
            return host;
        }
    }

    public static class RespSubscriber2<T> extends PageHandler<List<T>> {

        private final RxLifeActivity host;

        public RespSubscriber2(RxLifeActivity activity, LoadDataHelper<T> helper) {
            super(helper);
            host = activity;
        }

        @Override
        Context context() {
            return host;
        }
    }
}
