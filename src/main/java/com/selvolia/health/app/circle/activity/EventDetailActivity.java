/*
 * Shows one event's details, loaded once from viewCircleDetailiner using the "eventId" and
 * "circleId" extras and the current user id. The reply decides both the header action and the
 * sign-up area. The event's creator gets a head-bar entry to EnrollmentActivity. Other users of an
 * unfinished event see either a sign-up button or the rlDetail panel. Tapping the sign-up button
 * calls signeEvent; on a reply without data, the screen switches to the panel without reloading.
 */
package com.selvolia.health.app.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.CircleDetailIner;
import com.melnovex.doctor.lib.base.server.Server;
import com.selvolia.health.app.circle.R;
import com.pelveto.lib.base.RxLifeActivity;
import com.pelveto.lib.base.widget.HeadBar;

public class EventDetailActivity extends RxLifeActivity implements View.OnClickListener {

    private HeadBar headBar;
    private TextView tvMainTeach, tvTitle, tvPerson, tvAdress, tvStartTime, tvEndTime, tvContent, tvRecord, tvPhone, tvAlready;
    private ImageView ivEnd;

    private RelativeLayout rlDetail;

    String eventId;
    private String medicalCircleId;
    private String circleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_details);
        eventId = getIntent().getStringExtra("eventId");
        circleId = getIntent().getStringExtra("circleId");
        findView();
        subscribe(Server.service().viewCircleDetailiner(eventId, circleId, Utils.getUserId())
                .subscribe(new RespSubscriber<CircleDetailIner>(this) {
                    @Override
                    protected void onSuccess(CircleDetailIner data) {
                        setUpView(data);
                    }
                }));
    }

    private void findView() {
        tvTitle = findViewById(R.id.tv_name);
        headBar = findViewById(R.id.headBar);
        tvPerson = findViewById(R.id.tv_range);
        tvAdress = findViewById(R.id.tv_location);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvMainTeach = findViewById(R.id.main_teach);
        tvContent = findViewById(R.id.tv_content);
        ivEnd = findViewById(R.id.iv_end);
        tvRecord = findViewById(R.id.tv_record);
        tvPhone = findViewById(R.id.tv_phone);
        tvAlready = findViewById(R.id.tv_already);
        rlDetail = findViewById(R.id.rl_detail);
    }

    private void setUpView(CircleDetailIner data) {
        // Equal ids mean the viewer created the event. Utils.getUserId() must not be null, or this
        // comparison throws.
        if(Utils.getUserId().equals(data.getUserId())){
            headBar.showRightText(true);
            headBar.setTvRight("报名情况");
        }
        // The ended state is recognised only by the exact display name "已结束" coming from the
        // server.
        if ("已结束".equals(data.getHoldStateName())) {
            ivEnd.setVisibility(View.VISIBLE);
        } else {
            ivEnd.setVisibility(View.GONE);
        }
        // The listener is set for every viewer, but the right text is made visible only for the
        // creator.
        headBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EventDetailActivity.this, EnrollmentActivity.class);
                intent.putExtra("circleId", circleId);
                intent.putExtra("eventId", eventId);
                startActivity(intent);
            }
        });
        medicalCircleId = data.getMedicalCircleId();
        tvTitle.setText(data.getEventName());
        tvPerson.setText(data.getAllCount() + "人");
        tvAdress.setText(data.getAddress());
        String starTime = data.getStartTime();
        String endTime = data.getEndTime();
        // Drops the last three characters of each time, e.g. "10:30:45" becomes "10:30". Both
        // times must be non-null and at least three characters long.
        tvStartTime.setText(starTime.substring(0, starTime.length() - 3));
        tvEndTime.setText(endTime.substring(0, endTime.length() - 3));
        tvPhone.setText(data.getTelphone());
        tvMainTeach.setText(data.getSpeakerName() + " " + data.getSpeakerTitle() + " " + data.getSpeakerHosp() + " " + data.getSpeakerDept());
        tvContent.setText(data.getContent());
        // The creator gets no sign-up control, and neither does anyone viewing an ended event. For
        // them the else branch hides both the button and the panel.
        if (!"已结束".equals(data.getHoldStateName()) && !Utils.getUserId().equals(data.getUserId())) {
            // A remaining count of "0" hides the button and shows the panel, where tvAlready
            // displays "剩余0" with its drawables cleared.
            if ("0".equals(data.getDoctorCount())) {
                tvRecord.setVisibility(View.GONE);
                rlDetail.setVisibility(View.VISIBLE);
                tvAlready.setText("我要报名 | 剩余" + data.getDoctorCount());
                tvAlready.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else if ("0".equals(data.getSignSate())) {
                tvRecord.setVisibility(View.VISIBLE);
                tvRecord.setText("我要报名 | 剩余" + data.getDoctorCount());
                rlDetail.setVisibility(View.GONE);
                tvRecord.setOnClickListener(this);
            } else {
                tvRecord.setVisibility(View.GONE);
                rlDetail.setVisibility(View.VISIBLE);
            }
        } else {
            tvRecord.setVisibility(View.GONE);
            rlDetail.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_record) {
            subscribe(Server.service().signeEvent(circleId, eventId, Utils.getUserId())
                    .subscribe(new RespSubscriber<Object>(this) {
                        @Override
                        protected void onDataNull() {
                            tvRecord.setVisibility(View.GONE);
                            rlDetail.setVisibility(View.VISIBLE);
                        }
                    }));
        }
    }

}
