/*
 * These Robolectric tests cover the vote form, NewTempleteVoteActivity, and the content editor it
 * opens. openFilledVote builds the form with its template and scene extras, then fills the title,
 * two options and a deadline two days ahead at 18:00 through the time popup. writeInContentEditor
 * adds a description through PublishEditActivity. The send tests register a release-vote answer,
 * publish with TemplatePartyPublishTest's tap and awaitStarted, then read the recorded request.
 * The last test drives the editor's paste and bold controls on one text row.
 */
package com.belnevex.hudongba.activity.publish;

import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.awaitStarted;
import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.uiview.BaseRichEditor;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Publishing a vote from the publish page's vote entry: title, options, deadline and the text
 * written in the content editor go out in the release-vote request, and the success screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VotePublishTest {

    /**
     * The local server rule runs for each test; each test registers its own release-vote answer on
     * it.
     */
    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the content editor from the form, types the text in its first row and finishes. */
    static void writeInContentEditor(Activity form, String words) {
        form.findViewById(R.id.ll_modify_content).performClick();
        Intent editIntent = shadowOf(form).peekNextStartedActivityForResult().intent;
        PublishEditActivity edit = Robolectric.buildActivity(PublishEditActivity.class, editIntent).setup().get();
        RecyclerView rows = edit.findViewById(R.id.rl);
        // Forcing layout makes the RecyclerView create its rows; only the first row, a text row,
        // is used.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        // the row of text alone shows no picture and none of a picture's tools
        assertFalse(rows.getChildAt(0).findViewById(R.id.dataIv).isShown()
                || rows.getChildAt(0).findViewById(R.id.iv_rich_more).isShown());
        EditText text = rows.getChildAt(0).findViewById(R.id.editor);
        text.requestFocus();
        text.setText(words);
        // back asks before the written text is thrown away
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(edit.isFinishing());
        edit.findViewById(R.id.btn_title_bar_skip).performClick();
        Intent started = shadowOf(form).getNextStartedActivityForResult().intent;
        // The result is fed back as RESULT_OK with no data intent. The vote's describe still
        // carries the text, so the form does not read the content from this result's data.
        shadowOf(form).receiveResult(started, Activity.RESULT_OK, null);
    }

    /** Opens the vote form as the publish page's vote entry does; fills title, two options and deadline. */
    private NewTempleteVoteActivity openFilledVote() {
        Intent intent = new Intent(app, NewTempleteVoteActivity.class)
                .putExtra("template_id", "106").putExtra("scene_id", "8");
        NewTempleteVoteActivity vote = Robolectric.buildActivity(NewTempleteVoteActivity.class, intent).setup().get();

        ((EditText) vote.findViewById(R.id.et_post_title)).setText("周末去哪儿");
        // The form opens with at least two option rows, and each row is filled through its own
        // item field.
        LinearLayout options = vote.findViewById(R.id.layout_vote_add_option);
        ((EditText) options.getChildAt(0).findViewById(R.id.et_vote_add_item)).setText("爬山");
        ((EditText) options.getChildAt(1).findViewById(R.id.et_vote_add_item)).setText("看展");

        vote.findViewById(R.id.btn_vote_deadline).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // Same wheel offsets as TemplatePartyPublishTest.pickDate: the year item is the year minus
        // 1900, and the day item is the day minus one.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 2);
        View wheels = popup.getContentView();
        ((WheelView) wheels.findViewById(R.id.year)).setCurrentItem(day.get(Calendar.YEAR) - 1900);
        ((WheelView) wheels.findViewById(R.id.month)).setCurrentItem(day.get(Calendar.MONTH));
        ((WheelView) wheels.findViewById(R.id.day)).setCurrentItem(day.get(Calendar.DAY_OF_MONTH) - 1);
        ((WheelView) wheels.findViewById(R.id.hour)).setCurrentItem(18);
        ((WheelView) wheels.findViewById(R.id.mins)).setCurrentItem(0);
        wheels.findViewById(R.id.btn_datetime_sure).performClick();
        // Idling 400 ms lets the popup's delayed work hand the deadline to the form before it is
        // returned.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        return vote;
    }

    @Test
    public void aFilledVoteIsSentAndTheSuccessScreenOpens() throws Exception {
        ApiAnswers server = PublishServer.answering(local).ok("api.open.vote.release_vote",
                new JSONObject().put("web_url", "http://h/v5").put("vote_id", "v5").toString());
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.setPrivateSecret(app, "s3cret");

        NewTempleteVoteActivity vote = openFilledVote();

        // 描述：内容编辑页里写下的一段文字
        writeInContentEditor(vote, "选一个地方");

        tap(vote, R.id.btn_title_bar_skip);
        Intent success = awaitStarted(vote, PublishSuccessActivity.class);

        Map<String, String> sent = server.sent("api.open.vote.release_vote").get(0);
        assertEquals("周末去哪儿", sent.get("title"));
        // The options are joined with a ^ after each one, trailing ^ included.
        assertEquals("爬山^看展^", sent.get("option"));
        assertTrue(sent.get("end_time").endsWith(" 18:00:00"));
        assertTrue(sent.get("describe"), sent.get("describe").contains("选一个地方"));
        assertEquals("2", sent.get("is_preview"));
        assertEquals("v5", success.getStringExtra("infoId"));
        // The success screen is told the published item is a vote, and its id is the answer's
        // vote_id.
        assertEquals("vote", success.getStringExtra("partyType"));
    }

    @Test
    public void aLoginFromAnotherPageDoesNotSendTheVote() throws Exception {
        ApiAnswers server = PublishServer.answering(local).ok("api.open.vote.release_vote",
                new JSONObject().put("web_url", "http://h/v6").put("vote_id", "v6").toString());
        NewTempleteVoteActivity vote = openFilledVote();

        // the user logs in on an event's page while the vote form stays open
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.setPrivateSecret(app, "s3cret");
        // The broadcast's root extra names the event page rather than this form.
        app.sendBroadcast(new Intent("com.belnevex.hudongba.login.success").putExtra("root", "webDetails"));
        ShadowLooper.idleMainLooper();

        tap(vote, R.id.btn_title_bar_skip);
        awaitStarted(vote, PublishSuccessActivity.class);
        assertEquals(1, server.sent("api.open.vote.release_vote").size());
        assertEquals("2", server.sent("api.open.vote.release_vote").get(0).get("is_preview"));
    }

    @Test
    public void aPasteInTheContentEditorReplacesASelectionMadeBackwardsAndKeepsTheStyleOfLaterTyping() {
        Intent intent = new Intent(app, NewTempleteVoteActivity.class)
                .putExtra("template_id", "106").putExtra("scene_id", "8");
        NewTempleteVoteActivity vote = Robolectric.buildActivity(NewTempleteVoteActivity.class, intent).setup().get();
        vote.findViewById(R.id.ll_modify_content).performClick();
        ActivityController<PublishEditActivity> controller = Robolectric.buildActivity(PublishEditActivity.class,
                shadowOf(vote).peekNextStartedActivityForResult().intent).setup();
        PublishEditActivity edit = controller.get();
        RecyclerView rows = edit.findViewById(R.id.rl);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        BaseRichEditor text = rows.getChildAt(0).findViewById(R.id.editor);
        text.requestFocus();
        text.setText("周末去爬山");
        Editable written = text.getText();

        // paste with nothing on the clipboard, then bold on: the next word typed is bold
        text.onTextContextMenuItem(android.R.id.paste);
        edit.findViewById(R.id.rl_bolb).performClick();
        written.append("吧");
        // getSpans(5, 6) covers only the appended character at index 5, and exactly one bold span
        // must cover it.
        StyleSpan[] style = written.getSpans(5, 6, StyleSpan.class);
        assertTrue(style.length == 1 && style[0].getStyle() == Typeface.BOLD);

        // words selected from right to left are replaced by the pasted ones
        ((ClipboardManager) edit.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("", "看展"));
        // The anchor at 5 comes before the cursor at 3, which selects 爬山 backwards. The paste must
        // replace those two characters and give 周末去看展吧.
        Selection.setSelection(written, 5, 3);
        text.onTextContextMenuItem(android.R.id.paste);
        assertEquals("周末去看展吧", written.toString());
        // Destroying the editor through its controller ends its lifecycle at the end of the test.
        controller.destroy();
    }
}
