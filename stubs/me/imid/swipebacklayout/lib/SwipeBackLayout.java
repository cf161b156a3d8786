package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Replaces SwipeBackLayout's me.imid.swipebacklayout.lib.SwipeBackLayout: it takes the activity's
 * content into itself; a drag that starts at a tracked edge moves the content with the finger, and
 * the activity finishes when the content is dragged (or flung) far enough, else it slides back.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;     // 1
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;   // 2
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM; // 8
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    /** Part of the width (or height) past which a released drag finishes the activity. */
    private static final float FINISH_FRACTION = 0.3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private int trackedEdges = EDGE_LEFT;
    private int draggingEdge;
    private boolean gestureEnabled = true;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(trackedEdges);
    }

    /** EDGE_LEFT, EDGE_RIGHT, EDGE_BOTTOM or a combination of them. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        trackedEdges = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        gestureEnabled = enable;
    }

    /** Moves the activity's content view into this layout, which takes its place in the window. */
    public void attachToActivity(Activity activity) {
        // Unlike the library, this stub does not give the moved content the theme's window
        // background.
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    private int finishLeft() {
        int width = content.getWidth();
        return draggingEdge == EDGE_LEFT ? width : draggingEdge == EDGE_RIGHT ? -width : 0;
    }

    private int finishTop() {
        return draggingEdge == EDGE_BOTTOM ? -content.getHeight() : 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The library catches ArrayIndexOutOfBoundsException here and returns false; this stub
        // does not.
        return gestureEnabled && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!gestureEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // The library also fades a scrim here and draws an edge shadow; this stub draws neither.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        /** A child that took the touch leaves the capture to the intercept, which clamps by this edge first. */
        @Override
        public void onEdgeTouched(int edgeFlags, int pointerId) {
            draggingEdge = edgeFlags;
        }

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child != content) {
                return false;
            }
            for (int edge : new int[]{EDGE_LEFT, EDGE_RIGHT, EDGE_BOTTOM}) {
                if ((trackedEdges & edge) != 0 && dragHelper.isEdgeTouched(edge, pointerId)) {
                    draggingEdge = edge;
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return (trackedEdges & (EDGE_LEFT | EDGE_RIGHT)) != 0 ? child.getWidth() : 0;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return (trackedEdges & EDGE_BOTTOM) != 0 ? child.getHeight() : 0;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (draggingEdge == EDGE_LEFT) {
                return Math.min(child.getWidth(), Math.max(left, 0));
            }
            if (draggingEdge == EDGE_RIGHT) {
                return Math.min(0, Math.max(left, -child.getWidth()));
            }
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return draggingEdge == EDGE_BOTTOM ? Math.min(0, Math.max(top, -child.getHeight())) : 0;
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            boolean finish;
            if (draggingEdge == EDGE_LEFT) {
                finish = xvel > 0 || (xvel == 0 && child.getLeft() > child.getWidth() * FINISH_FRACTION);
            } else if (draggingEdge == EDGE_RIGHT) {
                finish = xvel < 0 || (xvel == 0 && -child.getLeft() > child.getWidth() * FINISH_FRACTION);
            } else {
                finish = yvel < 0 || (yvel == 0 && -child.getTop() > child.getHeight() * FINISH_FRACTION);
            }
            // The library settles a finishing drag a shadow's width plus a small overscroll past
            // the edge; this stub stops at exactly the content's width or height.
            dragHelper.settleCapturedViewAt(finish ? finishLeft() : 0, finish ? finishTop() : 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // The library finishes from its position callback once the drag reaches full size;
            // this stub waits for the settle to go idle.
            if (state == ViewDragHelper.STATE_IDLE && (Math.abs(content.getLeft()) >= content.getWidth()
                    || Math.abs(content.getTop()) >= content.getHeight())) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }
}
