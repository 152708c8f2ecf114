package com.belnevex.hudongba.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Push registration: the push client id the push service hands over is reported to the server
 * with the user's state, and the server's answer, which carries no device message, leaves the
 * device state at "0".
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void theClientIdIsReportedAndAnAnswerWithoutDeviceStateKeepsIt0() {
        ApiAnswers answers = new ApiAnswers().ok("api.open.system.commit_client_id", "{\"is_update\":\"0\"}");
        local.server.setDispatcher(answers);
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserId(app, "1001");
        AppConfig.setUserLogin(app, true);
        SharedPrefsUtils.putString2(app, "SPNewUtil.deviceStateNew", "1");

        // The push service (its stand-in answers nothing) hands the client id to the app's service.
        new GeTuiIntentService().onReceiveClientId(app, "cid-42");

        LocalServer.await(() -> "0".equals(SharedPrefsUtils.getString(app, "SPNewUtil.deviceStateNew", "")));
        Map<String, String> sent = answers.last("api.open.system.commit_client_id");
        assertEquals("1001", sent.get("user_id"));
        assertEquals("cid-42", sent.get("client_id"));
        assertEquals("2", sent.get("commit_type")); // a signed-in user
        assertEquals("cid-42", AppConfig.categoryId);
    }
}
