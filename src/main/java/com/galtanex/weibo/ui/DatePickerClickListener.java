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
        // The picker needs an end year after the start year: this year and the next can be picked.
        dateTimeListener.activity.datePicker.setYearRange(dateTimeListener.activity.year, dateTimeListener.activity.year + 1);
        dateTimeListener.activity.datePicker.show(dateTimeListener.activity.getSupportFragmentManager(), "datepicker");
    }
}
