/*
 * Drives the distributor list and the commission screen against a local server whose answers are
 * keyed by request code. signIn sets ProAnswers as the dispatcher, stores a signed-in user and
 * queues the list and save answers before each test. openDetail queues the settings answer on each
 * call, because the level and the second-level amount differ between cases, and waits until the
 * activity has applied it. setMoney then drives the amount dialog and returns the toast, and the
 * tests read back what was sent under each code through answers.sent.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A fission promotion's distributors (DistributionUsersDataActivity, opened from the row menu's
 * "分销用户" with the promotion's id; 2529) and one distributor's commission
 * (DistributionDetailActivity: the promotion's settings 2543, the new amount 2544, which with the
 * second level may be at most 90% of the price).
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionTest {

    @Rule
    public LocalServer local = new LocalServer();
    /**
     * Holds both the queued answers and the recorded requests; JUnit makes a new test object for
     * each method, so neither carries over between tests.
     */
    private final ProAnswers answers = new ProAnswers();

    @Before
    public void signIn() {
        local.server.setDispatcher(answers);
        // The user id and the login flag are both set so the screens run as a signed-in user.
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // The list answer holds one distributor, with hasNextPage "0" so no further page is asked
        // for; 2544 answers with an empty object, which the success test takes as a saved
        // commission.
        answers.ok("2529", "{\"hasNextPage\":\"0\",\"retailUserList\":[{\"retailUserId\":\"u5\",\"name\":\"Han Mei\","
                + "\"userHead\":\"/h.jpg\",\"money\":\"12.5\",\"invite\":\"4\",\"join\":\"3\",\"joinLev1\":\"2\",\"joinLev2\":\"1\"}]}")
                .ok("2544", "{}");
    }

    private DistributionDetailActivity openDetail(String level, String level2Money) {
        // Queued on each opening with this call's level and second-level amount; the price is 100,
        // so the 90% cap is 90 in every check below.
        answers.ok("2543", "{\"price\":\"100\",\"retailLevel\":\"" + level + "\",\"retailMoneyLev1\":\"10\","
                + "\"retailMoneyLev2\":\"" + level2Money + "\",\"state\":\"1\"}");
        Intent intent = new Intent(MainApplication.appContext, DistributionDetailActivity.class);
        intent.putExtra("promotionId36", "f1");
        intent.putExtra("retailUserId", "u5");
        intent.putExtra("name", "Han Mei");
        // setup() runs the activity through create, start and resume, so its settings request goes
        // out here.
        DistributionDetailActivity activity = Robolectric.buildActivity(DistributionDetailActivity.class, intent).setup().get();
        // the detail's answer applied, not only asked for: the commission check reads its level
        LocalServer.await(() -> level.equals(activity.level));
        return activity;
    }

    /**
     * Opens the amount dialog, types the first-level amount and confirms; the toast shown. The
     * screen drops a second tap within half a second (HudongbaUtils.isFastClick, wall clock).
     */
    private static String setMoney(DistributionDetailActivity activity, String money) throws InterruptedException {
        // Runs before each click because setMoney is called several times within one test, and the
        // screen would drop a second tap that comes within half a second.
        LocalServer.forgetTaps();
        activity.findViewById(R.id.tv_set_money).performClick();
        // The dialog opened by the click is the latest one Robolectric recorded.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_level_money_1)).setText(money);
        dialog.findViewById(R.id.btn_sure).performClick();
        // Returns the most recent toast; for a refused amount that is the check's message, which
        // appears without any server answer.
        return Views.toast();
    }

    @Test
    public void aDistributorOpensWithTheirFiguresAndTakesANewCommission() throws Exception {
        // Opens the list as the row menu does, with only the promotion's id as an extra.
        Intent menu = new Intent(MainApplication.appContext, DistributionUsersDataActivity.class).putExtra("promotionId36", "f1");
        DistributionUsersDataActivity list = Robolectric.buildActivity(DistributionUsersDataActivity.class, menu).setup().get();
        // Waits until the 2529 answer is drawn before asserting on the request it went out with.
        LocalServer.await(() -> Views.shownText(list.getWindow().getDecorView(), "Han Mei") != null);
        assertEquals("f1", answers.sent("2529").get(0).get("promotionId36"));
        // Tapping the row starts the detail screen; its intent carries the id and money from the
        // list answer (u5, 12.5).
        Views.tapRow(list.getWindow().getDecorView(), "Han Mei");
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(DistributionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u5", detail.getExtras().getString("retailUserId"));
        assertEquals("12.5", detail.getExtras().getString("money"));

        // Level "1" with an empty second-level amount: only the first level counts, so 20 of a
        // price of 100 stays under the cap of 90.
        DistributionDetailActivity activity = openDetail("1", "");
        setMoney(activity, "20");
        // The success toast follows the 2544 answer, so the test waits for it rather than using
        // setMoney's return value.
        LocalServer.await(() -> "佣金设置成功".equals(Views.toast()));

        // The first recorded 2544 request, holding the typed amount and the ids the detail screen
        // was opened with.
        Map<String, String> sent = answers.sent("2544").get(0);
        assertEquals("20", sent.get("retailMoneyLev1"));
        assertEquals("u5", sent.get("retailUserId"));
        assertEquals("f1", sent.get("promotionId36"));
        assertNotNull(((TextView) activity.findViewById(R.id.tv_name)).getText());
    }

    @Test
    public void commissionsAboveNinetyPercentOfThePriceOrMissingAreRefused() throws Exception {
        // Level "2" with 15 on the second level: 80 + 15 = 95 is above 90, so the total is
        // refused.
        assertEquals("总收益不能超过活动价格的90%", setMoney(openDetail("2", "15"), "80"));
        // An empty first-level amount is refused before any sum is made.
        assertEquals("请输入一级收益金额", setMoney(openDetail("2", "15"), ""));
        // Level "1": 90.5 alone is above 90.
        assertEquals("一级收益不能超过活动价格的90%", setMoney(openDetail("1", ""), "90.5"));
        // None of the three refused amounts reached the server.
        assertEquals(0, answers.sent("2544").size());
    }
}
