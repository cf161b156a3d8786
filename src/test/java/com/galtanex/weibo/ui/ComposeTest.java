/*
 * Robolectric tests drive the compose screen, scheduled posting, drafts and the task list against
 * a stub API server, signed in as account 1 with token-1. Each test builds activities directly,
 * clicks their views and answers dialogs through the helpers. It then checks the outcome through
 * toasts, the LitePal TimeTask table, the shadow alarm manager and the statuses the server lists
 * for the account. Publishing only happens when a test calls runPublishService, which builds the
 * started PublishService itself and waits for its toast, so that call must come before myStatuses
 * is read.
 */
package com.galtanex.weibo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galtanex.weibo.MainActivity;
import com.galtanex.weibo.R;
import com.galtanex.weibo.TestApi;
import com.galtanex.weibo.bean.TimeTask;
import com.galtanex.weibo.service.PublishService;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import stubserver.StubApiServer;

/** Compose (EditActivity, PublishService), scheduled posts (alarm, TimeReceiver) and the task list (RecorderActivity). */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest {
    /**
     * Started in setUp and stopped in tearDown, so each test sees only the data given in setUp
     * plus what that test itself posts.
     */
    private StubApiServer server;
    private Application app;

    @Before
    public void setUp() {
        // The account starts with no statuses, so index 0 of myStatuses is always the post the
        // test just made.
        server = TestApi.startServer("{account:1,users:[{id:1,screen_name:'me'}]}");
        app = RuntimeEnvironment.getApplication();
        // Stores uid "1" and token-1 for the app; myStatuses always reads with token-1, so a later
        // signIn with another token changes what PublishService sends but not what the test reads
        // back.
        TestApi.signIn(app, "1", "token-1", "me");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void composePublishesTextEmotionTopicPictureAndVisibility() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getFab().performClick();
        // The editor is built from the intent MainActivity actually started, so it receives
        // whatever extras the FAB put in.
        EditActivity edit = Robolectric.buildActivity(EditActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        content(edit).setText("你好");
        // The asserted text below shows the topic button adds "##" and grid item 0 adds "[微笑]", in
        // the order they were tapped.
        edit.findViewById(R.id.face_topic).performClick();
        // The face panel has to be toggled open before its grid can take a click.
        edit.faceRay.findViewById(R.id.face_toggle).performClick();
        ((GridView) edit.faceRay.findViewById(R.id.face_grid)).performItemClick(null, 0, 0);
        edit.findViewById(R.id.edit_lay_permisstion).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("朋友圈可见", ((TextView) edit.findViewById(R.id.edit_permission_desc)).getText().toString());
        File picture = File.createTempFile("pic", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Request code 1 with result code 3 hands over a single photo path; the file only needs to
        // exist, since only the number of pic_urls is checked.
        edit.onActivityResult(1, 3, new Intent().putExtra("image", picture.getPath())); // the picker's camera photo

        edit.findViewById(R.id.face_send).performClick();
        // Sending with no schedule closes the editor at once and leaves a PublishService start for
        // runPublishService to pick up.
        assertTrue(edit.isFinishing());
        assertEquals("发布成功！", runPublishService());
        JSONObject status = myStatuses().getJSONObject(0);
        assertEquals("你好##[微笑]", status.getString("text"));
        assertEquals(2, status.getJSONObject("visible").getInt("type"));
        assertEquals(1, status.getJSONArray("pic_urls").length());
    }

    @Test
    public void sendRefusesBlankTextAndTenPictures() {
        EditActivity edit = openEditor();
        // Text of spaces only counts as blank, so nothing is started and the editor stays open.
        content(edit).setText("   ");
        edit.findViewById(R.id.face_send).performClick();
        assertEquals("说点什么呗", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(edit.isFinishing());

        edit.onActivityResult(1, 2, new Intent().putExtra("images", "[/a1, /a2, /a3, /a4, /a5, /a6, /a7, /a8, /a9]"));
        assertEquals("file:///a9", edit.images.get(8));
        edit.findViewById(R.id.face_photo).performClick();
        // With nine pictures already held, the photo button shows the limit toast instead of
        // opening the picker.
        assertEquals("最多只能选9张哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scheduledPostIsSavedAlarmedAndPublishedWhenTheAlarmFires() throws Exception {
        EditActivity edit = openEditor();
        content(edit).setText("定时微博");
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 5);
        // Five minutes ahead plus a year keeps the time in the future and makes the chosen date
        // differ from today.
        at.add(Calendar.YEAR, 1); // the picker offers next year too
        schedule(edit, at);
        // Calendar.MONTH is zero-based, so 1 is added to match the month number the label shows.
        assertTrue(edit.editTime.getText().toString().startsWith("定时发布: [ " + (at.get(Calendar.MONTH) + 1) + "月"));
        edit.findViewById(R.id.face_send).performClick();
        assertTrue(edit.isFinishing());
        assertEquals("定时发布已准备就绪！！", ShadowToast.getTextOfLatestToast());
        assertEquals("定时微博", scheduledTasks().get(0).getContent());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Compared in whole minutes because the picker only sets hour and minute; for example,
        // 10:05:42 and a trigger at 10:05:00 both divide down to the same minute count.
        assertEquals(at.getTimeInMillis() / 60000, alarm.getTriggerAtMs() / 60000);

        alarms.fireAlarm(alarm);
        // Firing delivers the alarm's broadcast; idling the main looper lets the receiver run and
        // start PublishService before runPublishService looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发布成功！", runPublishService());
        assertEquals("定时微博", myStatuses().getJSONObject(0).getString("text"));
        // published, so it is gone: a later alarm cannot publish it twice
        assertTrue(DataSupport.findAll(TimeTask.class).isEmpty());
    }

    @Test
    public void scheduleRefusesAPastTimeAndAsksBeforeReplacingTheTask() {
        EditActivity edit = openEditor();
        content(edit).setText("早");
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        // Midnight of today is earlier than now, so the editor rejects it, marks the label red and
        // drops the schedule.
        schedule(edit, midnight);
        assertEquals("发布日期不能早于当前时间", ShadowToast.getTextOfLatestToast());
        assertEquals("定时发布时间已过期", edit.editTime.getText().toString());
        assertEquals(Color.RED, edit.editTime.getCurrentTextColor());
        // not scheduled any more: send posts at once
        edit.findViewById(R.id.face_send).performClick();
        // A started service, with no task saved, shows that send fell back to publishing at once.
        assertNotNull(shadowOf(app).getNextStartedService());
        assertTrue(scheduledTasks().isEmpty());

        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 5);
        // Two editors schedule different texts for the same minute; the second send finds the
        // first task and asks before replacing it, so the loop ends with that editor still open.
        for (String text : new String[]{"一", "二"}) {
            edit = openEditor();
            content(edit).setText(text);
            schedule(edit, at);
            edit.findViewById(R.id.face_send).performClick();
        }
        assertFalse(edit.isFinishing());
        assertEquals("一", scheduledTasks().get(0).getContent());
        // Confirming the replace dialog removes task 一, saves 二 in its place and closes the
        // editor.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
        assertEquals(1, scheduledTasks().size());
        assertEquals("二", scheduledTasks().get(0).getContent());
    }

    @Test
    public void backSavesADraftThatTheTaskListPublishesAndDeletingATaskCancelsItsAlarm() throws Exception {
        EditActivity edit = openEditor();
        content(edit).setText("草稿一");
        edit.onBackPressed();
        // Back with text asks whether to keep it; the positive button saves it as a draft task.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        edit = openEditor();
        content(edit).setText("定时");
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 5);
        schedule(edit, at);
        edit.findViewById(R.id.face_send).performClick();

        // The list holds the draft and the scheduled task, with the draft in row 0.
        RecorderActivity list = openTaskList(2);
        assertEquals("草稿箱", ((TextView) row(list, 0, R.id.recorder_publish_time)).getText().toString());
        row(list, 0, R.id.itemLay).performClick();
        // Tapping a draft row asks whether to publish it, and confirming starts PublishService for
        // it.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("发布成功！", runPublishService());
        assertEquals("草稿一", myStatuses().getJSONObject(0).getString("text"));
        // Publishing the draft removes its task, so only the scheduled one is left.
        assertEquals(1, DataSupport.findAll(TimeTask.class).size());

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        row(list, 1, R.id.recorder_delete).performClick();
        // Confirming the delete on row 1 removes that task and cancels its alarm together.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(DataSupport.findAll(TimeTask.class).isEmpty());
    }

    @Test
    public void aFailedScheduledPostTurnsIntoARedDraftThatCanBePublishedByHand() {
        EditActivity edit = openEditor();
        content(edit).setText("失败的");
        Calendar at = Calendar.getInstance();
        at.add(Calendar.MINUTE, 5);
        schedule(edit, at);
        edit.findViewById(R.id.face_send).performClick();
        RecorderActivity list = openTaskList(1);
        // a scheduled task is not published by hand
        row(list, 0, R.id.itemLay).performClick();
        // A row that is still scheduled opens no dialog when tapped.
        assertNull(ShadowDialog.getLatestDialog());

        // With a wrong token stored, the post that the alarm triggers is refused by the server.
        TestApi.signIn(app, "1", "wrong-token", "me");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发布失败！", runPublishService());
        TimeTask task = DataSupport.findAll(TimeTask.class).get(0);
        // After the failure the task stays stored with mark "0", which scheduledTasks no longer
        // counts.
        assertEquals("0", task.getMark());
        list.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        TextView state = (TextView) row(list, 0, R.id.recorder_publish_time);
        assertEquals("发布失败", state.getText().toString());
        assertEquals(Color.RED, state.getCurrentTextColor());

        // Unlike a scheduled row, a failed row opens the publish dialog when tapped.
        row(list, 0, R.id.itemLay).performClick();
        assertNotNull(ShadowDialog.getLatestDialog());

        // pulled before the stored tasks were first read
        PausedExecutorService reader = new PausedExecutorService();
        // Queues the new list's AsyncTask work instead of running it, so onRefresh is called
        // before the first read of the stored tasks has run; runAll then runs both reads and idle
        // delivers their results.
        ShadowPausedAsyncTask.overrideExecutor(reader);
        list = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        list.onRefresh();
        reader.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发布失败", ((TextView) row(list, 0, R.id.recorder_publish_time)).getText().toString());
    }

    @Test
    public void backDiscardsOrClosesWithoutSavingAndAnEmptyListSaysSo() {
        EditActivity edit = openEditor();
        edit.faceRay.findViewById(R.id.face_toggle).performClick();
        edit.onBackPressed();
        // The first back only closes the open emotion panel.
        assertFalse(edit.faceRay.isFaceViewShown());
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        // With no text written, the second back closes the editor without asking anything.
        assertTrue(edit.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        edit = openEditor();
        content(edit).setText("不要了");
        edit.onBackPressed();
        // The negative button discards the text without saving a task, so the list afterwards is
        // empty.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(edit.isFinishing());
        RecorderActivity list = Robolectric.buildActivity(RecorderActivity.class).setup().get();
        TextView alert = (TextView) list.findViewById(R.id.tv_alert);
        // The list loads in the background, so the empty text is waited for rather than read at
        // once.
        TestApi.waitUntil(() -> "暂无任务".equals(alert.getText().toString()));
    }

    private EditActivity openEditor() {
        // A plain intent with no extras, unlike the one MainActivity's FAB starts.
        return Robolectric.buildActivity(EditActivity.class, new Intent(app, EditActivity.class)).setup().get();
    }

    /** Taps a button of the latest dialog; the dialog hands the tap on through the main looper. */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static EditText content(EditActivity edit) {
        return (EditText) edit.findViewById(R.id.edit_content);
    }

    /** 定时: picks the date and time in the dialog (the pickers answer through their listeners) and confirms. */
    private static void schedule(EditActivity edit, Calendar at) {
        // Cleared first so getLatestDialog returns the time dialog opened next, not a dialog from
        // earlier in the test.
        ShadowDialog.reset();
        edit.findViewById(R.id.face_time).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Opens the date picker so that datePicker exists before it is passed to onDateSet.
        edit.dateButton.performClick();
        // The listener methods are called directly with the chosen values; MONTH stays zero-based,
        // as DatePicker reports it.
        edit.onDateSet(edit.datePicker, at.get(Calendar.YEAR), at.get(Calendar.MONTH), at.get(Calendar.DAY_OF_MONTH));
        edit.onTimeSet(null, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
        dialog.findViewById(R.id.ok).performClick();
    }

    private RecorderActivity openTaskList(int rows) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the list through MainActivity's menu so the list is built from the intent the app
        // really sends.
        shadowOf(main).clickMenuItem(R.id.action_recorder);
        RecorderActivity list = Robolectric.buildActivity(RecorderActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recyclerView);
        // The rows arrive in the background, so this waits until exactly the expected number are
        // laid out.
        TestApi.waitUntil(() -> recycler.getChildCount() == rows);
        // Cleared so that any dialog a test sees afterwards was opened by its own tap on the list.
        ShadowDialog.reset();
        return list;
    }

    private static View row(RecorderActivity list, int position, int id) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recyclerView);
        // The position has to be laid out already, since only then does the recycler return a view
        // holder for it.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static List<TimeTask> scheduledTasks() {
        // Tasks with mark "1", the scheduled ones; a task whose post failed is set to "0" and no
        // longer matches.
        return DataSupport.where("mark=?", "1").find(TimeTask.class);
    }

    /** Runs the PublishService that was started, as the system would, and returns the toast it shows. */
    private String runPublishService() {
        // The next started service is taken off the shadow's queue, so each started publish is run
        // exactly once.
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        // Cleared so that the wait below can only end on this service's own toast.
        ShadowToast.reset();
        Robolectric.buildService(PublishService.class, intent).create().startCommand(0, 1);
        // The publish finishes asynchronously, so its result toast is waited for.
        TestApi.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private JSONArray myStatuses() throws Exception {
        // Always reads the timeline of token-1, whatever token the app has stored at the time.
        try (InputStream in = new URL(server.baseUrl() + "statuses/user_timeline.json?access_token=token-1").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("statuses");
        }
    }
}
