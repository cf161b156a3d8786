/*
 * Shows a bitmap through one Matrix that three paths change. fitImage resets it to a centred fit
 * whenever the bitmap or the view size changes. The scale listener multiplies it around the pinch
 * focus, and onTouchEvent translates it for one-finger drags. After each scale or drag, keepInView
 * shifts the matrix back so the image leaves no gap or drifts off centre. canScrollHorizontally
 * reads the same mapped bounds, and zoom is measured against the fitted scale.
 */
package com.galtanex.weibo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可双指缩放、单指拖动的 ImageView。图片先居中适应控件大小（缩放 1），最大放大到 maxZoom 倍；
 * 放大后图片还能向某侧拖动时，不让外层 ViewPager 翻页。
 */
public class TouchImageView extends ImageView {
    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private float maxZoom = 3f;
    private float zoom = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the target and scales by its ratio to the current zoom: at zoom 2 with
                // factor 2 and maxZoom 3, newZoom is 3 and the matrix grows by 1.5; at zoom 1 a
                // pinch inwards gives ratio 1 and nothing moves.
                float newZoom = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                matrix.postScale(newZoom / zoom, newZoom / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = newZoom;
                keepInView();
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Before the first layout the size is 0 and fitImage returns early; onSizeChanged fits the
        // image once the view is sized.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /** 图片等比缩放到控件内并居中，缩放倍数回到 1 */
    private void fitImage() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio fits the whole image: 540×540 in a 1080×1920 view gets scale 2,
        // becomes 1080×1080 and is moved down (1920 − 1080) / 2 = 420.
        float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2, (getHeight() - d.getIntrinsicHeight() * scale) / 2);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    /** 图片比控件小的方向居中，比控件大的方向不留空白 */
    private void keepInView() {
        RectF r = imageBounds();
        if (r == null) {
            return;
        }
        // A narrower image is centred; a wider one is pulled back only at an edge showing a gap,
        // so in a 1080 view an image spanning 100 to 2260 gets dx = −100.
        float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
        float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    private RectF imageBounds() {
        Drawable d = getDrawable();
        if (d == null) {
            return null;
        }
        bounds.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(bounds);
        return bounds;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF r = imageBounds();
        if (r == null) {
            return false;
        }
        // The 1-pixel margin keeps float rounding at a fitted edge from reporting scrollable
        // image.
        return direction < 0 ? r.left < -1 : r.right > getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Once a second finger lands, the parent may not intercept the rest of the
                // gesture, so a pinch is not taken for a swipe.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // 剩下的手指接着拖动
                int rest = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(rest);
                lastY = event.getY(rest);
                break;
            case MotionEvent.ACTION_MOVE:
                // No drag while pinching, but lastX/lastY still update below, so the image does
                // not jump when the pinch ends.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepInView();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return true;
    }
}
