/*
 * Builds a settings row with one content line and a check box. When inflated from XML it takes the
 * content attribute as its text and applies the font named by the fontStyle preference in the
 * config store, unless that is fontDefault. The other methods expose and change the check box.
 */
package com.galtanex.weibo.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtanex.weibo.R;
import com.galtanex.weibo.WeiBoApplication;

public class SettingItemSingleRelativeLayout extends RelativeLayout {
    TextView contentView;
    CheckBox checkBox;
    /**
     * Created from code, the row gets neither attribute text nor the preferred font.
     */
    public SettingItemSingleRelativeLayout(Context context) {
        super(context);
        initViews(context);
    }

    public SettingItemSingleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);

        // Only the content text is read. It is null if the attribute is missing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingItemSingleRelativeLayout);
        String content = a.getString(R.styleable.SettingItemSingleRelativeLayout_content);
        a.recycle();
        contentView.setText(content);

        // 设置文字的字体
        SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        // A missing preference reads as fontDefault, so the text keeps the system font.
        String currentStyle = sp.getString("fontStyle", "fontDefault");

        // 如果未修改字体，则默认为系统字体
        if (!currentStyle.equals("fontDefault")) {
            Typeface typeface = WeiBoApplication.getTypeface(currentStyle);
            contentView.setTypeface(typeface);
        }
    }

    private void initViews(Context context){
        // View.inflate with this as root attaches the layout and returns this layout, so the
        // lookups below search its children.
        View view=View.inflate(context, R.layout.setting_item_single, this);
        contentView=(TextView)view.findViewById(R.id.item_content);
        checkBox=(CheckBox)view.findViewById(R.id.item_ck);
    }

    /**
     * 是否是选中状态.
     */
    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    /**
     * 设置选中状态.
     */

    public void setChecked(boolean select) {
        checkBox.setChecked(select);

    }
}
