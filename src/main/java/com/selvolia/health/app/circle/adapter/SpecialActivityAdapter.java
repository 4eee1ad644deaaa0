/*
 * Binds event entries to item_special_activity rows with the picture, creation date, name, pay,
 * pay type, speaker details, size, place and time span. Whole-row taps go to OnItemClickListener
 * with the row's layout position.
 */
package com.selvolia.health.app.circle.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnovex.doctor.lib.base.OnItemClickListener;
import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.TempEvent;
import com.selvolia.health.app.circle.R;

import java.util.ArrayList;

public class SpecialActivityAdapter extends BaseQuickAdapter<TempEvent> {
    OnItemClickListener<TempEvent> mOnItemClickListener;

    public SpecialActivityAdapter() {
        super(R.layout.item_special_activity, new ArrayList<>());
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TempEvent event) {
        SimpleDraweeView simp = helper.getView(R.id.sd_patient_pic);
        Utils.setAvatar(simp, event.getPhotoUrl());
        Utils.setText(helper.getView(R.id.tv_start_date), event.getCreateDate());
        Utils.setText(helper.getView(R.id.tv_circle_name), event.getEventName());
        Utils.setText(helper.getView(R.id.tv_free), event.getDoctorPay());
        Utils.setText(helper.getView(R.id.tv_score), event.getDoctorPayType());
        Utils.setText(helper.getView(R.id.tv_up_doctor_name), event.getSpeakerName());
        // An empty or null title or department is replaced by "", but the separator always stays.
        // For example, title "X" with no department gives "X | ".
        String speakerInfo= (TextUtils.isEmpty(event.getSpeakerTitle())?"":event.getSpeakerTitle())+" | "+(TextUtils.isEmpty(event.getSpeakerDept())?"":event.getSpeakerDept());
        Utils.setText(helper.getView(R.id.tv_up_name), speakerInfo);
        Utils.setText(helper.getView(R.id.tv_up_doctor_hospital), event.getSpeakerHosp());
        Utils.setText(helper.getView(R.id.tv_main_doctor), "规模：" + event.getAllCount() + "人");
        // An empty or null address is shown as the placeholder "暂未填写".
        String address=TextUtils.isEmpty(event.getAddress())?"暂未填写":event.getAddress();
        Utils.setText(helper.getView(R.id.tv_position),"地点："+address);
        String strTime=event.getStartTime();
        String endTime=event.getEndTime();
        // Cuts the last three characters from both times, so "09:30:00" becomes "09:30". Both
        // times must be non-null and at least three characters long.
        Utils.setText(helper.getView(R.id.tv_activity_date), "时间：" + strTime.substring(0, strTime.length() - 3) + " - " + endTime.substring(0, endTime.length() - 3));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set through setOnItemClickListener before a row is tapped; no null check
                // is made here.
                mOnItemClickListener.onItemClick(event, helper.getLayoutPosition());
            }
        });

    }

    public void setOnItemClickListener(OnItemClickListener<TempEvent> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
