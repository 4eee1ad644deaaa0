package com.selvolia.health.app.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melnovex.doctor.lib.base.IMUtils;
import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.CircleDetail;
import com.melnovex.doctor.lib.base.bean.entity.TempEvent;
import com.melnovex.doctor.lib.base.bean.entity.TempFiles;
import com.melnovex.doctor.lib.base.server.Server;
import com.selvolia.health.app.circle.R;
import com.pelveto.lib.base.RxLifeActivity;
import com.pelveto.lib.base.widget.ActionView;
import com.pelveto.lib.base.widget.HeadBar;

public class SpecialCircleDetailActivity extends RxLifeActivity {

    HeadBar headBar;
    SimpleDraweeView sdDoctor;
    TextView tvCreateDate;
    TextView tvName;
    TextView tvDoctor;
    TextView tvDoctorName;
    TextView tvDoctorDes;
    TextView tvDoctorDetail;
    TextView tvCourseWare;
    TextView tvActivity;
    TextView tvCircleType;
    TextView tvDetail;
    ActionView avNotice;
    TextView tvNotice;
    FrameLayout flNotice;
    LinearLayout llNotice;
    ActionView actionSpecialCourse;
    SimpleDraweeView sdPic;
    TextView tvCourseName;
    TextView tvTeachName;
    TextView tvTeachDate;
    LinearLayout ll;
    RelativeLayout rlCourse;
    FrameLayout flCourse;
    ActionView actionCourse;
    SimpleDraweeView sdPatientPic;
    TextView tvStartDate;
    TextView tvCircleName;
    TextView tvFree;

    TextView tvScore;
    TextView tvUpDoctor;
    TextView tvUpDoctorName;

    TextView tvTitleDep;

    TextView tvUpDoctorHospital;
    TextView tvMainDoctor;
    TextView tvPosition;
    TextView tvActivityDate;
    RelativeLayout rlActivity;
    FrameLayout flActivity;
    Button btChat;
    private String circleId;
    private RelativeLayout rrDetail;
    private static final int MODIFY_CODE = 111;
    CircleDetail detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_circle);
        circleId = getIntent().getStringExtra("circleId");
        findView();
        // The detail is also reloaded in onStart, so a first launch sends two requests.
        requestDetail(circleId);

    }

    private void requestDetail(String circleId) {
        this.subscribe(Server.service().viewCircleDetail(Utils.getUserId(), circleId)
                .subscribe(new RespSubscriber<CircleDetail>(this) {
                    @Override
                    protected void onSuccess(CircleDetail data) {
                        setUpView(data);
                        // detail is set only after setUpView returns. The click handlers read it
                        // at click time, not when they are built.
                        detail = data;
                    }
                }));
    }

    private void findView() {
        headBar = findViewById(R.id.headBar);
        sdDoctor = findViewById(R.id.sd_doctor);
        tvCreateDate = findViewById(R.id.tv_create_date);
        tvName = findViewById(R.id.tv_name);
        tvDoctor = findViewById(R.id.tv_doctor);
        tvDoctorName = findViewById(R.id.tv_doctor_name);
        tvDoctorDes = findViewById(R.id.tv_doctor_desc);
        tvDoctorDetail = findViewById(R.id.tv_doctor_detail);
        tvCourseWare = findViewById(R.id.tv_course_ware);
        tvActivity = findViewById(R.id.tv_activity);
        tvCircleType = findViewById(R.id.tv_circle_type);
        tvDetail = findViewById(R.id.tv_detail);
        avNotice = findViewById(R.id.av_notice);
        tvNotice = findViewById(R.id.tv_notice);
        flNotice = findViewById(R.id.fl_notice);
        llNotice = findViewById(R.id.ll_notice);
        actionSpecialCourse = findViewById(R.id.action_special_course);
        sdPic = findViewById(R.id.sd_pic);
        tvCourseName = findViewById(R.id.tv_course_name);
        tvTeachName = findViewById(R.id.tv_teach_name);
        tvTeachDate = findViewById(R.id.tv_teach_date);
        ll = findViewById(R.id.ll);
        rlCourse = findViewById(R.id.rl_course);
        flCourse = findViewById(R.id.fl_course);
        actionCourse = findViewById(R.id.action_course);
        sdPatientPic = findViewById(R.id.sd_patient_pic);
        tvStartDate = findViewById(R.id.tv_start_date);
        tvCircleName = findViewById(R.id.tv_circle_name);
        tvFree = findViewById(R.id.tv_free);
        tvScore = findViewById(R.id.tv_score);
        tvUpDoctor = findViewById(R.id.tv_up_doctor);
        tvUpDoctorName = findViewById(R.id.tv_up_doctor_name);
        tvTitleDep = findViewById(R.id.tv_doctor_name);
        tvUpDoctorHospital = findViewById(R.id.tv_up_doctor_hospital);
        tvMainDoctor = findViewById(R.id.tv_main_doctor);
        tvPosition = findViewById(R.id.tv_position);
        tvActivityDate = findViewById(R.id.tv_activity_date);
        rlActivity = findViewById(R.id.rl_activity);
        flActivity = findViewById(R.id.fl_activity);
        btChat = findViewById(R.id.bt_chat);
        rrDetail = findViewById(R.id.rr_detail);
    }

    private void setUpView(final CircleDetail data) {
        if (isInCircle(data)) {
            rrDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SpecialCircleDetailActivity.this, SpecialWorkListActivity.class);
                    // This reads detail at click time; it is assigned right after setUpView in the
                    // same callback.
                    intent.putExtra("circleId", detail.getId());
                    startActivity(intent);
                }
            });

        } else {
            tvDetail.setVisibility(View.INVISIBLE);
        }

        Utils.setAvatar(sdDoctor, data.getCirclePic());
        Utils.setText(tvCreateDate, data.getCreateDate());
        Utils.setText(tvName, data.getCircleName());
        String name = data.getRelationExpertName();
        String job = data.getRelationExpertTitle();
        String dept = data.getRelationExpertDept();
        tvDoctorDes.setText(name + " " + job + " | " + dept);
        Utils.setText(tvDoctorDetail, data.getRelationExpertHosp());

        Utils.setText(tvCourseWare, "课件" + data.getFileNum() + "个");
        Utils.setText(tvActivity, "活动" + data.getHoldNum() + "场");
        Utils.setText(tvCircleType, "成员" + data.getJoinNum() + "人");


        // Only the enabled state depends on membership. A disabled button gets no clicks, so the
        // listener below fires for members only.
        btChat.setEnabled(isInCircle(data));
        btChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IMUtils.makeGroupConversation(This(), data.getGroupId());
            }
        });

        // A notice counts as present only when the object exists and has a non-empty id; anything
        // else shows the empty placeholder.
        if(data.getTempNotice()!=null&&!TextUtils.isEmpty(data.getTempNotice().getId())){
            // setUpView runs again on every reload. A previous run may have replaced tvNotice with
            // the placeholder, so the frame is cleared and tvNotice re-added.
            flNotice.removeAllViews();
            flNotice.addView(tvNotice);
            // Only apply states "1" and "2" may edit the notice. State "5" counts as a member in
            // isInCircle but only gets the read-only view.
            if ("1".equals(data.getApplyState()) || "2".equals(data.getApplyState())) {
                avNotice.setTvRight("编辑");
                avNotice.setTvRightSize(12);
                avNotice.setOnRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SpecialCircleDetailActivity.this, ModifyActivity.class);
                        intent.putExtra("circleId", circleId);
                        // A null notice body is passed as "" so ModifyActivity always receives a
                        // non-null content extra.
                        intent.putExtra("content",data.getTempNotice().getNoticeContent()==null?"":data.getTempNotice().getNoticeContent());
                        intent.putExtra("noticeId", detail.getTempNotice().getId());
                        startActivityForResult(intent, MODIFY_CODE);
                    }
                });
            } else {
                avNotice.setTvRight("");
                avNotice.setOnRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SpecialCircleDetailActivity.this, ModifyActivity.class);
                        // Read-only mode: no circleId or noticeId is passed, and no result is
                        // awaited.
                        intent.putExtra("from","see");
                        intent.putExtra("content",data.getTempNotice().getNoticeContent()==null?"":data.getTempNotice().getNoticeContent());
                        startActivity(intent);
                    }
                });
            }
            tvNotice.setText(data.getTempNotice().getNoticeContent());
        }else{
            avNotice.setTvRight("暂无公告");
            avNotice.setTvRightSize(12);
            flNotice.removeAllViews();
            View lay = LayoutInflater.from(this).inflate(R.layout.lay_show_empty, flNotice, false);
            ImageView iv = lay.findViewById(R.id.iv);
            TextView tvDesc = lay.findViewById(R.id.tv_desc);
            iv.setImageResource(R.mipmap.zkqwzt_gonggao);
            if ("1".equals(data.getApplyState()) || "2".equals(data.getApplyState())) {
                tvDesc.setText("发布公告");
                tvDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SpecialCircleDetailActivity.this, ModifyActivity.class);
                        intent.putExtra("circleId", circleId);
                        intent.putExtra("content", "");
                        // With no existing notice, both content and noticeId are passed as "".
                        intent.putExtra("noticeId", "");
                        startActivityForResult(intent, MODIFY_CODE);
                    }
                });
            } else {
                tvDesc.setVisibility(View.GONE);
            }
            flNotice.addView(lay);
        }

        if(data.getTempFiles()!=null&&!TextUtils.isEmpty(data.getTempFiles().getId())){
            flCourse.removeAllViews();
            flCourse.addView(rlCourse);
            actionSpecialCourse.setTvRight("");
            actionSpecialCourse.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(SpecialCircleDetailActivity.this, SpecialCourseActivity.class);
                    intent.putExtra("circleId", circleId);
                    startActivity(intent);
                }
            });
            TempFiles tempFiles = data.getTempFiles();
            Utils.setText(tvCourseName, tempFiles.getFileName());
            Utils.setText(tvTeachName, tempFiles.getAuthor());
            Utils.setText(tvTeachDate, tempFiles.getCreateDate());
        }else{
            actionSpecialCourse.setTvRight("暂无课件");
            actionSpecialCourse.setTvRightSize(12);
            flCourse.removeAllViews();
            View lay = LayoutInflater.from(this).inflate(R.layout.lay_show_empty,flCourse,false);
            ImageView iv = lay.findViewById(R.id.iv);
            TextView tvDesc = lay.findViewById(R.id.tv_desc);
            iv.setImageResource(R.mipmap.zkqwzt_test);
            tvDesc.setVisibility(View.GONE);
            flCourse.addView(lay);
        }

        if(data.getTempEvent()!=null&&!TextUtils.isEmpty(data.getTempEvent().getId())){
            // Same reason as the notice frame: a reload may have left the placeholder in place of
            // rlActivity.
            flActivity.removeAllViews();
            flActivity.addView(rlActivity);
            actionCourse.setTvRight("");
            actionCourse.setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks are ignored until detail has been set by a successful response.
                    if (detail != null) {
                        SpecialActivity.go(This(), isInCircle(data), circleId,detail.getGroupId());
                    }
                }
            });
            TempEvent tempEvent = data.getTempEvent();
            tvFree.setText( tempEvent.getDoctorPay());
            tvScore.setText( tempEvent.getDoctorPayType());
            Utils.setAvatar(sdPatientPic, tempEvent.getPhotoUrl());
            Utils.setText(tvStartDate, tempEvent.getCreateDate());
            Utils.setText(tvCircleName, tempEvent.getEventName());
            Utils.setText(tvUpDoctorName, tempEvent.getSpeakerName());
            // A null or empty speaker title becomes "", so the line starts with " | " rather than
            // "null | ".
            String title = TextUtils.isEmpty(tempEvent.getSpeakerTitle()) ? "" : tempEvent.getSpeakerTitle();
            Utils.setText(tvTitleDep, title + " | " + tempEvent.getSpeakerDept());
            Utils.setText(tvUpDoctorHospital, tempEvent.getSpeakerHosp());
            tvMainDoctor.setText( "规模：" + tempEvent.getDoctorCount());
           tvPosition.setText( "地点：" + tempEvent.getAddress());
            // Both times must be non-null and at least three characters long for the trim below.
            // For example, "09:30:00" is shown as "09:30".
            String startTime = tempEvent.getStartTime();
            String endTime = tempEvent.getEndTime();
            // Drop the trailing seconds (":ss") from both times
            tvActivityDate.setText( "时间：" + startTime.substring(0, startTime.length() - 3) + " - " + endTime.substring(0, endTime.length() - 3));


        }else {
            actionCourse.setTvRight("暂无活动");
            actionCourse.setTvRightSize(12);
            flActivity.removeAllViews();
            View lay = LayoutInflater.from(this).inflate(R.layout.lay_show_empty,flActivity,false);
            ImageView iv = lay.findViewById(R.id.iv);
            TextView tvDesc = lay.findViewById(R.id.tv_desc);
            iv.setImageResource(R.mipmap.zkqwzt_activity);
            if (isInCircle(data)) {
                tvDesc.setText("发起活动");
                tvDesc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detail != null) {

                            InitiatingActivitiesActivity.go(This(), circleId,detail.getGroupId());
                        }
                    }
                });
            }else {
                tvDesc.setVisibility(View.GONE);
            }
            flActivity.addView(lay);
        }
    }

    private boolean isInCircle(CircleDetail data) {
        // Apply states "1", "2" and "5" count as membership. This gates the detail link, chat,
        // starting activities and the "flag" passed to SpecialActivity.
        return "5".equals(data.getApplyState())||"1".equals(data.getApplyState()) ||"2".equals(data.getApplyState());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK trigger a reload; a cancelled ModifyActivity leaves the page
        // as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == MODIFY_CODE) {
                // This local circleId, taken from ModifyActivity's result, shadows the field. The
                // reload uses the returned id, so the result intent must carry it.
                String circleId = data.getStringExtra("circleId");
                requestDetail(circleId);

            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads every time the screen becomes visible, so changes made in screens opened from
        // here appear on return.
        requestDetail(circleId);
    }
}
