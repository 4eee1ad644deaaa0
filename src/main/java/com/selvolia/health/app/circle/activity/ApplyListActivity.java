/*
 * Lists membership applications for the current user, paged and pull-to-refresh through
 * LoadDataHelper. The helper calls requestData with a page number and size and feeds the results
 * into ApplyAdapter. The adapter reports approve and reject taps back through the clickStatus
 * interface. Each tap sends checkMember with a state code, "5" for receive and "4" for reject.
 * When the reply has no data, the item is marked locally with the same code and the list is
 * redrawn.
 */
package com.selvolia.health.app.circle.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.ApplyListMode;
import com.melnovex.doctor.lib.base.server.Server;
import com.selvolia.health.app.circle.R;
import com.selvolia.health.app.circle.adapter.ApplyAdapter;
import com.pelveto.lib.base.RxLifeActivity;
import com.pelveto.lib.base.widget.HeadBar;
import com.pelveto.lib.loadhelper.IListDataRequestEngine;
import com.pelveto.lib.loadhelper.LoadDataHelper;
import com.pelveto.pulllayout.SimplePullLayout;

public class ApplyListActivity extends RxLifeActivity implements IListDataRequestEngine, ApplyAdapter.clickStatus {

    HeadBar headBar;
    RecyclerView recyclerView;
    SimplePullLayout pullLayout;
    ApplyAdapter mAdapter;
    LoadDataHelper<ApplyListMode> mLoadDataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_with_refresh_load);
        findView();
        initUI();
    }

    private void findView() {
        headBar = findViewById(R.id.headBar);
        recyclerView = findViewById(R.id.recyclerView);
        pullLayout = findViewById(R.id.pull_layout);
    }

    private void initUI() {
        headBar.setTitle("申请列表");
        mAdapter = new ApplyAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setClickStatus(this);
        // The helper takes the RecyclerView's parent as the container for its own views and uses
        // this activity as the request engine for every page.
        mLoadDataHelper = new LoadDataHelper(this, (ViewGroup) recyclerView.getParent(), mAdapter, this);
        mLoadDataHelper.attachBasePullLayout(pullLayout);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The refresh is posted in onStart, so the list reloads every time the activity becomes
        // visible again, for example after returning from another screen.
        pullLayout.postRefresh();
    }

    @Override
    public void requestData(int pageNo, int pageSize) {
        // RespSubscriber2 hands each page result to mLoadDataHelper, which holds the paging state
        // and fills the adapter.
        subscribe(Server.service()
                .checkMemberList(Utils.getUserId(), pageNo, pageSize)
                .subscribe(new RespSubscriber2<ApplyListMode>(this, mLoadDataHelper)));
    }

    @Override
    public void receive(final ApplyListMode applyListMode, final int postion) {
        subscribe(Server.service().checkMember(Utils.getUserId(),
                Utils.getUserName(),
                applyListMode.getDoctorName(),
                "5", applyListMode.getMedicalCircleId(), applyListMode.getId(), applyListMode.getUserId())
                .subscribe(new RespSubscriber<Object>(this) {
                    @Override
                    protected void onSuccess(Object data) {}

                    protected void onDataNull() {
                        // The tapped row's own item is updated, so a reload while the request ran
                        // touches no other row.
                        applyListMode.setApplyState("5");
                        // The row is updated through the captured item object rather than by
                        // index, since postion is not consulted. notifyDataSetChanged then redraws
                        // every visible row.
                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void reject(final ApplyListMode applyListMode, final int postion) {
        subscribe(Server.service().checkMember(Utils.getUserId(),
                Utils.getUserName(),
                applyListMode.getDoctorName(),
                "4", applyListMode.getMedicalCircleId(), applyListMode.getId(), applyListMode.getUserId())
                .subscribe(new RespSubscriber<Object>(this) {
                    @Override
                    protected void onSuccess(Object data) {}

                    protected void onDataNull() {
                        // This is the same flow as receive, with "4" both sent to the server and
                        // stored on the item.
                        applyListMode.setApplyState("4");
                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }
}
