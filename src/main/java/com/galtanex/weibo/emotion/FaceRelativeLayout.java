/*
 * Shows a grid of emotion images under a toggle button and inserts the chosen emotion into the
 * page's edit_content box. The constructor inflates face_panel into this layout, makes one grid
 * cell per entry of EmotionParser.IMAGES, and registers this object as both the grid's item
 * listener and the toggle's click listener. The grid's visibility is the panel's only state. A
 * grid position indexes both EmotionParser.IMAGES and EmotionParser.CODES, so the two arrays must
 * stay in the same order.
 */
package com.galtanex.weibo.emotion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.galtanex.weibo.R;
import com.galtanex.weibo.util.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情面板: "表情" 按钮打开或关闭表情网格, 选中的表情插入本页面的 edit_content 输入框.
 */
public class FaceRelativeLayout extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Its visibility is the only record of whether the panel is open.
     */
    private GridView faceGrid;

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.face_panel, this);
        faceGrid = (GridView) findViewById(R.id.face_grid);
        // Each map holds one "image" key with a drawable id, which SimpleAdapter binds into
        // face_image, so grid position i shows IMAGES[i].
        List<Map<String, Object>> faces = new ArrayList<Map<String, Object>>();
        for (int image : EmotionParser.IMAGES) {
            Map<String, Object> face = new HashMap<String, Object>();
            face.put("image", image);
            faces.add(face);
        }
        faceGrid.setAdapter(new SimpleAdapter(context, faces, R.layout.face_item,
                new String[]{"image"}, new int[]{R.id.face_image}));
        faceGrid.setOnItemClickListener(this);
        findViewById(R.id.face_toggle).setOnClickListener(this);
    }

    /**
     * Only VISIBLE counts as shown; both INVISIBLE and GONE count as hidden.
     */
    public boolean isFaceViewShown() {
        return faceGrid.getVisibility() == View.VISIBLE;
    }

    public void hideFaceView() {
        faceGrid.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (isFaceViewShown()) {
            hideFaceView();
        } else {
            // 收起软键盘, 露出表情网格
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The soft keyboard is hidden through this layout's window token before the grid
            // appears, so the grid does not open under the keyboard.
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            faceGrid.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The box is looked up from the root view, so it can sit anywhere in the same window
        // rather than inside this layout.
        EditText edit = (EditText) getRootView().findViewById(R.id.edit_content);
        // getSelectionStart is -1 when the box has no cursor; for example -1 becomes 0, so the
        // emotion goes at the start instead of failing the insert.
        int start = Math.max(edit.getSelectionStart(), 0);
        // The code at the same position as the clicked image becomes a spannable drawn 50dp in
        // size.
        edit.getText().insert(start, EmotionParser.getInstance().getEmotionSpannable(getContext(),
                EmotionParser.CODES[position], AppUtil.dpToPx(getContext(), 50)));
    }
}
