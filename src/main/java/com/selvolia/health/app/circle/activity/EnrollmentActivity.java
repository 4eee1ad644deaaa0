/*
 * Shows who has signed up for one event. It reads the "circleId" and "eventId" extras, loads the
 * member list once, and shows the total count plus a five-column grid of entries.
 */
package com.selvolia.health.app.circle.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melnovex.doctor.lib.base.bean.entity.Enrollment;
import com.melnovex.doctor.lib.base.server.Server;
import com.selvolia.health.app.circle.R;
import com.selvolia.health.app.circle.adapter.EnrollmentAdapter;
import com.pelveto.lib.base.RxLifeActivity;
import com.pelveto.lib.base.widget.HeadBar;

import java.util.List;

public class EnrollmentActivity extends RxLifeActivity {

    HeadBar headBar;
    RecyclerView recyclerView;
    TextView tvNum;
    private EnrollmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enrollment);
        findView();
        initUI();
    }

    private void findView() {
        headBar = findViewById(R.id.headBar);
        tvNum = findViewById(R.id.tv_num);
        recyclerView = findViewById(R.id.recyclerView);
        // Five enrolled members per grid row; for example, 12 members fill three rows, and the
        // last row holds two.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        recyclerView.setLayoutManager(manager);
        mAdapter = new EnrollmentAdapter();
    }

    private void initUI() {
        headBar.setTitle("报名情况");
        String circleId = getIntent().getStringExtra("circleId");
        String eventId = getIntent().getStringExtra("eventId");
        subscribe(Server.service().selectEventMemberList(circleId, eventId)
                .subscribe(new RespSubscriber<List<Enrollment>>(this) {
                    @Override
                    protected void onSuccess(List<Enrollment> data) {
                        super.onSuccess(data);
                        // The count text reflects the list size, e.g. three members show "共3人".
                        tvNum.setText("共" + data.size() + "人");
                        mAdapter.setNewData(data);
                        // The adapter is attached only after data arrives, so on any error the
                        // grid stays without an adapter and shows nothing.
                        recyclerView.setAdapter(mAdapter);
                    }

                    @Override
                    protected void onCodeError(int code, String message) {
                        // Code 201 is swallowed without a toast. Every other error code shows the
                        // server's message.
                        if (code != 201) {
                            showShortToast(message);
                        }
                    }
                }));
    }
}
