/*
 * Hosts the "my circles" screen: a tab strip bound to a ViewPager of MyCircleAdapter pages and a
 * search bar that opens SearchMyCircleActivity. Views are found in onViewCreated, and
 * onActivityCreated then attaches the pager adapter and the tabs.
 */
package com.selvolia.health.app.circle.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selvolia.health.app.circle.R;
import com.selvolia.health.app.circle.activity.SearchMyCircleActivity;
import com.selvolia.health.app.circle.adapter.MyCircleAdapter;
import com.pelveto.lib.base.RxLifeFragment;
import com.pelveto.lib.base.widget.PagerSlidingTabStrip;

public class MyCircleFragment extends RxLifeFragment {

    PagerSlidingTabStrip tab;
    ViewPager viewPager;
    TextView tvHint;
    FrameLayout flSearch;

    @Override
    protected int layout() {
        return R.layout.lay_mycircle;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tab = view.findViewById(R.id.tab);
        viewPager = view.findViewById(R.id.viewPager);
        tvHint = view.findViewById(R.id.tv_hint);
        flSearch = view.findViewById(R.id.fl_search);
        tvHint.setText("输入专科圈名称搜索");
        // The whole search bar acts as a button; it opens the search screen instead of accepting
        // text.
        flSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(SearchMyCircleActivity.class);
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        MyCircleAdapter mAdapter = new MyCircleAdapter(getChildFragmentManager());
        viewPager.setAdapter(mAdapter);
        // The tab strip is linked after the adapter is set so it can read the pager's pages.
        tab.setViewPager(viewPager);
    }
}
