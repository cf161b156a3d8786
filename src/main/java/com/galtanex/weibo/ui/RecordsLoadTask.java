package com.galtanex.weibo.ui;

import android.os.AsyncTask;

import com.galtanex.weibo.bean.TimeTask;

import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Loads every stored TimeTask through LitePal off the main thread and keeps the result in the
 * activity's taskList. Back on the UI thread it shows either the empty view or the task list.
 */
class RecordsLoadTask extends AsyncTask<Void, Void, List<TimeTask>> {
    final RecorderActivity activity;

    RecordsLoadTask(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<TimeTask> doInBackground(Void... params) {
        activity.taskList = DataSupport.findAll(TimeTask.class);
        return activity.taskList;
    }

    @Override
    protected void onPostExecute(List<TimeTask> list) {
        // A result of zero size picks the empty view, and any rows at all show the tasks.
        if (list.size() == 0) {
            activity.showEmpty();
        } else {
            activity.showTasks();
        }
    }
}
