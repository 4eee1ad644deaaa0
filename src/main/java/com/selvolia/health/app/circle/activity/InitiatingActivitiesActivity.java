/*
 * Collects the details of a new circle event on one form and, once every field validates, packs
 * them into an Activite and opens ActivityPreviewActivity with it. The three time pickers store
 * their choices as minute-precision strings in startTimes, endTimes and dieTimes. The pickers
 * parse those stored strings back with Utils.convert to compare a new pick against the other
 * times. The type and pay choices live in plain String fields with defaults, so onNext builds the
 * Activite from these fields and the text boxes. The go helper launches the screen with the
 * circleId and group_id extras.
 */
package com.selvolia.health.app.circle.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bigkoo.pickerview.TimePickerView;
import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.Activite;
import com.selvolia.health.app.circle.ActivityPicker;
import com.selvolia.health.app.circle.R;
import com.pelveto.lib.base.RxLifeActivity;
import com.pelveto.lib.base.widget.ActionView;
import com.pelveto.lib.dialog.ActionSheetDialog;
import com.pelveto.lib.utils.RegularUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class InitiatingActivitiesActivity extends RxLifeActivity {

    /**
     * Read from the launch intent in onCreate and copied into the Activite as the medical circle
     * id; it stays null if the intent lacks the extra.
     */
    String circleId;
    private EditText edTitle;
    private ActionView activityType;
    private EditText edAdress;
    private ActionView startTime;
    private ActionView endTime;
    private ActionView dieTime;
    private ActionView doctorJoin;
    private ActionView patientJoin;
    private EditText edPersonNum;
    private EditText edPhone;
    private EditText edContent;
    private Button btnNext;
    private String startTimes;
    private String endTimes;
    private String dieTimes;
    /**
     * The four pay fields and activiteTypes start with fixed defaults that are submitted unchanged
     * when the user never opens the matching picker; the type default equals the first entry of
     * the type sheet.
     */
    private String doctorPay = "免费";//活动对医生支付方式
    private String doctorPayType = "无学分";//活动对医生支付形式
    private String patientPay = "免费";//活动对病人支付方式
    private String patientPayType = "无礼品";//活动对病人支付形式
    private String activiteTypes = "专病培训会";//活动类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.initiating_activity_layout);
        circleId = getIntent().getStringExtra("circleId");
        // Views must be looked up before setOnclick attaches listeners to them, otherwise the
        // listener calls would hit null fields.
        initView();
        setOnclick();
    }

    private void initView() {
        edTitle = findViewById(R.id.activity_titles);
        activityType = findViewById(R.id.action_type);
        edAdress = findViewById(R.id.ed_adress);
        startTime = findViewById(R.id.activity_start_time);
        endTime = findViewById(R.id.activity_end_time);
        dieTime = findViewById(R.id.end_time);
        doctorJoin = findViewById(R.id.doctor_join);
        patientJoin = findViewById(R.id.patient_join);
        edPersonNum = findViewById(R.id.activity_person_num);
        edPhone = findViewById(R.id.edit_phones);
        edContent = findViewById(R.id.edit_activity_content);
        btnNext = findViewById(R.id.btn_next_activitys);
    }

    private void setOnclick() {
        startTime.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh picker is built on each tap; TimePickerView.Type.ALL picks date and time
                // together, and setCyclic(false) stops the wheels from wrapping around.
                TimePickerView pvTime = new TimePickerView(InitiatingActivitiesActivity.this, TimePickerView.Type.ALL);
                pvTime.setCyclic(false);
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // A start time must not be in the past. If an end time is already set, the
                        // start must not be after it, and if a registration deadline is set, not
                        // before it, so the pickers check each other whichever is filled first.
                        if (date.before(new Date())) {//时间小于当前时间
                            showShortToast("选择的时间不能小于当前时间");
                        } else {
                            // after() is strict, so a start equal to the stored end, for example
                            // both 10:00, is accepted.
                            if (!TextUtils.isEmpty(endTimes)) {
                                Date endDate = Utils.convert(endTimes);
                                if (date.after(endDate)) {//时间大于活动结束时间
                                    showShortToast("选择的时间不能大于活动结束时间");
                                    return;
                                }
                            }
                            if (!TextUtils.isEmpty(dieTimes)) {
                                Date dieDate = Utils.convert(dieTimes);
                                // Rejects a start earlier than the deadline; a start equal to the
                                // deadline passes, since before() is strict.
                                if (date.before(dieDate)) {//时间小于报名截止时间
                                    showShortToast("选择的时间不能小于报名截止时间");
                                    return;
                                }
                            }
                            // The pattern keeps minutes and drops seconds, and the stored string
                            // is both what the other pickers re-parse and what onNext submits, so
                            // changing it affects both.
                            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                            startTimes = dt.format(date);
                            startTime.setTvRight(startTimes);
                        }
                    }
                });
                //弹出选择器
                pvTime.show();
            }
        });
        endTime.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerView(InitiatingActivitiesActivity.this, TimePickerView.Type.ALL);
                pvTime.setCyclic(false);
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // The end time is checked only against the current time and the start; the
                        // deadline is not compared here.
                        if (date.before(new Date())) {//时间小于当前时间
                            showShortToast("选择的时间不能小于当前时间");
                        } else {
                            if (!TextUtils.isEmpty(startTimes)) {
                                Date startDate = Utils.convert(startTimes);
                                if (date.before(startDate)) {//时间小于活动开始时间
                                    showShortToast("选择的时间不能小于活动开始时间");
                                    return;
                                }
                            }
                            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                            endTimes = dt.format(date);
                            endTime.setTvRight(endTimes);
                        }
                    }
                });
                //弹出选择器
                pvTime.show();
            }
        });
        dieTime.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pvTime = new TimePickerView(InitiatingActivitiesActivity.this, TimePickerView.Type.ALL);
                pvTime.setCyclic(false);
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Only the start time bounds the deadline: with start 10:00, a deadline of
                        // 10:30 is rejected and 10:00 is accepted; with no start set, the pick is
                        // stored without any check.
                        if (!TextUtils.isEmpty(startTimes)) {
                            Date startDate = Utils.convert(startTimes);
                            if (date.after(startDate)) {//时间大于活动开始时间
                                showShortToast("选择的时间不能大于活动开始时间");
                                return;
                            }
                        }
                        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                        dieTimes = dt.format(date);
                        dieTime.setTvRight(dieTimes);
                    }
                });
                //弹出选择器
                pvTime.show();
            }
        });
        activityType.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet reports the tapped index, which is looked up in this same array for
                // both the shown label and activiteTypes, so the two always match.
                final String[] titles = new String[]{"专病培训会", "患者教育活动", "义诊活动"};
                ActionSheetDialog dialog = new ActionSheetDialog.Builder(This())
                        .setTitle("请选择活动类型")
                        .addSheetItems(titles)
                        .setOnSheetItemsClickListener(new ActionSheetDialog.OnSheetItemsClickListener() {
                            @Override
                            public void onClick(int which, ActionSheetDialog.SheetItem item) {
                                activityType.setTvRight(titles[which]);
                                activiteTypes = titles[which];
                            }
                        }).build();

                dialog.show();
            }
        });
        doctorJoin.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ActivityPicker reports a left and a right string; they are kept separately as
                // pay method and pay form and shown joined by a space.
                final ActivityPicker activityPicker = new ActivityPicker(This());
                activityPicker.setCanceledOnTouchOutside(true);
                activityPicker.setCallBack(new ActivityPicker.CallBack() {
                    @Override
                    public void pick(String leftStr, int leftIndex, String rightStr, int rightIndex) {
                        doctorPay = leftStr;
                        doctorPayType = rightStr;
                        doctorJoin.setTvRight(leftStr + " " + rightStr);
                    }
                });
                activityPicker.show();
            }
        });
        patientJoin.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final ActivityPicker activityPicker = new ActivityPicker(This());
                activityPicker.setCanceledOnTouchOutside(true);
                // The patient picker swaps in a different right-column array, while the doctor
                // picker keeps the picker's own default.
                activityPicker.setRightStringArrayRes(R.array.activity_picker_right2);
                activityPicker.setCallBack(new ActivityPicker.CallBack() {
                    @Override
                    public void pick(String leftStr, int leftIndex, String rightStr, int rightIndex) {
                        patientPay = leftStr;
                        patientPayType = rightStr;
                        patientJoin.setTvRight(leftStr + " " + rightStr);
                    }
                });
                activityPicker.show();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
    }

    public void onNext() {
        // Checks run in form order and stop at the first failure, so each tap shows one toast
        // naming the first missing or invalid field.
        if (TextUtils.isEmpty(edTitle.getText().toString())) {
            showShortToast("请填写活动题目");
            return;
        }
        if (TextUtils.isEmpty(edAdress.getText().toString())) {
            showShortToast("请填写地点");
            return;
        }
        if (TextUtils.isEmpty(startTimes)) {
            showShortToast("请填写活动开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTimes)) {
            showShortToast("请填写活动结束时间");
            return;
        }
        if (TextUtils.isEmpty(dieTimes)) {
            showShortToast("请填写报名截止时间");
            return;
        }
        if (TextUtils.isEmpty(edPersonNum.getText().toString())) {
            showShortToast("请填写人数限制");
            return;
        }
        if (TextUtils.isEmpty(edPhone.getText().toString())) {
            showShortToast("请填写联系电话");
            return;
        }
        // The number is accepted if it matches either the mobile or the landline pattern from
        // RegularUtils; flag stays 0 only when both fail.
        int flag = 0;
        if (RegularUtils.isMobile(edPhone.getText().toString())) {
            flag = 2;
        }
        if (RegularUtils.isTel(edPhone.getText().toString())) {
            flag = 2;
        }
        if (flag != 2) {
            showShortToast("请填写正确的电话");
            return;
        }
        if (TextUtils.isEmpty(edContent.getText().toString())) {
            showShortToast("请填写活动的具体内容");
            return;
        }
        // The person limit, the times and the phone are passed on as raw strings from the form;
        // nothing is parsed into numbers here.
        Activite activite = new Activite();
        activite.setMedicalCircleId(circleId);
        activite.setUserId(Utils.getUserId());
        activite.setEventName(edTitle.getText().toString());
        activite.setEventType(activiteTypes);
        activite.setAddress(edAdress.getText().toString());
        activite.setDoctorPay(doctorPay);
        activite.setDoctorPayType(doctorPayType);
        activite.setPatientPay(patientPay);
        activite.setPatientPayType(patientPayType);
        activite.setStartTime(startTimes);
        activite.setEndTime(endTimes);
        activite.setDieTime(dieTimes);
        activite.setDoctorCount(edPersonNum.getText().toString());
        activite.setContent(edContent.getText().toString());
        activite.setTelphone(edPhone.getText().toString());
        // The creation time is stamped when Next is pressed and formatted with Utils.sDateFormat2
        // rather than the pickers' pattern.
        activite.setCreatTime(Utils.sDateFormat2.format(new Date()));//创建时间
        Intent intent = new Intent(this, ActivityPreviewActivity.class).putExtra("content", activite);
        // Copies every extra this screen was started with, such as the circleId and group_id put
        // there by go, so the preview screen receives them too.
        intent.putExtras(getIntent().getExtras());//把接受到的参数增加进去下一个页面
        startActivity(intent);
    }

    /**
     * Both ids go into the intent: circleId is read in onCreate, while group_id is only forwarded
     * to the preview by onNext.
     */
    public static void go(Activity activity, String circleId, String groupId) {
        Intent intent = new Intent(activity, InitiatingActivitiesActivity.class);
        intent.putExtra("circleId", circleId).putExtra("group_id", groupId);
        activity.startActivity(intent);
    }
}
