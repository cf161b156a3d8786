/*
 * Composes a new Weibo post: the user types text with emotion codes, topics and mentions, attaches
 * photos from a gallery screen or the camera, and picks who may see it. The post is either sent at
 * once through PublishService or scheduled. The images list keeps an add-button entry last, so
 * photos are inserted before the last index, and a size of 1 means no photos. A schedule takes two
 * steps: the date callback opens the time picker, whose callback turns the stored fields into
 * scheduledTime. Sending a scheduled post sets an alarm for TimeReceiver and saves a TimeTask
 * marked "1"; backing out with content offers to save a draft.
 */
package com.galtanex.weibo.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtanex.weibo.R;
import com.galtanex.weibo.adapter.GridImageAdapter;
import com.galtanex.weibo.adapter.GridItemClickListener;
import com.galtanex.weibo.adapter.GridItemDeleteListener;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.bean.TimeTask;
import com.galtanex.weibo.emotion.EmotionParser;
import com.galtanex.weibo.emotion.FaceRelativeLayout;
import com.galtanex.weibo.receiver.TimeReceiver;
import com.galtanex.weibo.service.PublishService;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.RightSpaceDecoration;
import com.galtanex.resources.ActionDialog;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 发微博页面
 */
@ContentView(R.layout.activity_edit)
public class EditActivity extends BaseActivity
        implements View.OnClickListener,GridItemClickListener,
                    GridItemDeleteListener,
                    com.fourmob.datetimepicker.date.DatePickerDialog.OnDateSetListener, com.sleepbot.datetimepicker.time.TimePickerDialog.OnTimeSetListener {
    // 返回的图片
    List images = new ArrayList();
    // 微博表情
    @ContentWidget(R.id.face_photo) private RelativeLayout facePhoto;
    /**
     * Each of these bottom-bar cells gets its own click listener in initView; the topic cell goes
     * through onClick, which appends "##".
     */
    @ContentWidget(R.id.face_metion) private RelativeLayout faceMention;
    @ContentWidget(R.id.face_topic) private RelativeLayout faceTopic;
    @ContentWidget(R.id.face_time) private RelativeLayout faceTime;
    // 发送
    @ContentWidget(R.id.face_send) private ImageView faceSend;
    /**
     * Emoji panel container; onBackPressed checks it first, so Back closes an open panel before
     * any draft prompt.
     */
    @ContentWidget(R.id.faceRay) FaceRelativeLayout faceRay;
    /**
     * Clicking this row opens the single-choice visibility dialog in onClick; updatePermission
     * refreshes the icon and text below it.
     */
    @ContentWidget(R.id.edit_lay_permisstion) private LinearLayout permissionLayout;
    @ContentWidget(R.id.edit_permission_icon) private ImageView permissionIcon;
    @ContentWidget(R.id.edit_permission_desc) private TextView permissionDesc;
    @ContentWidget(R.id.edit_bottom_func) private LinearLayout bottomLayout;
    // 微博分享权限, 0-所有人可见, 2-朋友圈可见
    private int permissionType;

    /**
     * Trimmed editor text captured when send is pressed; it is what gets published or saved with a
     * scheduled task.
     */
    String publishText; // 待发微博内容
    /**
     * Its text is saved as the task's publish time, and it turns red with an expiry notice when a
     * scheduled send is attempted after the chosen moment.
     */
    @ContentWidget(R.id.edit_time) TextView editTime;// 显示定时发布时间
    GridImageAdapter imageAdapter;
    StatusesAPI statusesApi;
    /**
     * Destination of a camera capture; it survives recreation through onSaveInstanceState and is
     * read back in onActivityResult for request 1000.
     */
    File cameraPhotoFile; // take photo file
    // DateTimePicker variables
    int year, month, day, hour, minute,
          draftYear, draftDay, draftHour, draftMinute;
    // `TimePickerDialog` object for displaying time preferences
    com.sleepbot.datetimepicker.time.TimePickerDialog timePicker;
    /**
     * Shown by onDateSet right after a date is chosen; restored picker fragments are found again
     * by their "datepicker" and "timepicker" tags in restorePickers.
     */
    com.fourmob.datetimepicker.date.DatePickerDialog datePicker;
    // 需要更改日期或者時間文字的按鈕
    Button dateButton, timeButton;
    /**
     * Read by showInvalidTimeToast for the hour it puts back on the time button.
     */
    Calendar calendar;
    /**
     * When true, send schedules instead of publishing; onClick clears it if the chosen time has
     * already passed at send time.
     */
    boolean isScheduled = false; //标识是否定时发布
    /**
     * Epoch milliseconds from toTimeMillis, or 0 if parsing failed, which always compares as past.
     */
    long scheduledTime; //定时发布微博时间的时间戳
    @ContentWidget(R.id.toolbar_edit) private Toolbar toolbar;
    @ContentWidget(R.id.edit_content) private EditText contentEdit;
    @ContentWidget(R.id.gridView) private RecyclerView imageGrid;
    /**
     * Order matches the stored "edit_permission" index, 0 public and 1 friend circle, which
     * updatePermission maps to API types 0 and 2.
     */
    private String[] permissionOptions = new String[]{"公开 (所有人可见)", "朋友圈 (相互关注好友可见)"};

    /**
     * 恢复DataTimePicker
     * @param savedInstanceState
     */
    private void restorePickers(Bundle savedInstanceState){
        // After recreation the FragmentManager brings back any open picker dialog without its
        // listener, so each one found gets this activity as its listener again; on a fresh start
        // there is nothing to rewire.
        if (savedInstanceState != null) {
            com.fourmob.datetimepicker.date.DatePickerDialog dpd = (com.fourmob.datetimepicker.date.DatePickerDialog) getSupportFragmentManager()
                    .findFragmentByTag("datepicker");
            if (dpd != null)
                dpd.setOnDateSetListener(this);
            com.sleepbot.datetimepicker.time.TimePickerDialog tpd = (com.sleepbot.datetimepicker.time.TimePickerDialog) getSupportFragmentManager()
                    .findFragmentByTag("timepicker");
            if (tpd != null)
                tpd.setOnTimeSetListener(this);
        }
    }
    /**
     * 添加图片
     * 注意：最后一项是添加图片按钮, 新图片插在它之前
     * @param result delimited storage pathes
     */
    private void addImages(String result){
        String[] paths = result.substring(1, result.length() - 1).split(",");
        for (String item : paths) {
            images.add(images.size() - 1, "file://" + item.trim());
        }
        imageAdapter.setItems(images);

    }
    /**
     * 添加文字, 用于表情, 话题
     * @param text text
     */
    private void appendText(String text) {
        // The whole text plus the new piece is re-parsed, so every emotion code, old or new,
        // becomes a 50dp image span; the cursor is then moved to the end because setText resets
        // it.
        SpannableString spannableString = EmotionParser.getInstance().getEmotionSpannable(EditActivity.this,
                contentEdit.getText().toString() + text, AppUtil.dpToPx(EditActivity.this, 50));
        contentEdit.setText(spannableString);
        contentEdit.setSelection(spannableString.length());
    }
    /**
     * dismiss or show grid, depends on images.size
     */
    private void updateImageGridVisibility(){
        // Size 1 means only the add-button entry is present, so the grid stays hidden until a
        // photo is added.
        imageGrid.setVisibility((images.size() == 1) ? View.GONE : View.VISIBLE);
    }
    /**
     * 更新微博权限
     */
    final void updatePermission(){
        // These defaults cover any stored index other than 0 or 1: public icon and text, with
        // permissionType left as it was.
        int permissionRes = R.drawable.compose_publicbutton;
        String permissionText = "公开";
        // Index from the visibility dialog; case 1 maps to API type 2, matching the field comment
        // for friend-circle visibility.
        int currentPermission = preferences.getInt("edit_permission", 0);
        switch (currentPermission){
            case 0:
                permissionType = 0;
                permissionText = "公开";
                break;
            case 1:
                permissionType = 2;
                permissionText = "朋友圈可见";
                permissionRes = R.drawable.compose_friendcircle;
                break;
            default:
                break;
        }
        permissionIcon.setImageResource(permissionRes);
        permissionDesc.setText(permissionText);
    }
    /**
     * Show image preview dialog
     * 最多只能9张图片
     */
    final void showImageChooser(){
        // The count includes the add-button entry, so the chooser opens while at most 8 photos are
        // attached; with 9 attached the size is 10 and only the toast appears.
        if (images.size() <= 9) {
            new ActionDialog(EditActivity.this)
                    .setTitle("温馨提示")
                    .addItem("相册", new SelectPhotoActionListener(this))
                    .addItem("拍照", new CameraActionListener(this))
                    .setCancelButton("取消", new DismissActionListener(this))
                    .show();
        }else{
            Toast.makeText(this,"最多只能选9张哦", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 转换为时间戳
     * @param aYear year
     * @param aMonth month
     * @param aDay day
     * @param aHour hour
     * @param aMinute minute
     * @return time in long
     */
    public long toTimeMillis(int aYear, int aMonth, int aDay,int aHour,int aMinute){
        // Builds a zero-padded yyyyMMddHHmm string: month 3, day 7, hour 9, minute 5 append
        // "03070905" after the year. aMonth must already be one-based, which is why onTimeSet
        // passes month+1.
        StringBuffer buffer = new StringBuffer();
        buffer.append(String.valueOf(aYear));
        if (aMonth < 10) {
            buffer.append("0").append(String.valueOf(aMonth));
        }else{
            buffer.append(String.valueOf(aMonth));
        }
        if (aDay < 10) {
            buffer.append("0").append(String.valueOf(aDay));
        }else{
            buffer.append(String.valueOf(aDay));
        }
        if (aHour < 10) {
            buffer.append("0").append(String.valueOf(aHour));
        }else{
            buffer.append(String.valueOf(aHour));
        }
        if (aMinute < 10) {
            buffer.append("0").append(String.valueOf(aMinute));
        }else{
            buffer.append(String.valueOf(aMinute));
        }
        // Parsed in the device's default time zone; on a ParseException the stack trace is printed
        // and 0 is returned.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmm");
        long millis = 0;
        try {
            millis = fmt.parse(buffer.toString()).getTime(); // parse time
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millis;
    }
    @Override
    protected void initView() {
        // Must run first, because it fills every @ContentWidget field used below.
        ViewInjector.inject(this);
        // init toolbar
        toolbar.setTitle("发微博");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        permissionDesc.setTextColor(themeColor);
        bottomLayout.setBackgroundColor(themeColor);
        // init grid view
        images.add("drawable://2130837777"); //添加图片按钮在最后面
        imageAdapter = new GridImageAdapter(this, images,imageGrid);
        imageGrid.setHasFixedSize(true);
        // One row scrolling horizontally, with a 2dp gap on the right of each thumbnail.
        imageGrid.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        imageGrid.addItemDecoration(new RightSpaceDecoration(AppUtil.dpToPx(this, 2)));
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.setClickListener(this);
        imageAdapter.setDeleteListener(this);
        facePhoto.setOnClickListener(new EditImageChooserClickListener(this)); //图片
        faceMention.setOnClickListener(new OpenContactsClickListener(this)); //@最近联系人
        faceTime.setOnClickListener(new DateTimeDialogClickListener(this)); // 定时发布
        permissionLayout.setOnClickListener(this); // 选择微博权限
        // Resets the stored visibility to public on every open, so updatePermission starts from
        // index 0 here.
        preferences.edit().putInt("edit_permission", 0).commit(); // just initial setting
        updatePermission();
        if (useCustomTypeface) {
            contentEdit.setTypeface(customTypeface);
            editTime.setTypeface(customTypeface);
            permissionDesc.setTypeface(customTypeface);
        }
        faceSend.setOnClickListener(this);
        faceTopic.setOnClickListener(this);
        updateImageGridVisibility();
    }

    @Override
    public void onItemClick(int position) {
        // Only the last cell, the add-button entry, opens the chooser; taps on photos do nothing
        // here.
        if (position == images.size() - 1)
            showImageChooser();
    }

    /**
     * Shows the picked time unpadded, so hour 9 and minute 5 read "9时5分"; timeButton must already
     * be assigned.
     */
    public void showTime(int hour, int minute) {
        timeButton.setText(hour + "时" + minute + "分");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // read content template from intent
        String content = getIntent().getStringExtra("advice");
        // A non-empty "advice" extra pre-fills the editor, with the cursor at its end.
        if (!TextUtils.isEmpty(content)) {
            contentEdit.setText(content);
            contentEdit.setSelection(content.length());
        }
        restorePickers(savedInstanceState);
        // The camera may still be writing the photo that onSaveInstanceState kept the path of.
        if (savedInstanceState != null && savedInstanceState.getString("cameraPhotoFile") != null)
            cameraPhotoFile = new File(savedInstanceState.getString("cameraPhotoFile"));
        // 设置焦点为编辑文本框
        contentEdit.requestFocus();
        // 初始化微博API模块
        statusesApi = new StatusesAPI(this, "YOUR_WEIBO_APP_KEY", accessToken);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the path is saved; initData rebuilds the File from it after recreation.
        if (cameraPhotoFile != null)
            outState.putString("cameraPhotoFile", cameraPhotoFile.getAbsolutePath());
    }

    @Override
    public void onDateSet(com.fourmob.datetimepicker.date.DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, so it is stored raw and shown plus one; toTimeMillis later
        // receives month+1.
        this.year = year;
        month = monthOfYear;
        day = dayOfMonth;
        dateButton.setText((monthOfYear + 1) + "月" + dayOfMonth + "号"); //(月,日)
        // Chains straight into the time picker, so each date pick is followed by a time pick under
        // the tag that restorePickers looks for.
        timePicker.show(getSupportFragmentManager(), "timepicker");
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
        hour = hourOfDay;
        this.minute = minute;
        // A date picked with monthOfYear 2 reaches the timestamp as month 3. A time not later than
        // now, or a failed parse returning 0, resets the buttons and shows a warning instead.
        scheduledTime = toTimeMillis(year, month+1, day, hour, minute);
        if (scheduledTime > System.currentTimeMillis())// 时间晚于系统时间
            showTime(hourOfDay, minute);
        else
            showInvalidTimeToast();
    }

    /**
     * 保存草稿, 实际上保存已定时发布的微博
     * @param text 微博内容
     * @param type 保存微博的类型
     * @param editTime 微博发布时间
     * @param succeed 保存成功要显示的内容
     * @param fail 保存失败要显示的内容
     */
    public void saveTask(String text,
                         String type,
                         String editTime,
                         String succeed,
                         String fail){
        // A LitePal TimeTask row: type holds the API visibility value, and mark "1" is what
        // onClick queries to find existing scheduled tasks. tempTime holds the save moment in
        // milliseconds as text.
        TimeTask draft = new TimeTask();
        draft.setType(permissionType);
        draft.setDate(new Date());
        draft.setMark(type);
        draft.setPublishTime(editTime);
        draft.setTempTime(String.valueOf(System.currentTimeMillis()));
        // When any photo is attached, only the item at index 0 is stored.
        if (images.size() > 1) {
            draft.setUrl((String) images.get(0)); // 只保存第一张图片
        }
        draft.setContent(text);
        // save() reports whether the row was written; the caller learns the outcome only through
        // the toast.
        if (draft.save()) {
            Toast.makeText(EditActivity.this, succeed, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(EditActivity.this, fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 定时发布
     */
    public void setPublishAlarm(){
        // A fixed request code 0 and the same action make each call yield an equal PendingIntent,
        // so AlarmManager replaces an earlier alarm from here instead of adding a second one.
        Intent intent = new Intent(EditActivity.this, TimeReceiver.class);
        intent.setAction("timeReceiver");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(EditActivity.this, 0, intent, 0);
        AlarmManager alarm = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
        // RTC_WAKEUP fires at the wall-clock scheduledTime even while the device sleeps.
        alarm.set(AlarmManager.RTC_WAKEUP, scheduledTime, pendingIntent);// set alarm
    }

    @Override
    public void onItemDelete(int position) {
        // position indexes the same images list the adapter shows, so removal and redisplay stay
        // in step.
        images.remove(position);
        imageAdapter.setItems(images);
        Log.e("posi",position+"\n size()--"+images.size()+"\n"+images.toString());
    }
    /**
     * 显示非法时间提示
     */
    public void showInvalidTimeToast(){
        // Reverts the visible choice to today and the current time; the hour comes from calendar,
        // the minute from a fresh Calendar.
        dateButton.setText("今天");
        timeButton.setText(calendar.get(Calendar.HOUR_OF_DAY) + "时"
                + Calendar.getInstance().get(Calendar.MINUTE) + "分");
        Toast.makeText(EditActivity.this, "发布日期不能早于当前时间", Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the gallery screen: result 2 carries a bracketed comma list for addImages,
        // and result 3 carries one path.
        if (requestCode == 1 && resultCode == 2) {
            addImages(data.getStringExtra("images"));
        } else if (requestCode == 1 && resultCode == 3) {
            String image = data.getStringExtra("image");
            images.add(images.size() - 1, "file://" + image); // 追加单张图片至添加按钮之前
            imageAdapter.setItems(images);
        } else if (requestCode == 1000) {
            if (cameraPhotoFile.exists()) {
                images.add(images.size() - 1, "file://"
                        + cameraPhotoFile.getAbsolutePath());
                imageAdapter.setItems(images);
            }
        } else if (requestCode == 2 && resultCode == 1) {
            String text = data.getStringExtra("mention");
            SpannableString spannableString = EmotionParser.getInstance().getEmotionSpannable(this,
                    contentEdit.getText().toString() + text, AppUtil.dpToPx(this, 50));
            contentEdit.setText(spannableString);
            contentEdit.setSelection(spannableString.length());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open emoji panel and does nothing else.
        if (faceRay.isFaceViewShown()) {
            faceRay.hideFaceView();
        } else {
            String publishContent = contentEdit.getText().toString();
            // With nothing to lose (only the add-button entry and blank text) the screen closes
            // without asking; otherwise the dialog's listeners decide whether to save a draft and
            // leave.
            if (images.size() <= 1 && publishContent.trim().equals("")) {
                super.onBackPressed();
            } else {
                new AlertDialog.Builder(EditActivity.this)
                        .setTitle("提示")
                        .setMessage("是否保存到草稿箱?")
                        .setNegativeButton("取消",
                                new DiscardDialogListener(this))
                        .setPositiveButton("确定",
                                new SaveDraftDialogListener(this, publishContent)
                        ).show();

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.face_topic:
                appendText("##");
                break;
            case R.id.face_send:
                publishText = contentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(publishText)) {
                    Toast.makeText(EditActivity.this, "说点什么呗", Toast.LENGTH_SHORT).show();
                } else {
                    // A time that has passed marks editTime red and clears the flag, so the next
                    // send publishes at once. A future time either asks to overwrite existing mark
                    // "1" tasks through DeleteTaskDialogListener, or sets the alarm and saves the
                    // task.
                    if (isScheduled) { // 判断是否时间有效
                        if (System.currentTimeMillis() > scheduledTime){
                                editTime.setTextColor(Color.RED);
                                editTime.setText("定时发布时间已过期");
                                isScheduled = false;
                        }else{
                            List<TimeTask> draftList = DataSupport
                                    .where("mark=?", "1").find(TimeTask.class);
                            if (draftList.size() > 0) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this);
                                builder.setTitle("提示").setMessage("已有定时发布任务，你确定要覆盖吗?")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("确定",
                                                new DeleteTaskDialogListener(this, draftList)).show();
                            }else {
                                // 设置完闹钟，保存草稿，关闭UI
                                setPublishAlarm();
                                saveTask(publishText, "1", editTime.getText().toString(),
                                        "定时发布已准备就绪！！", "定时发布失败，请重试！");
                                // super.onBackPressed closes the screen directly and skips this
                                // class's draft prompt.
                                super.onBackPressed();
                            }
                        }
                    }else{
                        // An immediate send hands everything to PublishService with mark 1; urls
                        // is the whole images list as it stands, the trailing add-button entry
                        // included.
                        Intent i = new Intent(this, PublishService.class);
                        i.putExtra("mark",1);
                        i.putExtra("content", publishText);
                        i.putExtra("type", permissionType);
                        i.putStringArrayListExtra("urls",(ArrayList)images);
                        startService(i);
                        super.onBackPressed();
                    }
                }
                break;
            case R.id.edit_lay_permisstion:
                // show dialog for choose sharing permission
                int prev = preferences.getInt("edit_permission", 0);
                AlertDialog.Builder builder = new AlertDialog.Builder(EditActivity.this);
                builder.setTitle("分享范围");
                builder.setSingleChoiceItems(permissionOptions, prev,
                        new EditPermissionDialogListener(this));
                builder.setNegativeButton("取消", null);
                builder.show();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // Toolbar Up goes through onBackPressed, so the emoji-panel and draft checks apply;
            // every item is reported as handled.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }
}
