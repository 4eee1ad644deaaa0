/*
 * Covers a circle's event list, one event's detail and sign-up, the enrolment list, and the
 * new-event form with its preview, with d1 signed in. event reads an event's state straight from
 * BackendServer, so tests can check that a click changed the stored data and not only the screen.
 * fill walks the form field by field, using dialogs for the type, the times and the doctor
 * payment, and returns it ready for the preview. pick sets one time through the date and time
 * picker dialog, and the form checks each picked time against now and against the times already
 * set.
 */
package com.selvolia.health.app.circle;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnovex.doctor.backend.BackendServer;
import com.melnovex.doctor.lib.base.IMUtils;
import com.melnovex.doctor.lib.base.bean.entity.Activite;
import com.selvolia.health.app.circle.activity.ActivityPreviewActivity;
import com.selvolia.health.app.circle.activity.EnrollmentActivity;
import com.selvolia.health.app.circle.activity.EventDetailActivity;
import com.selvolia.health.app.circle.activity.InitiatingActivitiesActivity;
import com.selvolia.health.app.circle.activity.SpecialActivity;
import com.selvolia.health.app.circle.activity.SpecialCircleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A circle's events, an event's detail and sign-up, enrolment, and a new event.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest extends Screens {

    /**
     * Returns the data object for the event as d1 sees it, without going through any screen.
     */
    private static JSONObject event(String eventId) {
        return BackendServer.call("viewCircleDetailiner", "eventId", eventId, "userId", "d1").getJSONObject("data");
    }

    @Test
    public void eventsAreListedOpenedAndStarted() {
        // The first row is expected to open e2. The start label must open the form with the
        // circle's group id g1 passed on as group_id.
        SpecialCircleDetailActivity detail = open(SpecialCircleDetailActivity.class, "circleId", "c1");
        waitFor(() -> texts(detail).contains("高血压病例讨论会"));
        click(detail, "专科活动");
        SpecialActivity events = next(SpecialActivity.class);
        final RecyclerView list = events.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        row(list, 0).performClick();
        assertEquals("e2", next(EventDetailActivity.class).getIntent().getStringExtra("eventId"));
        click(events, "发起");
        assertEquals("g1", next(InitiatingActivitiesActivity.class).getIntent().getStringExtra("group_id"));
    }

    @Test
    public void indexListsPublicEventsWithoutStarting() {
        // Opened with from=index, the list still loads four events, but the start label must be
        // hidden.
        SpecialActivity events = open(SpecialActivity.class, "from", "index", "circleId", "c2");
        final RecyclerView list = events.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertFalse(texts(events).contains("发起"));
    }

    @Test
    public void signingUpTakesAPlace() {
        // The sign-up label includes the remaining count, so it is clicked by its full text. After
        // sign-up the detail block appears, the record link stays hidden, doctorCount drops from
        // 10 to 9 and signSate becomes "1" in the backend.
        EventDetailActivity detail = open(EventDetailActivity.class, "eventId", "e2", "circleId", "c1");
        waitFor(() -> texts(detail).contains("我要报名 | 剩余10"));
        assertFalse(texts(detail).contains("报名情况"));
        click(detail, "我要报名 | 剩余10");
        waitFor(() -> detail.findViewById(R.id.rl_detail).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_record).getVisibility());
        assertEquals("9", event("e2").getString("doctorCount"));
        assertEquals("1", event("e2").getString("signSate"));
    }

    @Test
    public void eventDetailFollowsCreatorEndAndPlaces() {
        // Three cases. e1 offers the enrolment link, which passes its eventId on. e3 has ended, so
        // it shows the end mark and hides the detail block. e4 is full, so its label shows zero
        // places left and the record link stays hidden.
        EventDetailActivity own = open(EventDetailActivity.class, "eventId", "e1", "circleId", "c1");
        waitFor(() -> texts(own).contains("报名情况"));
        assertEquals(View.GONE, own.findViewById(R.id.tv_record).getVisibility());
        click(own, "报名情况");
        assertEquals("e1", next(EnrollmentActivity.class).getIntent().getStringExtra("eventId"));

        EventDetailActivity ended = open(EventDetailActivity.class, "eventId", "e3", "circleId", "c1");
        waitFor(() -> ended.findViewById(R.id.iv_end).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ended.findViewById(R.id.rl_detail).getVisibility());

        EventDetailActivity full = open(EventDetailActivity.class, "eventId", "e4", "circleId", "c1");
        waitFor(() -> texts(full).contains("我要报名 | 剩余0"));
        assertEquals(View.GONE, full.findViewById(R.id.tv_record).getVisibility());
    }

    @Test
    public void enrolmentShowsCountAndGrid() {
        // The header count and the grid's item count must agree: two each for e1.
        EnrollmentActivity enrollment = open(EnrollmentActivity.class, "eventId", "e1", "circleId", "c1");
        waitFor(() -> texts(enrollment).contains("共2人"));
        assertEquals(2, ((RecyclerView) enrollment.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void noEnrolmentShowsNoToast() {
        // Nothing visible changes for an empty list, so idle gives a late response 500 ms. After
        // that there must be no toast and no zero-count header.
        EnrollmentActivity enrollment = open(EnrollmentActivity.class, "eventId", "e2", "circleId", "c1");
        idle(500);
        assertEquals(0, ShadowToast.shownToastCount());
        assertFalse(texts(enrollment).contains("共0人"));
    }

    /**
     * Picks a time in the form's picker for the field with that label, days from now at that hour.
     */
    private static void pick(InitiatingActivitiesActivity form, String label, int days, int hour) {
        // The latest dialog must be the one this label click opened.
        click(form, label);
        Calendar when = Calendar.getInstance();
        when.add(Calendar.DAY_OF_MONTH, days);
        // Calendar.MONTH is zero-based, as updateDate expects, so it is passed on unchanged. For
        // example, days 3 and hour 9 give 09:00 three days from today.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, DatePicker.class).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        find(picker, TimePicker.class).setHour(hour);
        find(picker, TimePicker.class).setMinute(0);
        click(picker, "确定");
    }

    /**
     * Sets the text directly, skipping any input method.
     */
    private static void type(InitiatingActivitiesActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    /**
     * The times are start at +3 days 09:00, end at +3 days 11:00 and sign-up deadline at +2 days
     * 18:00, so deadline < start < end, which is the order the pickers enforce.
     */
    private InitiatingActivitiesActivity fill() {
        InitiatingActivitiesActivity form = open(InitiatingActivitiesActivity.class, "circleId", "c1", "group_id", "g1");
        type(form, R.id.activity_titles, "房颤规范化诊疗");
        click(form, "活动类型");
        // Picks position 1 of the type dialog; the preview test expects this to show as 患者教育活动.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        type(form, R.id.ed_adress, "门诊楼五楼");
        pick(form, "开始时间", 3, 9);
        pick(form, "结束时间", 3, 11);
        pick(form, "报名截止", 2, 18);
        // Opens a custom dialog, so its number picker is found by id and confirmed through the
        // dialog's own decor view.
        click(form, "医生参与");
        Dialog picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.picker_r)).setValue(1);
        click(picker.getWindow().getDecorView(), "确定");
        type(form, R.id.activity_person_num, "30");
        type(form, R.id.edit_phones, "13912345678");
        type(form, R.id.edit_activity_content, "房颤抗凝治疗");
        return form;
    }

    @Test
    public void formOpensThePreviewWithTheDraft() {
        // The draft reaches the preview as a Parcelable under content. fill never sets a patient
        // payment, so 无礼品 is the value the form uses by default.
        InitiatingActivitiesActivity form = fill();
        assertTrue(texts(form).containsAll(Arrays.asList("患者教育活动", "免费 I类学分")));
        click(form, "下一步");
        ActivityPreviewActivity preview = next(ActivityPreviewActivity.class);
        Activite draft = preview.getIntent().getParcelableExtra("content");
        assertEquals("I类学分", draft.getDoctorPayType());
        assertEquals("无礼品", draft.getPatientPayType());
        assertTrue(texts(preview).containsAll(Arrays.asList("房颤规范化诊疗", "30人", "张明  主任医师  上海市第一人民医院  心内科")));
    }

    @Test
    public void previewPublishesToTheCircleAndItsGroup() {
        // A private event must finish both the preview and the form and toast success. It must
        // also come first in c1's list (four seeded events plus one makes five), post a message
        // naming it to group g1, and leave the public list at four.
        InitiatingActivitiesActivity form = fill();
        click(form, "下一步");
        ActivityPreviewActivity preview = next(ActivityPreviewActivity.class);
        click(preview, "私密");
        click(preview, "发布");
        waitFor(preview::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JSONArray events = BackendServer.call("moreEvent", "circleId", "c1", "userId", "d1").getJSONArray("data");
        assertEquals(5, events.size());
        assertEquals("房颤规范化诊疗", events.getJSONObject(0).getString("eventName"));
        assertTrue(IMUtils.messages("g1").get(0).contains("房颤规范化诊疗"));
        assertEquals(4, BackendServer.call("publicEventList").getJSONArray("data").size());
    }

    @Test
    public void formChecksFieldsInScreenOrder() {
        // Each press of next reports only the first missing or bad field, in screen order: the
        // title, then the location.
        InitiatingActivitiesActivity form = open(InitiatingActivitiesActivity.class, "circleId", "c1");
        click(form, "下一步");
        assertEquals("请填写活动题目", ShadowToast.getTextOfLatestToast());
        type(form, R.id.activity_titles, "题目");
        click(form, "下一步");
        assertEquals("请填写地点", ShadowToast.getTextOfLatestToast());

        form = fill();
        // A five-digit number is refused. A landline with an area code passes, which lets the
        // check go on to the empty content.
        type(form, R.id.edit_phones, "12345");
        click(form, "下一步");
        assertEquals("请填写正确的电话", ShadowToast.getTextOfLatestToast());
        type(form, R.id.edit_phones, "021-62345678");
        type(form, R.id.edit_activity_content, "");
        click(form, "下一步");
        assertEquals("请填写活动的具体内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void timePickersKeepTheirOrder() {
        // Start yesterday is refused. With the end at +3 days 11:00, a start at +4 days is after
        // the end. With the start at +3 days 09:00, an end at +2 days is before it. A deadline at
        // +3 days 10:00 is after the start, and the field still shows only its label, so a refused
        // pick sets nothing. Finally, a start at +2 days 09:00 is before the +2 days 18:00
        // deadline.
        InitiatingActivitiesActivity form = open(InitiatingActivitiesActivity.class, "circleId", "c1");
        pick(form, "开始时间", -1, 9);
        assertEquals("选择的时间不能小于当前时间", ShadowToast.getTextOfLatestToast());
        pick(form, "结束时间", 3, 11);
        pick(form, "开始时间", 4, 9);
        assertEquals("选择的时间不能大于活动结束时间", ShadowToast.getTextOfLatestToast());
        pick(form, "开始时间", 3, 9);
        pick(form, "结束时间", 2, 9);
        assertEquals("选择的时间不能小于活动开始时间", ShadowToast.getTextOfLatestToast());
        pick(form, "报名截止", 3, 10);
        assertEquals("选择的时间不能大于活动开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("报名截止"), texts(form.findViewById(R.id.end_time)));
        pick(form, "报名截止", 2, 18);
        pick(form, "开始时间", 2, 9);
        assertEquals("选择的时间不能小于报名截止时间", ShadowToast.getTextOfLatestToast());
    }
}
