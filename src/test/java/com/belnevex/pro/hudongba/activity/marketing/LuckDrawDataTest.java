/*
 * Drives the lottery data screen against the local server. The test signs in, stubs one 2503
 * answer and opens the activity with a promotion id. It then filters through the side drawer and
 * reads back both recorded 2503 requests. Last, it taps the row and checks the details intent the
 * screen started. ProAnswers both serves the stubbed bodies by request key and records each
 * request's parameters in order, so every assertion compares what the screen sent.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A lottery's sign-up data (LuckDrawDataActivity, opened from the lottery row's first button with
 * the promotion's id): the joins (2503), filtered in the side drawer by draw state and win; a join
 * opens its details (SignUpDetailActivity) with its phone.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckDrawDataTest {

    @Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();

    @Test
    public void joinsAreFilteredByDrawStateAndWinAndOpenTheirDetails() {
        // The dispatcher must be in place before the activity is built, because setup() already
        // sends the first 2503 request.
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // The single stub answers both the first and the filtered request. That is why the same
        // row is looked for again after filtering. hasNextPage "0" keeps the list to one page.
        answers.ok("2503", "{\"hasNextPage\":\"0\",\"joinList\":[{\"joinId\":\"j6\",\"name\":\"Liu Bei\","
                + "\"mobile\":\"13800000006\",\"statusText\":\"未开奖\",\"isVerify\":\"0\"}]}");
        Intent intent = new Intent(MainApplication.appContext, LuckDrawDataActivity.class).putExtra("promotionId36", "l7");
        LuckDrawDataActivity activity = Robolectric.buildActivity(LuckDrawDataActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Waiting for the first page before touching the drawer makes the filtered request the
        // second one recorded.
        LocalServer.await(() -> Views.shownText(screen, "Liu Bei") != null);

        activity.findViewById(R.id.screen).performClick();
        GridView states = activity.findViewById(R.id.gridView);
        // Position 1 of the draw-state grid is picked. Only after that pick is the win radio group
        // expected to be visible.
        states.performItemClick(states.getChildAt(1), 1, 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.radio_group).getVisibility());
        // This pair of choices produces the filtered values asserted below: rewardState "0" from
        // grid position 1 and isVerify "1" from rb3.
        activity.findViewById(R.id.rb3).performClick();
        activity.findViewById(R.id.confirm).performClick();
        // Confirming sends exactly one more 2503 request, so the list grows to two.
        LocalServer.await(() -> answers.sent("2503").size() == 2);

        Map<String, String> first = answers.sent("2503").get(0);
        Map<String, String> filtered = answers.sent("2503").get(1);
        assertEquals("l7", first.get("promotionId36"));
        // The unfiltered first load asks for every draw state, sent as "-1".
        assertEquals("-1", first.get("rewardState"));
        assertEquals("0", filtered.get("rewardState"));
        assertEquals("1", filtered.get("isVerify"));

        LocalServer.await(() -> Views.shownText(screen, "Liu Bei") != null);
        // Tapping the row should start the details screen with the row's join id and phone as
        // extras.
        Views.tapRow(screen, "Liu Bei");
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("j6", details.getExtras().getString("joinPromotionId"));
        assertEquals("13800000006", details.getExtras().getString("mobile"));
    }
}
