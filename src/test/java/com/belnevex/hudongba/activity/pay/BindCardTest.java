/*
 * Walks through a whole card change. The balance page loads the bound account from 11002, the bank
 * list comes from brank_list, the bind form and the region list from city_list follow, and the
 * submission 11001 ends the walk, with its sent parameters checked. Each page is built from the
 * intent its predecessor started. The region result is handed back with receiveResult, using the
 * region page's own code and intent. tapRow is shared with BindCardRegionTest to click ListView
 * rows.
 */
package com.belnevex.hudongba.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * 设置银行卡 from the balance: a bank is chosen from the list, the account's region from the city
 * list, and the new card is sent with them.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCardTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        local.server.setDispatcher(api);
    }

    /**
     * A click on the row view alone would not reach the list's OnItemClickListener, so
     * performItemClick is called with the row's position and the item id at that position.
     */
    static void tapRow(ListView list, String text) {
        View row = Shown.rowWith(list, text);
        int at = list.getPositionForView(row);
        list.performItemClick(row, at, list.getItemIdAtPosition(at));
    }

    @Test
    public void aCardOfAnotherBankIsBoundWithItsRegion() {
        // IncomeWithdrawTest.ACCOUNT is the bound account, and the two bank entries let a bank
        // other than the bound one be chosen.
        api.ok("11002", IncomeWithdrawTest.ACCOUNT)
                .ok("api.open.system.brank_list", "{\"bank_list\":[{\"bank_name\":\"ICBC\",\"bank_ico\":\"\"},"
                        + "{\"bank_name\":\"CMB\",\"bank_ico\":\"\"}]}")
                .ok("api.open.system.city_list", "{\"update\":\"1\",\"state\":\"0\",\"version\":\"3\",\"list\":["
                        + "[\"Zhejiang\",\"Hangzhou\",\"hangzhou\",\"hz\",\"h\",\"1\"]]}")
                .ok("11001", "{\"state\":\"0\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountBalanceActivity.class)
                .putExtra("authState", "2").putExtra("hasPurchaseOrder", "1");
        AccountBalanceActivity balance = Robolectric.buildActivity(AccountBalanceActivity.class, intent).setup().get();
        TextView card = balance.findViewById(R.id.iv_bank_of_deposit);
        // The card line shows the bound bank with ****1234, and its appearance marks that the
        // 11002 reply has been applied.
        LocalServer.await(() -> "ICBC****1234".equals(card.getText().toString()));

        balance.findViewById(R.id.layout_set_bank).performClick();
        Intent banksIntent = shadowOf(balance).getNextStartedActivity();
        assertEquals(SelectBankListActivity.class.getName(), banksIntent.getComponent().getClassName());
        SelectBankListActivity banks = Robolectric.buildActivity(SelectBankListActivity.class, banksIntent).setup().get();
        // Both banks must be listed before a row can be chosen.
        LocalServer.await(() -> banks.bankList.size() == 2);
        tapRow(banks.findViewById(R.id.lv_bank), "CMB");
        Intent bindIntent = shadowOf(banks).getNextStartedActivity();
        assertEquals(BindCardActivtiy.class.getName(), bindIntent.getComponent().getClassName());

        // The hotline is stored before the form is built, and it already appears in the help line
        // right after setup.
        SharedPrefsUtils.putString2(RuntimeEnvironment.getApplication(), "SPNewUtil.hdb_hotline", "400-123-4567");
        BindCardActivtiy bind = Robolectric.buildActivity(BindCardActivtiy.class, bindIntent).setup().get();
        // the help line shows the hotline the app config stored
        assertTrue(((TextView) bind.findViewById(R.id.tv_balance_auth_tip)).getText().toString().contains("400-123-4567"));
        // another bank than the bound one: only the holder is taken over
        assertEquals("Ann", ((TextView) bind.findViewById(R.id.et_bind_card_name)).getText().toString());
        assertEquals("", ((TextView) bind.findViewById(R.id.et_bind_card_num)).getText().toString());
        // the title bar above the fields
        Shown.assertReadInOrder(bind.findViewById(R.id.layout_title_bar_back), bind.findViewById(R.id.layout_bind_userbank_location));
        bind.findViewById(R.id.layout_bind_userbank_location).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(bind).getNextStartedActivityForResult();
        SetBindUserBankLocationActivity region = Robolectric.buildActivity(SetBindUserBankLocationActivity.class,
                pick.intent).setup().get();
        // Waits until locations holds two entries from the single city_list row.
        LocalServer.await(() -> region.locations.size() == 2);
        tapRow(region.findViewById(R.id.banklocation_listview), "Hangzhou");
        assertTrue(region.isFinishing());
        // The region page finishes on the tap, and its result code and intent are passed back to
        // the form by hand.
        shadowOf(bind).receiveResult(pick.intent, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
        assertEquals("Zhejiang  Hangzhou",
                ((TextView) bind.findViewById(R.id.tv_bind_userbank_localname)).getText().toString());

        ((TextView) bind.findViewById(R.id.et_bind_card_num)).setText("6225880000005678");
        ((TextView) bind.findViewById(R.id.et_bind_bank_name)).setText("West Lake branch");
        bind.findViewById(R.id.btn_title_bar_skip).performClick();
        // The title bar's skip button submits the form, and finishing marks that the 11001 reply
        // was handled.
        LocalServer.await(bind::isFinishing);

        // 11001 carries the typed number and branch, the chosen bank rather than the bound one,
        // the holder taken from the account, and the province and city from the region result.
        assertEquals("6225880000005678", api.last("11001").get("cardNumber"));
        assertEquals("CMB", api.last("11001").get("bankName"));
        assertEquals("Ann", api.last("11001").get("cardHolder"));
        assertEquals("Zhejiang", api.last("11001").get("bankProvince"));
        assertEquals("Hangzhou", api.last("11001").get("bankCity"));
        assertEquals("West Lake branch", api.last("11001").get("bankBranch"));
        // The form finishes with result code 10002.
        assertEquals(10002, shadowOf(bind).getResultCode());
    }
}
