package com.selvolia.health.app.circle.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.TempFiles;
import com.melnovex.doctor.lib.base.server.Server;
import com.selvolia.health.app.circle.R;
import com.selvolia.health.app.circle.adapter.SpecialCourseMoreAdapter;
import com.pelveto.lib.base.RxLifeActivity;
import com.pelveto.lib.base.widget.HeadBar;
import com.pelveto.lib.loadhelper.IListDataRequestEngine;
import com.pelveto.lib.loadhelper.LoadDataHelper;
import com.pelveto.pulllayout.SimplePullLayout;

/**
 * Paged courseware list for one circle. This activity supplies the pages to LoadDataHelper through
 * requestData.
 */
public class SpecialCourseActivity extends RxLifeActivity implements IListDataRequestEngine {
    HeadBar headBar;
    RecyclerView recyclerView;
    SimplePullLayout pullLayout;

    private LoadDataHelper<TempFiles> mLoadDataHelper;
    private static final String TAG = "SpecialCourseActivity";
    SpecialCourseMoreAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_with_refresh_load);
        findView();
        mAdapter = new SpecialCourseMoreAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // The helper is built after the adapter is set on the list, and it is handed the list's
        // parent as its container.
        mLoadDataHelper = new LoadDataHelper<TempFiles>(this, (ViewGroup) recyclerView.getParent(), mAdapter, this);
        mLoadDataHelper.attachBasePullLayout(pullLayout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each return to the foreground triggers a refresh and a new requestData call.
        pullLayout.postRefresh();
    }

    private void findView() {
        headBar = findViewById(R.id.headBar);
        recyclerView = findViewById(R.id.recyclerView);
        pullLayout = findViewById(R.id.pull_layout);
        // The title is set here, so headBar must already be found by this point.
        headBar.setTitle("专科课件");
    }

    @Override
    public void requestData(int pageStart, int pageSize) {
        // circleId is read from the launching intent on every page request; without that extra it
        // is null.
        this.subscribe(Server.service().moreClassFile(pageStart, pageSize, getIntent().getStringExtra("circleId"),Utils.getUserId())
                .subscribe(new RespSubscriber2(this, mLoadDataHelper)));
    }
}
