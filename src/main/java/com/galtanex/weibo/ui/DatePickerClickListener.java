package com.galtanex.weibo.ui;

import android.view.View;

class DatePickerClickListener implements View.OnClickListener
{
    final DateTimeDialogClickListener dateTimeListener;

    DatePickerClickListener(DateTimeDialogClickListener dateTimeListener)
    {
        this.dateTimeListener = dateTimeListener;
    }

    @Override
    public void onClick(View v)
    {
        // Start and end are both the current year, so only dates within this year can be picked.
        dateTimeListener.activity.datePicker.setYearRange(dateTimeListener.activity.year, dateTimeListener.activity.year);
        dateTimeListener.activity.datePicker.show(dateTimeListener.activity.getSupportFragmentManager(), "datepicker");
    }
}
