package com.selvolia.health.app.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melnovex.doctor.lib.base.OnItemClickListener;
import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.TempEvent;
import com.melnovex.doctor.lib.base.server.Server;
import com.selvolia.health.app.circle.R;
import com.selvolia.health.app.circle.adapter.SpecialActivityAdapter;
import com.pelveto.lib.base.RxLifeActivity;
import com.pelveto.lib.base.widget.HeadBar;
import com.pelveto.lib.loadhelper.IListDataRequestEngine;
import com.pelveto.lib.loadhelper.LoadDataHelper;
import com.pelveto.pulllayout.SimplePullLayout;

/**
 * Paged list of a circle's events. It works both as the screen and as the list's request engine,
 * so pull-to-refresh and load-more both end up in requestData.
 */
public class SpecialActivity extends RxLifeActivity implements IListDataRequestEngine {
    private boolean flag;
    LoadDataHelper<TempEvent> mLoadDataHelper;
    HeadBar headBar;
    RecyclerView recyclerView;
    SimplePullLayout pullLayout;
    SpecialActivityAdapter mAdapter;
    String circleId;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_with_refresh_load);
        circleId = this.getIntent().getStringExtra("circleId");
        flag = this.getIntent().getBooleanExtra("flag", false);
        findView();
        initUI();
    }

    private void findView() {
        headBar = findViewById(R.id.headBar);
        recyclerView = findViewById(R.id.recyclerView);
        pullLayout = findViewById(R.id.pull_layout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Triggers a refresh, and so requestData, every time the screen becomes visible, including
        // on return from InitiatingActivitiesActivity.
        pullLayout.postRefresh();
    }

    @Override
    public void requestData(int pageStart, int pageSize) {
        // "from" is only read in initUI, which runs in onCreate before the first refresh in
        // onStart. go() never sets it, so screens opened through go() always load the circle's own
        // events.
        if ("index".equals(from)) {
            this.subscribe(Server.service().publicEventList(pageStart, pageSize)
                    .subscribe(new RespSubscriber2(this, mLoadDataHelper)));
        } else {
            this.subscribe(Server.service().moreEvent(circleId, pageStart, pageSize, Utils.getUserId())
                    .subscribe(new RespSubscriber2(this, mLoadDataHelper)));
        }
    }

    private void initUI() {
        // This must run before the first requestData call, because both the header and the request
        // source depend on it.
        from = this.getIntent().getStringExtra("from");
        headBar.setTitle("专科活动");
        // The "index" check comes first, so the right action stays hidden even when flag is true.
        if ("index".equals(from)) {
            headBar.showRightText(false);
        } else if (flag) {
            headBar.showRightText(true);
            headBar.setTvRight("发起");
        } else {
            headBar.showRightText(false);
        }
        mAdapter = new SpecialActivityAdapter();
        recyclerView.setAdapter(mAdapter);
        // The helper takes the list's parent as its container and this activity as its engine. It
        // needs mAdapter already built; the pull layout is attached right after.
        mLoadDataHelper = new LoadDataHelper<TempEvent>(this, (ViewGroup) recyclerView.getParent(), mAdapter, this);
        mLoadDataHelper.attachBasePullLayout(pullLayout);
        mAdapter.setOnItemClickListener(new OnItemClickListener<TempEvent>() {
            @Override
            public void onItemClick(TempEvent data, int position) {
               startActivity(new Intent(SpecialActivity.this, EventDetailActivity.class)
                       .putExtra("eventId", data.getId())
                       .putExtra("circleId", data.getMedicalCircleId()));
            }
        });
        headBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // group_id comes only from the launching intent, so it is null unless the screen
                // was opened through go().
                String group_id = getIntent().getStringExtra("group_id");
                // The header click is set unconditionally, but it only does anything useful when
                // the right text is shown (flag true, not "index").
                InitiatingActivitiesActivity.go(This(), circleId, group_id);
            }
        });
    }

    public static void go(Activity activity, boolean flag, String circleId, String groupId) {
        Intent intent = new Intent(activity, SpecialActivity.class);
        intent.putExtra("flag", flag)
                .putExtra("circleId", circleId)
                .putExtra("group_id", groupId);
        activity.startActivity(intent);
    }
}
