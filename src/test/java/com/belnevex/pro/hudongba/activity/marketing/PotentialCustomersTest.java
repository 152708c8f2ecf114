/*
 * Exercises the potential-customers screen as HudongbaUtils.openPotentialCustomers starts it.
 * Before each test, the setup signs in, loads the VIP offer and stubs 6304 and the visitor list
 * 6302. A helper sets the organiser's VIP flag, captures the intent the utility starts and builds
 * the activity from it. It waits for the visitor list, then returns the root view of the wanted
 * fragment and keeps the activity in a field for later intent checks. The tests cover the visitor
 * details link, the offer overlay shown to a non-member, and a sharer-note save that reloads the
 * sharer list from page 1.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.activity.marketing.promotion.PotentialCustomersFragment;
import com.belnevex.pro.hudongba.activity.marketing.promotion.SharedPeopleFragment;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A promotion's potential customers (PotentialCustomersAndShareActivity, opened from a list row's
 * menu through HudongbaUtils.openPotentialCustomers): the visitors of each kind (6302), a visitor's
 * details; the list is a member feature, covered by an offer for an organiser the answers say is
 * no member (AppConfig's VIP flag, from the organiser info).
 */
@RunWith(RobolectricTestRunner.class)
public class PotentialCustomersTest {

    @Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();
    /**
     * Set by page and read afterwards to capture the intents this screen starts.
     */
    private PotentialCustomersAndShareActivity activity;

    @Before
    public void signIn() throws Exception {
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // Stubs the offer whose text the non-member test finds in the dialog.
        answers.loadVipOffer();
        answers.ok("6304", "{}").ok("6302", "{\"hasNextPage\":\"0\",\"visitorList\":[{\"visitorId\":\"v3\","
                + "\"userName\":\"Wang Fang\",\"directSharer\":\"Li Lei\",\"visitTimes\":\"2\",\"visitSecond\":\"30s\"}]}");
    }

    private View open(String isVip) {
        return page(isVip, PotentialCustomersFragment.class);
    }

    /**
     * The VIP flag is written before the screen is built, so the screen sees the value the test
     * chose. A missing fragment of the requested type fails the test with an AssertionError naming
     * it.
     */
    private View page(String isVip, Class<? extends Fragment> type) {
        AppConfig.setUserVip(MainApplication.appContext, isVip);
        // The utility starts the activity from the application context, so the intent is taken
        // from the application's shadow rather than an activity's.
        HudongbaUtils.openPotentialCustomers(MainApplication.appContext, "Tea party", "a1", "7", "0", "/p.jpg", "2030-01-01");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(PotentialCustomersAndShareActivity.class, intent).setup().get();
        // Loaded means three 6302 requests recorded and the visitor's name on screen. Searching
        // fragments earlier could miss one not yet attached.
        LocalServer.await(() -> answers.sent("6302").size() == 3
                && Views.shownText(activity.getWindow().getDecorView(), "Wang Fang") != null);
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void eachKindOfVisitorIsListedAndAVisitorOpensTheirDetails() {
        View page = open("1");
        // The promotion id handed to the utility, "a1", is sent as dataId36.
        assertEquals("a1", answers.sent("6302").get(0).get("dataId36"));

        Views.row(page, "Wang Fang").findViewById(R.id.tv_details).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(PotentialCustomersDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("v3", details.getStringExtra("visitorId"));
        // With the flag "1" the offer overlay stays hidden over the list.
        assertEquals(View.GONE, page.findViewById(R.id.sl_bg).getVisibility());
    }

    @Test
    public void anOrganiserWhoIsNoMemberSeesTheOfferOverTheList() {
        View page = open("0");

        // With the flag "0" the overlay covers the list, and its button opens a dialog holding the
        // offer text.
        assertEquals(View.VISIBLE, page.findViewById(R.id.sl_bg).getVisibility());
        page.findViewById(R.id.tv_gotoVip).performClick();
        assertTrue(Views.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("offer 15"));
    }

    /**
     * Builds a one-row sharer page. hasNextPage "1" lets the list load another page, and "0" ends
     * it. The sharer id is "s-" followed by the name, for example "s-Li Ming".
     */
    private static String sharers(String hasNextPage, String name) {
        return "{\"hasNextPage\":\"" + hasNextPage + "\",\"sharerList\":[{\"sharerId\":\"s-" + name + "\",\"userName\":\"" + name + "\"}]}";
    }

    @Test
    public void savingASharersNoteReloadsTheSharersFromTheirFirstPage() throws Exception {
        // The first sharer page says more is coming, so a scroll can load a second. 6318 is given
        // an empty answer for the save.
        answers.ok("6312", sharers("1", "Li Ming")).ok("6318", "{}");
        View shared = page("1", SharedPeopleFragment.class);
        LocalServer.await(() -> Views.shownText(shared, "Li Ming") != null);
        // Swapping the answer before the scroll makes page 2 show a different name and end the
        // list.
        answers.ok("6312", sharers("0", "Han Mei"));
        Shown.loadMore(shared.findViewById(R.id.recyclerView));
        LocalServer.await(() -> Views.shownText(shared, "Han Mei") != null);

        // A first-page row is edited while two pages are loaded, so a reload of the page last
        // fetched would be told apart from a reload from the start.
        Views.row(shared, "Li Ming").findViewById(R.id.iv_edit_name).performClick();
        Dialog note = ShadowDialog.getLatestDialog();
        ((TextView) note.findViewById(R.id.et_noteName)).setText("Cousin");
        note.findViewById(R.id.btn_sure).performClick();
        LocalServer.await(() -> answers.sent("6312").size() == 3);
        // The third 6312 request is the reload after the save. Its pageNum "1" shows the list
        // starts over instead of asking for page 3.
        assertEquals("1", answers.sent("6312").get(2).get("pageNum"));
    }
}
