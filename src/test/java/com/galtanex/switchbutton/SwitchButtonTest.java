/*
 * Checks the switch inside a settings row by sending touches to the row, so they travel through
 * its dispatch as on a screen. Every checked-state notification is recorded in changes. touch
 * plays one down, one move and one up, then runs the main looper for 500 ms so animation frames
 * finish before asserting.
 */
package com.galtanex.switchbutton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galtanex.weibo.view.SettingItemRelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The switch of the settings rows, touched through its row as the screen delivers touches. */
@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {
    private SettingItemRelativeLayout row;
    private SwitchButton button;
    private final List<Boolean> changes = new ArrayList<>();

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        row = new SettingItemRelativeLayout(activity);
        activity.setContentView(row);
        // Runs the pending layout so the switch has a position and size before touches are aimed
        // at it.
        shadowOf(Looper.getMainLooper()).idle();
        button = (SwitchButton) row.getCheckBox();
        button.setOnCheckedChangeListener((view, checked) -> changes.add(checked));
    }

    /** A touch from fromX to toX (in the switch) lasting the given time, then the animation frames. */
    private void touch(float fromX, float toX, long millis) {
        long t = SystemClock.uptimeMillis();
        float y = button.getTop() + button.getHeight() / 2f;
        // Offsets by the switch's left and top, so fromX and toX count from its left edge.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, button.getLeft() + fromX, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + millis / 2, MotionEvent.ACTION_MOVE, button.getLeft() + toX, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, button.getLeft() + toX, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void tapAndDragToggleOnceAndSetCheckedNotifiesOnlyChanges() {
        touch(10, 10, 10);
        assertTrue(button.isChecked());
        // Dragging from the right end to the left end over 600 ms turns it off again.
        touch(button.getWidth() - 2, 2, 600);
        assertFalse(button.isChecked());

        button.setChecked(false);
        // Setting false on an already unchecked switch notifies nothing, so changes holds only the
        // tap, the drag and this call.
        button.setChecked(true);
        assertEquals(Arrays.asList(true, false, true), changes);
    }

    @Test
    public void disabledSwitchIgnoresTouches() {
        button.setEnabled(false);
        touch(10, 10, 10);
        touch(2, button.getWidth() - 2, 600);
        assertFalse(button.isChecked());
        assertTrue(changes.isEmpty());
    }
}
