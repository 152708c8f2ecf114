/*
 * Checks the two ways into publishing. The main tabs' publish button shows a PublishActivityDialog
 * whose event choice starts TemplatePartyActivity with template 101, scene 0 and buttype 0. The
 * publish page shows the release types that ReleaseTypeRequest loaded and cached, here a party
 * type and a vote type. A cached "release_party" draft marks the party entry, touching the vote
 * entry starts NewTempleteVoteActivity with the type id and finishes the page, and its publish
 * button closes it. The helpers find a started intent among several and deliver real touch events.
 */
package com.belnevex.hudongba.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.api.service.ReleaseTypeRequest;
import app.api.service.result.entity.PartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.PublishServer;
import com.belnevex.hudongba.activity.publish.NewTempleteVoteActivity;
import com.belnevex.hudongba.activity.publish.TemplatePartyActivity;
import com.belnevex.hudongba.activity.publish.model.PublishActivityDialog;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.CacheUtil;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Choosing what to publish: the publish dialog of the main tabs and the publish page with the
 * types the release-type request brought (marking a type with an unsent draft), each opening its
 * editor.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishEntryTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * The Robolectric application, used for the cache reads and writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Drains the started-activity queue until it finds an intent for screen's class. Intents for
     * other screens are consumed on the way, and null comes back once the queue is empty.
     */
    private static Intent nextStarted(Activity activity, Class<?> screen) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Builds one MotionEvent at (10, 10) with equal down and event times and dispatches it. It
     * goes through dispatchTouchEvent rather than performClick, so the view's own touch handling
     * runs. The event is recycled because obtain() takes it from a pool.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10, 10, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void theTabsPublishButtonOffersTheEventEditor() throws Exception {
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        tabs.findViewById(R.id.radio_post).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PublishActivityDialog && dialog.isShowing());
        // each choice says what it publishes
        assertNotNull(Shown.text(dialog.findViewById(R.id.ll_send_party), "报名活动"));
        LocalServer.forgetTaps(); // 500 ms 内的第二次点击会被忽略
        // The dialog may start more than one activity, so the editor is searched for by class
        // below.
        dialog.findViewById(R.id.ll_send_party).performClick();

        Intent editor = nextStarted(tabs, TemplatePartyActivity.class);
        assertNotNull(editor);
        assertEquals("101", editor.getStringExtra("template_id"));
        assertEquals("0", editor.getStringExtra("scene_id"));
        // The default of -1 makes a missing buttype extra fail instead of passing as 0.
        assertEquals(0, editor.getIntExtra("buttype", -1));
    }

    @Test
    public void thePublishPageShowsTheServersTypesAndATypeOpensItsEditor() throws Exception {
        // Two types in this order: party (id 100) and vote (id 106). The assertions below find
        // them on the left and right entries.
        JSONArray types = new JSONArray()
                .put(new JSONObject().put("release_type_id", "100").put("release_type", "party")
                        .put("release_type_name", "活动").put("release_type_image_url", "").put("releaseTypeNoteUrl", ""))
                .put(new JSONObject().put("release_type_id", "106").put("release_type", "vote")
                        .put("release_type_name", "投票").put("release_type_image_url", "").put("releaseTypeNoteUrl", ""));
        // release_type_list is sent as a JSON string, not as an array, inside the reply object.
        ApiAnswers server = PublishServer.answering(local).ok("api.open.system.release_type",
                new JSONObject().put("release_type_background", "[]").put("release_type_list", types.toString()).toString());
        // The request is made directly, and the test waits until its result is cached under
        // release_post. The page built later then has types to show.
        new ReleaseTypeRequest().loadReleaseTypes("1");
        LocalServer.await(() -> CacheManager.get(app, "release_post").getAsJSONObject("release_post_data") != null);
        // Shows that the types came from the local server's reply.
        assertTrue(!server.sent("api.open.system.release_type").isEmpty());

        // an unsent event form kept on the device, as the event editor keeps it
        CacheUtil.putObject(app, "release_party", new PartyEntity());

        // Built only after the cache holds the types and the draft, so the page can read both.
        TabPostNewActivity page = Robolectric.buildActivity(TabPostNewActivity.class).setup().get();
        page.onWindowFocusChanged(true); // the window gets focus: the entries come in
        View right = page.findViewById(R.id.layout_right);
        assertEquals("投票", ((TextView) page.findViewById(R.id.tv_right)).getText().toString());
        assertEquals("活动", ((TextView) page.findViewById(R.id.tv_left)).getText().toString());
        // Only the party entry shows the draft marker, because only a "release_party" draft was
        // stored.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_draft_left).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.tv_draft_right).getVisibility());

        // Down and up are sent as separate events, as a finger would send them. The main looper is
        // then run for a second so delayed work, such as starting the editor, takes place.
        touch(right, MotionEvent.ACTION_DOWN);
        touch(right, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent editor = nextStarted(page, NewTempleteVoteActivity.class);
        assertNotNull(editor);
        assertEquals("106", editor.getStringExtra("template_id"));
        // Opening an editor also finishes the publish page.
        assertTrue(page.isFinishing());

        // the page's publish button, turned into a close button, closes it once the entries are in
        TabPostNewActivity again = Robolectric.buildActivity(TabPostNewActivity.class).setup().get();
        again.onWindowFocusChanged(true);
        // A fresh page, because the first one is finishing. Its publish button is clicked only
        // after window focus has brought the entries in.
        again.findViewById(R.id.radio_post).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(again.isFinishing());
    }
}
