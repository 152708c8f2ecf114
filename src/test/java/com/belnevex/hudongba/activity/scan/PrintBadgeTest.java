/*
 * Walks a checked-in ticket from the scan screen to a saved badge picture. The print switch is put
 * into CopywriterConfig's static cache before any screen is built and removed after the test. In
 * ticket-check mode a five-part code gets a detail answer with isVerify 1. RegisterMessageActivity
 * then shows the print button, and PrintBosomCardActivity shows the name and ticket name, swaps to
 * the vertical card and writes it to a file. Storage permission is granted together with the
 * camera because printing writes that file.
 */
package com.belnevex.hudongba.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Printing a checked-in guest's badge: with the print switch on (the server's app config), a
 * scanned ticket that is already checked offers the print button; the badge shows the guest and
 * the ticket name, turns upright, and printing saves the upright card as a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class PrintBadgeTest {

    @Rule
    public LocalServer local = new LocalServer();

    @After
    public void switchOff() {
        // The cache is static and outlives this test, so the switch must be cleared here or later
        // tests would run with it on.
        CopywriterConfig.copywriterCache.remove(CopywriterConfig.printBosomCardSwitch);
    }

    @Test
    public void checkedGuestsBadgeIsShownTurnedAndSaved() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserId(app, "1001");
        AppConfig.setUserLogin(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        CopywriterConfig.copywriterCache.put(CopywriterConfig.printBosomCardSwitch, "1");
        // One answer is enough: the detail lookup for the scanned ticket, where isVerify 1 marks
        // it as already checked and join_detail gives the name and ticket name the badge shows.
        local.server.setDispatcher(new ApiAnswers().ok("api.open.system.qrcodeverify.detail",
                "{\"qrcode_state\":\"1\",\"isAccept\":\"1\",\"isVerify\":\"1\",\"qrCodeUrl\":\"http://img.example/q.png\","
                + "\"join_detail\":{\"user_name\":\"Li\",\"join_name\":\"Adult\",\"content\":\"T1\"}}"));
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent(app, ScanActivity.class).putExtra("from", "tabHome")).setup().get();
        // Switches the scan screen to ticket checking, the mode in which a five-part code is
        // looked up as a ticket.
        scan.findViewById(R.id.layout_check_ticket).performClick();

        // Five parts joined by # form the ticket code that ticket mode sends to the detail lookup.
        scan.handleDecodeResult(new Result("ab#cd#ef#gh#ij", null, null, BarcodeFormat.QR_CODE), null);
        RegisterMessageActivity ticket = Answers.next(scan, RegisterMessageActivity.class);
        // The print button is checked before the click so a hidden button fails here rather than
        // at the click.
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.btn_print_bosom_card).getVisibility());
        Answers.click(ticket.findViewById(R.id.btn_print_bosom_card));
        PrintBosomCardActivity badge = Answers.next(ticket, PrintBosomCardActivity.class);

        assertEquals("Li", ((TextView) badge.findViewById(R.id.tvh_name)).getText().toString());
        assertEquals("Adult", ((TextView) badge.findViewById(R.id.tv_fee_name)).getText().toString());
        // One tap on the change button swaps to the vertical card and hides the horizontal one;
        // the print that follows saves this vertical card.
        Answers.click(badge.findViewById(R.id.btn_change));
        assertEquals(View.VISIBLE, badge.findViewById(R.id.cv_vertical).getVisibility());
        assertEquals(View.GONE, badge.findViewById(R.id.cv_horizontal).getVisibility());

        Answers.click(badge.findViewById(R.id.btn_print_bosom_card));
        // Waits until the vertical image path is set and the subscription field is null again, the
        // state after the save has run, before the file is read.
        LocalServer.await(() -> badge.verticalImagePath != null && badge.subscription == null);
        // The path is the failure message, so a missing or empty file reports where it was looked
        // for.
        assertTrue(badge.verticalImagePath, new File(badge.verticalImagePath).length() > 0);
    }
}
