// Stand-in for the com.pelveto library: fragment whose Rx subscriptions end with its view.
package com.pelveto.lib.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelveto.lib.loadhelper.LoadDataHelper;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public abstract class RxLifeFragment extends Fragment {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected abstract int layout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layout(), container, false);
    }

    public void subscribe(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @Override
    public void onDestroyView() {
        subscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    public RxLifeActivity activity() {
        return (RxLifeActivity) getActivity();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public static class RespSubscriber<T> extends RespHandler<T> {

        private final RxLifeFragment host;

        public RespSubscriber(RxLifeFragment fragment) {
            host = fragment;
        }

        @Override
        Context context() {
            return host.getActivity();
        }
    }

    public static class RespSubscriber2<T> extends PageHandler<T> {

        private final RxLifeFragment host;

        public RespSubscriber2(RxLifeFragment fragment, LoadDataHelper helper) {
            super(helper);
            host = fragment;
        }

        @Override
        Context context() {
            return host.getActivity();
        }
    }
}
