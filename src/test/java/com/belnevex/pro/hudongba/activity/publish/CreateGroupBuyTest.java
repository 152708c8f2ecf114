/*
 * Each test loads the same stored group buy into the editor in one of its modes and varies only
 * the organiser's membership in the organiser-info answer, so the editor's gating can be read from
 * what it shows and what it sends in the save request. signIn prepares the session and the canned
 * answers before any activity is built. open returns only after the organiser request has been
 * made and the promotion's title is in the form; taps before that point could run ahead of the
 * loaded data. The validation tests read the latest toast after each tap, and the sending tests
 * read the first recorded save request.
 */
package com.belnevex.pro.hudongba.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A group-buy promotion (CreationGroupPartyActivity, opened from the publish dialog with type "1",
 * from a list row's menu with type "2" to edit or "3" to copy). Publishing a new one is a member
 * feature: the organiser's VIP level comes from the organiser-info answer (4009).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupBuyTest {

    @Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();

    /**
     * The stored promotion passes validation as loaded: a single price of 80 is above the group
     * price of 60, the original price of 100 is above both, and a group size of 3 fits within a
     * stock of 50.
     */
    static final String GROUP = "{\"promotionId36\":\"g1\",\"title\":\"Tea set\",\"carouselImages\":\"[\\\"/a.jpg\\\"]\","
            + "\"startDate\":\"2030-01-01 10:00\",\"endDate\":\"2030-01-10 10:00\",\"priceOriginal\":\"100\","
            + "\"priceSingle\":\"80\",\"priceGroup\":\"60\",\"groupSize\":\"3\",\"personLimit\":\"50\",\"join\":\"0\","
            + "\"proContent\":\"<p>x</p>\",\"shopName\":\"Shop\",\"shopMobile\":\"13800000000\",\"isShowShopInfo\":\"1\","
            + "\"isStage\":\"0\",\"isShowData\":\"1\",\"isShowJoin\":\"0\",\"isAutoGroup\":\"1\"}";

    @Before
    public void signIn() throws Exception {
        Views.freshClickGuard();
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // The membership offer answers are registered for every test, together with the stored
        // promotion (2204) and the save (2213), which returns the id g2.
        answers.loadVipOffer();
        answers.ok("2204", GROUP).ok("2213", "{\"promotionId36\":\"g2\"}");
    }

    /**
     * Builds an organiser-info body from vipType and isVip, with memberLevel fixed at "0".
     */
    private static String organiser(String vipType, String isVip) {
        return "{\"vipType\":\"" + vipType + "\",\"isVip\":\"" + isVip + "\",\"memberLevel\":\"0\"}";
    }

    /**
     * The id is always g1, so the editor loads GROUP whatever the mode.
     */
    private CreationGroupPartyActivity open(String type) {
        Intent intent = new Intent(MainApplication.appContext, CreationGroupPartyActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("promotionId36", "g1");
        CreationGroupPartyActivity activity = Robolectric.buildActivity(CreationGroupPartyActivity.class, intent).setup().get();
        // Both conditions are needed: the membership answer decides the dialogs, and the title
        // shows that the stored promotion has filled the form.
        LocalServer.await(() -> answers.sent("4009").size() == 1
                && "Tea set".equals(((EditText) activity.findViewById(R.id.title_et)).getText().toString()));
        return activity;
    }

    /** Copies the loaded promotion: new dates (a copy drops the old ones), then publish. */
    private static void publishCopy(Activity activity) {
        // A copy needs new dates, picked one and six days ahead, before publish is tapped.
        activity.findViewById(R.id.start_time_tv).performClick();
        Views.pickTime(Views.daysAhead(1));
        activity.findViewById(R.id.end_time_tv).performClick();
        Views.pickTime(Views.daysAhead(6));
        activity.findViewById(R.id.issue).performClick();
    }

    @Test
    public void editingLoadsThePromotionAndSavesTheChangedTitle() {
        // An organiser with no membership can still edit an existing promotion.
        answers.ok("4009", organiser("0", "0"));
        CreationGroupPartyActivity activity = open("2");

        ((EditText) activity.findViewById(R.id.title_et)).setText("Tea set 2");
        activity.findViewById(R.id.issue).performClick();
        LocalServer.await(() -> activity.isFinishing());

        Map<String, String> sent = answers.sent("2213").get(0);
        assertEquals("Tea set 2", sent.get("title"));
        // An edit keeps the stored id, and fields the test did not touch, such as the group price
        // and the end date, go out as loaded.
        assertEquals("g1", sent.get("promotionId36"));
        assertEquals("60", sent.get("priceGroup"));
        assertEquals("2030-01-10 10:00", sent.get("endDate"));
    }

    @Test
    public void anUnpaidOrganiserIsOfferedMembershipAndPublishesNothing() {
        // With vipType "1" and isVip "0", opening a copy shows the membership offer as soon as the
        // organiser's answer arrives.
        answers.ok("4009", organiser("1", "0"));
        CreationGroupPartyActivity activity = open("3");
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(Views.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("offer 6"));
        ShadowDialog.getLatestDialog().dismiss();

        publishCopy(activity);
        // Idling lets any dialog posted by the publish tap appear before the checks below.
        ShadowLooper.idleMainLooper();

        // Publishing brings the offer back instead of saving, and no save request reaches the
        // server.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Views.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("offer 6"));
        assertEquals(0, answers.sent("2213").size());
    }

    @Test
    public void aPaidOrganiserPublishesTheCopyAsANewPromotion() {
        // With vipType "3" and isVip "1", the copy is published without an offer.
        answers.ok("4009", organiser("3", "1"));
        CreationGroupPartyActivity activity = open("3");

        publishCopy(activity);
        LocalServer.await(() -> answers.sent("2213").size() == 1 && activity.isFinishing());

        Map<String, String> sent = answers.sent("2213").get(0);
        // The copy is sent with an empty id, so it is saved as a new promotion, and the id
        // returned for it goes to the settings screen.
        assertEquals("", sent.get("promotionId36"));
        assertEquals("Tea set", sent.get("title"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g2", next.getStringExtra("promotionId36"));
    }

    @Test
    public void aMemberStartsANewGroupBuyAsAnOrdinaryOne() {
        answers.ok("4009", organiser("3", "1"));
        Intent intent = new Intent(MainApplication.appContext, CreationGroupPartyActivity.class).putExtra("type", "1");
        CreationGroupPartyActivity activity = Robolectric.buildActivity(CreationGroupPartyActivity.class, intent).setup().get();
        // The await ends once the membership answer has been stored as user VIP "1", which shows
        // the editor has processed it.
        LocalServer.await(() -> answers.sent("4009").size() == 1 && "1".equals(AppConfig.getUserVip()));
        // A new group buy starts in the ordinary mode, rb_1.
        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.rb_1)).isChecked());
        // each mode shows only its own fields: the group size here, the ladder list after 阶梯拼团
        android.view.View size = activity.findViewById(R.id.clustering_people_et);
        android.view.View ladder = activity.findViewById(R.id.add_ladder_list);
        assertTrue(size.isShown() && !ladder.isShown());
        // rb_2 switches to the ladder mode, which hides the group size and shows the stage list.
        activity.findViewById(R.id.rb_2).performClick();
        assertTrue(!size.isShown() && ladder.isShown());
    }

    @Test
    public void ladderStagesTypedAsTheKeyboardMovesFromFieldToFieldAreSent() {
        answers.ok("4009", organiser("3", "1"));
        CreationGroupPartyActivity activity = open("3");
        LocalServer.await(() -> "1".equals(AppConfig.getUserVip()));
        // The ladder mode is chosen, the looper idled so that its rows are added, and the list
        // laid out so that they exist as children.
        activity.findViewById(R.id.rb_2).performClick();
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup stages = activity.findViewById(R.id.add_ladder_list);
        stages.measure(0, 0);
        stages.layout(0, 0, 1000, 2000);
        // the keyboard's next key focuses each field in turn, with no touch on it
        String[] typed = {"2", "50", "5", "40"};
        // i / 2 picks the stage row and i % 2 picks its field: for example i = 0 gives row 0's
        // people "2", i = 1 row 0's money "50", i = 2 row 1's people "5" and i = 3 row 1's money
        // "40".
        for (int i = 0; i < typed.length; i++) {
            EditText field = stages.getChildAt(i / 2).findViewById(i % 2 == 0 ? R.id.et_people_count : R.id.et_money);
            field.requestFocus();
            field.setText(typed[i]);
        }
        publishCopy(activity);
        LocalServer.await(() -> answers.sent("2213").size() == 1);

        // Each stage goes out with stageLevel numbered from 1 in row order and an empty stageId,
        // since the stages are new.
        assertEquals("[{\"stageNum\":\"2\",\"stageLevel\":\"1\",\"stageMoney\":\"50\",\"stageId\":\"\"},"
                + "{\"stageNum\":\"5\",\"stageLevel\":\"2\",\"stageMoney\":\"40\",\"stageId\":\"\"}]",
                answers.sent("2213").get(0).get("stageList"));
    }

    @Test
    public void theLadderModeIsOfferedToAnUnpaidOrganiserAndFallsBackWhenRefused() {
        // An organiser with no membership gets an offer as soon as the answer arrives; it is
        // dismissed so that the ladder tap's own dialog can be told apart.
        answers.ok("4009", organiser("0", "0"));
        CreationGroupPartyActivity activity = open("3");
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != null); // the offer comes with the organiser's answer
        ShadowDialog.getLatestDialog().dismiss();

        activity.findViewById(R.id.rb_2).performClick();
        // The ladder mode brings a different offer, and closing it puts the editor back in the
        // ordinary mode.
        assertTrue(Views.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("offer 16"));
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();

        assertTrue(((android.widget.RadioButton) activity.findViewById(R.id.rb_1)).isChecked());
    }

    @Test
    public void numberFieldsKeepTwoDecimalsAndTheirCaps() {
        answers.ok("4009", organiser("0", "0"));
        CreationGroupPartyActivity activity = open("2");

        // The fields rewrite what is typed: 12.345 keeps two decimals as 12.34, "." becomes "0.",
        // "05" becomes "0", prices and stock stop at 99999, and the group size stops at 100.
        assertEquals("12.34", type(activity, R.id.original_price_et, "12.345"));
        assertEquals("0.", type(activity, R.id.alonebuy_price_et, "."));
        assertEquals("0", type(activity, R.id.group_price_et, "05"));
        assertEquals("99999", type(activity, R.id.alonebuy_price_et, "123456"));
        assertEquals("100", type(activity, R.id.clustering_people_et, "150"));
        assertEquals("99999", type(activity, R.id.goods_num_et, "100000"));
    }

    /**
     * Returns the field's text after the editor's own handling of the change has rewritten it, not
     * the text passed in.
     */
    private static String type(Activity activity, int id, String text) {
        EditText edit = activity.findViewById(id);
        edit.setText(text);
        return edit.getText().toString();
    }

    @Test
    public void publishingRefusesPricesAndSizesThatDoNotFit() throws Exception {
        answers.ok("4009", organiser("0", "0"));
        CreationGroupPartyActivity activity = open("2");

        // A group price equal to the single price of 80 is refused, so the single price must be
        // strictly higher.
        assertEquals("单独购买价不可小于等于拼团价", publishWith(activity, R.id.group_price_et, "80"));
        type(activity, R.id.group_price_et, "60");
        // A group size of 1 is below the minimum of 2.
        assertEquals("成团人数不可小于2人", publishWith(activity, R.id.clustering_people_et, "1"));
        type(activity, R.id.clustering_people_et, "3");
        // A stock of 2 is below the group size of 3 set on the previous line.
        assertEquals("拼团人数不可超过活动库存数", publishWith(activity, R.id.goods_num_et, "2"));
        assertEquals(0, answers.sent("2213").size());
    }

    /**
     * Sets one field, resets the tap guard so repeated publishes within the same test are not
     * dropped, taps publish and returns the toast.
     */
    private static String publishWith(Activity activity, int id, String text) throws Exception {
        type(activity, id, text);
        Views.freshClickGuard();
        activity.findViewById(R.id.issue).performClick();
        return Views.toast();
    }
}
