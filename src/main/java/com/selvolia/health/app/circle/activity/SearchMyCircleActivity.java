/*
 * Searches the logged-in doctor's circles by name and lists them page by page, with
 * pull-to-refresh handled by LoadDataHelper. The helper calls requestData for each page, which
 * sends the current search field to myCircleList, so every refresh or further page uses whatever
 * text that field holds. A search starts from the keyboard's search action or from onSearch, and
 * both reset the pager and trigger a refresh. Follow, unfollow and join taps from the adapter send
 * a request and, in onDataNull, update the tapped AreaCircle and redraw the list; tapping an item
 * opens SpecialCircleDetailActivity.
 */
package com.selvolia.health.app.circle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.melnovex.doctor.lib.base.OnItemClickListener;
import com.melnovex.doctor.lib.base.Utils;
import com.melnovex.doctor.lib.base.bean.entity.AreaCircle;
import com.melnovex.doctor.lib.base.server.Server;
import com.selvolia.health.app.circle.R;
import com.selvolia.health.app.circle.adapter.DomainItemAdapter;
import com.pelveto.lib.base.RxLifeActivity;
import com.pelveto.lib.base.widget.SearchHeadBar;
import com.pelveto.lib.loadhelper.IListDataRequestEngine;
import com.pelveto.lib.loadhelper.LoadDataHelper;
import com.pelveto.pulllayout.SimplePullLayout;

public class SearchMyCircleActivity extends RxLifeActivity implements IListDataRequestEngine, TextView.OnEditorActionListener, DomainItemAdapter.OperateListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_search_pull_list);
        findView();
        initUI();
    }

    private void findView() {
        headBar = findViewById(R.id.headBar);
        recyclerView = findViewById(R.id.recyclerView);
        pullLayout = findViewById(R.id.pull_layout);
        EditText editSearch = headBar.findViewById(R.id.edit_search);
        // The search box sits inside the head bar, and its editor action is routed to this
        // activity's onEditorAction.
        editSearch.setHint("输入专科圈名称搜索");
        editSearch.setOnEditorActionListener(this);
    }

    private void initUI() {
        mAdapter = new DomainItemAdapter();
        recyclerView.setAdapter(mAdapter);
        // The helper receives the list's parent container, the adapter and this activity as the
        // request engine; attaching the pull layout lets pull gestures drive its paging.
        mLoadDataHelper = new LoadDataHelper<>(this, (ViewGroup) recyclerView.getParent(), mAdapter, this);
        mLoadDataHelper.attachBasePullLayout(pullLayout);

        mAdapter.setOperateListener(this);
        mAdapter.setOnItemClickListener(new OnItemClickListener<AreaCircle>() {
            @Override
            public void onItemClick(AreaCircle circle, int pos) {
                Intent intent = new Intent(This(), SpecialCircleDetailActivity.class);
                intent.putExtra("circleId", circle.getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onAdd(final AreaCircle circle, final int position) {
        // onAdd and onCancel share the focus endpoint and differ only in the type sent and the
        // mark stored afterwards: "1" after following and "0" after cancelling.
        String type = "1";//操作类型:0取消,1关注
        subscribe(Server.service().focus(type, circle.getId(), Utils.getLoginDoctor2().getUserId())
                .subscribe(new RespSubscriber<Object>(SearchMyCircleActivity.this) {
                    @Override
                    protected void onSuccess(Object data) {
                    }

                    @Override
                    protected void onDataNull() {
                        // The item changes only in onDataNull; when the response goes to the empty
                        // onSuccess instead, the mark stays as it was.
                        circle.setMark("1");
                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void onCancel(final AreaCircle circle, final int position) {
        String type = "0";//操作类型:0取消,1关注
        subscribe(Server.service().focus(type, circle.getId(), Utils.getLoginDoctor2().getUserId())
                .subscribe(new RespSubscriber<Object>(SearchMyCircleActivity.this) {
                    @Override
                    protected void onSuccess(Object data) {
                    }

                    @Override
                    protected void onDataNull() {
                        circle.setMark("0");
                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }

    @Override
    public void onJoin(final AreaCircle circle, final int position) {
        // Joining uses the separate join endpoint; in onDataNull the circle's applyState becomes
        // "3", the same code sent as type.
        String type = "3";//3申请加入
        subscribe(Server.service().join(type, circle.getId(), Utils.getLoginDoctor2().getUserId())
                .subscribe(new RespSubscriber<Object>(SearchMyCircleActivity.this) {
                    @Override
                    protected void onSuccess(Object data) {
                    }

                    @Override
                    protected void onDataNull() {
                        circle.setApplyState("3");
                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }

    private DomainItemAdapter mAdapter;
    @Override
    public void requestData(final int page, int pageSize) {
        // page and pageSize come from the helper, and RespSubscriber2 is given mLoadDataHelper so
        // the loaded page is handed back to it.
        subscribe(Server.service().myCircleList(page, pageSize, Utils.getLoginDoctor2().getUserId(), search, null, null)
                .subscribe(new RespSubscriber2(SearchMyCircleActivity.this, mLoadDataHelper)));

    }

    /**
     * Shared by requestData and both search entry points; it stays null until the user searches,
     * and that null is passed to the request.
     */
    String search;

    public void onSearch(View view, String search) {
        this.search = search;
        refreshData();
    }

    private void refreshData() {
        // Resetting the pager first makes the refresh load from the first page instead of
        // continuing after the last loaded one.
        mLoadDataHelper.resetPager();
        pullLayout.postRefresh();
    }

    private LoadDataHelper<AreaCircle> mLoadDataHelper;
    SimplePullLayout pullLayout;
    RecyclerView recyclerView;
    SearchHeadBar headBar;

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The typed text is stored even when the action is not handled, so a later pull-to-refresh
        // or next page already uses it.
        search = v.getText().toString();
        // Only the search key with non-empty text is consumed; other actions return false and are
        // left to the default handling.
        boolean handled = !TextUtils.isEmpty(search) && actionId == EditorInfo.IME_ACTION_SEARCH;
        if (handled) {
            hideSoftInput();
            refreshData();
        }
        return handled;
    }
}
