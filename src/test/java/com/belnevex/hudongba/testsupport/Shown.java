package com.belnevex.hudongba.testsupport;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnevex.hudongba.view.xrecylerview.XRecyclerListener;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowLooper;

/**
 * Finds what a screen shows: the text view with a given text, the list row holding it, and
 * whether a control is within a user's reach.
 */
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

    /**
     * Fails unless each view is within a user's reach on the screen's window, after a frame: shown
     * with a height and a width, inside the window or inside something that scrolls, and showing a
     * word or an image.
     */
    public static void assertReachable(View... views) {
        settle();
        for (View view : views) {
            String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (!view.isShown() || view.getHeight() == 0 || view.getWidth() == 0
                    || (at[1] >= view.getRootView().getHeight() && !inScroller(view))) {
                throw new AssertionError("out of reach: " + name);
            }
            if (!showsWordOrImage(view)) {
                throw new AssertionError("shows no word: " + name);
            }
        }
    }

    /** Fails unless each view stands below the one before it on the screen, as a user reads them. */
    public static void assertReadInOrder(View... views) {
        settle();
        int above = -1;
        for (View view : views) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            if (at[1] <= above) {
                throw new AssertionError(view.getResources().getResourceEntryName(view.getId()) + " not below the one before");
            }
            above = at[1];
        }
    }

    private static boolean inScroller(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof android.support.v4.widget.NestedScrollView
                    || p instanceof AbsListView || p instanceof RecyclerView) {
                return true;
            }
        }
        return false;
    }

    private static boolean showsWordOrImage(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ImageView || view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsWordOrImage(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What the user's fling to the bottom of a list ends in (the last row after the headers). */
    public static void scrollToEnd(XRecyclerView list) {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        list.scrollToPosition(list.getHeaderCount() + list.getAdapter().getItemCount());
        list.measure(list.getMeasuredWidthAndState(), list.getMeasuredHeightAndState());
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    /** A load-more as a scroll to the end gives it, for a list that is not laid out. */
    public static void loadMore(XRecyclerView list) throws Exception {
        Field listener = XRecyclerView.class.getDeclaredField("loadingListener");
        listener.setAccessible(true);
        ((XRecyclerListener) listener.get(list)).onLoadMore();
    }
}
