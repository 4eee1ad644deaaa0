/*
 * Shows a paged, pull-to-refresh list for the circle whose id arrives in the launching intent.
 * onCreate reads the id, binds the views and then builds the adapter and LoadDataHelper. This
 * activity is passed to the helper as its request engine, so the helper's page requests come back
 * into requestData. requestData sends the result to RespSubscriber2 together with the helper.
 * onStart starts a refresh each time the screen becomes visible.
 */
package com.selvolia.health.app.circle.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melnovex.doctor.lib.base.bean.entity.SpecialtyCircleDetails;
import com.melnovex.doctor.lib.base.server.Server;
import com.selvolia.health.app.circle.R;
import com.selvolia.health.app.circle.adapter.SpecialWorkAdapter;
import com.pelveto.lib.base.RxLifeActivity;
import com.pelveto.lib.base.widget.HeadBar;
import com.pelveto.lib.loadhelper.IListDataRequestEngine;
import com.pelveto.lib.loadhelper.LoadDataHelper;
import com.pelveto.pulllayout.SimplePullLayout;

public class SpecialWorkListActivity extends RxLifeActivity implements IListDataRequestEngine {

    HeadBar headBar;
    RecyclerView recyclerView;
    SimplePullLayout pullLayout;
    SpecialWorkAdapter mAdapter;
    LoadDataHelper<SpecialtyCircleDetails> mLoadDataHelper;
    String circleId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_with_refresh_load);
        // No null check is made here; whatever this returns is sent unchanged with every page
        // request.
        circleId=getIntent().getStringExtra("circleId");
        // initUI uses the fields set by findView, so the two calls must keep this order.
        findView();
        initUI();
    }


    private void findView() {
        headBar = findViewById(R.id.headBar);
        recyclerView = findViewById(R.id.recyclerView);
        pullLayout = findViewById(R.id.pull_layout);
    }
    private void initUI() {
        headBar.setTitle("工作详情");
        mAdapter = new SpecialWorkAdapter();
        recyclerView.setAdapter(mAdapter);
        // Passing this as the last argument makes requestData the callback for every page the
        // helper wants.
        mLoadDataHelper = new LoadDataHelper<>(this, (ViewGroup) recyclerView.getParent(), mAdapter, this);
        mLoadDataHelper.attachBasePullLayout(pullLayout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, not only the first, so coming back to this screen requests the
        // list again.
        pullLayout.postRefresh();
    }

    @Override
    public void requestData(int page, int pageSize) {
        // The page and pageSize chosen by the helper are passed straight to the service call. The
        // result goes back to the helper through RespSubscriber2.
        subscribe(Server.service().appCircleMember(circleId, page, pageSize)
                .subscribe(new RespSubscriber2(this, mLoadDataHelper)));
    }
}
