package com.galtanex.resources;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;

/**
 * 底部弹出的操作菜单: 标题, 若干选项, 取消按钮. 点击一项交给它的 ActionItemListener.
 */
public class ActionDialog extends Dialog implements View.OnClickListener {
    private TextView titleView;
    private LinearLayout itemsLayout;
    private TextView cancelView;

    public ActionDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fynn_alertchooser_normal);
        titleView = (TextView) findViewById(R.id.action_title);
        itemsLayout = (LinearLayout) findViewById(R.id.action_items);
        cancelView = (TextView) findViewById(R.id.action_cancel);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public ActionDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public ActionDialog addItem(String text, ActionItemListener listener) {
        TextView item = (TextView) getLayoutInflater().inflate(R.layout.fynn_alertchooser_item, itemsLayout, false);
        item.setText(text);
        item.setTag(listener);
        item.setOnClickListener(this);
        itemsLayout.addView(item);
        return this;
    }

    public ActionDialog setCancelButton(String text, ActionItemListener listener) {
        cancelView.setText(text);
        cancelView.setTag(listener);
        cancelView.setOnClickListener(this);
        return this;
    }

    @Override
    public void onClick(View v) {
        ((ActionItemListener) v.getTag()).onItemSelected(this);
    }
}
