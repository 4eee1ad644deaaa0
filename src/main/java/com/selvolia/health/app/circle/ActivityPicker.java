/*
 * Bottom-anchored dialog with two PickerView columns. The confirm button reports each column's
 * current text and value through CallBack, then closes the dialog. Array resources must be set
 * through the setters before the dialog builds its view, because setUpView reads mLeftRes and
 * mRightRes only once, at setup. A column still at -1 keeps whatever the layout gives it.
 */
package com.selvolia.health.app.circle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melnovex.doctor.lib.base.dialog.BaseDialog;
import com.pelveto.lib.base.widget.PickerView;

/**
 * 左右两列选择弹窗
 */

public class ActivityPicker extends BaseDialog implements View.OnClickListener {

    private CallBack mCallBack;

    /**
     * -1 means no string-array resource was chosen for that column, so setUpView leaves that
     * picker untouched.
     */
    private int mLeftRes = -1, mRightRes = -1;

    private PickerView mPickerL;
    private PickerView mPickerR;

    final String TAG = "ActivityPicker";

    public ActivityPicker(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The show and hide transitions come from pop_anim_style. Combined with the BOTTOM gravity
        // below, the dialog slides in as a bottom sheet.
        getWindow().setWindowAnimations(R.style.pop_anim_style);
    }

    @Override
    protected int configGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int layoutRes() {
        return R.layout.lay_activity_picker;
    }

    @Override
    protected void setUpView(View rootView, Context ctx) {
        TextView tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        mPickerL = findViewById(R.id.picker_l);
        mPickerR = findViewById(R.id.picker_r);
        if (mLeftRes != -1) {
            mPickerL.refreshByNewDisplayedValues(mLeftRes);
        }
        if (mRightRes != -1) {
            mPickerR.refreshByNewDisplayedValues(mRightRes);
        }
    }

    /**
     * 设置数据
     *
     * @param l 左侧字符串数组资源
     * @param r 右侧字符串数组资源
     */
    public void setStringArrayRes(int l, int r) {
        mLeftRes = l;
        mRightRes = r;
    }

    /**
     * 设置右侧数据
     *
     * @param r 右侧字符串数组资源
     */
    public void setRightStringArrayRes(int r) {
        this.mRightRes = r;
    }

    /**
     * 设置左侧数据
     *
     * @param r 左侧字符串数组资源
     */
    public void setLeftStringArrayRes(int r) {
        this.mLeftRes = r;
    }

    public void setCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    @Override
    public void onClick(View v) {
        // Without a callback, confirming only dismisses the dialog and the selection is not
        // reported anywhere.
        if (mCallBack != null) {
            mCallBack.pick(mPickerL.getContentByCurrValue(), mPickerL.getValue(),
                    mPickerR.getContentByCurrValue(), mPickerR.getValue());
        }
        dismiss();
    }

    public interface CallBack {
        /**
         * leftCont and rightCont are the displayed strings; valueLeft and valueRight are the
         * pickers' current values.
         */
        void pick(String leftCont, int valueLeft, String rightCont, int valueRight);
    }
}
