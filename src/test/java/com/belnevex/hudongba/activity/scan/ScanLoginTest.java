/*
 * Tests the web-login path of the home scan screen. The type lookup answers loginType with content
 * Q77, so ScanLoginActivity opens, and its confirm button sends login state 0 for Q77 with the
 * user's id. The confirm screen must finish with result 10011. That result is then handed to the
 * scan screen through the shadow's receiveResult, and the scan screen must pass the same code on
 * and finish.
 */
package com.belnevex.hudongba.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Signing in on the web by scanning its login code (the home page's scan screen): the code's type
 * is asked, the confirm screen opens with the code, confirming reports state 0 for that code and
 * both screens close with result 10011.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanLoginTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void scannedLoginCodeIsConfirmed() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserId(app, "1001");
        AppConfig.setUserLogin(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The type answer's content Q77 is the id the confirm step reports; the state answer's
        // empty content is all this flow needs back.
        ApiAnswers answers = new ApiAnswers()
                .ok("api.open.verify.qr.code.type", "{\"qrType\":\"loginType\",\"content\":\"Q77\"}")
                .ok("api.open.login.state.qr.code", "{\"state\":\"0\",\"content\":\"\"}");
        local.server.setDispatcher(answers);
        Intent intent = new Intent(app, ScanActivity.class).putExtra("from", "tabHome");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();

        scan.handleDecodeResult(new Result("http://login.example/qr/Q77", null, null, BarcodeFormat.QR_CODE), null);
        ScanLoginActivity confirm = Answers.next(scan, ScanLoginActivity.class);
        // The whole scanned URL goes to the type lookup; the server's content, not the URL, is
        // what the confirm step sends later.
        assertEquals("http://login.example/qr/Q77", answers.last("api.open.verify.qr.code.type").get("content"));

        Answers.click(confirm.findViewById(R.id.btn_passed));
        // Waits for the confirm screen to close; only then are the sent state and its result code
        // read.
        LocalServer.await(confirm::isFinishing);

        Map<String, String> sent = answers.last("api.open.login.state.qr.code");
        assertEquals("Q77", sent.get("qrCodeUniqueId"));
        assertEquals("0", sent.get("loginState"));
        // The uid is the signed-in user set at the start, 1001.
        assertEquals("1001", sent.get("uid"));
        assertEquals(10011, shadowOf(confirm).getResultCode());
        // getNextStartedActivityForResult shows the confirm screen was started for a result;
        // delivering 10011 back runs the scan screen's result handling, which must set the same
        // code and finish.
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivityForResult().intent, 10011, new Intent());
        assertEquals(10011, shadowOf(scan).getResultCode());
        assertTrue(scan.isFinishing());
    }
}
