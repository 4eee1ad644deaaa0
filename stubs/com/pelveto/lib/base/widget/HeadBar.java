// Stand-in for the com.pelveto widget library: title bar with back button, center slot and right action.
package com.pelveto.lib.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HeadBar extends LinearLayout {

    private final TextView tvTitle;
    private final FrameLayout center;
    private final LinearLayout right;
    private final TextView tvRight;
    private final ImageView ivRight;

    public HeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        int pad = dp(12);

        TextView back = new TextView(context);
        back.setText("返回");
        back.setGravity(Gravity.CENTER);
        back.setPadding(pad, 0, pad, 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = activityOf(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        center = new FrameLayout(context);
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(18);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        tvTitle.setText(a.getText(0));
        a.recycle();
        center.addView(tvTitle, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(center, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        right.setPadding(pad, 0, pad, 0);
        right.setVisibility(GONE);
        tvRight = new TextView(context);
        right.addView(tvRight);
        ivRight = new ImageView(context);
        ivRight.setVisibility(GONE);
        right.addView(ivRight, new LayoutParams(dp(24), dp(24)));
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public View setCenterLayout(int layoutRes) {
        center.removeAllViews();
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, center, false);
        center.addView(view);
        return view;
    }

    public void showRightText(boolean show) {
        right.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTvRight(String text) {
        tvRight.setText(text);
    }

    public void setRightImage(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(VISIBLE);
    }

    public void setRightClickListener(OnClickListener listener) {
        right.setOnClickListener(listener);
    }
}
