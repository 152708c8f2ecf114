/*
 * Opens the template picker from the SMS writer and checks that it loads the template kinds, then
 * the first kind's templates, and that a tapped template comes back into the writer. The writer is
 * built directly with type "4". The picker is built from the Intent the writer starts, and its
 * result code and Intent are handed back with receiveResult.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/**
 * 选择模板 of the SMS writer: the template kinds (7015), the first kind's templates (7010), and a
 * tapped template (one with no placeholders) goes straight into the message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MassSmsTemplateTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    @Test
    public void aTappedTemplateBecomesTheMessage() {
        AppConfig.setUserLogin(RuntimeEnvironment.getApplication(), true);
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        api.ok("7015", "{\"categoryList\":[{\"id\":\"c1\",\"name\":\"节日问候\"}]}")
                .ok("7010", "{\"smsTemplateList\":[{\"id\":\"t1\",\"content\":\"Happy new year\"},"
                        + "{\"id\":\"t2\",\"content\":\"Thanks for coming\"}]}");
        local.server.setDispatcher(api);
        // Type "4" is the same value the SMS marketing screen passes when it opens the writer.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MsgWriteNewActivity.class).putExtra("type", "4");
        MsgWriteNewActivity write = Robolectric.buildActivity(MsgWriteNewActivity.class, open).setup().get();
        write.findViewById(R.id.select_sms_template).performClick();
        IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(MassSmsTemplateActivity.class.getName(), pick.intent.getComponent().getClassName());

        MassSmsTemplateActivity choose = Robolectric.buildActivity(MassSmsTemplateActivity.class, pick.intent).setup().get();
        // The templates are requested only after the kinds arrive; 7010 carries the first kind's
        // id, c1.
        LocalServer.await(() -> choose.templates.size() == 2);
        assertEquals("c1", api.last("7010").get("category"));
        assertEquals("节日问候", choose.headerTitle.getText().toString());
        String sign = pick.intent.getStringExtra("sign");
        // Each row shows the sign from the Intent, then the content, then 退订回T, so the row is
        // matched on that whole string. The writer gets back only the content.
        Shown.rowWith(choose.templateRecycler, sign + "Thanks for coming 退订回T").performClick();
        // 20005 is the result code the writer expects back from this picker.
        assertEquals(20005, shadowOf(choose).getResultCode());

        shadowOf(write).receiveResult(pick.intent, 20005, shadowOf(choose).getResultIntent());
        assertEquals("Thanks for coming", ((TextView) write.findViewById(R.id.sms_template)).getText().toString());
        // Once a template is set, the button's text changes to 更换模板.
        assertEquals("更换模板", ((TextView) write.findViewById(R.id.select_sms_template)).getText().toString());
    }
}
