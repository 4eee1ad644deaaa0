// Stand-in for the com.pelveto widget library: a row with a left label and a right value.
package com.pelveto.lib.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActionView extends LinearLayout {

    private final TextView tvRight;

    public ActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (getPaddingLeft() == 0 && getPaddingTop() == 0) {
            int pad = (int) (12 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
        }
        TextView tvLeft = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvLeft.setText(a.getText(0));
        a.recycle();
        addView(tvLeft, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvRight = new TextView(context);
        tvRight.setTextColor(Color.GRAY);
        addView(tvRight);
    }

    public void setTvRight(String text) {
        tvRight.setText(text);
    }

    public void setTvRightSize(float sp) {
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setOnRightClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
