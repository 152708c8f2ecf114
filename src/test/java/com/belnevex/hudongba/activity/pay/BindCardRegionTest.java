/*
 * Covers the bank card form opened with only a bank name. It checks how the account's region is
 * chosen through the city list, its letter side bar and its search, and which inputs stop a
 * submission before request 11001 is sent. openForm signs in, installs the dispatcher, then builds
 * BindCardActivtiy from an intent carrying bankName, so both tests start on the same empty form.
 * Pages started for a result are built from the intent the shadow recorded. refused() fills the
 * number and branch fields, submits, and expects a given toast, and the last test checks that no
 * 11001 request was recorded.
 */
package com.belnevex.hudongba.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.view.SideBarNew;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 设置银行卡 for a bank chosen from the list: the region found by its name, and a form the card
 * binding refuses before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class BindCardRegionTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();
    BindCardActivtiy bind;

    @Before
    public void openForm() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        local.server.setDispatcher(api);
        // as the bank list opens it when no account was handed on
        bind = Robolectric.buildActivity(BindCardActivtiy.class, new Intent(app, BindCardActivtiy.class)
                .putExtra("bankName", "CMB")).setup().get();
    }

    TextView region() {
        // The region label, which shows province and city joined by two spaces once a city is
        // chosen.
        return bind.findViewById(R.id.tv_bind_userbank_localname);
    }

    @Test
    public void theRegionIsFoundByItsName() {
        // The city_list reply has version "3", which ends up under the cache key awaited below,
        // and each row is an array whose first two entries the test uses as province and city.
        api.ok("api.open.system.city_list", "{\"update\":\"1\",\"state\":\"0\",\"version\":\"3\",\"list\":["
                + "[\"Zhejiang\",\"Hangzhou\",\"hangzhou\",\"hz\",\"h\",\"1\"],[\"Jiangsu\",\"Nanjing\",\"nanjing\",\"nj\",\"n\",\"1\"]]}");
        bind.findViewById(R.id.layout_bind_userbank_location).performClick();
        SetBindUserBankLocationActivity regions = Robolectric.buildActivity(SetBindUserBankLocationActivity.class,
                shadowOf(bind).getNextStartedActivityForResult().intent).setup().get();
        // the list is kept on this device for the search
        LocalServer.await(() -> "3".equals(CacheUtil.getString(regions, "ACacheUtil.city_data_list.cityDbVersion", "0")));
        // a touch on the letter Z as the side bar draws it shows Z
        Shown.settle();
        View side = regions.findViewById(R.id.school_friend_sidrbar);
        // The touch point follows the side bar's layout: a 10dp margin converted to pixels, and
        // the height minus four margins split evenly among LETTERS.
        float margin = 10 * side.getResources().getDisplayMetrics().density;
        float slot = (side.getHeight() - 4 * margin) / SideBarNew.LETTERS.length;
        // y is two margins plus 25.5 slots, the middle of the 26th slot, which the assertion
        // expects to hold Z.
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, side.getWidth() / 2f, 2 * margin + slot * 25.5f, 0));
        assertEquals("Z", ((TextView) regions.findViewById(R.id.school_friend_dialog)).getText().toString());
        // and goes when a parent takes the gesture over
        side.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, side.getWidth() / 2f, 2 * margin + slot * 25.5f, 0));
        // ACTION_CANCEL at the same point hides the letter popup again.
        assertFalse(regions.findViewById(R.id.school_friend_dialog).isShown());

        // The search entry on the region page opens the search page.
        regions.findViewById(R.id.layout_recommend_search).performClick();
        Intent searchIntent = shadowOf(regions).getNextStartedActivity();
        assertEquals(CityLocationSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        CityLocationSearchActivity search = Robolectric.buildActivity(CityLocationSearchActivity.class, searchIntent)
                .setup().get();
        ((TextView) search.findViewById(R.id.et_find_search)).setText("Nan");
        // the first row of a letter shows that letter above it
        TextView letter = Shown.rowWith(search.findViewById(R.id.lv_find_search_history), "Nanjing").findViewById(R.id.v_divider);
        assertTrue(letter.isShown());
        // Typing Nan matches Nanjing, and as the first row under its letter it shows N in its
        // divider.
        assertEquals("N", letter.getText().toString());
        // tapRow clicks the list item at the row's position rather than the row view itself.
        BindCardTest.tapRow(search.findViewById(R.id.lv_find_search_history), "Nanjing");
        Shown.settle();

        // After settling, the choice reaches the form as province and city joined by two spaces,
        // and the search page and the region list have both finished.
        assertEquals("Jiangsu  Nanjing", region().getText().toString());
        assertTrue(search.isFinishing());
        assertTrue(regions.isFinishing());
    }

    /**
     * Sets the number and branch, presses the title bar's submit button, and asserts that the
     * latest toast holds the expected text. The text is also the assertion message, so a failure
     * names the case.
     */
    static void refused(BindCardActivtiy bind, String number, String branch, String shown) {
        ((TextView) bind.findViewById(R.id.et_bind_card_num)).setText(number);
        ((TextView) bind.findViewById(R.id.et_bind_bank_name)).setText(branch);
        bind.findViewById(R.id.btn_title_bar_skip).performClick();
        assertNotNull(shown, Shown.text(ShadowToast.getLatestToast().getView(), shown));
    }

    @Test
    public void aCardWithoutRegionOrWithABadNumberOrBranchIsNotSent() {
        // With a valid number and branch but no region, the region message is the one shown.
        refused(bind, "6225880000005678", "West Lake branch", "请选择开户所在地");
        bind.findViewById(R.id.layout_bind_userbank_location).performClick();
        // Result code 20034 with province and city extras fills the label without running the
        // region page.
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, 20034,
                new Intent().putExtra("province", "Zhejiang").putExtra("city", "Hangzhou"));
        assertEquals("Zhejiang  Hangzhou", region().getText().toString());
        // From here the region is set, and each case breaks one field: an empty number, a number
        // with a letter, five digits, a branch of one space, which counts as none, and a branch of
        // 101 b's built from a 101-char NUL array.
        refused(bind, "", "West Lake branch", "请输入银行卡号");
        refused(bind, "6225a", "West Lake branch", "银行卡号格式不正确");
        refused(bind, "12345", "West Lake branch", "银行卡号位数不正确");
        refused(bind, "6225880000005678", " ", "请输入开户行支行名称");
        refused(bind, "6225880000005678", new String(new char[101]).replace('\0', 'b'), "请输入正确的支行名称");
        Shown.settle();
        // After pending work settles, no 11001 request was recorded, so every refusal stopped
        // before sending.
        assertEquals(null, api.last("11001"));
    }
}
