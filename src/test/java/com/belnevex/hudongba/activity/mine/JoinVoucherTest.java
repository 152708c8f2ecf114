/*
 * Opens the native ticket screen the way the event web page does, by calling the page's JavaScript
 * bridge, then checks the ticket request and what each ticket page shows. openTicketsFromEventPage
 * builds WebDetailsActivity on a local URL and calls goJoinVoucher on the interface registered as
 * HudongbaJsBridge. It then builds PartyJoinDetailsActivity from the Intent that call starts.
 * ticket() supplies one ticket's JSON with a given state and sign-in number, and operations()
 * reads the operation names off the activity's adapter. Loading is asynchronous, so each test
 * waits for postLayout or ticketFireLayout to become visible first.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.api.service.result.entity.ManagerOperateItemEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.HudongbaJS;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The sign-up's ticket: the event page's "voucher" after a sign-up opens the ticket page, which
 * loads the sign-up's tickets (one page each, with the QR code, sign-in number, fee, holder and
 * state); a void ticket is greyed and keeps only "save"; a ticket the server has withdrawn shows
 * the server's words and tells the voucher lists.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinVoucherTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Application context used to store the login, to address the Intent and to read back the sent
     * broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ApiAnswers answers = new ApiAnswers();

    @Before
    public void signedIn() {
        AppConfig.setUserId(app, "1001");
        AppConfig.setUserLogin(app, true);
        local.server.setDispatcher(answers);
    }

    private static String ticket(String joinState, String signNum) {
        return "{\"infoId36\":\"dw\",\"partyTitle\":\"Morning run\",\"signNum\":\"" + signNum + "\","
                + "\"joinState\":\"" + joinState + "\",\"joinStateStr\":\"state " + joinState + "\","
                + "\"payItemName\":\"Adult\",\"payOrderMoney\":\"\uffe520.00\",\"joinUserName\":\"Li\","
                + "\"joinUserMobile\":\"13800000000\",\"erWeiMaUrl\":\"http://qr.example/" + signNum + "\","
                + "\"joinIsConfirm\":\"0\",\"isPeriod\":\"2\",\"location\":\"Park gate\",\"joinPartyId\":\"J2\"}";
    }

    /** The event page's sign-up success hands the voucher to the native ticket page. */
    private PartyJoinDetailsActivity openTicketsFromEventPage() {
        // Defaults the party status to "party"; one test passes null instead to cover a missing
        // type.
        return openTicketsFromEventPage("party");
    }

    private PartyJoinDetailsActivity openTicketsFromEventPage(String partyStatus) {
        // The URL points at the local server, so the page load is answered by the scripted
        // dispatcher.
        Intent details = new Intent(app, WebDetailsActivity.class)
                .putExtra("url", local.server.url("/party/dw").toString()).putExtra("from", "find");
        WebDetailsActivity page = Robolectric.buildActivity(WebDetailsActivity.class, details).setup().get();
        WebView web = page.findViewById(R.id.wv_details);
        ((HudongbaJS) shadowOf(web).getJavascriptInterface("HudongbaJsBridge"))
                .goJoinVoucher(partyStatus, "dw", "ORD2", "0", "2");
        // The bridge call only starts the activity. The Intent is taken from the shadow and built
        // here, carrying "dw" and "ORD2" into the ticket request checked later.
        Intent voucher = shadowOf(page).getNextStartedActivity();
        assertEquals(PartyJoinDetailsActivity.class.getName(), voucher.getComponent().getClassName());
        return Robolectric.buildActivity(PartyJoinDetailsActivity.class, voucher).setup().get();
    }

    /**
     * Collects the adapter's item names in order; the list's toString gives the "[a, b]" form
     * compared in the tests.
     */
    private static List<String> operations(PartyJoinDetailsActivity tickets) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tickets.adapter.getCount(); i++) {
            names.add(((ManagerOperateItemEntity) tickets.adapter.getItem(i)).NameItem);
        }
        return names;
    }

    @Test
    public void signUpVoucherShowsEachTicketWithItsCode() {
        answers.ok("api.open.join_party_infoDetail",
                "{\"joinVersionList\":[" + ticket("2", "0012") + "," + ticket("2", "0013") + "]}");
        PartyJoinDetailsActivity tickets = openTicketsFromEventPage();
        // postLayout turns visible once the tickets arrive; waiting on it keeps the checks from
        // running before the answer.
        LocalServer.await(() -> tickets.postLayout.getVisibility() == View.VISIBLE);

        Map<String, String> sent = answers.last("api.open.join_party_infoDetail");
        assertEquals("dw", sent.get("infoId36"));
        assertEquals("ORD2", sent.get("payOrderNum"));
        ViewPager pager = tickets.viewPager;
        // Two tickets in joinVersionList give two pager pages.
        assertEquals(2, pager.getAdapter().getCount());
        // Page 0 is the ticket with sign-in number 0012.
        View first = pager.getChildAt(0);
        assertEquals("0012", ((TextView) first.findViewById(R.id.join_number_ticket)).getText().toString());
        // The pay item name and the money are joined with a single space.
        assertEquals("Adult \uffe520.00", ((TextView) first.findViewById(R.id.tv_manage_join_fee)).getText().toString());
        // The holder's name is followed by the mobile number in parentheses.
        assertEquals("Li(13800000000)", ((TextView) first.findViewById(R.id.tv_name_joinperson)).getText().toString());
        assertEquals("Park gate", ((TextView) first.findViewById(R.id.tv_manage_join_location)).getText().toString());
        // paid and not yet confirmed: the guarantee notice, save and "finish"
        assertEquals(View.VISIBLE, first.findViewById(R.id.fl_notice).getVisibility());
        assertEquals("[保存电子票, 完成活动]", operations(tickets).toString());
        // The title shows the current page over the total, here 1 of 2.
        assertEquals("电子票(1/2)", tickets.titleView.getText().toString());
    }

    @Test
    public void voucherWithoutAPartyTypeStillShowsItsOperations() {
        answers.ok("api.open.join_party_infoDetail", "{\"joinVersionList\":[" + ticket("2", "0012") + "]}");
        // A null party status still produces the same two operations as "party".
        PartyJoinDetailsActivity tickets = openTicketsFromEventPage(null);
        LocalServer.await(() -> tickets.postLayout.getVisibility() == View.VISIBLE);

        assertEquals("[保存电子票, 完成活动]", operations(tickets).toString());
    }

    @Test
    public void ticketWithOneCoordinateMissingShowsWithoutItsMapMark() {
        // Inserts an empty lat and a set lon ahead of the location key by plain string
        // replacement.
        String located = ticket("2", "0012").replace("\"location\":", "\"lat\":\"\",\"lon\":\"116.4\",\"location\":");
        answers.ok("api.open.join_party_infoDetail", "{\"joinVersionList\":[" + located + "]}");
        PartyJoinDetailsActivity tickets = openTicketsFromEventPage();
        LocalServer.await(() -> tickets.postLayout.getVisibility() == View.VISIBLE);

        ViewGroup location = tickets.viewPager.getChildAt(0).findViewById(R.id.layout_manage_join_location);
        // Child 2 of the location row is the map mark; it stays hidden here because lat is empty.
        assertEquals(View.GONE, location.getChildAt(2).getVisibility());
    }

    @Test
    public void voidTicketIsGreyedAndKeepsOnlySave() {
        // State "7" is the one this test treats as void.
        answers.ok("api.open.join_party_infoDetail", "{\"joinVersionList\":[" + ticket("7", "0012") + "]}");
        PartyJoinDetailsActivity tickets = openTicketsFromEventPage();
        LocalServer.await(() -> tickets.postLayout.getVisibility() == View.VISIBLE);

        View first = tickets.viewPager.getChildAt(0);
        // view_shadow greys the page, the notice is hidden, and save is the only operation left.
        assertEquals(View.VISIBLE, first.findViewById(R.id.view_shadow).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.fl_notice).getVisibility());
        assertEquals("[保存电子票]", operations(tickets).toString());
    }

    @Test
    public void withdrawnTicketShowsTheServersWordsAndTellsTheVoucherLists() {
        // the withdrawn-ticket codes are 16006..16010 (ApiAnswers refuses with code "1")
        local.server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public okhttp3.mockwebserver.MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return new okhttp3.mockwebserver.MockResponse().setBody("{\"state\":1,\"error\":{\"code\":\"16006\","
                        + "\"errorDescribe\":\"sign-up cancelled\",\"errorContext\":\"sign-up cancelled\"}}");
            }
        });
        PartyJoinDetailsActivity tickets = openTicketsFromEventPage();
        // ticketFireLayout is shown in place of postLayout when the ticket has been withdrawn.
        LocalServer.await(() -> tickets.ticketFireLayout.getVisibility() == View.VISIBLE);

        // Both errorDescribe and errorContext carry "sign-up cancelled" here, so either could be
        // the source of this text.
        assertEquals("sign-up cancelled", tickets.deleteText.getText().toString());
        assertEquals(View.GONE, tickets.postLayout.getVisibility());
        // The match is OR-ed over every sent broadcast, so it holds wherever the cancel broadcast
        // falls in the list.
        boolean told = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            told |= "com.belnevex.hudongba.MyJoinVoucherActivity.isCancelSign".equals(sent.getAction());
        }
        assertTrue(told);
    }
}
