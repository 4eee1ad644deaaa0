// Stand-in for the com.pelveto pull-layout library: a SwipeRefreshLayout that can refresh from code.
package com.pelveto.pulllayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SimplePullLayout extends SwipeRefreshLayout {

    private OnRefreshListener listener;

    public SimplePullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(listener);
    }

    public void postRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    /**
     * The content is a FrameLayout around the list, so the list itself is asked whether it can
     * scroll up; otherwise a downward drag would always pull instead of scrolling.
     */
    @Override
    public boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) child;
                for (int j = 0; j < group.getChildCount(); j++) {
                    if (group.getChildAt(j).canScrollVertically(-1)) {
                        return true;
                    }
                }
            }
        }
        return super.canChildScrollUp();
    }
}
