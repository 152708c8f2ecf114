/*
 * These Robolectric tests drive the party-event editor, TemplatePartyActivity, from opening to
 * publishing. setUp registers canned API answers on a local server, stores a logged-in user and a
 * signing secret, and puts a fixed location and one nearby place in system properties. Each test
 * opens the editor through ActivityNavigator and fills it with the static helpers. Each helper
 * clicks one editor control, builds the screen that control started for a result, acts on it and
 * hands its result back. Tests then check either the refusal dialog's text or the parameters the
 * server recorded and the screen started next; VotePublishTest reuses several package-visible
 * helpers.
 */
package com.belnevex.hudongba.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.config.Signer;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.richeditor.RichEditor;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Publishing an event from the publish dialog's "报名活动" entry: the editor ActivityNavigator opens,
 * filled through its own pickers, sends the release request and opens the success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatePartyPublishTest {

    /**
     * The rule runs a local server for each test, and setUp binds the canned answers to it through
     * PublishServer.
     */
    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Canned answers keyed by API name; sent(name) returns one parameter map per request that went
     * out under that name, which the tests read to check what was sent or that nothing was.
     */
    private ApiAnswers server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each ok call maps one API name to a JSON body. The release answer carries the party id
        // and web_url, which the preview and success screens are later checked to receive.
        server = PublishServer.answering(local)
                .ok("202", new JSONObject().put("totalCount", "0").toString())
                .ok("4009", new JSONObject().put("vipType", "0").toString())
                .ok("1305", new JSONObject().toString())
                .ok("api.open.party.release_party", new JSONObject().put("info_id", "i77")
                        .put("party_id", "p77").put("web_url", "http://h/p77").put("updateId", "u1").toString())
                .ok("122", new JSONObject().put("hasInsurance", "0").toString());
        // The editor reads login state, user id and signing secret from AppConfig. The id comes
        // back as uid in the release request, and the secret is used again in
        // filledFormIsSentAndTheSuccessScreenOpens to recompute the sign parameter.
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.setPrivateSecret(app, "s3cret");
        // The map screen reads these properties. sdk.places holds one place as pipe-separated
        // fields, and its three area fields are expected back as location_area joined by pipes.
        System.setProperty("sdk.location.latitude", "39.9087");
        System.setProperty("sdk.location.longitude", "116.3975");
        System.setProperty("sdk.places", "天安门|39.9087|116.3975|东长安街|北京市|北京市|东城区|110101|010");
        // Location permissions are granted up front so the map screen started by pickPlace can use
        // them without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // System properties are process-wide, so they are cleared after each test to keep one
        // test's place list out of the next. aPlaceWithNoAddressFoundNearbyCanStillBePicked clears
        // sdk.places itself before opening the map.
        System.clearProperty("sdk.location.latitude");
        System.clearProperty("sdk.location.longitude");
        System.clearProperty("sdk.places");
    }

    /** Opens the editor as the publish dialog's party entry does. */
    static TemplatePartyActivity openEditor() {
        // A bare Activity is the caller, so the intent captured from it carries exactly the extras
        // openTemplateEditor builds.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openTemplateEditor(host, "101", "0", "", 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // setup() runs create, start and resume, so the editor's views exist and respond to
        // clicks.
        return Robolectric.buildActivity(TemplatePartyActivity.class, intent).setup().get();
    }

    /** Picks a date in the editor's time popup: tomorrow at the given hour. */
    static void pickDate(TemplatePartyActivity activity, int viewId, int hour) {
        activity.findViewById(viewId).performClick();
        // The latest popup is taken from the application shadow, so the click above must be the
        // one that opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // Wheel items are offsets rather than values: the year item is the year minus 1900, the
        // month item is the zero-based Calendar month, and the day item is the day minus one. For
        // example, day 15 of a month becomes item 14.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 1);
        ((WheelView) content.findViewById(R.id.year)).setCurrentItem(day.get(Calendar.YEAR) - 1900);
        ((WheelView) content.findViewById(R.id.month)).setCurrentItem(day.get(Calendar.MONTH));
        ((WheelView) content.findViewById(R.id.day)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
        ((WheelView) content.findViewById(R.id.hour)).setCurrentItem(hour);
        ((WheelView) content.findViewById(R.id.mins)).setCurrentItem(0);
        content.findViewById(R.id.btn_datetime_sure).performClick();
        // Idling 400 ms runs work the popup posted with a delay, so the chosen date has reached
        // the editor before the next check.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    /** Runs the screen the editor started for a result and hands its result back. */
    static void returnFrom(Activity editor, Activity picker) {
        // getNextStartedActivityForResult removes the request from the queue, so each screen
        // started for a result can be returned from only once. The result code and intent are
        // whatever the picker set with setResult.
        Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps a button that drops a second tap within 500 ms (HudongbaUtils.isFastClick). */
    static void tap(Activity activity, int viewId) throws InterruptedException {
        // Clearing the recorded taps makes this click count as a first tap, even when another
        // click came less than 500 ms earlier.
        LocalServer.forgetTaps();
        activity.findViewById(viewId).performClick();
    }

    /** The texts of the dialog shown last. */
    private static String dialogText() {
        StringBuilder text = new StringBuilder();
        collectText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    /**
     * Walks the view tree depth first and appends each TextView's text followed by a newline.
     * Buttons and EditTexts extend TextView, so their texts are included too.
     */
    private static void collectText(View view, StringBuilder text) {
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Sends the form as the publish button does and checks the message the editor showed. */
    private static void assertRefused(TemplatePartyActivity activity, String message) {
        // The button sends "2" for a real publish; filledFormIsSentAndTheSuccessScreenOpens later
        // sees this value as is_preview.
        activity.submitPublish("2");
        ShadowLooper.idleMainLooper();
        String shown = dialogText();
        // The appended newline makes the match end where a TextView's text ends. The failure
        // message is the whole dialog text, so a failing run shows what was shown instead.
        assertTrue(shown, shown.contains(message + "\n"));
    }

    /** The intent that started the given screen from this activity, or null. */
    static Intent started(Activity activity, Class<?> screen) {
        // Drains the shadow's started-activity queue until the class names match. Intents before
        // the match are consumed and lost; when nothing matches, the whole queue is emptied and
        // null is returned.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /** Waits for the answers until the activity has started the given screen. */
    static Intent awaitStarted(Activity activity, Class<?> screen) {
        Intent[] found = new Intent[1];
        // Lambdas cannot assign locals, so the one-element array carries the found intent out. The
        // condition turns true once the screen has started.
        LocalServer.await(() -> (found[0] = started(activity, screen)) != null);
        return found[0];
    }

    /**
     * No picker screen is built: the result is fed straight back with code 521 and an intent
     * naming a remote image from the poster store.
     */
    static void pickPoster(TemplatePartyActivity activity) {
        activity.findViewById(R.id.layout_add_poster).performClick();
        Intent posterPicked = new Intent().putExtra("filePath", "http://img/poster.jpg")
                .putExtra("from", "poster_store").putExtra("poster_id", "9");
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 521, posterPicked);
    }

    static void pickPlace(TemplatePartyActivity activity) {
        // Clicking the location row starts the map for a result. peek leaves the request queued so
        // that returnFrom can consume it after the map confirms.
        activity.findViewById(R.id.layout_template_location).performClick();
        Intent mapIntent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(GaodeMapNewActivity.class.getName(), mapIntent.getComponent().getClassName());
        GaodeMapNewActivity map = Robolectric.buildActivity(GaodeMapNewActivity.class, mapIntent).setup().get();
        // Idling two seconds runs the map screen's delayed tasks, which read the location and
        // places set in setUp, before the confirm tap.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        map.findViewById(R.id.btn_title_bar_skip).performClick();
        returnFrom(activity, map);
    }

    static void writeDetails(TemplatePartyActivity activity, String html) {
        activity.findViewById(R.id.ll_modify_content).performClick();
        Intent editIntent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        PublishEditNewActivity edit = Robolectric.buildActivity(PublishEditNewActivity.class, editIntent).setup().get();
        // The HTML is delivered through the rich editor's WebViewClient as a re-callback: URL, as
        // if the page had reported it. The edit screen's confirm then returns that content to the
        // editor.
        RichEditor editor = edit.findViewById(R.id.wv_richeditor);
        // 编辑页的网页每次输入后交回的内容
        shadowOf(editor).getWebViewClient().shouldOverrideUrlLoading(editor, "re-callback://" + html);
        edit.findViewById(R.id.btn_title_bar_skip).performClick();
        returnFrom(activity, edit);
    }

    /**
     * Walks the validation in order. Each assertRefused sends the form and expects the message for
     * the first missing item; the test then fills that item, so the order of these steps follows
     * the editor's check order. The test starts logged out so the login redirect can be checked at
     * the end.
     */
    @Test
    public void anIncompleteFormIsRefusedWithTheMissingItemAndNothingIsSent() {
        AppConfig.setUserLogin(app, false);
        TemplatePartyActivity activity = openEditor();
        EditText title = activity.findViewById(R.id.et_post_title);
        int[] controls = {R.id.layout_title_bar_back, R.id.layout_add_poster, R.id.layout_party_set_start_date,
                R.id.layout_party_set_end_date, R.id.layout_template_location, R.id.ll_modify_content,
                R.id.layout_include_template_set_fee, R.id.layout_include_template_set_cate, R.id.layout_include_template_mobile_lable};
        for (int id : controls) {
            // Every control must be reachable by the user before anything is filled in.
            Shown.assertReachable(activity.findViewById(id));
        }

        assertRefused(activity, "请上传活动海报");
        pickPoster(activity);
        assertRefused(activity, "请输入活动标题");
        // A 101-character title: an array of NUL chars has each NUL replaced by 'a'. Refusing it
        // shows that the editor's title limit is at most 100 characters.
        title.setText(new String(new char[101]).replace('\0', 'a'));
        assertRefused(activity, "话题标题过长");
        title.setText("周末读书会");
        assertRefused(activity, "请设置活动开始时间");
        pickDate(activity, R.id.layout_party_set_start_date, 10);
        assertRefused(activity, "请设置活动结束时间");
        pickDate(activity, R.id.layout_party_set_end_date, 12);
        assertRefused(activity, "请设置活动地点");
        // The map fills the detail field from the chosen place; the preview test passes without
        // ever typing in it. Clearing the field here reaches the check for the specific location.
        pickPlace(activity);
        ((EditText) activity.findViewById(R.id.et_party_set_location_details)).setText("");
        assertRefused(activity, "请设置活动具体地点");
        ((EditText) activity.findViewById(R.id.et_party_set_location_details)).setText("东长安街1号");
        assertRefused(activity, "请输入活动详情描述");
        writeDetails(activity, "<p>一起读书</p>");
        // 收费活动要有售后电话（在联系电话页填写）
        setDefaultTicketPrice(activity, "30");
        // With a priced ticket the after-sales phone becomes required.
        // filledFormIsSentAndTheSuccessScreenOpens publishes with the default ticket and no phone.
        assertRefused(activity, "请输入售后服务电话");
        activity.findViewById(R.id.layout_include_template_mobile_lable).performClick();
        // The phone screen is built from the still-queued request, and returnFrom consumes that
        // request afterwards.
        SetPartyPhoneActivity phone = Robolectric.buildActivity(SetPartyPhoneActivity.class,
                shadowOf(activity).peekNextStartedActivityForResult().intent).setup().get();
        ((EditText) phone.findViewById(R.id.et_mobile)).setText("010-12345678");
        phone.findViewById(R.id.btn_title_bar_skip).performClick();
        returnFrom(activity, phone);
        assertEquals("010-12345678", activity.partyEntity.contact_mobile);

        // 未登录：先去登录，不发送
        activity.submitPublish("2");
        // Logged out, a publish starts the login screen instead of sending anything.
        assertNotNull(started(activity, LoginByWechatActivity.class));
        AppConfig.setUserLogin(app, true);
        ((CheckBox) activity.findViewById(R.id.cb_bind_card_agree)).setChecked(false);
        // Once logged in again, the unchecked agreement box gives the last refusal.
        assertRefused(activity, "请同意《聚会通服务使用协议》");
        // Across the whole walk, neither the 1305 request nor the release request was sent.
        assertFalse(!server.sent("1305").isEmpty() || !server.sent("api.open.party.release_party").isEmpty());
    }

    /**
     * The preview button sends the same release request with is_preview "1". It opens the preview
     * page with the answer's web_url and party_id, and unlike a publish it leaves the editor open.
     */
    @Test
    public void previewSendsTheFormAsAPreviewAndOpensThePreviewPage() throws Exception {
        TemplatePartyActivity activity = openEditor();
        pickPoster(activity);
        ((EditText) activity.findViewById(R.id.et_post_title)).setText("周末读书会");
        pickDate(activity, R.id.layout_party_set_start_date, 10);
        pickDate(activity, R.id.layout_party_set_end_date, 12);
        pickPlace(activity);
        writeDetails(activity, "<p>一起读书</p>");

        // tap is used because the title-bar buttons drop a repeat tap that comes within 500 ms.
        tap(activity, R.id.btn_title_bar_preview);
        // The release request is answered by the local server, so the test waits until the preview
        // page has been started.
        Intent preview = awaitStarted(activity, PublishPreviewActivity.class);

        assertEquals("1", server.sent("api.open.party.release_party").get(0).get("is_preview"));
        assertEquals("http://h/p77", preview.getStringExtra("url"));
        assertEquals("p77", preview.getStringExtra("infoId"));
        assertFalse(activity.isFinishing());
    }

    /**
     * The options row stays hidden until show-more is clicked, and a second click hides it again.
     * A single-line item named 单位 goes through the form and item screens and comes back into
     * join_property.
     */
    @Test
    public void anOptionAddedOnTheSignUpFormIsShownAsSetAndKeptInTheForm() {
        TemplatePartyActivity activity = openEditor();
        View options = activity.findViewById(R.id.layout_publish_more_potions_title);
        assertFalse(options.isShown());
        activity.findViewById(R.id.layout_show_more).performClick();
        assertTrue(options.isShown());
        options.performClick();
        JoinOptionFormActivity form = Robolectric.buildActivity(JoinOptionFormActivity.class,
                shadowOf(activity).peekNextStartedActivityForResult().intent).setup().get();

        // 加一个单行填写项"单位"; a second tap while the menu slides out opens nothing more
        form.findViewById(R.id.btn_add_option).performClick();
        View singleLine = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layout_single_line);
        singleLine.performClick();
        singleLine.performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // The item screen's request is taken off the form's queue. Its result is handed back by
        // hand with receiveResult on that intent, which consumes no other queued request.
        Intent opened = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(JoinOptionFormActivity.class.getName(),
                shadowOf(form).peekNextStartedActivityForResult().intent.getComponent().getClassName());
        JoinOptionFormItemActivity item = Robolectric.buildActivity(JoinOptionFormItemActivity.class, opened).setup().get();
        // A single-line item takes no choices, so the add-choice control is hidden.
        assertFalse(item.findViewById(R.id.tv_vote_add).isShown()); // a single line takes no choices
        ((EditText) item.findViewById(R.id.et_post_title)).setText("单位");
        item.findViewById(R.id.btn_title_bar_skip).performClick();
        shadowOf(form).receiveResult(opened, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
        form.findViewById(R.id.btn_title_bar_skip).performClick();
        returnFrom(activity, form);

        // After an option is added, the row shows 已设置.
        assertEquals("已设置", ((TextView) activity.findViewById(R.id.tv_publish_more_potions_setting)).getText().toString());
        // The options are kept as JSON text in join_property; the check looks for a property_name
        // field holding the new label.
        assertTrue(activity.partyEntity.join_property, activity.partyEntity.join_property.contains("\"property_name\":\"单位\""));
        activity.findViewById(R.id.layout_show_more).performClick();
        assertFalse(options.isShown());
    }

    /**
     * Each choice field gets focus and then text, with no touch on it, and the item's result joins
     * the choices with a ^ after each. For example, S and M give S^M^.
     */
    @Test
    public void choicesTypedAsTheKeyboardMovesFromFieldToFieldAreKept() {
        TemplatePartyActivity activity = openEditor();
        activity.findViewById(R.id.layout_show_more).performClick();
        activity.findViewById(R.id.layout_publish_more_potions_title).performClick();
        JoinOptionFormActivity form = Robolectric.buildActivity(JoinOptionFormActivity.class,
                shadowOf(activity).peekNextStartedActivityForResult().intent).setup().get();
        form.findViewById(R.id.btn_add_option).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.layout_single_choice).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        JoinOptionFormItemActivity item = Robolectric.buildActivity(JoinOptionFormItemActivity.class,
                shadowOf(form).peekNextStartedActivityForResult().intent).setup().get();
        ((EditText) item.findViewById(R.id.et_post_title)).setText("尺码");
        // The item screen opens with at least two empty choice rows in this list.
        android.view.ViewGroup choices = item.findViewById(R.id.lv_vote_add_option);
        // the keyboard's next key focuses each field in turn, with no touch on it
        String[] typed = {"S", "M"};
        for (int i = 0; i < typed.length; i++) {
            EditText field = choices.getChildAt(i).findViewById(R.id.et_vote_add_item);
            field.requestFocus();
            field.setText(typed[i]);
        }
        item.findViewById(R.id.btn_title_bar_skip).performClick();
        assertEquals("S^M^", shadowOf(item).getResultIntent().getStringExtra("option"));
    }

    /**
     * A long press on the first row, released 4 px lower and still over that row, must not reorder
     * the list; 姓名 stays first.
     */
    @Test
    public void anOptionHeldAndLetGoWhereItIsKeepsItsPlaceOnTheSignUpForm() {
        TemplatePartyActivity activity = openEditor();
        activity.findViewById(R.id.layout_show_more).performClick();
        activity.findViewById(R.id.layout_publish_more_potions_title).performClick();
        JoinOptionFormActivity form = Robolectric.buildActivity(JoinOptionFormActivity.class,
                shadowOf(activity).peekNextStartedActivityForResult().intent).setup().get();
        ViewGroup list = form.findViewById(R.id.lv_sort);
        View first = list.getChildAt(0);
        assertEquals("姓名", ((TextView) first.findViewById(R.id.tv_join_option_name)).getText().toString());

        // a long press on the first option, let go a little lower while still over its own row
        int y = first.getTop() + first.getHeight() / 2;
        // The touch lands at the vertical centre of the first row. Idling one second passes the
        // long-press delay before the move.
        long down = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        long now = android.os.SystemClock.uptimeMillis();
        // Move and up share the down time so the list treats all three events as one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, 10, y + 4, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_UP, 10, y + 4, 0));
        ShadowLooper.idleMainLooper();
        assertEquals("姓名", ((TextView) list.getChildAt(0).findViewById(R.id.tv_join_option_name)).getText().toString());
    }

    /** Opens the fee screen from the editor, as the editor starts it. */
    private static SetJoinFeeActivity openFees(TemplatePartyActivity activity) {
        activity.findViewById(R.id.layout_include_template_set_fee).performClick();
        // peek leaves the fee screen's request queued for the caller's returnFrom.
        Intent intent = shadowOf(activity).peekNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(SetJoinFeeActivity.class, intent).setup().get();
    }

    /** Sets the price of the default ticket on the fee screen and returns to the editor. */
    private static void setDefaultTicketPrice(TemplatePartyActivity activity, String price) {
        // returnFrom consumes the fee screen's request, which openFees left queued.
        returnFrom(activity, editDefaultTicket(activity, price, null));
    }

    /** Sets the default ticket's price (and quota, if given) and taps Done on the fee screen. */
    private static SetJoinFeeActivity editDefaultTicket(TemplatePartyActivity activity, String price, String quota) {
        SetJoinFeeActivity fees = openFees(activity);
        android.support.v7.widget.RecyclerView list = fees.findViewById(R.id.lv_sort);
        // The RecyclerView creates no child rows until it is measured and laid out, so a 1000 by
        // 1000 layout is forced before the first ticket row is clicked.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        Intent itemIntent = shadowOf(fees).peekNextStartedActivityForResult().intent;
        SetJoinFeeItemActivity item = Robolectric.buildActivity(SetJoinFeeItemActivity.class, itemIntent).setup().get();
        // 价格和会员价清空再填，不出错
        ((EditText) item.findViewById(R.id.et_set_plus_price)).setText("");
        ((EditText) item.findViewById(R.id.et_set_joinfee_price)).setText("");
        // 逐字输入，如用户打字
        EditText priceEdit = item.findViewById(R.id.et_set_joinfee_price);
        for (char c : price.toCharArray()) {
            // Each character is inserted at the cursor as its own edit, the way typing arrives:
            // "12.5" comes in as 1, 2, . and 5.
            priceEdit.getText().insert(priceEdit.getSelectionEnd(), String.valueOf(c));
        }
        if (quota != null) {
            ((EditText) item.findViewById(R.id.et_set_joinfee_num)).setText(quota);
        }
        item.findViewById(R.id.btn_title_bar_skip).performClick();
        returnFrom(fees, item);
        // Done is tapped, but the fee screen's request stays queued. Callers either return from
        // it, or, when the screen refuses, check that it did not finish.
        fees.findViewById(R.id.btn_title_bar_skip).performClick();
        return fees;
    }

    /**
     * The default free ticket comes back as ￥0, and prices typed character by character come back
     * as ￥30 and ￥12.5. A quota beyond int range only shows the 100000 limit message.
     */
    @Test
    public void feesSetOnTheFeeScreenAreShownInTheForm() {
        TemplatePartyActivity activity = openEditor();
        TextView fee = activity.findViewById(R.id.et_public_set_join_count_limit);

        // 默认的免费票种原样带回
        SetJoinFeeActivity fees = openFees(activity);
        fees.findViewById(R.id.btn_title_bar_skip).performClick();
        returnFrom(activity, fees);
        assertEquals("￥0", fee.getText().toString());

        setDefaultTicketPrice(activity, "30");
        assertEquals("￥30", fee.getText().toString());
        // 小数点打得进去
        setDefaultTicketPrice(activity, "12.5");
        assertEquals("￥12.5", fee.getText().toString());

        // 名额超出整数范围也只是提示，不带回
        SetJoinFeeActivity tooMany = editDefaultTicket(activity, "30", "99999999999");
        // 99999999999 does not fit in an int. The fee screen shows its limit message instead and
        // stays open, so nothing is returned to the editor.
        assertTrue(dialogText().contains("名额限制请在100000以内"));
        assertFalse(tooMany.isFinishing());
    }

    /**
     * With sdk.places cleared the map has no nearby place to show. Confirming must still set
     * result code 20022.
     */
    @Test
    public void aPlaceWithNoAddressFoundNearbyCanStillBePicked() {
        System.clearProperty("sdk.places");
        TemplatePartyActivity activity = openEditor();
        activity.findViewById(R.id.layout_template_location).performClick();
        GaodeMapNewActivity map = Robolectric.buildActivity(GaodeMapNewActivity.class,
                shadowOf(activity).peekNextStartedActivityForResult().intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Shown.tap(map.findViewById(R.id.btn_title_bar_skip));
        assertEquals(20022, shadowOf(map).getResultCode());
    }

    @Test
    public void filledFormIsSentAndTheSuccessScreenOpens() throws Exception {
        TemplatePartyActivity activity = openEditor();
        // The editor sends 4009 when it opens; waiting for it lets that answer arrive before the
        // form is filled.
        LocalServer.await(() -> !server.sent("4009").isEmpty());

        // 海报库里自己的照片（裁剪后的本地文件），发布时上传，上传的回答带 fullPath
        File own = new File(AppConfig.appFilesDir + "/tiny/poster_1.jpg");
        own.getParentFile().mkdirs();
        Files.write(own.toPath(), new byte[] {1, 2, 3});
        // The upload's answer supplies the fullPath that the release request must carry as
        // poster_image.
        server.ok("uploadUserImg", "{},\"fullPath\":\"http://img/own.jpg\"");
        // This poster comes back with code 5521 and the local file's path and name, unlike
        // pickPoster's remote image with code 521.
        activity.findViewById(R.id.layout_add_poster).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, 5521,
                new Intent().putExtra("destImgPath", own.getPath()).putExtra("destImgName", own.getName()));
        ((EditText) activity.findViewById(R.id.et_post_title)).setText("周末读书会");
        pickDate(activity, R.id.layout_party_set_start_date, 10);
        pickDate(activity, R.id.layout_party_set_end_date, 12);
        pickPlace(activity);
        ((EditText) activity.findViewById(R.id.et_party_set_location_details)).setText("东长安街1号");
        writeDetails(activity, "<p>一起读书</p>");

        tap(activity, R.id.btn_title_bar_skip);
        // Publishing first uploads the poster and then sends the release, so the test waits until
        // the success screen has been started.
        Intent success = awaitStarted(activity, PublishSuccessActivity.class);

        // The parameters of the first recorded release request.
        Map<String, String> release = server.sent("api.open.party.release_party").get(0);
        assertEquals("周末读书会", release.get("title"));
        assertEquals("2", release.get("is_preview"));
        assertEquals("<p>一起读书</p>", release.get("content"));
        assertEquals("http://img/own.jpg", release.get("poster_image"));
        // The three area fields of the place from setUp, joined by pipes.
        assertEquals("北京市|北京市|东城区", release.get("location_area"));
        assertEquals("东长安街1号", release.get("location_text"));
        assertEquals("39.9087", release.get("location_lat"));
        // Hour item 10 and minute item 0 from pickDate give a time of 10:00:00.
        assertTrue(release.get("start_date").endsWith(" 10:00:00"));
        assertEquals("1001", release.get("uid"));
        // 签名覆盖发出的全部参数
        Map<String, String> signed = new java.util.HashMap<>(release);
        // The _path entry is dropped and sign is taken out. The sign is then recomputed over every
        // other sent parameter with the same secret, so a parameter sent outside the signature
        // fails the check.
        signed.remove("_path");
        String sign = signed.remove("sign");
        assertEquals(Signer.signParams(signed, "s3cret"), sign);

        assertEquals("p77", success.getStringExtra("infoId"));
        // A publish finishes the editor, whereas a preview leaves it open.
        assertTrue(activity.isFinishing());
    }
}
