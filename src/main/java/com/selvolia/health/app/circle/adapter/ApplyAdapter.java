/*
 * Binds application entries to item_apply rows: avatar, name, title, hospital with department, and
 * date. It then switches on the apply state. State "3" shows the reject and accept buttons and
 * sends their taps to the clickStatus listener. States "4" and "5" hide the buttons and show a
 * fixed status label instead. The listener has to be set through setClickStatus before a state-"3"
 * row is tapped.
 */
package com.selvolia.health.app.circle.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.ApplyListMode;
import com.selvolia.health.app.circle.R;

import java.util.ArrayList;

public class ApplyAdapter extends BaseQuickAdapter<ApplyListMode> {

    /**
     * Receives the reject and accept taps; it stays null until setClickStatus is called.
     */
    protected clickStatus clickSta;

    public ApplyAdapter() {
        super(R.layout.item_apply, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, final ApplyListMode applyListMode) {
        SimpleDraweeView sp = helper.getView(R.id.sd_doctor_pic);
        Utils.setAvatar(sp, applyListMode.getPhotoUrl());
        Utils.setText(helper.getView(R.id.tv_name), applyListMode.getDoctorName());
        Utils.setText(helper.getView(R.id.tv_pf), applyListMode.getDoctorTitle());
        // Two spaces separate hospital and department. A null part is printed as the text "null"
        // by string concatenation.
        Utils.setText(helper.getView(R.id.tv_doctor_detail), applyListMode.getDoctorHospName() + "  " + applyListMode.getDoctorHospDeptName());
        Utils.setText(helper.getView(R.id.tv_date), applyListMode.getCreateDate());
        LinearLayout layout = helper.getView(R.id.lay_btn);
        final TextView tvStatus = helper.getView(R.id.tv_already);
        final TextView tvReject = helper.getView(R.id.tv_refuse);
        final TextView receive = helper.getView(R.id.tv_receive);
        // A null state, or any value other than "3", "4" or "5", changes nothing. The recycled row
        // keeps the visibility and label from its previous bind.
        if (applyListMode.getApplyState() != null) {
            switch (applyListMode.getApplyState()) {
                case "3":
                    tvStatus.setVisibility(View.GONE);
                    layout.setVisibility(View.VISIBLE);

                    tvReject.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the tap happens, not at bind time, so it
                            // matches the row's current place after inserts or removals.
                            clickSta.reject(applyListMode, helper.getAdapterPosition());
                        }
                    });

                    receive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickSta.receive(applyListMode, helper.getAdapterPosition());
                        }
                    });
                    break;
                // Rejected and accepted rows share the same layout: the label is shown and the
                // button row is hidden. Only the text differs.
                case "4":
                    tvStatus.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                    tvStatus.setText("已拒绝");
                    break;
                case "5":
                    tvStatus.setVisibility(View.VISIBLE);
                    layout.setVisibility(View.GONE);
                    tvStatus.setText("已接受");
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener; only one receives the callbacks.
     */
    public void setClickStatus(clickStatus listener) {
        clickSta = listener;
    }

    /**
     * Callbacks for the two buttons on pending rows. Each gets the bound item and its current
     * adapter position.
     */
    public interface clickStatus {
        void reject(ApplyListMode item, int position);

        void receive(ApplyListMode item, int position);
    }
}
