// Stand-in for the com.pelveto widget library: search bar whose button calls the activity's onSearch(View, String).
package com.pelveto.lib.base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.InvocationTargetException;

public class SearchHeadBar extends LinearLayout {

    private EditText editSearch;

    public SearchHeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editSearch = findEditText(this);
        TextView search = new TextView(getContext());
        search.setText("搜索");
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        search.setPadding(pad, pad, pad, pad);
        search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editSearch == null ? "" : editSearch.getText().toString();
                Activity activity = HeadBar.activityOf(getContext());
                try {
                    activity.getClass().getMethod("onSearch", View.class, String.class).invoke(activity, v, text);
                } catch (NoSuchMethodException | IllegalAccessException e) {
                    throw new IllegalStateException("Could not find a public onSearch(View, String) in " + activity, e);
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("onSearch(View, String) failed", e.getCause());
                }
            }
        });
        addView(search);
    }

    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            }
            if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
