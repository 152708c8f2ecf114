/*
 * Drives the code sign-in path of the home scan screen against a local mock server. A signed-in
 * user 1001 with camera permission hands ScanActivity a decoded QR result. Three answers follow in
 * order: the code's type, the event lookup for A36 with a single ticket, and the sign-in result.
 * The test then waits for the sign-in request, checks what it carried, and reads what
 * CheckResultActivity lists. ApiAnswers answers each request by its method name and keeps the last
 * parameters sent under that name, which is what the asserts read.
 */
package com.belnevex.hudongba.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Signing in to an event by its sign-in code, logged in, holding a ticket for one session: the
 * scan goes straight to the sign-in, which is sent for that ticket, and the result shows with the
 * ticket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CodeSignInTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Builds one entry of joinActivityList as JSON; only joinActivityId36 varies, so the same
     * ticket can appear in both the event lookup and the sign-in answer with a matching id.
     */
    private static String ticket(String id) {
        return "{\"bigName\":\"Li\",\"mobile\":\"13800000000\",\"payItemName\":\"Adult\",\"price\":\"20\","
                + "\"state\":\"1\",\"joinActivityId36\":\"" + id + "\"}";
    }

    @Test
    public void theTicketIsSignedInAndTheResultShown() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserId(app, "1001");
        AppConfig.setUserLogin(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Robolectric's media player needs each source's duration (here 100 ms, with no
        // preparation delay) before the scan beep can play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The event lookup holds exactly one ticket, J2, and the sign-in answer names the same J2,
        // so the result screen can match what was sent with what it shows.
        ApiAnswers answers = new ApiAnswers()
                .ok("api.open.verify.qr.code.type", "{\"qrType\":\"activeVerify\",\"content\":\"A36\"}")
                .ok("api.open.managerInfo.activeVerify.erwei.code", "{\"type\":\"1\",\"activityId36\":\"A36\","
                        + "\"joinActivityList\":[" + ticket("J2") + "]}")
                .ok("api.open.managerInfo.active.verify", "{\"verifyType\":\"2\",\"selectJoinActivityId36\":\"J2\","
                        + "\"joinActivityList\":[" + ticket("J2") + "]}");
        local.server.setDispatcher(answers);
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent(app, ScanActivity.class).putExtra("from", "tabHome")).setup().get();

        // Feeds the screen a decoded QR result directly, so no camera frame is needed.
        scan.handleDecodeResult(new Result("http://sign.example/code/A36", null, null, BarcodeFormat.QR_CODE), null);
        CheckResultActivity result = Answers.next(scan, CheckResultActivity.class);
        // The sign-in request may be recorded after the result screen is started, so the test
        // waits for it before reading its parameters.
        LocalServer.await(() -> answers.last("api.open.managerInfo.active.verify") != null);

        Map<String, String> sent = answers.last("api.open.managerInfo.active.verify");
        // The event id comes from the lookup's activityId36 and the ticket id from its only
        // ticket, with no choice made by the user.
        assertEquals("A36", sent.get("activityId36"));
        assertEquals("J2", sent.get("selectJoinActivityId36"));
        XRecyclerView list = result.findViewById(R.id.recyler_view);
        // The request is seen before its answer is shown.
        LocalServer.await(() -> Shown.text(list, "票种类型：Adult") != null);
        // The first header view of the list carries the sign-in outcome text.
        assertEquals("签到成功", ((TextView) list.getHeaderViews().get(0).findViewById(R.id.tv_hint)).getText().toString());
        assertNotNull(Shown.text(list, "票种类型：Adult"));
    }
}
