/*
 * Shows the time picker that DateTimeDialogClickListener built for the edit screen, using the
 * screen's fragment manager with the tag timepicker.
 */
package com.galtanex.weibo.ui;

import android.view.View;

class TimePickerClickListener implements View.OnClickListener
{
    final DateTimeDialogClickListener dateTimeListener;

    TimePickerClickListener(DateTimeDialogClickListener dateTimeListener)
    {
        this.dateTimeListener = dateTimeListener;
    }

    @Override
    public void onClick(View v)
    {
        dateTimeListener.activity.timePicker.show(dateTimeListener.activity.getSupportFragmentManager(), "timepicker");
    }
}
