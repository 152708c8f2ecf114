/*
 * Every test starts from the state built in openNew: the fission editor is reached through the
 * main tabs' publish dialog, the organiser's defaults are awaited, and each field is filled with
 * values that pass validation. The tests then publish that form, break one field at a time to read
 * each refusal toast, or open the pay-success editor and read the result it returns. Requests go
 * to the local server through ProAnswers, which both answers them and records their fields.
 */
package com.belnevex.pro.hudongba.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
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
 * A fission (distribution) promotion (CreationFissionPartyActivity, opened from the main tabs'
 * publish dialog with type "1"): the organiser's defaults (2208), the form, its price and commission rules, and
 * the save (2214).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateFissionTest {

    @Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();
    /**
     * Set by openNew and shared by the type and publish helpers, so each test works on a form that
     * is already filled.
     */
    private CreationFissionPartyActivity activity;

    @Before
    public void openNew() throws Exception {
        Views.freshClickGuard();
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        answers.ok("2208", "{\"shopName\":\"Shop\",\"shopMobile\":\"13800000000\",\"proContent\":\"<p>x</p>\",\"retailLevel\":\"1\"}")
                .ok("2214", "{\"promotionId36\":\"f9\"}");
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        tabs.findViewById(R.id.radio_post).performClick();
        LocalServer.forgetTaps(); // the dialog drops a tap within 500 ms of the last (AppUtils.isFastClick)
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_send_fission).performClick();
        // Every started activity is drained and the last fission editor among them is kept, since
        // the tabs screen may start others first; if none is found, intent stays null and the next
        // line fails.
        Intent intent = null;
        for (Intent next; (next = shadowOf(tabs).getNextStartedActivity()) != null; ) {
            if (CreationFissionPartyActivity.class.getName().equals(next.getComponent().getClassName())) {
                intent = next;
            }
        }
        // Type "1" marks a new promotion, so the save is expected to carry an empty id.
        assertEquals("1", intent.getStringExtra("type"));
        activity = Robolectric.buildActivity(CreationFissionPartyActivity.class, intent).setup().get();
        LocalServer.await(() -> "Shop".equals(((android.widget.TextView) activity.findViewById(R.id.business_info)).getText().toString()));

        type(R.id.title_et, "Invite friends");
        type(R.id.subtitle_et, "Bring three, get one");
        // A price of 10 with an original price of 20, stock 100 and 5 virtual sign-ups pass the
        // limits exercised in the refusal test.
        type(R.id.after_price_et, "10");
        type(R.id.original_price_et, "20");
        type(R.id.custom_inventory_count_et, "100");
        type(R.id.fictitious_count_et, "5");
        // A level-one commission of 2 lies between the 0.3 minimum and 90% of the price of 10,
        // which is 9.
        type(R.id.et_level_1, "2");
        activity.findViewById(R.id.end_time_layout).performClick();
        Views.pickTime(Views.daysAhead(3));
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The guard is reset on every call because the refusal test publishes several times in quick
     * succession; the returned toast text is the editor's verdict.
     */
    private String publish() throws Exception {
        Views.freshClickGuard();
        activity.findViewById(R.id.issue).performClick();
        return Views.toast();
    }

    @Test
    public void publishingSendsTheFissionWithItsCommission() throws Exception {
        publish();
        LocalServer.await(() -> answers.sent("2214").size() == 1 && activity.isFinishing());

        Map<String, String> sent = answers.sent("2214").get(0);
        assertEquals("Invite friends", sent.get("title"));
        assertEquals("Bring three, get one", sent.get("subTitle"));
        assertEquals("10", sent.get("price"));
        // retailLevel is never typed: it comes from the defaults answer, while retailMoneyLev1
        // comes from the level-one field.
        assertEquals("1", sent.get("retailLevel"));
        assertEquals("2", sent.get("retailMoneyLev1"));
        assertEquals("", sent.get("promotionId36"));
        Intent next = shadowOf((Activity) activity).getNextStartedActivity();
        assertEquals(MoreSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("f9", next.getExtras().getString("promotionId36"));
    }

    @Test
    public void pricesAndCommissionsOutsideTheirLimitsAreRefused() throws Exception {
        // Each step restores the previous field to a valid value before breaking the next one, so
        // every toast names only the rule just broken.
        type(R.id.after_price_et, ".");
        assertEquals("活动价格必须大于等于1", publish());
        type(R.id.after_price_et, "10");
        type(R.id.original_price_et, ".");
        assertEquals("划线价格必须大于等于1", publish());
        type(R.id.original_price_et, "10");
        // An original price equal to the price of 10 is refused as well, so the original must be
        // strictly higher.
        assertEquals("划线价格不可低于活动价格", publish());
        type(R.id.original_price_et, "20");
        type(R.id.et_level_1, "0.2");
        assertEquals("一级分销收益不能低于0.3元", publish());
        // 9.5 is 95% of 10 and is refused; 9 is exactly 90% and gets past this check to the next
        // rule.
        type(R.id.et_level_1, "9.5");
        assertEquals("一级分销不能超过活动价格的90%", publish());
        type(R.id.et_level_1, "9");
        // 10001 is one above the cap of 10000 that the toast names.
        type(R.id.fictitious_count_et, "10001");
        assertEquals("虚拟报名人数最多不超过10000人", publish());
        // None of the refused attempts reached the server.
        assertEquals(0, answers.sent("2214").size());
    }

    @Test
    public void aPaySuccessPageIsSavedBackToTheForm() throws Exception {
        // The pay-success row opens its settings screen for a result; that intent is used to build
        // the screen here.
        activity.findViewById(R.id.ll_success_type).performClick();
        Intent opened = shadowOf((Activity) activity).getNextStartedActivityForResult().intent;
        FissionPaySuccessSettingActivity settings = Robolectric.buildActivity(FissionPaySuccessSettingActivity.class, opened).setup().get();
        // The editor field is set directly, standing in for typed rich text.
        settings.editor.setHtml("<p>Welcome aboard</p>");
        settings.findViewById(R.id.btn_title_bar_skip).performClick();

        LocalServer.await(settings::isFinishing);
        // The settings screen answers with the result code the form expects and a parcelled
        // CreationPartyEntity that carries the new HTML.
        assertEquals(10203, shadowOf(settings).getResultCode());
        CreationPartyEntity saved = shadowOf(settings).getResultIntent().getParcelableExtra("CreationPartyEntity");
        assertEquals("<p>Welcome aboard</p>", saved.joinSuccessContent);
    }
}
