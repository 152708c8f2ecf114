/*
 * Follows a lottery winner's prize write-off on the details screen. The test builds the intent a
 * data row would send, then stubs the detail (2504), the code check (2106) and the write-off
 * (2506) up front. It checks that the prize shows, that tapping write-off sends 2106 with the
 * intent's phone, and that the typed code goes out with 2506. Each stage waits for a visible
 * result before reading the matching recorded request.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;

/**
 * A lottery join's details (SignUpDetailActivity, opened from a row of the lottery's data with
 * "from" "luck_draw" and the join's phone): what was filled in and the prize (2504); the prize is
 * written off with the winner's SMS code (2106, then 2506 by the join's id).
 */
@RunWith(RobolectricTestRunner.class)
public class LuckDrawWinnerTest {

    @Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();

    @Test
    public void aWinnersPrizeIsShownAndWrittenOffWithTheirSmsCode() {
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // ok returns the same ProAnswers, so the three answers are chained. The 2504 body carries
        // one filled-in field and the prize name, which the later assertions look for.
        answers.ok("2504", "{\"isShowButton\":\"1\",\"promotionType\":\"3\",\"statusText\":\"已中奖\",\"prizeName\":\"Mug\","
                + "\"joinValueList\":[{\"propertyName\":\"姓名\",\"propertyValue\":\"Liu Bei\",\"inputType\":\"text\"}]}")
                .ok("2106", "{\"isPass\":\"1\"}").ok("2506", "{}");
        // These extras mirror a data row's tap: the join id, the luck_draw origin, and the phone
        // that the code request later uses.
        Intent row = new Intent(MainApplication.appContext, SignUpDetailActivity.class)
                .putExtra("joinPromotionId", "j6").putExtra("from", "luck_draw").putExtra("mobile", "13800000006");
        SignUpDetailActivity activity = Robolectric.buildActivity(SignUpDetailActivity.class, row).setup().get();
        View screen = activity.getWindow().getDecorView();
        // The filled-in value appearing shows that 2504 was answered and bound.
        LocalServer.await(() -> Views.shownText(screen, "Liu Bei") != null);
        assertEquals("j6", answers.sent("2504").get(0).get("joinPromotionId"));
        // The prize text is the prize name followed by a count, so "Mug" is shown as "Mugx1".
        assertEquals("Mugx1", ((android.widget.TextView) activity.prizeNameView).getText().toString());

        activity.findViewById(R.id.confire_write_off).performClick();
        // The wait is for a dialog that actually holds the sms_code field, not merely any latest
        // dialog.
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.sms_code) != null);
        assertEquals("13800000006", answers.sent("2106").get(0).get("mobile"));
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.sms_code)).setText("5678");
        sms.findViewById(R.id.sms_sure).performClick();
        // The success text in a new latest dialog marks the end of the write-off. Only after it
        // does the test read what 2506 received.
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != null
                && Views.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("核销成功！"));

        // 2506 combines three sources: the join id from the intent, the code typed into the
        // dialog, and the phone from the intent.
        Map<String, String> sent = answers.sent("2506").get(0);
        assertEquals("j6", sent.get("joinPromotionId"));
        assertEquals("5678", sent.get("validationCode"));
        assertEquals("13800000006", sent.get("mobile"));
    }
}
