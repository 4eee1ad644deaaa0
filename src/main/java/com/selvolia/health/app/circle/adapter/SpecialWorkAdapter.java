/*
 * Binds specialist circle members to rows with an avatar, a name, a title and department line, the
 * hospital, file and event counts, and a badge shown only for apply states "1" and "2".
 */
package com.selvolia.health.app.circle.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.SpecialtyCircleDetails;
import com.selvolia.health.app.circle.R;

import java.util.ArrayList;

public class SpecialWorkAdapter extends BaseQuickAdapter<SpecialtyCircleDetails> {

    public SpecialWorkAdapter() {
        super(R.layout.list_item_special_work_details, new ArrayList<SpecialtyCircleDetails>());
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialtyCircleDetails member) {
        final TextView tv = helper.getView(R.id.qz);
        // Any apply state other than the strings "1" or "2", including null, hides the badge.
        if ("1".equals(member.getApplyState()) || "2".equals(member.getApplyState()))
            tv.setVisibility(View.VISIBLE);
        else tv.setVisibility(View.GONE);
        SimpleDraweeView sd = helper.getView(R.id.sd_doctor);
        Utils.setAvatar(sd, member.getPhotoUrl());
        Utils.setText(helper.getView(R.id.tv_doctor_name), member.getDoctorName());


        // Empty or missing parts become "" so the joined line never contains "null".
        String title = TextUtils.isEmpty(member.getDoctorTitle()) ? "" : member.getDoctorTitle();
        String deptName = TextUtils.isEmpty(member.getDoctorHospDeptName()) ? "" : member.getDoctorHospDeptName();
        // The separator is shown whenever at least one part is present, so title "A" with no
        // department prints "A | ".
        if (TextUtils.isEmpty(member.getDoctorTitle()) && TextUtils.isEmpty(member.getDoctorHospDeptName()))
            Utils.setText(helper.getView(R.id.tv_doc), "");
        else Utils.setText(helper.getView(R.id.tv_doc), title + " | " + deptName);

        Utils.setText(helper.getView(R.id.tv_doctor_detail), member.getDoctorHospName());
        Utils.setText(helper.getView(R.id.tv_course_ware), "课件" + member.getFileCount() + "个");
        Utils.setText(helper.getView(R.id.tv_activity), "活动" + member.getEventCount() + "场");
        // This label is fixed and does not depend on the member's data.
        Utils.setText(helper.getView(R.id.tv_circle_type), "远程0次");
    }
}
