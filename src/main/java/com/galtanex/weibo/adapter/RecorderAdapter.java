/*
 * Lists TimeTask records with the date, publish status, content with emoticons and an optional
 * image. Each bind attaches a delete handler, which confirms and then calls cancelAlarm and
 * removeItem here. It also attaches a row tap handler that offers manual publishing.
 */
package com.galtanex.weibo.adapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galtanex.weibo.R;
import com.galtanex.weibo.bean.TimeTask;
import com.galtanex.weibo.emotion.EmotionParser;
import com.galtanex.weibo.receiver.TimeReceiver;
import com.galtanex.weibo.util.AppUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecorderAdapter
        extends RecyclerView.Adapter<RecorderViewHolder> {
    private List<TimeTask> items;
    private RecorderActionListener listener;
    Context context;

    public RecorderAdapter(Context context, List<TimeTask> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<TimeTask> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(RecorderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Calls no notify method itself, so the row stays on screen unless the listener's
     * onItemRemoved updates the view. onEmpty follows only when the size reaches 0. Without a
     * listener, neither callback fires.
     */
    public void removeItem(int index) {
        this.items.remove(index);
        if (listener != null) {
            listener.onItemRemoved(index);
            if (items.size() == 0) {
                listener.onEmpty();
            }
        }
    }

    @Override
    public RecorderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.recorder_item, null);
        return new RecorderViewHolder(this,view);
    }

    @Override
    public void onBindViewHolder(RecorderViewHolder holder, int position) {
        // Reset to GONE on every bind so a recycled holder does not keep a previous task's image.
        // It is shown again only when the task has a URL.
        holder.imageView.setVisibility(View.GONE);
        TimeTask task = items.get(position);
        holder.timeView.setText(AppUtil.formatDate(task.getDate()));
        holder.publishTimeView.setText(task.getPublishTime());
        // Status text containing 失败 is shown in red. Otherwise the primary colour is set
        // explicitly, so a recycled red holder is reset.
        if(task.getPublishTime().contains("失败")){
            holder.publishTimeView.setTextColor(Color.RED);
        }else{
            holder.publishTimeView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        // Emoticon images are sized 30 dp, converted to pixels for this context.
        SpannableString spannableString = EmotionParser.getInstance().getEmotionSpannable(context, task.getContent(), AppUtil.dpToPx(context, 30.0F));
        holder.contentView.setText(spannableString);
        if (!TextUtils.isEmpty(task.getUrl())) {
            holder.imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(task.getUrl(), holder.imageView);
        }
        holder.deleteView.setOnClickListener(new DeleteRecordListener(this,task,position));
        holder.itemLayout.setOnClickListener(new PublishClickListener(this,task));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Cancels alarms whose PendingIntent matches a broadcast to TimeReceiver with action
     * timeReceiver and request code 0. PendingIntent matching compares action, component and
     * request code, not extras.
     */
    final void cancelAlarm(){
        Intent intent = new Intent(context, TimeReceiver.class);
        intent.setAction("timeReceiver");
        PendingIntent sender = PendingIntent.getBroadcast(context,0,intent,0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
