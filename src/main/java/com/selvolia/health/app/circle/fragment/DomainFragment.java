/*
 * Shows a paged, pull-to-refresh list of area circles for the logged-in doctor. A search box sets
 * the keyword, and row buttons follow, unfollow or join a circle. LoadDataHelper is given this
 * fragment as its request engine, so each page load comes through requestData and its results go
 * back into the helper. Views are looked up in onViewCreated, wired in onActivityCreated, and
 * refreshed in onStart, and that order keeps the fields non-null when they are used.
 */
package com.selvolia.health.app.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melnovex.doctor.lib.base.OnItemClickListener;
import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.AreaCircle;
import com.melnovex.doctor.lib.base.server.Server;
import com.selvolia.health.app.circle.R;
import com.selvolia.health.app.circle.activity.SpecialCircleDetailActivity;
import com.selvolia.health.app.circle.adapter.DomainItemAdapter;
import com.pelveto.lib.base.RxLifeFragment;
import com.pelveto.lib.base.widget.DLEditText;
import com.pelveto.lib.loadhelper.IListDataRequestEngine;
import com.pelveto.lib.loadhelper.LoadDataHelper;
import com.pelveto.pulllayout.SimplePullLayout;

import java.util.List;

public class DomainFragment extends RxLifeFragment implements IListDataRequestEngine, TextView.OnEditorActionListener, DomainItemAdapter.OperateListener {

    /**
     * Bound in onViewCreated; onActivityCreated and onStart depend on them already being set.
     */
    DLEditText mEditDlSearch;
    RecyclerView recyclerView;
    SimplePullLayout pullLayout;
    private LoadDataHelper<AreaCircle> mLoadDataHelper;
    private DomainItemAdapter mAdapter;
    private String mWord;

    @Override
    protected int layout() {
        return R.layout.lay_domain;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEditDlSearch = view.findViewById(R.id.edit_dl_search);
        recyclerView = view.findViewById(R.id.recyclerView);
        pullLayout = view.findViewById(R.id.pull_layout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mAdapter = new DomainItemAdapter();
        recyclerView.setAdapter(mAdapter);
        // The helper works on the RecyclerView's parent container and calls back into this
        // fragment for data.
        mLoadDataHelper = new LoadDataHelper<>(getContext(), (ViewGroup) recyclerView.getParent(), mAdapter, this);
        mLoadDataHelper.attachBasePullLayout(pullLayout);
        mEditDlSearch.setOnEditorActionListener(this);
        mAdapter.setOperateListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener<AreaCircle>() {
            @Override
            public void onItemClick(AreaCircle areaCircle, int position) {
                Intent intent = new Intent(getActivity(), SpecialCircleDetailActivity.class);
                intent.putExtra("circleId", areaCircle.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen reloads the list with the current
        // keyword.
        pullLayout.postRefresh();
    }

    @Override
    public void requestData(int page, int pageSize) {
        // The keyword stays null until the first editor action. The area code and user id of the
        // logged-in doctor scope the query, and RespSubscriber2 passes the result to
        // mLoadDataHelper.
        subscribe(Server.service().areaCircleList(page, pageSize, Utils.getLoginDoctor2().getAreaCode(), Utils.getLoginDoctor2().getUserId(), mWord)
                .subscribe(new RespSubscriber2<List<AreaCircle>>(this, mLoadDataHelper)));
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyword is stored before the check, so even an unhandled action, such as one on an
        // empty box, changes the keyword that the next refresh sends.
        mWord = v.getText().toString();
        // Only the IME search action with non-empty text triggers a search. Returning false leaves
        // other actions to the default handling.
        boolean handled = !TextUtils.isEmpty(mWord) && actionId == EditorInfo.IME_ACTION_SEARCH;
        if (handled) {
            activity().hideSoftInput();
            // Resetting the pager makes the refresh start again from the first page of the new
            // results.
            mLoadDataHelper.resetPager();
            pullLayout.postRefresh();
        }
        return handled;
    }

    @Override
    public void onAdd(AreaCircle areaCircle, int position) {
        // Sends focus "1" for this circle. The list reloads only in onDataNull, when the response
        // carries no data, and onSuccess leaves it unchanged.
        subscribe(Server.service().focus("1", areaCircle.getId(), Utils.getLoginDoctor2().getUserId())
                .subscribe(new RxLifeFragment.RespSubscriber<Object>(this) {
                    @Override
                    protected void onSuccess(Object data) {
                    }

                    @Override
                    protected void onDataNull() {
                        pullLayout.postRefresh();
                    }
                }));
    }

    @Override
    public void onCancel(AreaCircle areaCircle, int position) {
        // Sends focus "0" and, as with onAdd, reloads only on the no-data response path.
        subscribe(Server.service().focus("0", areaCircle.getId(), Utils.getLoginDoctor2().getUserId())
                .subscribe(new RxLifeFragment.RespSubscriber<Object>(this) {
                    @Override
                    protected void onSuccess(Object data) {
                    }

                    @Override
                    protected void onDataNull() {
                        pullLayout.postRefresh();
                    }
                }));
    }

    @Override
    public void onJoin(AreaCircle areaCircle, int position) {
        // Sends join "3" for this circle and reloads on the no-data response path.
        subscribe(Server.service().join("3", areaCircle.getId(), Utils.getLoginDoctor2().getUserId())
                .subscribe(new RxLifeFragment.RespSubscriber<Object>(this) {
                    @Override
                    protected void onSuccess(Object data) {
                    }

                    @Override
                    protected void onDataNull() {
                        pullLayout.postRefresh();
                    }
                }));
    }
}
