/*
 * Drives the organiser's income and withdrawal screens under Robolectric against a local HTTP
 * server whose answers come from an ApiAnswers dispatcher keyed by interface name. Each test
 * starts signed in through signIn, then registers the account answer under "11002". The first test
 * walks from the "me" tab to the income page, the balance page, the withdrawal request under
 * "11000" and the progress page, building each page from the Intent the previous one started,
 * since Robolectric does not launch it by itself. The other tests open the balance page directly:
 * one with no card bound, and one checking which withdrawals are refused before any request goes
 * out.
 */
package com.belnevex.hudongba.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMeActivity;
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
import org.robolectric.shadows.ShadowDialog;

import com.belnevex.hudongba.testsupport.Shown;

/**
 * 收入: the organiser page's money opens the income with the balance; a verified organiser goes on
 * to withdraw to the bound bank card.
 */
@RunWith(RobolectricTestRunner.class)
public class IncomeWithdrawTest {

    /**
     * The rule owns the local server for each test; signIn points it at api, so every request the
     * pages make is answered and recorded there.
     */
    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    /**
     * Runs before each test so the pages see a signed-in user; it has to come before any activity
     * is built, because the pages ask for the account once they are set up.
     */
    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        local.server.setDispatcher(api);
    }

    /** 11002: a verified personal account with a bank card and an Alipay account bound. */
    static final String ACCOUNT = "{\"audit_status\":\"2\",\"applyValidateState\":\"0\",\"check_status\":\"2\","
            + "\"apply_type\":\"1\",\"apply_name\":\"Ann\",\"apply_user_name\":\"Ann\",\"divided\":\"0\","
            + "\"moneyConfirm\":\"120.00\",\"moneyWait\":\"35.50\",\"moneyCashed\":\"80.00\",\"monery_total\":\"300.00\","
            + "\"withdrawMoneyMin\":\"50\",\"hasPurchaseOrder\":\"0\",\"sms_quantity\":\"12\",\"cardList\":["
            + "{\"cardType\":\"1\",\"isPersonal\":\"1\",\"bankName\":\"ICBC\",\"cardHolder\":\"Ann\",\"cardNumber\":\"6222020000001234\"},"
            + "{\"cardType\":\"2\",\"isPersonal\":\"1\",\"cardHolder\":\"Ann\",\"cardNumber\":\"ann@alipay.example\"}]}";

    @Test
    public void theBalanceIsShownAndWithdrawnToTheBankCard() {
        // Answers chain: the account under "11002" carries the 120.00 balance, the 50 minimum and
        // a bank card with cardType "1", and the withdrawal answer's id "w9" is what the progress
        // page is later opened with.
        api.ok("11002", ACCOUNT).ok("11000", "{\"id\":\"w9\",\"withdrawTime\":\"2026-05-02\",\"applyInvoicePrice\":\"0\",\"carryPrice\":\"40.00\"}");
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        me.findViewById(R.id.layout_money).performClick();
        // getNextStartedActivity hands back the Intent the tap asked for, and building the income
        // page from that same Intent keeps whatever extras the "me" page put on it.
        Intent incomeIntent = shadowOf(me).getNextStartedActivity();
        assertEquals(PartyIncomeActivityNew.class.getName(), incomeIntent.getComponent().getClassName());
        PartyIncomeActivityNew income = Robolectric.buildActivity(PartyIncomeActivityNew.class, incomeIntent).setup().get();
        TextView remain = income.findViewById(R.id.tv_money_remain_party_income);
        // The account arrives off the main thread, so the test polls until the remaining-money
        // field shows 120.00 instead of asserting right after setup.
        LocalServer.await(() -> "120.00".equals(remain.getText().toString()));

        income.findViewById(R.id.rl_withdraw).performClick();
        Intent balanceIntent = shadowOf(income).getNextStartedActivity();
        assertEquals(AccountBalanceActivity.class.getName(), balanceIntent.getComponent().getClassName());
        AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class, balanceIntent).setup().get();
        TextView card = balance.findViewById(R.id.iv_bank_of_deposit);
        // The card row shows the bank name, four asterisks and the last four digits of the bound
        // card number, so once that text appears the account answer has been applied.
        LocalServer.await(() -> "ICBC****1234".equals(card.getText().toString()));
        assertEquals("可提现金额120.00元", ((TextView) balance.findViewById(R.id.tv_account_balance)).getText().toString());

        ((TextView) balance.findViewById(R.id.et_account_withdraw)).setText("80");
        // The bank-card way has to be chosen before submitting; without it the page refuses with a
        // prompt, as the third test shows.
        balance.findViewById(R.id.withdraw_unions).performClick();
        balance.findViewById(R.id.btn_account_balance_withdraw).performClick();
        // The request and its answer run off the main thread, so the test waits for the next
        // activity to be queued; peek leaves it in the queue for the checks below.
        LocalServer.await(() -> shadowOf(balance).peekNextStartedActivity() != null);

        // The typed "80" is sent as "80.0", so the amount goes through a number before it is sent;
        // the card number and cardType "1" come from the bank entry of the card list, not from the
        // second entry.
        assertEquals("80.0", api.last("11000").get("money"));
        assertEquals("6222020000001234", api.last("11000").get("cardNumber"));
        assertEquals("1", api.last("11000").get("cardType"));
        Intent schedule = shadowOf(balance).getNextStartedActivity();
        assertEquals(WithDrawScheduleActivity.class.getName(), schedule.getComponent().getClassName());
        // The progress page is keyed by the id from the withdrawal answer.
        assertEquals("w9", schedule.getStringExtra("wid"));

        // the progress, one row a step, however many steps the server gives
        api.ok("api.open.user.manager_withdraw_cash_details", "{\"data\":[{\"content\":\"到账\",\"date\":\"05-04\"},"
                + "{\"content\":\"打款\",\"date\":\"05-03\"},{\"content\":\"审核\",\"date\":\"05-02\"},"
                + "{\"content\":\"申请\",\"date\":\"05-02\"}]}");
        // The progress answer is registered before this page is built, so it is already there
        // whenever the page asks for it.
        WithDrawScheduleActivity progress = Robolectric.buildActivity(WithDrawScheduleActivity.class, schedule).setup().get();
        android.widget.LinearLayout steps = progress.findViewById(R.id.content);
        LocalServer.await(() -> steps.getChildCount() == 4);
        assertEquals("w9", api.last("api.open.user.manager_withdraw_cash_details").get("wid"));
        // Four steps give four rows, and the fourth row holds the fourth step of the answer, so
        // the rows keep the server's order.
        assertEquals("申请", ((TextView) steps.getChildAt(3).findViewById(R.id.tv_withdraw_content)).getText().toString());
    }

    @Test
    public void anOrganiserWithNoCardYetSeesTheBalanceAndSetsAnAccount() {
        // Same account with check_status "0" and an empty card list; the greedy regex runs from
        // "cardList":[ to the last ], and since the list closes the JSON, that is the whole list.
        api.ok("11002", ACCOUNT.replace("\"check_status\":\"2\"", "\"check_status\":\"0\"")
                .replaceAll("\"cardList\":\\[.*\\]", "\"cardList\":[]"));
        AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        TextView amount = balance.findViewById(R.id.tv_account_balance);
        // The balance still appears when no card is bound.
        LocalServer.await(() -> "可提现金额120.00元".equals(amount.getText().toString()));

        // With no card bound, the set-account row leads to the bank list page.
        balance.findViewById(R.id.layout_set_bank).performClick();
        assertEquals(SelectBankListActivity.class.getName(),
                shadowOf(balance).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Types an amount, submits, and asserts that the newest dialog contains the refusal text; the
     * refusal also serves as the failure message.
     */
    static void tryToWithdraw(AccountBalanceActivity balance, String amount, String refusal) {
        ((TextView) balance.findViewById(R.id.et_account_withdraw)).setText(amount);
        balance.findViewById(R.id.btn_account_balance_withdraw).performClick();
        org.junit.Assert.assertNotNull(refusal,
                Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), refusal));
    }

    @Test
    public void aWithdrawalOutsideTheMinimumAndTheBalanceOrWithoutAWayIsNotSent() {
        api.ok("11002", ACCOUNT);
        // The balance page is opened directly with authState "2" and hasPurchaseOrder "1" as
        // extras, not through the income page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountBalanceActivity.class)
                .putExtra("authState", "2").putExtra("hasPurchaseOrder", "1");
        AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class, intent).setup().get();
        TextView card = balance.findViewById(R.id.iv_bank_of_deposit);
        LocalServer.await(() -> "ICBC****1234".equals(card.getText().toString()));

        // Order matters: with no way chosen even a valid 80 is refused. After the card is chosen,
        // 30 falls below the 50 minimum and 120.01 exceeds the 120.00 balance by one cent.
        tryToWithdraw(balance, "80", "请选择提现方式");
        balance.findViewById(R.id.withdraw_unions).performClick();
        tryToWithdraw(balance, "30", "单次提现金额请在50元以上");
        tryToWithdraw(balance, "120.01", "提现的金额大于当前余额");
        // Settling first means a late request would already be recorded before the check that
        // nothing reached "11000".
        Shown.settle();
        assertEquals(null, api.last("11000"));
    }
}
