/*
 * Lists task records stored locally as TimeTask rows through LitePal. initData starts a
 * RecordsLoadTask for the first load, while pull-to-refresh reads every row again with
 * DataSupport.findAll and passes the result to showTasks. showTasks builds the animated adapter on
 * first use and afterwards swaps in the new list. showEmpty instead sets the alert text and hides
 * the list area.
 */
package com.galtanex.weibo.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.adapter.RecorderAdapter;
import com.galtanex.weibo.annotation.ContentView;
import com.galtanex.weibo.annotation.ContentWidget;
import com.galtanex.weibo.annotation.ViewInjector;
import com.galtanex.weibo.bean.TimeTask;
import com.galtanex.weibo.util.AppUtil;
import com.galtanex.weibo.util.TopSpaceDecoration;

import java.util.List;

import jp.wasabeef.recyclerview.animators.adapters.ScaleInAnimationAdapter;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.litepal.crud.DataSupport;

/**
 * Function:本地任务记录列表
 *
 */
@ContentView(R.layout.activity_recorder)
public class RecorderActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ContentWidget(R.id.toolbar_recorder)
    private Toolbar toolbar;
    @ContentWidget(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ContentWidget(R.id.swipLayout)
    private SwipeRefreshLayout swipeLayout;
    @ContentWidget(R.id.tv_alert)
    private TextView alertText;
    @ContentWidget(R.id.rl_loading)
    private RelativeLayout loadingLayout;

    List taskList;
    RecorderAdapter taskAdapter;
    ScaleInAnimationAdapter animAdapter;

    /**
     * The first call wraps a RecorderAdapter in a ScaleInAnimationAdapter that plays a 500 ms
     * overshoot scale-in on every bind. Later calls give the adapter the new list and notify
     * through the wrapper, which is what the RecyclerView observes. Both paths end in hideLoading.
     */
    final void showTasks() {
        if (taskAdapter == null) {
            taskAdapter = new RecorderAdapter(RecorderActivity.this, taskList);
            animAdapter = new ScaleInAnimationAdapter(taskAdapter);
            animAdapter.setDuration(500);
            animAdapter.setFirstOnly(false);
            animAdapter.setInterpolator(new OvershootInterpolator());
            taskAdapter.setListener(new RecorderItemListener(this));
            recyclerView.setAdapter(animAdapter);
        } else {
            taskAdapter.setItems(taskList);
            animAdapter.notifyDataSetChanged();
        }
        hideLoading();
    }

    /**
     * The swipe spinner is stopped only when it is running, so after a non-refresh load this just
     * hides the overlay.
     */
    private void hideLoading() {
        if (swipeLayout.isRefreshing()) {
            swipeLayout.setRefreshing(false);
        }
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * This hides the whole swipe layout, so pull-to-refresh is no longer reachable afterwards.
     * Only the alert's text is changed here, not its visibility.
     */
    final void showEmpty() {
        alertText.setText("暂无任务");
        loadingLayout.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        ViewInjector.inject(this);
        toolbar.setTitle("任务列表");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        toolbar.setBackgroundColor(themeColor);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(themeColor);
        recyclerView.setLayoutManager(new LinearLayoutManager(RecorderActivity.this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The spacing is given as 4 dp converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new TopSpaceDecoration(AppUtil.dpToPx(this, 4.0f)));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        //执行获取任务线程
        new RecordsLoadTask(RecorderActivity.this).execute();
    }

    @Override
    public void onRefresh() {
        // The adapter was built with this same list, so clearing it empties what the adapter holds
        // before setItems passes it the new one. It is still null while the first load runs.
        if (taskList != null) taskList.clear();
        // findAll reads every TimeTask row on the UI thread. An empty result still goes to
        // showTasks, not to showEmpty.
        taskList = DataSupport.findAll(TimeTask.class);
        showTasks();
    }


}
