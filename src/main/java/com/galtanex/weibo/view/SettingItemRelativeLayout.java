/*
 * Builds a settings row with a title, a content line and a check box from the setting item layout.
 * When inflated from XML it fills the two texts from the title and content attributes. If the
 * fontStyle preference in the config store names a font other than fontDefault, that font is
 * applied to both texts. The accessors read or change the check box and the content text.
 */
package com.galtanex.weibo.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.WeiBoApplication;

public class SettingItemRelativeLayout extends RelativeLayout {

    TextView titleView;
    TextView contentView;
    CheckBox checkBox;

    public SettingItemRelativeLayout(Context context) {
        super(context);
        initViews(context);
    }

    public SettingItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews has to run first, because the attribute and font code below writes into the
        // views it looks up.
        initViews(context);
        // getString gives null for a missing attribute.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemRelativeLayout);
        String title = a.getString(R.styleable.SettingItemRelativeLayout_title);
        String content = a.getString(R.styleable.SettingItemRelativeLayout_content);
        a.recycle();
        titleView.setText(title);
        contentView.setText(content);

        // 改变设置界面布局的字体
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // A missing preference reads as fontDefault, which keeps the system font.
        String currentStyle = sp.getString("fontStyle", "fontDefault");

        // 如果未修改字体，则默认为系统字体
        if (!currentStyle.equals("fontDefault")) {
            Typeface typeface = WeiBoApplication.getTypeface(currentStyle);
            titleView.setTypeface(typeface);
            contentView.setTypeface(typeface);
        }
    }

    private void initViews(Context context) {
        // With this as root, the inflated views become children and the returned view is this
        // layout itself.
        View view = LayoutInflater.from(context).inflate(R.layout.setting_item_rely, this);

        titleView = (TextView) view.findViewById(R.id.item_title);
        contentView = (TextView) view.findViewById(R.id.item_content);

        checkBox = (CheckBox) view.findViewById(R.id.item_ck);

    }

    /**
     * 是否是选中状态.
     *
     * @return isSelect
     */
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * 设置选中状态.
     *
     * @param select select
     */

    public void setChecked(boolean select) {
        checkBox.setChecked(select);

    }

    /**
     * 设置TextView显示内容.
     *
     * @param content content
     */
    public void setTextContent(String content) {
        // Only the content text changes here; no method in this class changes the title after
        // construction.
        contentView.setText(content);
    }

}
