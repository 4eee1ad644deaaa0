/*
 * Drives the main screen's two tabs (my circles and the area's circles), the search screen and the
 * application list, checking both the screens and what BackendServer stores. lists collects every
 * RecyclerView in a view tree, so the joined and followed lists can be told apart by their
 * adapters' status rather than by id. rowOf finds a row by circle id, so tests do not depend on
 * row order. mine queries d1's own circles with optional filters and confirms that follow, join
 * and unfollow clicks reached the backend.
 */
package com.selvolia.health.app.circle;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.melnovex.doctor.backend.BackendServer;
import com.melnovex.doctor.lib.base.bean.entity.AreaCircle;
import com.melnovex.doctor.lib.base.login.SignInStandIn;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvolia.health.app.circle.activity.ApplyListActivity;
import com.selvolia.health.app.circle.activity.SearchMyCircleActivity;
import com.selvolia.health.app.circle.activity.SpecialCircleDetailActivity;
import com.selvolia.health.app.circle.adapter.MyCircelItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen, my circles, the area's circles, searching and applications.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCirclesTest extends Screens {

    /**
     * Searches depth-first and does not look inside a RecyclerView it has collected, so lists
     * nested in rows are not counted.
     */
    private static List<RecyclerView> lists(View root) {
        List<RecyclerView> lists = new ArrayList<>();
        if (root instanceof RecyclerView) lists.add((RecyclerView) root);
        else if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                lists.addAll(lists(((ViewGroup) root).getChildAt(i)));
        return lists;
    }

    private static BaseQuickAdapter<?> adapter(RecyclerView list) {
        return (BaseQuickAdapter<?>) list.getAdapter();
    }

    /**
     * The row of the circle in the list, laid out.
     */
    private static View rowOf(RecyclerView list, String circleId) {
        // Scans the adapter's data rather than the laid-out views, so it also finds rows that are
        // off screen; row then scrolls to them.
        List<?> data = adapter(list).getData();
        for (int i = 0; i < data.size(); i++)
            if (circleId.equals(((AreaCircle) data.get(i)).getId())) return row(list, i);
        // Fails with the missing circle id instead of returning null.
        throw new AssertionError(circleId);
    }

    /**
     * Puts userId=d1 first, then the filter pairs; for example, mine("mark", "1") sends userId,
     * d1, mark, 1.
     */
    private static JSONArray mine(String... filter) {
        String[] args = new String[filter.length + 2];
        args[0] = "userId";
        args[1] = "d1";
        System.arraycopy(filter, 0, args, 2, filter.length);
        return BackendServer.call("myCircleList", args).getJSONArray("data");
    }

    private MainActivity main() {
        // setup runs the activity through create, start and resume, so it loads its tabs at once.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Switches to the area tab. The wait for its search box shows the tab's views are in place,
     * and the next wait is for the first page. The main test expects a single RecyclerView in the
     * window at this point, so R.id.recyclerView refers to the area list.
     */
    private RecyclerView domain(MainActivity main) {
        click(main, "域内专科圈");
        waitFor(() -> main.findViewById(R.id.edit_dl_search) != null);
        final RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    @Test
    public void mainSwapsTabsAndShowsApplicationsToAdmins() {
        MainActivity main = main();
        // The head bar's third child is the applications button. For d1 it only becomes visible
        // once the role has loaded, hence the wait.
        final View right = ((ViewGroup) main.findViewById(R.id.headBar)).getChildAt(2);
        waitFor(() -> right.getVisibility() == View.VISIBLE);
        waitFor(() -> texts(main).contains("心血管专科圈"));
        // The area tab's first page holds ten circles, and the my-circles lists must be gone,
        // leaving one RecyclerView.
        assertEquals(10, domain(main).getAdapter().getItemCount());
        assertEquals(1, lists(main.getWindow().getDecorView()).size());
        right.performClick();
        next(ApplyListActivity.class);
    }

    @Test
    public void applicationsButtonIsHiddenFromOthers() {
        // With d8 the list shows its empty placeholder. idle then gives the role check time to
        // finish before the button is checked for GONE.
        SignInStandIn.signIn(app, "d8");
        MainActivity main = main();
        waitFor(() -> texts(main).contains("暂无数据"));
        idle(300);
        assertEquals(View.GONE, ((ViewGroup) main.findViewById(R.id.headBar)).getChildAt(2).getVisibility());
    }

    @Test
    public void followedTabUnfollowsAndJoins() {
        MainActivity main = main();
        RecyclerView joined = null, followed = null;
        // Lists whose adapter status is "1" hold joined circles, and the other list holds followed
        // ones, so this works whatever the tab order.
        for (RecyclerView list : lists(main.getWindow().getDecorView()))
            if ("1".equals(((MyCircelItemAdapter) list.getAdapter()).status)) joined = list;
            else followed = list;
        final RecyclerView j = joined, f = followed;
        waitFor(() -> j.getAdapter().getItemCount() == 2 && f.getAdapter().getItemCount() == 1);
        assertFalse(texts(row(j, 0)).contains("+关注"));

        // Applying must change the row to pending, remove the join listener so it cannot be
        // pressed again, and store applyState "3".
        click(rowOf(f, "c3"), "申请加入");
        waitFor(() -> texts(rowOf(f, "c3")).contains("待审核"));
        assertFalse(rowOf(f, "c3").findViewById(R.id.tv_join).hasOnClickListeners());
        assertEquals("3", mine("mark", "1").getJSONObject(0).getString("applyState"));

        // Unfollowing removes the row from the followed list and clears d1's followed circles in
        // the backend.
        click(rowOf(f, "c3"), "取消关注");
        waitFor(() -> f.getAdapter().getItemCount() == 0);
        assertTrue(mine("mark", "1").isEmpty());
    }

    @Test
    public void areaCirclesFollowJoinAndOpen() {
        final RecyclerView list = domain(main());
        // After following c5 and applying to c6, the backend counts two followed circles and two
        // pending applications, including ones already in the seed.
        click(rowOf(list, "c5"), "+关注");
        waitFor(() -> texts(rowOf(list, "c5")).contains("取消关注"));
        click(rowOf(list, "c6"), "申请加入");
        waitFor(() -> texts(rowOf(list, "c6")).contains("待审核"));
        assertFalse(rowOf(list, "c6").findViewById(R.id.tv_join).hasOnClickListeners());
        assertEquals(2, mine("mark", "1").size());
        assertEquals(2, mine("applyState", "3").size());

        // Tapping a row opens that circle's detail with its id.
        rowOf(list, "c1").performClick();
        SpecialCircleDetailActivity detail = next(SpecialCircleDetailActivity.class);
        assertEquals("c1", detail.getIntent().getStringExtra("circleId"));
    }

    @Test
    public void areaCirclesPageAndSearchFromTheFirstPage() {
        MainActivity main = main();
        final RecyclerView list = domain(main);
        // Scrolling to row 9, the last of the first ten, loads the next page; twelve rows in all
        // means that page held two.
        row(list, 9);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        EditText search = main.findViewById(R.id.edit_dl_search);
        // A search must start again from the first page: only the two matching circles remain, not
        // the twelve plus the matches.
        search.setText("心");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("心脏康复专科圈", ((AreaCircle) adapter(list).getData().get(1)).getCircleName());
    }

    @Test
    public void searchMyCirclesByButtonAndKeyboard() {
        MainActivity main = main();
        // The search screen is reached from the main screen. Both the search button and the
        // keyboard search action must run the query.
        main.findViewById(R.id.fl_search).performClick();
        SearchMyCircleActivity search = next(SearchMyCircleActivity.class);
        final RecyclerView list = search.findViewById(R.id.recyclerView);

        EditText edit = search.findViewById(R.id.edit_search);
        edit.setText("内分泌");
        click(search, "搜索");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Unfollowing the single result flips its label to +关注 and leaves d1 with no followed
        // circles. Applying then marks it pending.
        click(row(list, 0), "取消关注");
        waitFor(() -> texts(row(list, 0)).contains("+关注"));
        assertTrue(mine("mark", "1").isEmpty());
        click(row(list, 0), "申请加入");
        waitFor(() -> texts(row(list, 0)).contains("待审核"));

        edit.setText("骨科");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second search must replace the results, leaving only c4.
        waitFor(() -> "c4".equals(((AreaCircle) adapter(list).getData().get(0)).getId()));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void applicationsAreAcceptedAndRefused() {
        // d1 sees four applications. Accepting row 0 and refusing row 1 must update their labels
        // in place.
        ApplyListActivity apply = open(ApplyListActivity.class);
        final RecyclerView list = apply.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        click(row(list, 0), "接受");
        waitFor(() -> texts(row(list, 0)).contains("已接受"));
        click(row(list, 1), "拒绝");
        waitFor(() -> texts(row(list, 1)).contains("已拒绝"));

        // c1 then has four members, only the accepted doctor is added, and the second entry of
        // d1's check list has applyState "4".
        JSONArray members = BackendServer.call("appCircleMember", "circleId", "c1").getJSONArray("data");
        assertEquals(4, members.size());
        assertTrue(members.toString().contains("赵强"));
        assertFalse(members.toString().contains("陈静"));
        assertEquals("4", BackendServer.call("checkMemberList", "userId", "d1").getJSONArray("data").getJSONObject(1).getString("applyState"));
    }
}
