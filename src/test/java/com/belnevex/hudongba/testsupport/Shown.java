package com.belnevex.hudongba.testsupport;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/** Finds what a screen shows: the text view with a given text, and the list row holding it. */
public final class Shown {

    private Shown() {
    }

    /** The first text view under root whose text is this text, or null, after a frame. */
    public static TextView text(View root, String text) {
        settle();
        return find(root, text);
    }

    private static TextView find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of a list (a direct child of a RecyclerView or ListView) that holds this view. */
    public static View row(View view) {
        View child = view;
        while (child != null && child.getParent() instanceof View) {
            View parent = (View) child.getParent();
            if (parent instanceof RecyclerView || parent instanceof AbsListView) {
                return child;
            }
            child = parent;
        }
        throw new AssertionError("not in a list: " + view);
    }

    /** A finger's tap on the middle of this view, as the window hands it to the views under it. */
    public static void tap(View view) {
        settle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        settle();
    }

    /** Runs the main looper through a frame, so the views laid out show what changed. */
    public static void settle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /** The row showing this text, found from the screen's root after a frame. */
    public static View rowWith(View root, String text) {
        TextView shown = text(root, text);
        if (shown == null) {
            throw new AssertionError("not shown: " + text);
        }
        return row(shown);
    }
}
