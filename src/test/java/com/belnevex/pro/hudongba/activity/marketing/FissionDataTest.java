/*
 * Drives the fission sign-up list, its drawer filter, its email export and the overview chart
 * against the local server's keyed answers. open() sets ProAnswers as the dispatcher, signs a user
 * in, queues one paid join under 2503 and waits until that join is drawn, so each list test starts
 * from a loaded screen. Filtering and export are then driven by clicks, and the tests read back
 * each request's parameters through answers.sent, in the order they were sent. frame() draws the
 * window so that the drawer's slide moves forward during the waits.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.activity.publish.FissionDataOverviewActivity;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;
import com.github.mikephil.charting.charts.LineChart;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A fission promotion's sign-up data (FissionDataActivity, opened from the fission row's sign-up
 * button with the promotion's id and joinSuccessType): the joins (2503), filtered in the side drawer
 * by paid and written off; a join opens its details (FissionSignUpDetailActivity) with its phone;
 * the list goes to a typed email (2508).
 */
@RunWith(RobolectricTestRunner.class)
public class FissionDataTest {

    @Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();

    /** Draws the screen once, as a frame does: the drawer slides only while it is drawn. */
    private static boolean frame(View screen) {
        // The drawing goes into a bitmap the size of the decor view; only the act of drawing
        // matters, and the pixels are dropped.
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
        // Returns true so it can lead an && inside an await condition, drawing once each time that
        // condition is evaluated.
        return true;
    }

    private FissionDataActivity open() {
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // One join with hasNextPage "0", so the list holds a single row and asks for no further
        // page.
        answers.ok("2503", "{\"hasNextPage\":\"0\",\"joinList\":[{\"joinId\":\"j8\",\"name\":\"Zhang Fei\","
                + "\"mobile\":\"13800000008\",\"payMoney\":\"10\",\"retailState\":\"1\",\"statusText\":\"已支付\"}]}");
        Intent intent = new Intent(MainApplication.appContext, FissionDataActivity.class)
                .putExtra("promotionId36", "f9").putExtra("joinSuccessType", "1");
        // setup() runs the activity through resume, which sends the first 2503 request.
        FissionDataActivity activity = Robolectric.buildActivity(FissionDataActivity.class, intent).setup().get();
        LocalServer.await(() -> Views.shownText(activity.getWindow().getDecorView(), "Zhang Fei") != null);
        return activity;
    }

    @Test
    public void joinsAreFilteredByPaymentAndWriteOffAndOpenTheirDetails() {
        FissionDataActivity activity = open();
        View screen = activity.getWindow().getDecorView();

        // The screen button opens the side drawer holding the filters.
        activity.findViewById(R.id.screen).performClick();
        android.support.v4.widget.DrawerLayout drawer = activity.findViewById(R.id.drawerlayout);
        // The drawer's open state changes only as frames draw it, so each check draws once before
        // asking.
        LocalServer.await(() -> frame(screen) && drawer.isDrawerOpen(activity.findViewById(R.id.right)));
        GridView states = activity.findViewById(R.id.gridView);
        // Picks the third state in the grid (position 2); the assertion after it expects the
        // write-off radio group to be visible once that state is picked.
        states.performItemClick(states.getChildAt(2), 2, 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radio_group).getVisibility());
        // Chooses rb3 and confirms, which sends the filtered 2503 request checked below.
        activity.findViewById(R.id.rb3).performClick();
        activity.findViewById(R.id.confirm).performClick();
        // Keeps drawing while waiting for the second 2503 request; the first is the one sent on
        // opening.
        LocalServer.await(() -> frame(screen) && answers.sent("2503").size() == 2);

        Map<String, String> first = answers.sent("2503").get(0);
        Map<String, String> filtered = answers.sent("2503").get(1);
        assertEquals("f9", first.get("promotionId36"));
        // With no filter chosen, the opening request carries payState "-1".
        assertEquals("-1", first.get("payState"));
        assertEquals("1", filtered.get("payState"));
        assertEquals("1", filtered.get("isVerify"));

        // Awaited again because the answer to the filtered request redraws the rows before the
        // tap.
        LocalServer.await(() -> Views.shownText(screen, "Zhang Fei") != null);
        Views.tapRow(screen, "Zhang Fei");
        // The details intent carries the join's id under joinPromotionId, along with its mobile.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(FissionSignUpDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("j8", details.getExtras().getString("joinPromotionId"));
        assertEquals("13800000008", details.getExtras().getString("mobile"));
    }

    @Test
    public void theJoinsAreSentToATypedEmail() {
        FissionDataActivity activity = open();
        // Queued before the export click so the 2508 request finds an answer.
        answers.ok("2508", "{}");
        activity.findViewById(R.id.export).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 1, 1);
        Dialog email = ShadowDialog.getLatestDialog();
        ((EditText) email.findViewById(R.id.pop_content)).setText("boss@example.com");
        email.findViewById(R.id.pop_sure).performClick();
        // Waits for both the recorded request and the success toast, whose text begins with the
        // fixed prefix and, as checked below, holds the typed address.
        LocalServer.await(() -> answers.sent("2508").size() == 1 && Views.toast() != null && Views.toast().startsWith("已发送到邮箱"));

        Map<String, String> sent = answers.sent("2508").get(0);
        assertEquals("f9", sent.get("promotionId36"));
        assertEquals("boss@example.com", sent.get("email"));
        // With no reward filter chosen, rewardState "-1" goes out with the export.
        assertEquals("-1", sent.get("rewardState"));
        assertTrue(Views.toast(), Views.toast().contains("boss@example.com"));
    }

    /** The overview (FissionDataOverviewActivity, the row menu's data overview): 2532's days label the chart. */
    @Test
    public void theOverviewChartLabelsEachDayWithItsDate() {
        // Sets its own dispatcher and does not sign in, since open() is not used here.
        local.server.setDispatcher(answers);
        answers.ok("2531", "{\"joinTotal\":\"3\"}")
                .ok("2532", "{\"dateArray\":[\"1714564800000\"],\"visitArray\":[4],\"joinArray\":[3]}");
        Intent intent = new Intent(MainApplication.appContext, FissionDataOverviewActivity.class).putExtra("promotionId36", "f9");
        LineChart chart = Robolectric.buildActivity(FissionDataOverviewActivity.class, intent).setup().get().findViewById(R.id.lineChart);
        // The chart has data only once the 2532 answer has been applied.
        LocalServer.await(() -> chart.getData() != null);

        // The formatter maps x value 0 to the first entry of dateArray, shown as month-day.
        assertEquals("05-01", chart.getXAxis().getValueFormatter().getFormattedValue(0f, chart.getXAxis()));
    }
}
