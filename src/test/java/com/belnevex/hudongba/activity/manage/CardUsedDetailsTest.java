/*
 * Follows one card from the card centre to its details screen and cancels a use there. The 12001
 * answer lists one card, and the 12003 answer gives that card's term and one use with auditStatus
 * 0. The test checks the header built from both answers, confirms the cancel dialog, waits for
 * 12003 to be asked once more, and reads the result set when back is pressed.
 */
package com.belnevex.hudongba.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.MyCardCenterActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * 流量卡详情 from a card of the card centre: the card's term and its uses (12003), and a use still
 * under review cancelled (12005), after which the uses are asked again and the centre is told to
 * refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CardUsedDetailsTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    @Test
    public void aUseUnderReviewIsCancelledFromTheCardsDetails() {
        AppConfig.setUserLogin(RuntimeEnvironment.getApplication(), true);
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        // The 12001 card carries userPropId up4 and propId 1001, both of which the 12003 request
        // must send. Its expiryDate includes a time, while the 12003 answer's does not.
        api.ok("6412", "{\"countTotal\":\"0\",\"couponShopList\":[]}")
                .ok("12001", "{\"count\":\"1\",\"hasNextPage\":\"0\",\"userPropList\":[{\"userPropId\":\"up4\",\"propId\":\"1001\","
                        + "\"propName\":\"Home card\",\"desc\":\"Shown first in the city\",\"state\":\"2\",\"expiryDate\":\"2030-01-31 23:59:59\"}]}")
                .ok("12003", "{\"hasNextPage\":\"0\",\"userProp\":{\"state\":\"2\",\"showSign\":\"\",\"effectDate\":\"2029-01-01\","
                        + "\"expiryDate\":\"2030-01-31\"},\"userPropLogList\":[{\"userPropId\":\"up4\",\"infoTitle\":\"Spring run\","
                        + "\"startDate\":\"2029-05-01\",\"auditStatus\":\"0\"}]}")
                .ok("12005", "{}");
        local.server.setDispatcher(api);
        MyCardCenterActivity centre = Robolectric.buildActivity(MyCardCenterActivity.class).setup().get();
        // The card centre loads asynchronously, so the test waits until the card's name is inside
        // the recycler before clicking its row.
        LocalServer.await(() -> Shown.text(centre.findViewById(R.id.recyclerView), "Home card") != null);
        Shown.rowWith(centre.findViewById(R.id.recyclerView), "Home card").performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(CardUsedDetailsActivity.class.getName(), open.getComponent().getClassName());

        CardUsedDetailsActivity details = Robolectric.buildActivity(CardUsedDetailsActivity.class, open).setup().get();
        // records holding the single log entry shows that the 12003 answer was parsed.
        LocalServer.await(() -> details.records.size() == 1);
        assertEquals("up4", api.last("12003").get("userPropId"));
        assertEquals("1001", api.last("12003").get("propId"));
        View header = details.usedRecordLayout.getRootView();
        assertEquals("Home card", ((TextView) header.findViewById(R.id.tv_card_name)).getText().toString());
        // The header shows 2030-01-31, the 12003 expiryDate, not the list's 2030-01-31 23:59:59,
        // so the end date comes from the details answer.
        assertEquals("2030-01-31", ((TextView) header.findViewById(R.id.tv_endTime)).getText().toString());
        // With state "2" in both answers, tv_goto reads 已使用.
        assertEquals("已使用", ((TextView) header.findViewById(R.id.tv_goto)).getText().toString());
        View use = Shown.rowWith(details.recyclerView, "Spring run");
        // auditStatus 0 shows as 审核中 on the use row, the state whose tv_cancel is clicked next.
        assertNotNull(Shown.text(use, "审核中"));

        // Counts the 12003 requests before cancelling, so the re-ask can be seen as exactly one
        // more request.
        int asked = api.sent("12003").size();
        use.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        LocalServer.await(() -> api.sent("12003").size() == asked + 1);
        assertEquals("up4", api.last("12005").get("userPropId"));
        details.onBackPressed();
        // Back gives result code 101 and refresh "1", the result the card centre receives.
        assertEquals(101, shadowOf(details).getResultCode());
        assertEquals("1", shadowOf(details).getResultIntent().getStringExtra("refresh"));
    }
}
