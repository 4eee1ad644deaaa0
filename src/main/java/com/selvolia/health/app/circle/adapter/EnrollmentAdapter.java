/*
 * Binds each enrollment to a lay_people_item row with only the doctor's avatar and name. No click
 * listeners are set, so rows are display-only.
 */
package com.selvolia.health.app.circle.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.Enrollment;
import com.selvolia.health.app.circle.R;

import java.util.ArrayList;

public class EnrollmentAdapter extends BaseQuickAdapter<Enrollment> {

    public EnrollmentAdapter() {
        super(R.layout.lay_people_item, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final Enrollment enrollment) {
        SimpleDraweeView drawee = helper.getView(R.id.draweeView);
        Utils.setAvatar(drawee, enrollment.getDoctorImage());
        TextView tvName=helper.getView(R.id.tv_name);
        Utils.setText(tvName,enrollment.getDoctorName());


    }
}
