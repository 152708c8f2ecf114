/*
 * Follows the join notice from the SMS marketing page into its settings page, and from there into
 * template selection, with every reply served by ApiAnswers. Each test signs in, registers answers
 * for 7002, 7001 and 7006, and installs the dispatcher before it calls SmsMarketingTest.open(),
 * because the pages send requests as soon as they open. Results pass between pages by hand. The
 * test reads the intent-for-result from the shadow, builds the child page from it, and feeds the
 * child's result code and intent back with receiveResult. The first test saves successfully, and
 * the second gets a save reply with isSave "0".
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.belnevex.hudongba.R;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * An open SMS notice's settings (from 短信营销, titled with the notice's name): its templates
 * (7006), another one chosen in 选择模板, and the setting saved with that template (7001), which
 * closes the page with result 20003.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SmsNoticeSettingTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    /**
     * Builds one entry of the 7006 list, with isUse written as a bare number; the test expects the
     * entry with 1 to be the one shown and the one handed to the picker.
     */
    static String template(String id, String content, int isUse) {
        return "{\"id\":\"" + id + "\",\"content\":\"" + content + "\",\"sunclassContent\":\"\",\"auditType\":\"\",\"isUse\":" + isUse + "}";
    }

    @Test
    public void anotherTemplateIsChosenAndSaved() {
        // Login, answers and dispatcher must all be in place before open() builds the me tab,
        // because each page it opens requests at once.
        AppConfig.setUserLogin(RuntimeEnvironment.getApplication(), true);
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        api.ok("7002", SmsMarketingTest.account("1")).ok("7001", "{\"isSave\":\"1\"}")
                .ok("7006", "{\"smsTemplateList\":[" + template("t1", "Welcome aboard", 1) + ","
                        + template("t2", "See you at the gate", 0) + "]}");
        local.server.setDispatcher(api);
        // Reuses the marketing page's opener, which returns only after the account has loaded.
        SmsMarketingNewActivity sms = SmsMarketingTest.open();
        Shown.rowWith(sms.findViewById(R.id.notifications_recy), "报名成功通知").performClick();
        IntentForResult open = shadowOf(sms).getNextStartedActivityForResult();
        // The row click starts the settings page for a result, carrying type "1", the same type
        // 7001 received when the notice was switched on.
        assertEquals("1", open.intent.getStringExtra("type"));
        NotificationSettingActivity setting = Robolectric.buildActivity(NotificationSettingActivity.class, open.intent).setup().get();
        assertEquals("报名成功通知", ((TextView) setting.findViewById(R.id.tv_title)).getText().toString());
        TextView content = setting.findViewById(R.id.sms_content1);
        // Template text arrives from 7006 asynchronously, and waiting for the in-use template's
        // content confirms that it, not t2, was chosen.
        LocalServer.await(() -> "Welcome aboard".equals(content.getText().toString()));
        // Templates are requested with the notice's type as templateType.
        assertEquals("1", api.last("7006").get("templateType"));

        setting.findViewById(R.id.replace_template_layout1).performClick();
        IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(SelectTemplateActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The picker is given the id of the template in use.
        assertEquals("t1", pick.intent.getStringExtra("templateId"));
        SelectTemplateActivity select = Robolectric.buildActivity(SelectTemplateActivity.class, pick.intent).setup().get();
        // Both templates must be listed before a row can be tapped.
        LocalServer.await(() -> select.templates.size() == 2);
        Shown.rowWith(select.templateRecyclerView, "See you at the gate").performClick();
        select.findViewById(R.id.btn_sure).performClick();
        // Confirming gives the picker result code 20004, and receiveResult then delivers that code
        // and the picker's result intent to the settings page, which replaces the shown content
        // with it.
        assertEquals(20004, shadowOf(select).getResultCode());
        shadowOf(setting).receiveResult(pick.intent, 20004, shadowOf(select).getResultIntent());
        assertEquals("See you at the gate", content.getText().toString());

        setting.findViewById(R.id.btn_save_setting).performClick();
        LocalServer.await(setting::isFinishing);
        // The save sends 7001 with the chosen template's id, t2, and state "1".
        assertEquals("t2", api.last("7001").get("templateId"));
        assertEquals("1", api.last("7001").get("state"));
        // After the isSave "1" reply the page finishes with 20003 and puts is_open "1" in its
        // result intent, which is delivered to the marketing page that started it for a result.
        assertEquals(20003, shadowOf(setting).getResultCode());
        assertTrue(shadowOf(setting).getResultIntent().getStringExtra("is_open").equals("1"));
    }

    @Test
    public void aSaveTheServerDoesNotTakeLeavesThePageUsable() {
        AppConfig.setUserLogin(RuntimeEnvironment.getApplication(), true);
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        // Here 7001 replies with isSave "0" and smsCount "0", and the page is expected not to
        // close.
        api.ok("7002", SmsMarketingTest.account("1")).ok("7001", "{\"isSave\":\"0\",\"smsCount\":\"0\"}")
                .ok("7006", "{\"smsTemplateList\":[" + template("t1", "Welcome aboard", 1) + "]}");
        local.server.setDispatcher(api);
        SmsMarketingNewActivity sms = SmsMarketingTest.open();
        Shown.rowWith(sms.findViewById(R.id.notifications_recy), "报名成功通知").performClick();
        IntentForResult open = shadowOf(sms).getNextStartedActivityForResult();
        NotificationSettingActivity setting = Robolectric.buildActivity(NotificationSettingActivity.class, open.intent).setup().get();
        TextView content = setting.findViewById(R.id.sms_content1);
        LocalServer.await(() -> "Welcome aboard".equals(content.getText().toString()));

        setting.findViewById(R.id.btn_save_setting).performClick();
        // the loading dialog closes and the page stays
        LocalServer.await(() -> api.last("7001") != null && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing());
        // The refused save did not close the settings page.
        assertFalse(setting.isFinishing());
    }
}
