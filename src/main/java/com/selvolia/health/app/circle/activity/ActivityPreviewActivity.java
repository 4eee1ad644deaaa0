/*
 * Shows a preview of an event passed in the "content" Parcelable extra, lets the user choose
 * through a radio group whether it is public, and publishes it. Publishing serializes the Activite
 * to JSON with fastjson and sends it to createEvent. On success, the server's create date, photo
 * URL and event id are written back into the same object. That object is serialized again and
 * handed to IMUtils.releaseActivity together with the "group_id" extra. Before that hand-off, the
 * event-creation screens, including this one, are finished through ActivityStack.
 */
package com.selvolia.health.app.circle.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melnovex.doctor.lib.base.IMUtils;
import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.Activite;
import com.melnovex.doctor.lib.base.bean.entity.CreateActivity;
import com.melnovex.doctor.lib.base.bean.entity.DoctorInLogin;
import com.melnovex.doctor.lib.base.server.Server;
import com.selvolia.health.app.circle.R;
import com.pelveto.lib.base.ActivityStack;
import com.pelveto.lib.base.RxLifeActivity;
import com.pelveto.lib.base.widget.HeadBar;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ActivityPreviewActivity extends RxLifeActivity {

    private HeadBar headBar;
    private Button btnFabu;
    private TextView tvTitle, tvPerson, tvAdress, tvStartTime, tvEndTime, tvMainTeach, tvContent, tvPhone;
    private Activite contents;
    /**
     * The public flag sent with the event: "0" for rg_one and "1" for rg_two. It starts at "0"
     * until the radio group changes.
     */
    private String flag = "0";
    private RadioGroup radioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_activit_preview_layout);
        // The caller must always put an Activite under "content", because initView is followed by
        // setData, which dereferences it.
        contents = getIntent().getParcelableExtra("content");
        initView();
        headBar.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // setData runs before the radio listener is attached, so it writes the initial "0" flag.
        setData();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == R.id.rg_one) {
                    flag = "0";
                } else if (i == R.id.rg_two) {
                    flag = "1";
                }
            }
        });
        btnFabu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseActivities();
            }
        });
    }

    private void initView() {
        headBar = findViewById(R.id.headBar);
        btnFabu = findViewById(R.id.fabu);

        tvTitle = findViewById(R.id.tv_name);
        tvPerson = findViewById(R.id.tv_range);
        tvAdress = findViewById(R.id.tv_location);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvMainTeach = findViewById(R.id.main_teach);
        tvContent = findViewById(R.id.tv_content);
        radioGroup = findViewById(R.id.hdyl_rg);
        tvPhone = findViewById(R.id.phone_num);

    }

    private void setData() {
        // patientCount is forced to "0" for the new event. The isPublic value written here is only
        // the starting value and is overwritten again at publish time.
        contents.setIsPublic(flag);
        contents.setPatientCount("0");
        tvTitle.setText(contents.getEventName());
        // doctorCount is shown as a head count with the 人 suffix, e.g. "20" becomes "20人".
        tvPerson.setText(contents.getDoctorCount() + "人");
        tvAdress.setText(contents.getAddress());
        tvStartTime.setText(contents.getStartTime());
        tvEndTime.setText(contents.getEndTime());
        tvContent.setText(contents.getContent());
        tvPhone.setText(contents.getTelphone());
        DoctorInLogin doctor = Utils.getLoginDoctor2();
        // The speaker line comes from the logged-in doctor (name, title, hospital and department
        // joined by two spaces), not from fields of the event.
        tvMainTeach.setText(doctor.getCustom_name() + "  " + doctor.getProfTitle() + "  " + doctor.getHospital() + "  " + doctor.getDeptName());
    }

    private void releaseActivities() {
        // 以当前选中的公开方式发布
        contents.setIsPublic(flag);
        String content = JSON.toJSONString(contents);
        subscribe(Server.service()
                .createEvent(content)
                .subscribe(new RespSubscriber<CreateActivity>(this) {
                    @Override
                    protected void onSuccess(CreateActivity data) {
                        showShortToast("发布成功");
                        // createDate is formatted as year-month-day in the device locale, which
                        // drops the time of day before it is stored on the event.
                        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        String createTime = dt.format(data.getCreateDate());
                        contents.setCreatTime(createTime);
                        contents.setPhotoUrl(data.getPhotoUrl());
                        contents.setEventId(data.getEventId());

                        // This second serialization carries the server-assigned fields, so the IM
                        // message refers to the stored event rather than the draft.
                        String json = JSON.toJSONString(contents);
                        String groupId = getIntent().getStringExtra("group_id");
                        // Finishes SpecialActivity, InitiatingActivitiesActivity and this
                        // activity, so back navigation does not return into the creation flow.
                        // This activity is still passed as the context to IMUtils on the next
                        // line.
                        ActivityStack.instance().popOutAndFinishSpecifiedActivity(new Class[]{SpecialActivity.class, InitiatingActivitiesActivity.class, ActivityPreviewActivity.class});
                        IMUtils.releaseActivity(ActivityPreviewActivity.this, json, groupId);
                    }
                }));
    }
}
