/*
 * Runs the two write-off detail screens against 2506 and 2106 answers, which signIn scripts before
 * each test. open builds GroupWriteOffDetailActivity from a ticket JSON, its sign and a scan flag.
 * With flag 2 the confirm tap goes straight to 2506, while with an empty flag it first asks 2106
 * and shows an SMS code dialog. The tests count requests per key to show that a code typed once is
 * sent again for later tickets of the same phone without a second 2106 request. A repeat lottery
 * write-off for the same phone reuses its code in the same way.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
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
 * Checking a promotion ticket's code (GroupWriteOffDetailActivity, opened by the ticket check with
 * the ticket the server found as "entity"): a scanned ticket is written off by its sign (2506); a
 * searched one needs the buyer's SMS code (2106), which is reused for that phone for nine minutes,
 * as it is for a lottery prize (LucyDrawWriteOffDetailActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class WriteOffTest {

    @Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();

    @Before
    public void signIn() {
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // 2506 answers with an empty object and 2106 with isPass 1 in every test.
        answers.ok("2506", "{}").ok("2106", "{\"isPass\":\"1\"}");
    }

    /**
     * The sign goes both inside the entity JSON and in joinSign_code. The name check confirms the
     * entity was parsed into the view before any tap.
     */
    private GroupWriteOffDetailActivity open(String isScan, String sign) {
        Intent intent = new Intent(MainApplication.appContext, GroupWriteOffDetailActivity.class);
        intent.putExtra("entity", "{\"promotionType\":\"4\",\"joinSign\":\"" + sign + "\",\"name\":\"Li Lei\","
                + "\"mobile\":\"13800000001\",\"payMoney\":\"60\",\"title\":\"Tea set\",\"commanderType\":\"1\"}");
        intent.putExtra("joinSign_code", sign);
        intent.putExtra("isscan", isScan);
        GroupWriteOffDetailActivity activity = Robolectric.buildActivity(GroupWriteOffDetailActivity.class, intent).setup().get();
        assertEquals("Li Lei", ((TextView) activity.findViewById(R.id.text_name)).getText().toString());
        return activity;
    }

    private static void awaitSuccessDialog() {
        // The newest dialog is checked for null first, because none may have been shown yet; the
        // wait ends when its texts include 核销成功！.
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != null
                && Views.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("核销成功！"));
    }

    @Test
    public void aScannedTicketIsWrittenOffBySign() {
        open("2", "js-1").findViewById(R.id.button_confirm).performClick();
        awaitSuccessDialog();

        assertEquals("js-1", answers.sent("2506").get(0).get("joinSign"));
        // A scanned ticket sends no 2106 request at all.
        assertEquals(0, answers.sent("2106").size());
    }

    @Test
    public void aSearchedTicketNeedsTheBuyersSmsCodeWhichServesThatPhoneForNineMinutes() {
        open("", "js-2").findViewById(R.id.button_confirm).performClick();
        // The wait needs both the single 2106 request and a dialog that holds the sms_code field.
        LocalServer.await(() -> answers.sent("2106").size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.sms_code) != null);
        assertEquals("13800000001", answers.sent("2106").get(0).get("mobile"));
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.sms_code)).setText("4321");
        sms.findViewById(R.id.sms_sure).performClick();
        awaitSuccessDialog();

        Dialog js2Done = ShadowDialog.getLatestDialog();
        open("", "js-3").findViewById(R.id.button_confirm).performClick();
        // The newest dialog is compared by identity with the one shown after js-2, so the wait
        // ends only when a new dialog appears; the success check alone could pass on the old one.
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != js2Done);
        awaitSuccessDialog();

        // There is still one 2106 request after two tickets, because js-3 went out with the 4321
        // typed for js-2.
        assertEquals(1, answers.sent("2106").size());
        Map<String, String> first = answers.sent("2506").get(0);
        Map<String, String> second = answers.sent("2506").get(1);
        assertEquals("2", first.get("verifyType"));
        assertEquals("4321", first.get("validationCode"));
        assertEquals("js-2", first.get("joinSign"));
        assertEquals("4321", second.get("validationCode"));
        assertEquals("js-3", second.get("joinSign"));
        // Only the presence of mobile is checked, not its value.
        assertTrue(first.containsKey("mobile"));

        // two cached codes for that phone now: one tap still writes the ticket off once
        Dialog js3Done = ShadowDialog.getLatestDialog();
        open("", "js-4").findViewById(R.id.button_confirm).performClick();
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != js3Done);
        awaitSuccessDialog();
        // Settling lets any extra write-off request go out before counting, so a count of three
        // means js-4 produced exactly one.
        Shown.settle();
        assertEquals(3, answers.sent("2506").size());
    }

    private LucyDrawWriteOffDetailActivity lottery() {
        Intent intent = new Intent(MainApplication.appContext, LucyDrawWriteOffDetailActivity.class);
        // Every call uses the same phone and the fixed sign js-5, so the second screen hits the
        // reuse case.
        intent.putExtra("entity", "{\"promotionType\":\"3\",\"joinSign\":\"js-5\",\"name\":\"Han Mei\","
                + "\"mobile\":\"13800000002\",\"prizeName\":\"Mug\",\"title\":\"Spring draw\"}");
        return Robolectric.buildActivity(LucyDrawWriteOffDetailActivity.class, intent).setup().get();
    }

    @Test
    public void aLotteryPrizeOfThatPhoneAgainWithinNineMinutesReusesItsSmsCode() {
        lottery().findViewById(R.id.button_confirm).performClick();
        LocalServer.await(() -> answers.sent("2106").size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.sms_code) != null);
        Dialog sms = ShadowDialog.getLatestDialog();
        ((EditText) sms.findViewById(R.id.sms_code)).setText("8765");
        sms.findViewById(R.id.sms_sure).performClick();
        awaitSuccessDialog();

        LocalServer.forgetTaps();
        lottery().findViewById(R.id.button_confirm).performClick();
        // The wait is on the second 2506 request, and it checks that no further 2106 request was
        // made.
        LocalServer.await(() -> answers.sent("2506").size() == 2);
        assertEquals(1, answers.sent("2106").size());
        assertEquals("8765", answers.sent("2506").get(1).get("validationCode"));
    }
}
