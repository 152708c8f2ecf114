/*
 * Drives the tour tab's calendar in one test, against a local server that answers through
 * ApiAnswers. The test builds TabTourActivity and checks three things: the month title, whether
 * the today link shows, and the week on screen. It then clicks the right arrow once and the left
 * arrow twice, taps a day, and follows the today link back. Every expected title is built from the
 * test's own Calendar, so the test holds on whatever day it runs. weekHolds reads only the
 * ViewFlipper's current GridView, so it sees just the week on screen.
 */
package com.belnevex.hudongba.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.api.service.result.entity.DayEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The trip calendar of the tour tab (TabTourActivity, the intent TabMainActivity builds for it): it
 * opens on this month's week holding today, the arrows move a month, a tapped day is selected and
 * brings out "today", which leads back.
 */
@RunWith(RobolectricTestRunner.class)
public class TourCalendarTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void theCalendarMovesByMonthAndDayAndBackToToday() {
        // The dispatcher is set before the activity is built, so requests made during setup are
        // answered too.
        local.server.setDispatcher(new ApiAnswers());
        Application app = RuntimeEnvironment.getApplication();
        // The user is marked logged in as "1001" before setup, so the activity starts signed in.
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        TabTourActivity tour = Robolectric.buildActivity(TabTourActivity.class,
                new Intent(app, TabTourActivity.class)).setup().get();
        Calendar today = Calendar.getInstance();
        TextView title = tour.findViewById(R.id.tv_tour_date);
        TextView todayLink = tour.findViewById(R.id.tv_today);
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(today.getTime()), title.getText().toString());
        // While the shown day is today, the link back to today stays hidden.
        assertEquals(View.INVISIBLE, todayLink.getVisibility());
        assertEquals(true, weekHolds(tour, today));

        tour.findViewById(R.id.iv_right_date).performClick();
        // The test's own copy of today, moved to day 1 and then one month on, gives the expected
        // title. From December this rolls into January of the next year, so the year in the title
        // changes as well.
        Calendar next = (Calendar) today.clone();
        next.set(Calendar.DAY_OF_MONTH, 1);
        next.add(Calendar.MONTH, 1);
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(next.getTime()), title.getText().toString());
        // One click right followed by two clicks left leaves the calendar one month before
        // today's.
        tour.findViewById(R.id.iv_left_date).performClick();
        tour.findViewById(R.id.iv_left_date).performClick();
        Calendar previous = (Calendar) today.clone();
        previous.set(Calendar.DAY_OF_MONTH, 1);
        previous.add(Calendar.MONTH, -1);
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(previous.getTime()), title.getText().toString());

        // The flipper's current child is the week on screen. Position 3 is tapped, and
        // performItemClick gets the adapter's view for it, with that position and the same value
        // as its id.
        GridView week = (GridView) ((ViewFlipper) tour.findViewById(R.id.flipper_week)).getCurrentView();
        int middle = 3;
        week.performItemClick(week.getAdapter().getView(middle, null, week), middle, middle);
        // The selected day is compared by getDateStr, the same key weekHolds matches on.
        assertEquals(((DayEntity) week.getAdapter().getItem(middle)).getDateStr(), tour.selectedDay.getDateStr());
        assertEquals(View.VISIBLE, todayLink.getVisibility());

        // Following the link must bring back the title, the hidden link and a week that holds
        // today.
        todayLink.performClick();
        assertEquals(new SimpleDateFormat("yyyy年MM月").format(today.getTime()), title.getText().toString());
        assertEquals(View.INVISIBLE, todayLink.getVisibility());
        assertEquals(true, weekHolds(tour, today));
    }

    /** Whether the week shown holds this day. */
    private static boolean weekHolds(TabTourActivity tour, Calendar day) {
        GridView week = (GridView) ((ViewFlipper) tour.findViewById(R.id.flipper_week)).getCurrentView();
        // The day is formatted as yyyyMMdd, the form getDateStr is compared against.
        String key = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
        // Each item of the adapter is checked in turn, and the first equal date returns true.
        for (int i = 0; i < week.getAdapter().getCount(); i++) {
            if (key.equals(((DayEntity) week.getAdapter().getItem(i)).getDateStr())) {
                return true;
            }
        }
        // This is reached when nothing matches, including when the adapter is empty.
        return false;
    }
}
