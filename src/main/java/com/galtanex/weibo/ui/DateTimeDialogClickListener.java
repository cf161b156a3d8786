/*
 * Opens the scheduling dialog on the edit screen. It hides the emotion panel and seeds the
 * screen's year, month, day, hour and minute from the current time. It then builds date and time
 * pickers from those values and shows a custom dialog whose date, time, cancel and OK views get
 * this package's listeners. Those listeners reach the edit screen through this object's activity
 * field.
 */
package com.galtanex.weibo.ui;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sleepbot.datetimepicker.time.TimePickerDialog;

import java.util.Calendar;

class DateTimeDialogClickListener implements View.OnClickListener
{
    final EditActivity activity;

    DateTimeDialogClickListener(EditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.faceRay.hideFaceView();
        // A fresh Calendar on each click means each opening starts from the current time, not from
        // an earlier choice.
        activity.calendar = Calendar.getInstance();
        activity.year = activity.calendar.get(Calendar.YEAR);
        // The pickers change these fields. The month is zero-based, so January is 0.
        activity.month = activity.calendar.get(Calendar.MONTH);
        activity.day = activity.calendar.get(Calendar.DAY_OF_MONTH);
        activity.datePicker = DatePickerDialog.newInstance(activity, activity.year, activity.month, activity.day, false);
        activity.hour = activity.calendar.get(Calendar.HOUR_OF_DAY);
        activity.minute = activity.calendar.get(Calendar.MINUTE);
        activity.timePicker = TimePickerDialog.newInstance(activity, activity.hour, activity.minute, false, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = View.inflate(activity, R.layout.date_time_dialog, null);
        AlertDialog dialog = builder.create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        activity.dateButton = (Button) view.findViewById(R.id.sel_date);
        activity.timeButton = (Button) view.findViewById(R.id.sel_time);
        // The date button reads today because the fields were just set to the current date. The
        // time has no zero padding, so 09:05 shows as 9时5分.
        activity.dateButton.setText("今天");
        activity.timeButton.setText(activity.hour + "时" + activity.minute + "分");
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        activity.dateButton.setOnClickListener(new DatePickerClickListener(this));
        activity.timeButton.setOnClickListener(new TimePickerClickListener(this));
        cancel.setOnClickListener(new CancelDialogClickListener(this, dialog));
        ok.setOnClickListener(new ConfirmScheduleClickListener(this, dialog));
    }
}
