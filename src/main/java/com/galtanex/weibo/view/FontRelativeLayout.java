/*
 * Builds a row that inflates the font item layout into itself and keeps its image and check box.
 * When created from XML it fills the image from the icon attribute, and callers can set the check
 * box state.
 */
package com.galtanex.weibo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galtanex.weibo.R;

public class FontRelativeLayout extends RelativeLayout {


    ImageView fontImage;
    CheckBox fontCheckBox;

    public FontRelativeLayout(Context context) {
        super(context);
        initViews(context);
    }

    public FontRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews has to run first so that fontImage exists before the drawable is set below.
        initViews(context);

        // If the icon attribute is absent, getDrawable gives null and the image stays empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FontRelativeLayout);
        Drawable drawable = a.getDrawable(R.styleable.FontRelativeLayout_icon);
        a.recycle();

        fontImage.setImageDrawable(drawable);


    }

    private void initViews(Context context) {
        // Inflating with this as root attaches the layout's views as children, so findViewById
        // below searches them.
        View.inflate(context, R.layout.font_item, this);

        fontImage = (ImageView) findViewById(R.id.font_image);
        fontCheckBox = (CheckBox) findViewById(R.id.font_ck);
    }

    public void setChecked(boolean flag) {
        fontCheckBox.setChecked(flag);
    }
}
