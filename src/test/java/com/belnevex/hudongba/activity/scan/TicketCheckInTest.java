/*
 * Covers the ticket-check flows of the scan screen against a local mock server. Before each test,
 * organizerSignedIn signs in user 1001, grants the camera and points the server at one ApiAnswers.
 * Each test adds the answers it needs and drives the screens one at a time, building each next
 * activity from the Intent the previous one started. awaitStarted and awaitPassed wait out the
 * asynchronous steps: the first waits for a started Intent, the second for the success dialog and
 * its delayed follow-up. The phone test swaps the dispatcher so two path-numbered requests are
 * answered and recorded in paths, while all others still reach answers.
 */
package com.belnevex.hudongba.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.PassedSuccessDialog;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Checking in (the home page's scan screen, ticket mode): a scanned or typed ticket code is sent
 * for checking; an accepted ticket shows its holder and is confirmed, a rejected one shows the
 * server's reason. Checking by phone: the holder's sign-ups waiting for a check are listed, one is
 * confirmed with the SMS code sent to that phone, and the code serves that phone's next ticket.
 * A participant, signed out, scanning an event's sign-in code (scan mode) is sent to that event's
 * sign-in page.
 */
@RunWith(RobolectricTestRunner.class)
public class TicketCheckInTest {

    /**
     * An accepted ticket not yet checked (isVerify 0); join_detail gives the holder, price and
     * title shown, the content sent back on confirm, and the phone an SMS code would go to.
     */
    private static final String ACCEPTED = "{\"qrcode_state\":\"1\",\"isAccept\":\"1\",\"isVerify\":\"0\","
            + "\"join_detail\":{\"user_name\":\"Li\",\"join_name\":\"Adult\",\"info_title\":\"Morning run\","
            + "\"join_price\":\"20.00\",\"content\":\"TICKET-1\",\"user_cell_phone\":\"13800000000\"}}";

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * JUnit builds a new instance for each test, so these fields, and the requests answers
     * records, never carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ApiAnswers answers = new ApiAnswers();

    @Before
    public void organizerSignedIn() {
        AppConfig.setUserId(app, "1001");
        AppConfig.setUserLogin(app, true);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the scan beep: Robolectric's media player needs to be told the sound's length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        local.server.setDispatcher(answers);
    }

    /** The home page's scan button, switched to ticket checking. */
    private ScanActivity openTicketCheck() {
        Intent intent = new Intent(app, ScanActivity.class).putExtra("from", "tabHome");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();
        // Ticket mode is what makes a five-part code or a typed code go to the detail lookup.
        scan.findViewById(R.id.layout_check_ticket).performClick();
        return scan;
    }

    /** What the camera's decoder hands the screen for a ticket's five-part code. */
    private static void scan(ScanActivity scan, String code) {
        scan.handleDecodeResult(new Result(code, null, null, BarcodeFormat.QR_CODE), null);
    }

    private static Intent awaitStarted(android.app.Activity activity) {
        // Peeks first so the Intent is taken only once it exists; getNextStartedActivity also
        // removes it from the shadow's queue, so each started activity is read once.
        LocalServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The "checked" dialog, then the three seconds after which the ticket reads as passed. */
    private static void awaitPassed() {
        LocalServer.await(() -> ShadowDialog.getLatestDialog() instanceof PassedSuccessDialog);
        // The 100 ms beyond three seconds lets the delayed step run even if it was posted a little
        // after the dialog appeared.
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void scannedTicketIsAcceptedShownAndConfirmed() {
        answers.ok("api.open.system.qrcodeverify.detail", ACCEPTED);
        answers.ok("api.open.system.qrcode", "{\"state\":\"1\",\"verify_content\":\"\"}");
        ScanActivity scan = openTicketCheck();

        // A scanned code is sent with type qrcode; a typed code or a sign-up picked by phone goes
        // as numberCode.
        scan(scan, "ab#cd#ef#gh#ij");
        Intent holder = awaitStarted(scan);

        Map<String, String> sent = answers.last("api.open.system.qrcodeverify.detail");
        assertEquals("ab#cd#ef#gh#ij", sent.get("code"));
        assertEquals("qrcode", sent.get("type"));
        assertEquals(RegisterMessageActivity.class.getName(), holder.getComponent().getClassName());
        // The holder screen is built from the captured Intent, so it sees exactly the extras the
        // scan screen put there.
        RegisterMessageActivity ticket = Robolectric.buildActivity(RegisterMessageActivity.class, holder).setup().get();
        assertEquals("Li", text(ticket, R.id.tv_user_name));
        // The price is shown after the full-width currency sign written here as a Unicode escape.
        assertEquals("\uffe520.00", text(ticket, R.id.tv_join_price));
        assertEquals("Morning run", text(ticket, R.id.tv_info_title));
        // tv_pass stays hidden until a confirm succeeds.
        assertEquals(View.GONE, ticket.findViewById(R.id.tv_pass).getVisibility());

        ticket.findViewById(R.id.btn_passed).performClick();
        awaitPassed();

        Map<String, String> confirm = answers.last("api.open.system.qrcode");
        assertEquals("TICKET-1", confirm.get("content"));
        // A ticket reached by scanning confirms without any SMS code.
        assertNull(confirm.get("validateCode"));
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.tv_pass).getVisibility());
        assertEquals(View.GONE, ticket.findViewById(R.id.btn_passed).getVisibility());
        // 100187 is the result code the holder screen is expected to set after a pass.
        assertEquals(100187, shadowOf(ticket).getResultCode());
    }

    @Test
    public void rejectedTicketShowsTheServersReason() {
        // qrcode_state 2 sends the scan to the failed screen, which shows qrcode_state_content as
        // the reason.
        answers.ok("api.open.system.qrcodeverify.detail", "{\"qrcode_state\":\"2\",\"isAccept\":\"1\","
                + "\"qrcode_state_content\":\"already checked\",\"infoId\":\"500\",\"joinPartyId\":\"J2\"}");
        ScanActivity scan = openTicketCheck();

        scan(scan, "ab#cd#ef#gh#ij");
        Intent failed = awaitStarted(scan);

        assertEquals(CheckedTicketsFailedActivity.class.getName(), failed.getComponent().getClassName());
        CheckedTicketsFailedActivity result = Robolectric.buildActivity(CheckedTicketsFailedActivity.class, failed).setup().get();
        assertEquals("already checked", text(result, R.id.tv_examine_failed_reason));
        assertEquals(View.GONE, result.findViewById(R.id.btn_goto_audit).getVisibility());
        // Continuing closes the failed screen.
        result.findViewById(R.id.btn_continue_checked_tickets).performClick();
        assertTrue(result.isFinishing());
    }

    /** Answers the path-numbered requests (the phone search, the SMS code); the rest by method. */
    private void answerPaths(String search, String sms) {
        // Requests are matched by the end of their path: /4209 gets the search answer and :162 the
        // SMS answer, each wrapped as state 0 with the given result, and the rest fall through to
        // answers.
        local.server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request)
                    throws InterruptedException {
                String path = request.getPath();
                if (path.endsWith("/4209") || path.endsWith(":162")) {
                    // Recorded as path?body in arrival order, so index 0 is the search and index 1
                    // the SMS request; readUtf8 drains the body buffer, so it is read only here.
                    paths.add(path + "?" + request.getBody().readUtf8());
                    return new okhttp3.mockwebserver.MockResponse().setBody("{\"state\":0,\"result\":"
                            + (path.endsWith("/4209") ? search : sms) + "}");
                }
                return answers.dispatch(request);
            }
        });
    }

    /**
     * Copy-on-write because the mock server's dispatcher thread adds to it while the test reads it
     * on the main thread.
     */
    private final java.util.List<String> paths = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Test
    public void phoneCheckListsTheSignUpsAndConfirmsWithTheSmsCode() {
        // One sign-up S1 for the phone, and an SMS answer with isPass 1.
        answerPaths("{\"joinList\":[{\"joinSign\":\"S1\",\"name\":\"Li\",\"mobile\":\"13800000000\","
                + "\"title\":\"Morning run\",\"joinDate\":\"05-01\",\"orderType\":\"0\"}]}", "{\"isPass\":\"1\"}");
        answers.ok("api.open.system.qrcodeverify.detail", ACCEPTED);
        answers.ok("api.open.system.qrcode", "{\"state\":\"1\",\"verify_content\":\"\"}");
        ScanActivity scan = openTicketCheck();

        // No wait is needed here: the click itself records the started search screen.
        scan.findViewById(R.id.layout_search).performClick();
        Intent searchIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(SearchTicketsCheckedActivity.class.getName(), searchIntent.getComponent().getClassName());
        SearchTicketsCheckedActivity search = Robolectric.buildActivity(SearchTicketsCheckedActivity.class, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.et_find_search)).setText("13800000000");
        search.findViewById(R.id.tv_search).performClick();
        // More than one child is awaited because the list holds children besides the sign-up row;
        // the loop below tells them apart by tv_people_name.
        LocalServer.await(() -> search.ticketList.size() == 1 && search.recyclerView.getChildCount() > 1);

        assertTrue(paths.get(0), paths.get(0).contains("mobile=13800000000"));
        // Keeps the last child that has a tv_people_name, which is the only sign-up row here.
        View row = null;
        for (int i = 0; i < search.recyclerView.getChildCount(); i++) {
            if (search.recyclerView.getChildAt(i).findViewById(R.id.tv_people_name) != null) {
                row = search.recyclerView.getChildAt(i);
            }
        }
        assertEquals("Li(13800000000)", ((TextView) row.findViewById(R.id.tv_people_name)).getText().toString());
        row.performClick();
        Intent holder = awaitStarted(search);
        // Tapping a sign-up looks up its joinSign S1 as a numberCode, the same lookup a typed code
        // uses.
        assertEquals("S1", answers.last("api.open.system.qrcodeverify.detail").get("code"));
        assertEquals("numberCode", answers.last("api.open.system.qrcodeverify.detail").get("type"));

        RegisterMessageActivity ticket = Robolectric.buildActivity(RegisterMessageActivity.class, holder).setup().get();
        ticket.findViewById(R.id.btn_passed).performClick();
        // This ticket came from the phone search, so confirming first sends the SMS request for
        // the holder's phone and opens the code dialog; no confirm has been sent yet.
        LocalServer.await(() -> ticket.smsDialog != null && ticket.smsDialog.isShowing());
        assertTrue(paths.get(1), paths.get(1).contains(":162?") && paths.get(1).contains("13800000000"));
        assertNull(answers.last("api.open.system.qrcode"));

        ((EditText) ticket.smsDialog.findViewById(R.id.sms_code)).setText("4321");
        ticket.smsDialog.findViewById(R.id.sms_sure).performClick();
        awaitPassed();

        // The confirm now carries the holder's phone and the typed code along with the ticket
        // content.
        Map<String, String> confirm = answers.last("api.open.system.qrcode");
        assertEquals("TICKET-1", confirm.get("content"));
        assertEquals("13800000000", confirm.get("mobile"));
        assertEquals("4321", confirm.get("validateCode"));
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.tv_pass).getVisibility());

        // the same phone's next ticket, within ten minutes: the kept code, no second SMS
        RegisterMessageActivity next = Robolectric.buildActivity(RegisterMessageActivity.class, holder).setup().get();
        next.findViewById(R.id.btn_passed).performClick();
        // Waiting for a second confirm instead of a dialog shows this ticket went straight to
        // confirming; paths staying at two shows no new SMS request.
        LocalServer.await(() -> answers.sent("api.open.system.qrcode").size() == 2);
        assertEquals("4321", answers.last("api.open.system.qrcode").get("validateCode"));
        assertEquals(2, paths.size());
    }

    @Test
    public void eventSignInCodeOpensTheEventsSignInPage() {
        // Signed out: the event-code answer leads to the sign-in page, not to a check.
        AppConfig.setUserLogin(app, false);
        // The event-code answer carries detailUrl and an empty ticket list; that URL is what the
        // sign-in page is opened with.
        answers.ok("api.open.verify.qr.code.type", "{\"qrType\":\"activeVerify\",\"content\":\"A36\"}");
        answers.ok("api.open.managerInfo.activeVerify.erwei.code", "{\"type\":\"1\",\"activityId36\":\"A36\","
                + "\"detailUrl\":\"http://sign.example/A36\",\"joinActivityList\":[]}");
        Intent intent = new Intent(app, ScanActivity.class).putExtra("from", "tabHome");
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, intent).setup().get();

        scan(scan, "http://sign.example/code/A36");
        Intent signIn = awaitStarted(scan);

        assertEquals("http://sign.example/code/A36", answers.last("api.open.verify.qr.code.type").get("content"));
        assertEquals("A36", answers.last("api.open.managerInfo.activeVerify.erwei.code").get("activityId36"));
        assertEquals(PhoneSignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals("http://sign.example/A36", signIn.getStringExtra("url"));
        PhoneSignInActivity page = Robolectric.buildActivity(PhoneSignInActivity.class, signIn).setup().get();
        // The join link is expected to open the same detailUrl the sign-in page was given.
        assertEquals("还没有报名？立即报名", ((TextView) page.findViewById(R.id.tv_join_party)).getText().toString());
        page.findViewById(R.id.tv_join_party).performClick();
        assertEquals("http://sign.example/A36", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void typedCodeIsCheckedWithoutItsSpacesAndARefusedConfirmSaysWhy() {
        answers.ok("api.open.system.qrcodeverify.detail", ACCEPTED);
        // The confirm is refused with state 0 and a reason in verify_content.
        answers.ok("api.open.system.qrcode", "{\"state\":\"0\",\"verify_content\":\"ticket refunded\"}");
        ScanActivity scan = openTicketCheck();

        scan.findViewById(R.id.btn_auth_code).performClick();
        ((EditText) scan.findViewById(R.id.edt_num)).setText("AB12 CD34");
        scan.findViewById(R.id.btn_sure).performClick();
        Intent holder = awaitStarted(scan);

        Map<String, String> sent = answers.last("api.open.system.qrcodeverify.detail");
        assertEquals("AB12CD34", sent.get("code"));
        assertEquals("numberCode", sent.get("type"));
        RegisterMessageActivity ticket = Robolectric.buildActivity(RegisterMessageActivity.class, holder).setup().get();
        ticket.findViewById(R.id.btn_passed).performClick();
        Intent failed = awaitStarted(ticket);

        assertEquals(CheckedTicketsFailedActivity.class.getName(), failed.getComponent().getClassName());
        // The refusal reason reaches the failed screen under qrcode_state_content, and the holder
        // screen keeps btn_passed visible.
        assertEquals("ticket refunded", failed.getStringExtra("qrcode_state_content"));
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.btn_passed).getVisibility());
    }
}
