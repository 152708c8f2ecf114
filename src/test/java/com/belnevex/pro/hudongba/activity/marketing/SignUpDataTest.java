/*
 * Runs the group-buy sign-up list and the join detail screen against scripted answers. The first
 * test waits for the join row and for the filter box to be enabled, then checks the box. It picks
 * a state and a group size, confirms, and compares the first and the filtered 2503 requests before
 * tapping the row to check the detail intent. The second test builds the detail screen directly
 * with the extras a row passes and checks the 2504 request, the state text and the write-off
 * button.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-up data and details. A group-buy promotion's sign-up data (GroupBookDataActivity, opened from the list row's "报名数据"
 * with the promotion's id): the joins (2503), filtered by state and, for a ladder group-buy, by
 * group size (the promotion's stages, 2204); a join opens its details (GroupBookDetailActivity, 2504).
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpDataTest {

    @org.junit.Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();

    @Test
    public void joinsAreListedFilteredByStateAndGroupSizeAndOpenTheirDetails() {
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // The 2503 answer holds one join and no next page. The 2204 answer holds two stages, of
        // sizes 3 and 5, and the size-5 stage is the one later picked as 5人拼团.
        answers.ok("2503", "{\"hasNextPage\":\"0\",\"totalCount\":\"1\",\"joinList\":[{\"joinId\":\"j8\",\"name\":\"Zhao Yun\","
                + "\"mobile\":\"13800000002\",\"statusText\":\"待核销\",\"commanderType\":\"1\"}]}")
                .ok("2204", "{\"isStage\":\"1\",\"stageList\":[{\"stageNum\":\"3\",\"stageMoney\":\"50\"},{\"stageNum\":\"5\",\"stageMoney\":\"40\"}]}");
        Intent intent = new Intent(MainApplication.appContext, GroupBookDataActivity.class).putExtra("promotionId36", "g1");
        GroupBookDataActivity activity = Robolectric.buildActivity(GroupBookDataActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The filter box is touched only once it is enabled, and the wait requires that together
        // with the row being shown.
        LocalServer.await(() -> Views.shownText(screen, "Zhao Yun") != null && activity.findViewById(R.id.cb_screen).isEnabled());

        ((CheckBox) activity.findViewById(R.id.cb_screen)).setChecked(true);
        // The size choices are waited for after the box is checked, before any option is tapped.
        LocalServer.await(() -> Views.shownText(screen, "5人拼团") != null);
        Views.shownText(screen, "待成团").performClick();
        Views.shownText(screen, "5人拼团").performClick();
        activity.findViewById(R.id.btn_sure).performClick();
        // Two 2503 requests are expected: the one from setup and the one sent when the filter is
        // confirmed.
        LocalServer.await(() -> answers.sent("2503").size() == 2);

        Map<String, String> first = answers.sent("2503").get(0);
        Map<String, String> filtered = answers.sent("2503").get(1);
        assertEquals("g1", first.get("promotionId36"));
        // With no filter chosen, the state goes out as -1. After picking 待成团 and the size-5 stage,
        // the next request carries ptState 2 and stageNum 5.
        assertEquals("-1", first.get("ptState"));
        assertEquals("2", filtered.get("ptState"));
        assertEquals("5", filtered.get("stageNum"));
        // the filter panel closed; its box stays to open it again
        assertEquals(View.GONE, activity.findViewById(R.id.ll_screen).getVisibility());
        assertTrue(activity.findViewById(R.id.cb_screen).isShown());

        LocalServer.await(() -> Views.shownText(screen, "Zhao Yun") != null);
        // Tapping the row starts the detail screen, and the join's id j8 travels in the
        // joinPromotionId extra.
        Views.tapRow(screen, "Zhao Yun");
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupBookDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("j8", details.getExtras().getString("joinPromotionId"));
    }

    @Test
    public void aJoinShowsWhatItsMemberFilledInAndItsState() {
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // The 2504 answer carries isShowButton 1, the status text and one filled-in field whose
        // value is the member's name.
        answers.ok("2504", "{\"isShowButton\":\"1\",\"promotionType\":\"4\",\"statusText\":\"待核销\",\"ptState\":\"3\","
                + "\"payMoney\":\"60\",\"joinValueList\":[{\"propertyName\":\"姓名\",\"propertyValue\":\"Zhao Yun\",\"inputType\":\"text\"}]}");
        Intent row = new Intent(MainApplication.appContext, GroupBookDetailActivity.class)
                .putExtra("joinPromotionId", "j8").putExtra("commanderType", "1").putExtra("mobile", "13800000002");
        GroupBookDetailActivity activity = Robolectric.buildActivity(GroupBookDetailActivity.class, row).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The filled-in name on screen shows the 2504 answer has been applied before the checks
        // run.
        LocalServer.await(() -> Views.shownText(screen, "Zhao Yun") != null);

        assertEquals("j8", answers.sent("2504").get(0).get("joinPromotionId"));
        assertEquals("待核销", ((android.widget.TextView) activity.findViewById(R.id.text_state)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.confire_write_off).getVisibility());
    }
}
