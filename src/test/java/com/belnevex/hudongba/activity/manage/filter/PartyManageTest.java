/*
 * Tests TabManageActivity for event 5001 and supplies the helpers other manage tests reuse:
 * openEvent builds the activity as a list row would, detail gives the event body, and DETAIL and
 * MODIFY name the APIs. The tests cover the overview's totals and daily chart, a title edit
 * carried to the overview, a refused switch showing the server's message, the red badge fed by a
 * broadcast, and picking or deleting a place through the map screen. The map tests feed location
 * and place data through system properties, and forgetPlaces clears them after every test so they
 * do not leak into other tests.
 */
package com.belnevex.hudongba.activity.manage.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.OtherApp;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.EditText2BtnDialog;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Managing one event (TabManageActivity, as a row of 活动管理 opens it): the overview with its
 * statistics, and editing the event.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PartyManageTest {

    /**
     * DETAIL loads the event for the edit tab; MODIFY saves single-field edits, and JoinManageTest
     * also uses it to reopen sign-up.
     */
    static final String DETAIL = "api.open.managerinfo.show_info_party";
    static final String MODIFY = "api.open.managerinfo.modify_info";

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
     * Share fields that every detail answer carries and that the title-save answer repeats.
     */
    static final String SHARE_MAP = "\"share_map\":{\"share_title\":\"t\",\"share_description\":\"d\",\"share_sms\":\"s\","
            + "\"share_wechat_url\":\"u\",\"share_wap_url\":\"u\",\"qq_icon\":\"i\",\"weibo_icon\":\"i\","
            + "\"weixin_msg_icon\":\"i\",\"weixin_tl_icon\":\"i\"}";

    /** The event as show_info_party gives it to its organiser. */
    public static String detail(String title) {
        // Only the title varies. location_text Park is what the place test waits for before it
        // opens the map.
        return "{\"info_id\":\"5001\",\"info_title\":\"" + title + "\",\"count_join\":\"5\",\"info_state\":\"0\","
                + "\"start_date\":\"2026-05-01 09:00:00\",\"over_date\":\"2026-05-01 18:00:00\",\"location_area\":\"\","
                + "\"location_text\":\"Park\",\"location_lat\":\"0\",\"location_lon\":\"0\",\"poster_image\":\"/p.png\",\"pay_count\":0,"
                + "\"group_sms_count\":0,\"invite_sms_count\":0,"
                + SHARE_MAP + ",\"red_map\":{}}";
    }

    /** A row of 活动管理 opens this. */
    public static TabManageActivity openEvent() {
        // The extras match a 活动管理 row: event 5001 of type party, so requests made from this screen
        // carry info_id 5001.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TabManageActivity.class)
                .putExtra("id", "5001").putExtra("infoType", "party").putExtra("pageTitle", "Spring run")
                .putExtra("startDate", "05-01 09:00").putExtra("fromWhere", "manageParty");
        return Robolectric.buildActivity(TabManageActivity.class, intent).setup().get();
    }

    /**
     * Builds the answer for key 10, which bundles the two results 51 and 550. For n days it lists
     * n dates of one month numbered from 01, and four daily series whose first value is 4 and the
     * rest 0. With days "7", each line therefore has seven points.
     */
    static String overview(String hits, String join, String days) {
        StringBuilder dates = new StringBuilder();
        StringBuilder zeros = new StringBuilder();
        for (int i = 1; i <= Integer.parseInt(days); i++) {
            // A comma goes before every entry except the first; with days "2" the series reads
            // 4,0.
            dates.append(i > 1 ? "," : "").append(String.format("\"2026-04-%02d\"", i));
            zeros.append(i > 1 ? "," : "").append(i == 1 ? "4" : "0");
        }
        // join is the total shown next to 总报名量. The 550 result's join of "2" is the only 2 in the
        // body, and it is what the 今日新增 line shows.
        return "{\"51\":{\"state\":0,\"result\":{\"hits\":\"" + hits + "\",\"share\":\"8\",\"join\":\"" + join
                + "\",\"moneyCount\":\"300.00\",\"isPeriod\":\"0\",\"infoUrl\":\"u\"}},"
                + "\"550\":{\"state\":0,\"result\":{\"dateArray\":[" + dates + "],\"dailyJoin\":[" + zeros
                + "],\"dailyShare\":[" + zeros + "],\"dailyHits\":[" + zeros + "],\"dailyMoney\":[" + zeros
                + "],\"hit\":\"3\",\"money\":\"0\",\"share\":\"1\",\"join\":\"2\"}}}";
    }

    @Test
    public void overviewShowsTheTotalsAndAskedForThirtyDaysShowsThose() {
        api.ok("10", overview("120", "5", "7"));
        TabManageActivity manage = openEvent();
        PartyOverviewFragment overview = (PartyOverviewFragment) manage.getSupportFragmentManager().findFragmentByTag("overview");
        // Waits for both the request and the chart data, because the chart is filled only after
        // the answer arrives.
        LocalServer.await(() -> api.last("10") != null && overview.lineChart.getData() != null);

        TextView joins = Shown.text(overview.getView(), "总报名量");
        assertNotNull(joins);
        assertNotNull(Shown.text((android.view.View) joins.getParent(), "5"));
        assertNotNull(Shown.text((android.view.View) joins.getParent(), "今日新增  2"));
        assertEquals(7, overview.lineChart.getData().getDataSets().get(0).getValues().size());
        java.util.function.BooleanSupplier joinLine = () -> overview.lineChart.getData().getDataSets().stream()
                .anyMatch(line -> "报名数".equals(line.getLabel()));
        // The join line is not drawn until its total is tapped; the tap adds the 报名数 line.
        assertFalse(joinLine.getAsBoolean());
        Shown.tap(joins);
        assertTrue(joinLine.getAsBoolean());

        // A new answer is queued before 近30天 is tapped, so the second request returns 30 points
        // and 900 hits.
        api.ok("10", overview("900", "40", "30"));
        overview.getView().findViewById(R.id.tv_thirty).performClick();
        LocalServer.await(() -> overview.lineChart.getData() != null
                && overview.lineChart.getData().getDataSets().get(0).getValues().size() == 30);
        // The day count travels as a JSON string inside the apiDataJson parameter.
        assertEquals(true, api.last("10").get("apiDataJson").contains("\"days\":\"30\""));
        Shown.settle();
        assertNotNull(Shown.text(overview.getView(), "900"));
    }

    @Test
    public void aNewTitleIsSavedAndShownOnTheOverviewToo() {
        api.ok(DETAIL, detail("Spring run")).ok(MODIFY, "{\"describe\":\"ok\"," + SHARE_MAP + "}");
        TabManageActivity manage = openEvent();
        // Opens the edit tab; settle lets the fragment be added before it is looked up by tag.
        manage.findViewById(R.id.layout_edit).performClick();
        Shown.settle();
        Fragment edit = manage.getSupportFragmentManager().findFragmentByTag("partyEdit");
        LocalServer.await(() -> Shown.text(edit.getView(), "Spring run") != null);

        edit.getView().findViewById(R.id.layout_destails_party_title).performClick();
        // Tapping the title row opens an EditText2BtnDialog prefilled for editing.
        EditText2BtnDialog dialog = (EditText2BtnDialog) ShadowDialog.getLatestDialog();
        dialog.inputBox.setText("Autumn run");
        dialog.findViewById(R.id.btn_sure).performClick();
        LocalServer.await(() -> Shown.text(edit.getView(), "Autumn run") != null);

        assertEquals("title", api.last(MODIFY).get("modify_type"));
        assertEquals("Autumn run", api.last(MODIFY).get("modify_content"));
        assertEquals("5001", api.last(MODIFY).get("info_id"));
        PartyOverviewFragment overview = (PartyOverviewFragment) manage.getSupportFragmentManager().findFragmentByTag("overview");
        // The overview's title changes from the same save, with no reload of the overview.
        assertEquals("Autumn run", ((TextView) overview.getView().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aRefusedRecommendSwitchShowsWhy() {
        // refuse answers the option API with the message 活动审核中, which the error dialog must then
        // show.
        api.ok(DETAIL, detail("Spring run")).refuse("api.open.managerinfo.modify_info_option", "活动审核中");
        TabManageActivity manage = openEvent();
        manage.findViewById(R.id.layout_edit).performClick();
        Shown.settle();
        Fragment edit = manage.getSupportFragmentManager().findFragmentByTag("partyEdit");
        LocalServer.await(() -> Shown.text(edit.getView(), "Spring run") != null);

        edit.getView().findViewById(R.id.switch_allow_recommend).performClick();
        LocalServer.await(() -> ShadowDialog.getLatestDialog() instanceof com.belnevex.hudongba.view.ErrorHintNewDialog);
        // The recommend switch is sent as modify_type join_limit_pub.
        assertEquals("join_limit_pub", api.last("api.open.managerinfo.modify_info_option").get("modify_type"));
        assertNotNull(Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "活动审核中"));
    }

    @Test
    public void theBadgeCountsOnlyWhatThisAppSends() throws Exception {
        TabManageActivity manage = openEvent();
        TextView badge = manage.findViewById(R.id.tv_red_count);
        // The badge sums the three counts: 1 + 2 + 0 = 3.
        Intent counts = new Intent("com.belnevex.hudongba.update.refund.audit.red")
                .putExtra("auditCount", "1").putExtra("refundCount", "2").putExtra("joinCount", "0");
        manage.sendBroadcast(counts);
        // Delivers the broadcast to the activity's receiver before the badge is read.
        ShadowLooper.idleMainLooper();
        assertEquals("3", badge.getText().toString());

        // another installed app's broadcast is not taken
        OtherApp.context().sendBroadcast(counts.putExtra("joinCount", "x"));
        ShadowLooper.idleMainLooper();
        assertEquals("3", badge.getText().toString());
    }

    /**
     * Clears the location and place properties after every test in this class, whether or not the
     * test set them.
     */
    @After
    public void forgetPlaces() {
        System.clearProperty("sdk.location.latitude");
        System.clearProperty("sdk.location.longitude");
        System.clearProperty("sdk.places");
    }

    @Test
    public void aPlacePickedOnTheMapIsSavedAndShown() {
        // The current location comes from two properties. The one place entry is pipe-separated,
        // and its province, city and district fields become the saved location_area 北京市|北京市|东城区.
        System.setProperty("sdk.location.latitude", "39.9087");
        System.setProperty("sdk.location.longitude", "116.3975");
        System.setProperty("sdk.places", "天安门|39.9087|116.3975|东长安街|北京市|北京市|东城区|110101|010");
        api.ok(DETAIL, detail("Spring run")).ok("api.open.managerinfo.modify_location", "{\"is_update\":\"1\"}");
        TabManageActivity manage = openEvent();
        manage.findViewById(R.id.layout_edit).performClick();
        Shown.settle();
        Fragment edit = manage.getSupportFragmentManager().findFragmentByTag("partyEdit");
        LocalServer.await(() -> Shown.text(edit.getView(), "Park") != null);

        edit.getView().findViewById(R.id.layout_destails_party_location).performClick();
        Intent mapIntent = shadowOf(manage).getNextStartedActivityForResult().intent;
        GaodeMapNewActivity map = Robolectric.buildActivity(GaodeMapNewActivity.class, mapIntent).setup().get();
        // Lets the map's delayed work run for two seconds before its confirm button is tapped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        map.findViewById(R.id.btn_title_bar_skip).performClick();
        // Results do not pass between separately built activities, so the map's code and intent
        // are delivered to the manage screen by hand.
        shadowOf(manage).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        LocalServer.await(() -> Shown.text(edit.getView(), "北京市 东城区") != null);

        assertEquals("北京市|北京市|东城区", api.last("api.open.managerinfo.modify_location").get("location_area"));
        // The place name is shown with a leading space.
        assertNotNull(Shown.text(edit.getView(), " 天安门"));
    }

    @Test
    public void deletingTheSavedPlaceClosesTheMapOnlyOnceTheServerHasIt() {
        // The map opened in modify mode for event 5001, with no answer queued yet for the delete.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GaodeMapNewActivity.class)
                .putExtra("from", "modify").putExtra("id", "5001").putExtra("infoType", "party");
        GaodeMapNewActivity map = Robolectric.buildActivity(GaodeMapNewActivity.class, intent).setup().get();
        // no answer: the net error is told and the map stays open
        map.findViewById(R.id.btn_title_bar_delete).performClick();
        // The toast text, not a dialog, reports the failed request.
        LocalServer.await(() -> map.getString(R.string.send_error_later).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(map.isFinishing());

        // With an answer queued, the second delete succeeds.
        api.ok("api.open.managerinfo.modify_location", "{\"is_update\":\"1\"}");
        map.findViewById(R.id.btn_title_bar_delete).performClick();
        LocalServer.await(map::isFinishing);
        // A successful delete closes the map with result code 20023.
        assertEquals(20023, shadowOf(map).getResultCode());
        assertEquals("5001", api.last("api.open.managerinfo.modify_location").get("info_id"));
    }
}
