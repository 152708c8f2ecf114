/*
 * Runs the bill pages under Robolectric against a local HTTP server whose dispatcher, an
 * ApiAnswers, returns canned JSON for each interface key and records the requests. The first test
 * goes from the income page into the bill list. It pages through the list, opens two bill details,
 * refreshes, and asks again through the filter. The second test checks that a promotion page whose
 * request was refused is asked for again at the same page number. Each test registers the answer
 * for a key before the action that should receive it, and reads the recorded parameters back for
 * the assertions.
 */
package com.belnevex.hudongba.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.UpDownListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 我的账单 from the income: the bills page by page, and one bill's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyBillTest {

    /**
     * JUnit rule around the local server each test talks to; signIn points its dispatcher at api.
     */
    @Rule
    public LocalServer local = new LocalServer();
    /**
     * Canned answers by key; last(key) gives the parameters of the latest request for that key and
     * sent(key) the list of all of them.
     */
    ApiAnswers api = new ApiAnswers();

    /**
     * Runs before each test, so every page opens as user 1001 and every request reaches api.
     */
    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        // privateSecret is a static field, so the value stays for later tests in the same process.
        AppConfig.privateSecret = "secret";
        local.server.setDispatcher(api);
    }

    /**
     * One bill row with a fixed date and mark and an empty state string; the values are
     * concatenated unescaped, so no argument may contain a quote or a backslash.
     */
    static String bill(String id, String title, String money) {
        return "{\"billId\":\"" + id + "\",\"billTitle\":\"" + title + "\",\"billDate\":\"2026-05-01\",\"billMoney\":\""
                + money + "\",\"billMark\":\"1\",\"billState\":\"\"}";
    }

    /**
     * A bill page. The paging steps below rely on hasNextPage: "1" lets load-more fetch the next
     * page, and "0" ends the paging. With no rows, String.join gives an empty array.
     */
    static String bills(String hasNextPage, String... rows) {
        return "{\"hasNextPage\":\"" + hasNextPage + "\",\"desc\":\"全部账单\",\"hint\":\"\",\"billList\":["
                + String.join(",", rows) + "]}";
    }

    @Test
    public void billsComePageByPageAndOneShowsItsDetails() {
        // The account for the income page, a first bill page of two rows with more to come, and an
        // empty party list, which leaves the bill filter with no events.
        api.ok("11002", IncomeWithdrawTest.ACCOUNT)
                .ok("2022", bills("1", bill("b1", "Spring run sign-up", "25.00"), bill("b2", "Book club sign-up", "10.00")))
                .ok("api.open.user.my.bill.party.list", "{\"nextState\":\"0\",\"partyList\":[]}");
        PartyIncomeActivityNew income = Robolectric.buildActivity(PartyIncomeActivityNew.class).setup().get();
        // The wait needs the remaining-money text filled as well as the request sent, so the page
        // has drawn the account before the click.
        LocalServer.await(() -> api.last("11002") != null && ((android.widget.TextView) income
                .findViewById(R.id.tv_money_remain_party_income)).getText().length() > 0);
        income.findViewById(R.id.layout_my_bill).performClick();
        // The income page starts the bill list by intent; that same intent opens a real
        // MyBillActivity.
        Intent billsIntent = shadowOf(income).getNextStartedActivity();
        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class, billsIntent).setup().get();
        LocalServer.await(() -> bills.adapter.getItems().size() == 2);
        // The first request asks for page 1 with action -1.
        assertEquals("1", api.last("2022").get("pageNum"));
        assertEquals("-1", api.last("2022").get("action"));

        // The second page is the last one and holds one row. Load-more appends it, so the adapter
        // grows from 2 to 3 items.
        api.ok("2022", bills("0", bill("b3", "Withdrawal", "40.00")));
        new MyBillRefreshListener(bills).onLoadMore();
        LocalServer.await(() -> bills.adapter.getItems().size() == 3);
        assertEquals("2", api.last("2022").get("pageNum"));
        // Load-more after the last page sends nothing, so after settling the latest request is
        // still for page 2.
        new MyBillRefreshListener(bills).onLoadMore();
        Shown.settle();
        assertEquals("2", api.last("2022").get("pageNum"));

        // An income bill (action 0); the detail page shows the event title and the signed amount
        // +25.00.
        api.ok("2024", "{\"action\":\"0\",\"billMoney\":\"+25.00\",\"billTitle\":\"活动收入\",\"infoTitle\":\"Spring run\","
                + "\"payItemName\":\"Ticket\",\"payMoney\":\"25.00\",\"joinName\":\"Ann\",\"orderNum\":\"o1\",\"hint\":\"\"}");
        // The row's billId goes into the detail intent, and the detail page sends it back as the
        // 2024 parameter.
        Shown.rowWith(bills.recyclerView, "Spring run sign-up").performClick();
        Intent detailIntent = shadowOf(bills).getNextStartedActivity();
        assertEquals("b1", detailIntent.getStringExtra("billId"));
        NewBilldetailsActivity detail = Robolectric.buildActivity(NewBilldetailsActivity.class, detailIntent).setup().get();
        LocalServer.await(() -> Shown.text(detail.getWindow().getDecorView(), "Spring run") != null);
        assertEquals("b1", api.last("2024").get("billId"));
        assertNotNull(Shown.text(detail.getWindow().getDecorView(), "+25.00"));

        // a withdrawal: the applied amount, the fee and what arrives, each in its own row
        api.ok("2024", "{\"action\":\"1\",\"billMoney\":\"-40.00\",\"billTitle\":\"提现\",\"cardType\":\"1\","
                + "\"moneyApply\":\"40.00\",\"moneyFee\":\"2.00\",\"moneyReal\":\"38.00\",\"hint\":\"\"}");
        // The bill list is still alive, so its appended Withdrawal row can be clicked after the
        // first detail page.
        Shown.rowWith(bills.recyclerView, "Withdrawal").performClick();
        NewBilldetailsActivity withdrawal = Robolectric.buildActivity(NewBilldetailsActivity.class,
                shadowOf(bills).getNextStartedActivity()).setup().get();
        // For action 1 the fee appears in commission_tv and the applied amount in applyMoney_tv.
        LocalServer.await(() -> withdrawal.findViewById(R.id.commission_tv) != null);
        assertEquals("2.00", ((android.widget.TextView) withdrawal.findViewById(R.id.commission_tv)).getText().toString());
        assertEquals("40.00", ((android.widget.TextView) withdrawal.findViewById(R.id.applyMoney_tv)).getText().toString());

        // a pull-down brings a bill that the server sends with no state: listed, with no state label
        api.ok("2022", bills("0", bill("b4", "Gift", "5.00").replace("\"billState\":\"\"", "\"billState\":null")));
        // A refresh replaces the list, so the three items become one.
        new MyBillRefreshListener(bills).onRefresh();
        LocalServer.await(() -> bills.adapter.getItems().size() == 1);
        assertNotNull(Shown.rowWith(bills.recyclerView, "Gift"));

        // the filter's 确定 with no events to pick from, the event panel hidden: the bills are asked for again
        int asked = api.sent("2022").size();
        bills.findViewById(R.id.tv_sure).performClick();
        LocalServer.await(() -> api.sent("2022").size() == asked + 1);
        assertEquals("1", api.last("2022").get("pageNum"));
    }

    @Test
    public void aPromotionPageThatFailsIsAskedForAgain() {
        // Here the only bill page is also the last. The 2526 answer is a promotion page with more
        // to come.
        api.ok("11002", IncomeWithdrawTest.ACCOUNT)
                .ok("2022", bills("0", bill("b1", "Spring run sign-up", "25.00")))
                .ok("api.open.user.my.bill.party.list", "{\"nextState\":\"0\",\"partyList\":[]}")
                .ok("2526", "{\"hasNextPage\":\"1\",\"dataList\":[{\"dataId\":\"p1\",\"title\":\"Spring run\"}]}");
        PartyIncomeActivityNew income = Robolectric.buildActivity(PartyIncomeActivityNew.class).setup().get();
        LocalServer.await(() -> api.last("11002") != null && ((android.widget.TextView) income
                .findViewById(R.id.tv_money_remain_party_income)).getText().length() > 0);
        income.findViewById(R.id.layout_my_bill).performClick();
        MyBillActivity bills = Robolectric.buildActivity(MyBillActivity.class, shadowOf(income).getNextStartedActivity()).setup().get();
        // The bill page sends three 2526 requests on opening before the list is read.
        LocalServer.await(() -> api.sent("2526").size() == 3);
        Shown.settle();
        // The ListView wraps its adapter in a HeaderViewListAdapter because it has header or
        // footer views; the wrapped adapter holds the promotion rows.
        UpDownListView promotions = bills.findViewById(R.id.lv_pro_party_list);
        // the first page has come before more is asked for
        LocalServer.await(() -> ((HeaderViewListAdapter) promotions.getAdapter()).getWrappedAdapter().getCount() == 1);

        // The next 2526 request, the fourth, is refused with "busy".
        api.refuse("2526", "busy");
        promotions.loadMore();
        // the refusal has been handled once the footer no longer shows loading
        LocalServer.await(() -> api.sent("2526").size() == 4
                && promotions.findViewById(R.id.listview_tail_loading).getVisibility() == View.GONE);
        // The refused request asked for page 2.
        assertEquals("2", api.last("2526").get("pageNum"));

        // Once more answered, load-more asks for page 2 again rather than page 3, so the page
        // number moves on only after a success.
        api.ok("2526", "{\"hasNextPage\":\"0\",\"dataList\":[{\"dataId\":\"p2\",\"title\":\"Book club\"}]}");
        promotions.loadMore();
        LocalServer.await(() -> api.sent("2526").size() == 5);
        assertEquals("2", api.last("2526").get("pageNum"));
    }
}
