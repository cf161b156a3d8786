/*
 * A vertical index of 27 labels, A to Z then "#", drawn in equal cells. A touch maps its y to a
 * cell, and when the cell changes it highlights the label, shows it in textView and notifies the
 * listener. Release or cancel hides textView and clears the highlight. setTextView and
 * setOnTouchingLetterChangedListener have to be called before the first touch, since onTouchEvent
 * uses both without checks.
 */
package com.galtanex.weibo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 联系人列表右侧的 A-Z, # 索引条. 触摸时把字母显示在 textView 中并通知监听者.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private ContactsLetterListener listener;
    private TextView textView;
    /**
     * Index of the highlighted label, where -1 means none.
     */
    private int choose = -1;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(ContactsLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For example, a height of 540 gives 20px cells.
        float cellHeight = (float) getHeight() / LETTERS.length;
        // The text takes 80% of the cell height, capped at 60% of the width so narrow bars still
        // fit.
        paint.setTextSize(Math.min(cellHeight * 0.8f, getWidth() * 0.6f));
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.BLUE : Color.DKGRAY);
            // Each baseline sits 80% of the way down its cell, so with 20px cells "A" is drawn at
            // y 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * (i + 1) - cellHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For example, y 100 on a height of 540 gives 100/540*27 = 5, which is "F". The cast
        // truncates toward zero, so a y just above the top also gives 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            textView.setVisibility(View.INVISIBLE);
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            listener.onLetterSelected(LETTERS[index]);
            textView.setText(LETTERS[index]);
            textView.setVisibility(View.VISIBLE);
        }
        invalidate();
        // Returning true keeps the move and release events coming to this view.
        return true;
    }
}
