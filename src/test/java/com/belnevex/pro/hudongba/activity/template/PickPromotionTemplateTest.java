/*
 * Checks how PlayTypeActivity, reached from the main tabs' publish dialog, turns tiles of its
 * template grid into started screens for lottery, form and H5 promotions. A @Before step signs the
 * user in and answers the industry list, the tag list and a one-template page. open() builds the
 * tabs, taps a dialog entry, picks the PlayTypeActivity intent out of those started, and builds
 * the screen until the template shows. tapTile() then clicks a grid tile by adapter position and
 * returns the next started intent. In the lottery and form grids a blank tile comes before the
 * template, while the H5 grid starts with the template.
 */
package com.belnevex.pro.hudongba.activity.template;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.activity.marketing.WebViewActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Choosing how to start a lottery, form or H5 promotion (PlayTypeActivity, opened from the main
 * tabs' publish dialog with playType "3", "5" or "1"): the industries (2355) and templates (2606) of that type;
 * a lottery's or form's first tile creates one from scratch, a template opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class PickPromotionTemplateTest {

    @Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();

    @Before
    public void signIn() throws Exception {
        // Resets the click guard before each test so the publish-button and dialog taps are not
        // dropped.
        Views.freshClickGuard();
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // 2355 gives one industry, 2605 gives no tags and 2606 gives a single template "Wheel"
        // with no next page; every test waits for that name to appear.
        answers.ok("2355", "{\"data\":[{\"id\":\"7\",\"name\":\"Food\",\"children\":[]}]}")
                .ok("2605", "{\"tagList\":[]}")
                .ok("2606", "{\"hasNextPage\":\"0\",\"totalSize\":\"1\",\"templateList\":[{\"id\":\"t1\",\"name\":\"Wheel\","
                        + "\"appUrl\":\"http://pages.example/t1\",\"dataId\":\"d1\"}]}");
    }

    /** The main tabs' publish dialog opens the template choice of the chosen promotion type. */
    private PlayTypeActivity open(int entry, String playType) throws Exception {
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        // The publish radio button opens the choice dialog that holds the entry rows.
        tabs.findViewById(R.id.radio_post).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LocalServer.forgetTaps(); // the dialog drops a tap within 500 ms of the last (AppUtils.isFastClick)
        dialog.findViewById(entry).performClick();
        Intent intent = null;
        // Drains every started intent and keeps the last one aimed at PlayTypeActivity, skipping
        // any other activity; if none matches, intent stays null and the line below throws a
        // NullPointerException.
        for (Intent next; (next = shadowOf(tabs).getNextStartedActivity()) != null; ) {
            if (PlayTypeActivity.class.getName().equals(next.getComponent().getClassName())) {
                intent = next;
            }
        }
        // The playType extra tells the screen which type to load; the tests use 3 for a lottery, 5
        // for a form and 1 for H5.
        assertEquals(playType, intent.getExtras().getString("playType"));
        PlayTypeActivity activity = Robolectric.buildActivity(PlayTypeActivity.class, intent).setup().get();
        // Returns only once the template loaded from 2606 is shown.
        LocalServer.await(() -> Views.shownText(activity.getWindow().getDecorView(), "Wheel") != null);
        return activity;
    }

    /** Taps the n-th tile of the template grid (after its pull-to-refresh row and its header). */
    private static Intent tapTile(PlayTypeActivity activity, int n) throws Exception {
        // Resets the guard before each tile tap, because two taps on the same grid in one test
        // would otherwise fall within ClickGuard's one-second window.
        Views.freshClickGuard();
        // The grid is found as the parent of the row that shows "Wheel".
        RecyclerView grid = (RecyclerView) Views.row(activity.getWindow().getDecorView(), "Wheel").getParent();
        // Adapter positions 0 and 1 hold the refresh row and the header, so tile n sits at n + 2;
        // for example, tile 0 is position 2.
        grid.findViewHolderForAdapterPosition(n + 2).itemView.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aLotteryStartsFromTheBlankTileAndTheTemplatesOfItsType() throws Exception {
        PlayTypeActivity activity = open(R.id.ll_send_lucydraw, "3");
        // The templates request carries the lottery type, 3, as promotionType.
        assertEquals("3", answers.sent("2606").get(0).get("promotionType"));

        // The blank tile opens lottery creation with type "1"; the next tile is the Wheel
        // template, opened as a web page at its appUrl.
        Intent blank = tapTile(activity, 0);
        assertEquals(CreationLotteryPartyActivity.class.getName(), blank.getComponent().getClassName());
        assertEquals("1", blank.getExtras().getString("type"));
        Intent template = tapTile(activity, 1);
        assertEquals(WebViewActivity.class.getName(), template.getComponent().getClassName());
        assertEquals("http://pages.example/t1", template.getStringExtra("url"));
    }

    @Test
    public void aFormStartsFromTheBlankTileAsANewForm() throws Exception {
        Intent blank = tapTile(open(R.id.ll_send_form, "5"), 0);
        assertEquals(CreationFormPartyActivity.class.getName(), blank.getComponent().getClassName());
        // A form's blank tile asks the creation screen for type "6", not the playType "5" the
        // screen was opened with.
        assertEquals("6", blank.getExtras().getString("type"));
    }

    @Test
    public void anH5PageStartsFromATemplate() throws Exception {
        // There is no blank tile here: tile 0 is already the template, and its dataId d1 goes to
        // the web page.
        Intent template = tapTile(open(R.id.ll_send_h5, "1"), 0);
        assertEquals(WebViewActivity.class.getName(), template.getComponent().getClassName());
        assertEquals("d1", template.getStringExtra("dataId"));
    }
}
