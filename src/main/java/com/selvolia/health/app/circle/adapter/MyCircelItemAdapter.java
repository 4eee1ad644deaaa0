/*
 * Binds circle entries to item_my_special_circle rows with the same fields as DomainItemAdapter.
 * The fixed status given at construction decides whether any action buttons appear. With status
 * "1", add, cancel and join are all hidden. Otherwise mark picks add or cancel, and applyState
 * picks the join button's label and clickability. Row taps go to OnItemClickListener and button
 * taps to OperateListener. Each must be set before its views are tapped.
 */
package com.selvolia.health.app.circle.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnovex.doctor.lib.base.OnItemClickListener;
import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.AreaCircle;
import com.selvolia.health.app.circle.R;

import java.util.ArrayList;

public class MyCircelItemAdapter extends BaseQuickAdapter<AreaCircle> {
    OnItemClickListener<AreaCircle> mOnItemClickListener;
    protected OperateListener mOperateListener;
    /**
     * Compared with equals in convert, so it must be non-null before the first bind. The no-arg
     * constructor leaves it null, so it has to be assigned there first.
     */
    public String status;

    public MyCircelItemAdapter(String status) {
        super(R.layout.item_my_special_circle, new ArrayList<>());
        this.status = status;
    }

    /**
     * Leaves status null, so status must be set on the field before any row is bound.
     */
    public MyCircelItemAdapter() {
        super(R.layout.item_my_special_circle, new ArrayList<>());
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AreaCircle areaCircle) {
        SimpleDraweeView sd = helper.getView(R.id.sd_patient_pic);
        TextView tvCircleName = helper.getView(R.id.tv_circle_name);
        TextView tvHospital = helper.getView(R.id.tv_up_doctor_hospital);
        TextView tvCourseWare = helper.getView(R.id.tv_course_ware);
        TextView tvActivity = helper.getView(R.id.tv_activity);
        TextView tvCircleType = helper.getView(R.id.tv_circle_type);
        Utils.setAvatar(sd, areaCircle.getCirclePic());
        Utils.setText(tvCircleName, areaCircle.getCircleName());
        helper.setText(R.id.tv_up_doctor_name, areaCircle.getRelationExpertName() + " " + areaCircle.getRelationExpertTitle() + " | "
                + areaCircle.getRelationExpertDept());
        Utils.setText(tvHospital, areaCircle.getRelationExpertHosp());
        Utils.setText(tvCourseWare, "课件" + areaCircle.getFileNum() + "个");
        Utils.setText(tvActivity, "活动" + areaCircle.getHoldNum() + "场");
        Utils.setText(tvCircleType, "成员" + areaCircle.getJoinNum() + "人");
        helper.setText(R.id.tv_date, "创建时间：" + areaCircle.getCreateDate());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the layout position, unlike the button callbacks, which use the adapter
                // position.
                mOnItemClickListener.onItemClick(areaCircle, helper.getLayoutPosition());
            }
        });

        TextView tvAdd = helper.getView(R.id.tv_add);
        TextView tvCancel = helper.getView(R.id.tv_cancel);
        TextView tvJoin = helper.getView(R.id.tv_join);

        // Example: status "1" hides all three buttons and sets no listeners. Status "2" goes to
        // the else branch.
        if (status.equals("1")) {
            tvAdd.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            // The else branch never makes tvJoin visible again. That only works because status
            // stays the same for all of this adapter's rows.
            tvJoin.setVisibility(View.GONE);
        } else {
            // A null mark falls to the add branch, just as any value other than "1" does.
            if ("1".equals(areaCircle.getMark())) {
                tvAdd.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                // The listener is set again on each bind, so the closure holds the item now bound
                // to this recycled row.
                helper.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOperateListener.onCancel(areaCircle, helper.getAdapterPosition());
                    }
                });

            } else {
                tvAdd.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                helper.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOperateListener.onAdd(areaCircle, helper.getAdapterPosition());
                    }
                });

            }


            // applyState is read only when status is not "1", so in that case it must be non-null.
            if (areaCircle.getApplyState().equals("1") || areaCircle.getApplyState().equals("2") || areaCircle.getApplyState().equals("5")) {
                tvJoin.setText("已加入");
                tvJoin.setTextColor(helper.getConvertView().getResources().getColor(R.color.color_gray_text));
                tvJoin.setBackgroundResource(0);
                // setOnClickListener(null) leaves clickability unchanged; the next line turns it
                // off.
                tvJoin.setOnClickListener(null);
                tvJoin.setClickable(false);
            } else if (areaCircle.getApplyState().equals("3")) {
                tvJoin.setText("待审核");
                tvJoin.setTextColor(helper.getConvertView().getResources().getColor(R.color.color_gray_text));
                tvJoin.setBackgroundResource(0);
                tvJoin.setOnClickListener(null);
                tvJoin.setClickable(false);
            } else {
                tvJoin.setText("申请加入");
                tvJoin.setBackgroundResource(R.drawable.shape_all_green);
                tvJoin.setTextColor(helper.getConvertView().getResources().getColor(R.color.white));
                // A non-null listener makes the view clickable again after an earlier bind
                // disabled it.
                tvJoin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOperateListener.onJoin(areaCircle, helper.getAdapterPosition());
                    }
                });
            }


        }
    }

    public void setOnItemClickListener(OnItemClickListener<AreaCircle> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Must be set before any add, cancel or join tap when status is not "1".
     */
    public void setOperateListener(OperateListener operateListener) {
        mOperateListener = operateListener;
    }

    public interface OperateListener {
        void onAdd(AreaCircle model, int position);

        void onCancel(AreaCircle model, int position);

        void onJoin(AreaCircle model, int position);
    }

}
