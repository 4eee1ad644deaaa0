// Stand-in for the com.pelveto library: pages a list through an engine into a BaseQuickAdapter.
package com.pelveto.lib.loadhelper;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelveto.pulllayout.SimplePullLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages rows into the adapter. A pull-to-refresh asks the engine for page 1, and scrolling to the
 * bottom of a RecyclerView in the container asks for the next page, but only while no request is
 * pending and the last page came back full with 10 rows. Each response must come back through
 * onLoaded or onFailed, which clears the pending flag and stops the refresh spinner.
 */
public class LoadDataHelper<T> {

    private static final int PAGE_SIZE = 10;

    private final BaseQuickAdapter<T> adapter;
    private final IListDataRequestEngine engine;
    private final TextView messageView;
    private SimplePullLayout pullLayout;
    private int nextPage = 1;
    private int loadingPage;
    private boolean loading;
    private boolean lastPageFull;

    public LoadDataHelper(Context context, ViewGroup container, BaseQuickAdapter<T> adapter, IListDataRequestEngine engine) {
        this.adapter = adapter;
        this.engine = engine;
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setVisibility(View.GONE);
        container.addView(messageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) container.getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (!loading && lastPageFull && !recyclerView.canScrollVertically(1)) {
                            request(nextPage);
                        }
                    }
                });
            }
        }
    }

    public void attachBasePullLayout(SimplePullLayout pullLayout) {
        this.pullLayout = pullLayout;
        pullLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                request(1);
            }
        });
    }

    public void resetPager() {
        nextPage = 1;
    }

    private void request(int page) {
        loading = true;
        loadingPage = page;
        engine.requestData(page, PAGE_SIZE);
    }

    /**
     * A page arrived; null or empty means the page has no rows.
     */
    public void onLoaded(List<T> data) {
        List<T> rows = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        if (loadingPage <= 1) {
            adapter.setNewData(rows);
        } else {
            adapter.addData(rows);
        }
        lastPageFull = rows.size() >= PAGE_SIZE;
        nextPage = loadingPage + 1;
        if (adapter.getData().isEmpty()) {
            showMessage("暂无数据");
        } else {
            messageView.setVisibility(View.GONE);
        }
        finish();
    }

    public void onFailed(String message) {
        showMessage(message);
        finish();
    }

    private void showMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }

    private void finish() {
        loading = false;
        if (pullLayout != null) {
            pullLayout.setRefreshing(false);
        }
    }
}
