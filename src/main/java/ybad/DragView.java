/*
 * Builder collects activity, view, size and start offset, and build creates the view, which adds
 * itself to the activity's content frame, so callers do not attach it. The wrapped view fills a
 * square of the given size placed by left and top margins. The container intercepts every touch: a
 * move past the touch slop turns the gesture into a drag that shifts the margins, and a release
 * without a drag calls performClick on the wrapped view.
 */
package ybad;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A view floating over an activity's content: it follows a drag, and a tap reaches the wrapped
 * view's click listener. While the wrapped view is not clickable, touches pass to the views below.
 */
public class DragView extends FrameLayout {
    private final View view;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int startLeft;
    private int startTop;
    private boolean dragging;

    private DragView(Builder builder) {
        super(builder.activity);
        view = builder.view;
        touchSlop = ViewConfiguration.get(builder.activity).getScaledTouchSlop();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Top-start gravity makes the margins the offset from the content frame's top-left corner;
        // size defaults to 0 when setSize is skipped, giving a 0 by 0 view.
        LayoutParams lp = new LayoutParams(builder.size, builder.size, Gravity.TOP | Gravity.START);
        lp.leftMargin = builder.left;
        lp.topMargin = builder.top;
        ViewGroup content = builder.activity.findViewById(android.R.id.content);
        // Needs setActivity and setView before build.
        content.addView(this, lp);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking every event here means children never see touches; clicks reach the wrapped view
        // only through performClick below.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false on the down lets it pass to views underneath, and no later events of
        // that gesture come here.
        if (!view.isClickable()) {
            return false;
        }
        LayoutParams lp = (LayoutParams) getLayoutParams();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // Offsets are measured from the start margins and raw screen coordinates, which do
                // not shift as this view moves.
                startLeft = lp.leftMargin;
                startTop = lp.topMargin;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                // Example: with a touch slop of 8 px, a move of (5, 5) is about 7.1 px and stays a
                // tap, while (6, 6) is about 8.5 px and starts the drag.
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // Casting each axis truncates toward zero; margins are not clamped, so the
                    // view can be dragged partly off screen.
                    lp.leftMargin = startLeft + (int) dx;
                    lp.topMargin = startTop + (int) dy;
                    setLayoutParams(lp);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Once a drag has started, the release is not a click.
                if (!dragging) {
                    view.performClick();
                }
                return true;
            default:
                // Other actions, including cancel, are consumed without change, so a cancelled
                // drag keeps its last position.
                return true;
        }
    }

    public static class Builder {
        private Activity activity;
        private int left;
        private int top;
        private boolean snapToEdge;
        private int size;
        private View view;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setDefaultLeft(int left) {
            this.left = left;
            return this;
        }

        public Builder setDefaultTop(int top) {
            this.top = top;
            return this;
        }

        public Builder setSnapToEdge(boolean snapToEdge) {
            this.snapToEdge = snapToEdge;
            return this;
        }

        public Builder setSize(int size) {
            this.size = size;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public DragView build() {
            return new DragView(this);
        }
    }
}
