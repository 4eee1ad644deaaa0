/*
 * Drives the circle detail screen and the screens it links to (members, courseware, notice editor)
 * with d1 signed in by the shared setup. Each test opens a screen with a circleId extra, runs the
 * main looper until its data has loaded, then clicks labels by their visible text and checks the
 * shown texts, the next started activity, toasts and what BackendServer now returns. The
 * courseware tests look for downloaded files at the path built by target. One test points the
 * JVM's HTTP proxy at a silent local socket so that a download stays in progress.
 */
package com.selvolia.health.app.circle;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melnovex.doctor.backend.BackendServer;
import com.melnovex.doctor.lib.base.bean.entity.TempFiles;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvolia.health.app.circle.activity.ModifyActivity;
import com.selvolia.health.app.circle.activity.SpecialActivity;
import com.selvolia.health.app.circle.activity.SpecialCircleDetailActivity;
import com.selvolia.health.app.circle.activity.SpecialCourseActivity;
import com.selvolia.health.app.circle.activity.SpecialWorkListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A circle's detail, its notice, members and courseware.
 */
@RunWith(RobolectricTestRunner.class)
public class CircleDetailTest extends Screens {

    /**
     * Waits until the name view is non-empty, which shows the detail request has been answered;
     * assertions made earlier could read views that are not filled yet.
     */
    private SpecialCircleDetailActivity detail(String circleId) {
        final SpecialCircleDetailActivity detail = open(SpecialCircleDetailActivity.class, "circleId", circleId);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_name)).length() > 0);
        return detail;
    }

    /**
     * Each link click is followed by next, which takes one started activity from the queue, so
     * clicks and next calls must stay paired and in this order.
     */
    @Test
    public void detailShowsTheCircleAndLinksOn() {
        SpecialCircleDetailActivity detail = detail("c1");
        assertTrue(texts(detail).containsAll(Arrays.asList("心血管专科圈", "课件2个", "活动4场", "成员3人",
                "本周五下午三点召开病例讨论会，请圈内成员准时参加。", "病例讨论记录.txt", "高血压病例讨论会", "副主任医师 | 神经内科")));
        // Chat opens a dialog, not an activity, so it is checked through the latest dialog; the
        // next call after it still finds the members screen first in the queue.
        click(detail, "聊天");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        click(detail, "详情");
        next(SpecialWorkListActivity.class);
        click(detail, "专科课件");
        next(SpecialCourseActivity.class);
        click(detail, "专科活动");
        // getBooleanExtra returns false when the extra is missing, so this fails unless the detail
        // passes flag set to true.
        assertTrue(next(SpecialActivity.class).getIntent().getBooleanExtra("flag", false));
    }

    @Test
    public void emptyCircleShowsPlaceholders() {
        // c5 has no notice, courseware or events. Chat is disabled, and the members link is
        // INVISIBLE rather than GONE, so it keeps its layout space.
        SpecialCircleDetailActivity detail = detail("c5");
        assertTrue(texts(detail).containsAll(Arrays.asList("暂无公告", "暂无课件", "暂无活动")));
        assertFalse(detail.findViewById(R.id.bt_chat).isEnabled());
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.tv_detail).getVisibility());
    }

    @Test
    public void noticeIsEditedAndTheDetailReloads() {
        final SpecialCircleDetailActivity detail = detail("c1");
        click(detail, "编辑");
        // The detail starts the editor for a result, so the editor is built from that exact intent
        // and its result is later handed back with receiveResult.
        Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, request).setup().get();
        EditText notice = modify.findViewById(R.id.et_notice);
        // An empty notice must be refused with a toast and must leave the editor open.
        notice.setText("");
        click(modify, "完成");
        assertEquals("请输入公告内容", ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());

        notice.setText("下周一停诊");
        click(modify, "完成");
        // Saving is asynchronous, so the test waits for the editor to finish and does not check at
        // once.
        waitFor(modify::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(modify).getResultCode());
        // Delivers the editor's result intent to the detail the way onActivityResult would; the
        // notice view is expected to change only after this.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, shadowOf(modify).getResultIntent());
        waitFor(() -> "下周一停诊".equals(((TextView) detail.findViewById(R.id.tv_notice)).getText().toString()));
        // The notice is also read back from the backend, which shows the edit was stored and not
        // only drawn on screen.
        assertEquals("下周一停诊", BackendServer.call("viewCircleDetail", "userId", "d1", "circleId", "c1")
                .getJSONObject("data").getJSONObject("tempNotice").getString("noticeContent"));
    }

    @Test
    public void membersReadTheNoticeOnly() {
        // In c2 there is no edit label. Tapping the notice opens the editor with the current text
        // and no finish label; withText returns null when a label is absent or hidden.
        SpecialCircleDetailActivity detail = detail("c2");
        assertFalse(texts(detail).contains("编辑"));
        click(detail, "公告");
        ModifyActivity modify = next(ModifyActivity.class);
        assertEquals("欢迎加入神经内科专科圈。", ((EditText) modify.findViewById(R.id.et_notice)).getText().toString());
        assertTrue(withText(modify.getWindow().getDecorView(), "完成") == null);
    }

    @Test
    public void membersAreListed() {
        // Only the first of the three rows may carry the owner tag, so a recycled row must not
        // keep it.
        SpecialWorkListActivity members = open(SpecialWorkListActivity.class, "circleId", "c1");
        final RecyclerView list = members.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("张明", "群主", "课件1个")));
        assertFalse(texts(row(list, 1)).contains("群主"));
    }

    /**
     * Each call builds a new activity and a new list. This is how the md5 test makes the list look
     * at the files on disk again.
     */
    private RecyclerView courseware() {
        SpecialCourseActivity course = open(SpecialCourseActivity.class, "circleId", "c1");
        final RecyclerView list = course.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        return list;
    }

    @Test
    public void coursewareDownloadsChecksAndOpens() {
        // After the download the row offers open and the file exists at target's path. The MIME
        // type of the view intent follows fileUrl and not fileName: text/plain for the seeded
        // file, then the Excel type once the URL ends in .xls.
        final RecyclerView list = courseware();
        click(row(list, 0), "下载");
        waitFor(() -> texts(row(list, 0)).contains("打开"));
        TempFiles file = (TempFiles) ((BaseQuickAdapter<?>) list.getAdapter()).getData().get(0);
        assertTrue(target(file).exists());
        click(row(list, 0), "打开");
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("text/plain", open.getType());
        file.setFileUrl("course/notes.xls");
        click(row(list, 0), "打开");
        assertEquals("application/vnd.ms-excel", shadowOf(app).getNextStartedActivity().getType());
    }

    /**
     * Pauses a download held up by a proxy that never answers, and rebinds a row's holder to the
     * other file, as recycling does, while its download runs.
     */
    @Test
    public void aDownloadPausesAndKeepsToItsRow() throws Exception {
        final RecyclerView list = courseware();
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) list.getAdapter();
        View row = row(list, 0);
        final Button button = row.findViewById(R.id.progress_button);
        // Port 0 binds a free port. The socket never calls accept and never replies, so a download
        // sent through it as a proxy stays in progress and the pause label can be seen.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
            // An empty list sends every host through the proxy, loopback included. By default the
            // JDK lets localhost bypass the proxy.
            System.setProperty("http.nonProxyHosts", "");
            click(row, "下载");
            waitFor(() -> "暂停".equals(button.getText().toString()));
            // Rebinding the holder to the same position during the download, as a redraw would,
            // must keep the button enabled so the running download can still be paused.
            adapter.bindViewHolder((BaseViewHolder) list.getChildViewHolder(row), 0);
            assertTrue(button.isEnabled());
            click(row, "暂停");
            waitFor(() -> "下载".equals(button.getText().toString()));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            System.clearProperty("http.nonProxyHosts");
        }

        // Data [f0, f1] is reversed to [f1, f0] while f1 downloads, and the holder is rebound to
        // position 1, which now shows f0. The wait is for f1, now at index 0, to reach disk. The
        // rebound row must still offer download, because f1's progress must not be drawn on a
        // holder that now shows f0.
        View other = row(list, 1);
        click(other, "下载");
        Collections.reverse(adapter.getData());
        adapter.bindViewHolder((BaseViewHolder) list.getChildViewHolder(other), 1);
        waitFor(target((TempFiles) adapter.getData().get(0))::exists);
        // Gives progress callbacks that arrive late 100 ms to run before the row is checked.
        idle(100);
        assertTrue(texts(other).contains("下载"));
    }

    @Test
    public void aFileWithTheWrongMd5IsOfferedAgain() throws Exception {
        TempFiles file = (TempFiles) ((BaseQuickAdapter<?>) courseware().getAdapter()).getData().get(1);
        File target = target(file);
        // Wrong bytes are planted at the exact path of the second file. A fresh list must still
        // offer download, so a file that only exists at the path does not count as downloaded.
        target.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write("not the file".getBytes());
        }
        RecyclerView list = courseware();
        assertTrue(texts(row(list, 1)).contains("下载"));

        ((TempFiles) ((BaseQuickAdapter<?>) list.getAdapter()).getData().get(0)).setMd5("0");
        // With md5 set to "0", the downloaded content cannot match it. The download must then
        // toast 下载失败 and put the row back to download.
        click(row(list, 0), "下载");
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(row(list, 0)).contains("下载"));
    }

    /**
     * Builds <external files dir>/subjects/<author>/<md5>-<fileName>. For example, author a, md5 m
     * and name x.txt give subjects/a/m-x.txt. Because md5 is part of the name, files that differ
     * in md5 never share a path.
     */
    private File target(TempFiles file) {
        return new File(app.getExternalFilesDir(null), "subjects/" + file.getAuthor() + "/" + file.getMd5() + "-" + file.getFileName());
    }
}
