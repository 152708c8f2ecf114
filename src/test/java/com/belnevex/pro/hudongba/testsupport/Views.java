package com.belnevex.pro.hudongba.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.throttle.ClickGuard;
import com.belnevex.pro.hudongba.throttle.RecentCache;
import com.belnevex.pro.hudongba.throttle.ThrottleRecord;

import com.belnevex.hudongba.view.wheelview.WheelView;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import org.robolectric.shadows.ShadowToast;

/** Looks through what a screen shows. */
public final class Views {

    private Views() {
    }

    /**
     * Forgets the taps pro.throttle.ClickGuard has seen, as a fresh start of the app does: its
     * one-second window would otherwise drop the first tap of a test on a view an earlier test
     * tapped.
     */
    public static void freshClickGuard() throws Exception {
        Field cache = ClickGuard.class.getDeclaredField("cache");
        cache.setAccessible(true);
        cache.set(null, new RecentCache<ThrottleRecord>(20));
    }

    /** The text of the latest toast, plain or shown through a view (utils.ToastUtils), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView text = toast.getView() == null ? null : (TextView) toast.getView().findViewById(R.id.msg);
        return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    /** Every text shown under root, joined by "|" (for a dialog: dialog.getWindow().getDecorView()). */
    public static String texts(View root) {
        StringBuilder all = new StringBuilder();
        collect(root, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            all.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    /** Picks a time in the date-time wheel (view.DateTimePopup) a screen opened, and confirms it. */
    public static void pickTime(Calendar time) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        WheelView year = content.findViewById(R.id.year);
        year.setCurrentItem(year.getCurrentItem() + time.get(Calendar.YEAR) - Calendar.getInstance().get(Calendar.YEAR));
        ((WheelView) content.findViewById(R.id.month)).setCurrentItem(time.get(Calendar.MONTH));
        ((WheelView) content.findViewById(R.id.day)).setCurrentItem(time.get(Calendar.DAY_OF_MONTH) - 1);
        ((WheelView) content.findViewById(R.id.hour)).setCurrentItem(time.get(Calendar.HOUR_OF_DAY));
        content.findViewById(R.id.btn_datetime_sure).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    /** A time this many days from now. */
    public static Calendar daysAhead(int days) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, days);
        return time;
    }

    /** The list row (a RecyclerView's child) that shows this text. */
    public static View row(View root, String text) {
        View row = shownText(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Taps the list row that shows this text. */
    public static void tapRow(View root, String text) {
        row(root, text).performClick();
    }

    /** The first shown TextView under root whose text is this text, or null. */
    public static TextView shownText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
