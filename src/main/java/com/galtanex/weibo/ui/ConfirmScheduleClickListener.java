package com.galtanex.weibo.ui;

import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;

class ConfirmScheduleClickListener implements View.OnClickListener
{
    final DateTimeDialogClickListener dateTimeListener;
    final AlertDialog dialog;

    ConfirmScheduleClickListener(DateTimeDialogClickListener dateTimeListener, AlertDialog dialog)
    {
        this.dateTimeListener = dateTimeListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        EditActivity editActivity = dateTimeListener.activity;
        // scheduledTime is compared with the wall clock in epoch milliseconds.
        if (System.currentTimeMillis() > editActivity.scheduledTime)
        {
            editActivity.statusText.setTextColor(Color.RED);
            editActivity.statusText.setText("定时发布时间已过期");
            editActivity.timedPublish = false;
        }
        editActivity.timedPublish = true;
        editActivity.statusText.setTextColor(Color.parseColor("#009688"));
        // The pre-increment turns the zero-based month into a calendar month, so 0 shows as 1月. It
        // also changes selectedMonth itself.
        editActivity.statusText.setText("定时发布: [ " + ++editActivity.selectedMonth +
                "月" + editActivity.selectedDay + "号  " + editActivity.selectedHour + "时" +
                editActivity.selectedMinute + "分]");
        dialog.dismiss();
    }
}
