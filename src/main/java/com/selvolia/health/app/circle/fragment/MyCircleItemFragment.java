/*
 * Shows one page of the user's circles as a paged, pull-to-refresh list. The "status" argument
 * picks which query requestData sends and is also given to the adapter. LoadDataHelper pulls pages
 * through requestData, and onStart triggers a refresh each time the page starts. Follow marks the
 * tapped circle locally, while unfollow and join reload the list.
 */
package com.selvolia.health.app.circle.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melnovex.doctor.lib.base.OnItemClickListener;
import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.AreaCircle;
import com.melnovex.doctor.lib.base.server.Server;
import com.selvolia.health.app.circle.R;
import com.selvolia.health.app.circle.activity.SpecialCircleDetailActivity;
import com.selvolia.health.app.circle.adapter.MyCircelItemAdapter;
import com.pelveto.lib.base.RxLifeFragment;
import com.pelveto.lib.loadhelper.IListDataRequestEngine;
import com.pelveto.lib.loadhelper.LoadDataHelper;
import com.pelveto.pulllayout.SimplePullLayout;

import java.util.List;

public class MyCircleItemFragment extends RxLifeFragment implements MyCircelItemAdapter.OperateListener, IListDataRequestEngine {

    RecyclerView recyclerView;
    SimplePullLayout pullLayout;
    private MyCircelItemAdapter mAdapter;
    private LoadDataHelper<AreaCircle> mLoadDataHelper;
    /**
     * Comes from the fragment arguments; "1" and "2" select a query, and any other value loads
     * nothing.
     */
    private String status;


    @Override
    protected int layout() {
        return R.layout.recyclerview_lin_with_pull;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        pullLayout = view.findViewById(R.id.pull_layout);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must contain "status", because requestData switches on it and a switch on
        // a null String throws NullPointerException.
        status = getArguments().getString("status");
        mAdapter = new MyCircelItemAdapter(status);
        recyclerView.setAdapter(mAdapter);
        mLoadDataHelper = new LoadDataHelper<>(getContext(), (ViewGroup) recyclerView.getParent(), mAdapter, this);
        mLoadDataHelper.attachBasePullLayout(pullLayout);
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

        // Reloads on every start, so changes made on other screens appear when the user comes
        // back.
        pullLayout.postRefresh();
    }

    @Override
    public void requestData(int page, int pageSize) {
        // Status "1" sends "5" as the fifth query argument and status "2" sends "1" as the sixth.
        // Any other status requests nothing, so the helper never receives a page.
        switch (status) {
            case "1":
                subscribe(Server.service().myCircleList(page, pageSize, Utils.getLoginDoctor2().getUserId(), null, "5", null)
                        .subscribe(new RxLifeFragment.RespSubscriber2<List<AreaCircle>>(this, mLoadDataHelper)));
                break;
            case "2":
                subscribe(Server.service().myCircleList(page, pageSize, Utils.getLoginDoctor2().getUserId(), null, null, "1")
                        .subscribe(new RxLifeFragment.RespSubscriber2<List<AreaCircle>>(this, mLoadDataHelper)));
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdd(final AreaCircle areaCircle, final int position) {
        // Sends focus "1". Only the no-data response path updates the row, and onSuccess does
        // nothing.
        subscribe(Server.service().focus("1", areaCircle.getId(), Utils.getLoginDoctor2().getUserId())
                .subscribe(new RxLifeFragment.RespSubscriber<Object>(this) {
                    @Override
                    protected void onSuccess(Object data) {
                    }

                    @Override
                    protected void onDataNull() {
                        // Follow updates the tapped circle in place instead of reloading; a list
                        // reloaded while the request ran no longer holds it. Cancel and join reload
                        // the whole list instead.
                        areaCircle.setMark("1");
                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void onCancel(AreaCircle areaCircle, int position) {
        // Sends focus "0" and reloads the whole list when the response has no data.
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
        // Sends join "3" and reloads the list on the no-data response path.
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
