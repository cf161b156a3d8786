/*
 * OK button of the date-time dialog. It compares the edit screen's scheduledTime against now. A
 * past time clears isScheduled and shows a red expired label. Otherwise it sets isScheduled and
 * shows the chosen month, day, hour and minute in teal. The dialog closes in both cases.
 */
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
        // Equal times still count as valid; only a time strictly earlier than now is rejected.
        if (System.currentTimeMillis() > editActivity.scheduledTime)
        {
            editActivity.editTime.setTextColor(Color.RED);
            editActivity.editTime.setText("定时发布时间已过期");
            editActivity.isScheduled = false;
            dialog.dismiss();
            return;
        }
        editActivity.isScheduled = true;
        editActivity.editTime.setTextColor(Color.parseColor("#009688"));
        // Adding 1 turns the zero-based month into a calendar month, so 0 shows as 1月.
        editActivity.editTime.setText("定时发布: [ " + (editActivity.month + 1) +
                "月" + editActivity.day + "号  " + editActivity.hour + "时" +
                editActivity.minute + "分]");
        dialog.dismiss();
    }
}
