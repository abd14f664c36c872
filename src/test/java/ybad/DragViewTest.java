/*
 * Wraps a clickable View in a DragView inside a Robolectric activity and sends down, move and up
 * at (50+dx, 50+dx). A zero move should count as a click and keep the default margins. A 60 px
 * move should not click and should shift both margins by 60.
 */
package ybad;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DragViewTest {
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();
    private int clicks;

    private FrameLayout.LayoutParams drag(int dx) {
        View v = new View(a);
        v.setOnClickListener(x -> clicks++);
        // Default left 30, top 40, and a size of 100 px.
        DragView d = new DragView.Builder().setActivity(a).setDefaultLeft(30).setDefaultTop(40)
                .setSize(100).setView(v).build();
        // Runs anything that build posted to the main looper before the touches are sent.
        ShadowLooper.idleMainLooper();
        touch(d, MotionEvent.ACTION_DOWN, 0);
        touch(d, MotionEvent.ACTION_MOVE, dx);
        touch(d, MotionEvent.ACTION_UP, dx);
        return (FrameLayout.LayoutParams) d.getLayoutParams();
    }

    private static void touch(View d, int action, int dx) {
        // x and y move by the same dx, so the drag is diagonal.
        d.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50 + dx, 50 + dx, 0));
    }

    @Test
    public void tapClicksDragMoves() {
        FrameLayout.LayoutParams lp = drag(0);
        assertEquals(1, clicks);
        assertEquals(30, lp.leftMargin);
        // The width is expected to be the size given to the builder.
        assertEquals(100, lp.width);
        lp = drag(60);
        assertEquals(1, clicks);
        // 30 + 60 = 90 for left and 40 + 60 = 100 for top; clicks stays 1, so the drag did not
        // count as a click.
        assertEquals(90, lp.leftMargin);
        assertEquals(100, lp.topMargin);
    }
}
