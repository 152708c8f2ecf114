/*
 * Exercises a Live event's management. The first test answers the detail and option requests and
 * opens the editor through ActivityNavigator.openLiveUpdate, as the management page does. It then
 * flips the recommendation switch and confirms the start time again, reading each option request
 * the editor sends. The second test opens the management page from a push handled by the main tabs
 * and leaves it with back.
 */
package com.belnevex.hudongba.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppConfig;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Editing a Live event from its management page: recommendation to the hall is turned off, and the
 * start time is picked again.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveEditTest {

    /**
     * Both changes in the first test go through this request and are told apart by modify_type.
     * The test counts how many times it is sent.
     */
    static final String OPTION = "api.open.managerinfo.modify_info_option";

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    @Test
    public void aLivesRecommendationIsTurnedOffAndItsStartIsPicked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        local.server.setDispatcher(api);
        // share_map comes from PublishedEventEditTest.shareMap, so both editors get the same share
        // fields.
        api.ok("api.open.managerinfo.show_info_party", new JSONObject().put("info_id", "p88")
                        .put("info_title", "夜读直播").put("start_date", "2030-05-01 20:00:00")
                        .put("over_date", "2030-05-01 21:00:00").put("is_limited", "0").put("pay_item", "[]")
                        .put("location_area", "").put("location_text", "").put("share_map", PublishedEventEditTest.shareMap())
                        .put("group_sms_count", 0).put("invite_sms_count", 0).put("pay_count", 0)
                        .put("red_map", new JSONObject()).toString())
                .ok(OPTION, "{}");

        // as the Live's management page opens it
        Activity manage = Robolectric.buildActivity(Activity.class).setup().get();
        // openLiveUpdate starts the editor from a plain Activity, and its queued intent is then
        // built into LiveUpdateNewActivity.
        ActivityNavigator.openLiveUpdate(manage, "p88", "party", "voiceLive", 10011);
        LiveUpdateNewActivity edit = Robolectric.buildActivity(LiveUpdateNewActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        TextView start = edit.findViewById(R.id.tv_party_start_time);
        // The editor shows the start without seconds, so 20:00:00 appears as 20:00 once the detail
        // has loaded.
        LocalServer.await(() -> "2030-05-01 20:00".equals(start.getText().toString()));

        // a tap on the open switch turns recommendation off: the event becomes limited
        View recommend = edit.findViewById(R.id.switch_publish_allow_recommend);
        long now = SystemClock.uptimeMillis();
        // A press and a release at point (1,1) with one timestamp are dispatched to the switch
        // itself, not sent through performClick.
        recommend.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        recommend.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        LocalServer.await(() -> api.last(OPTION) != null);
        assertEquals("join_limit_pub", api.last(OPTION).get("modify_type"));
        assertEquals("1", api.last(OPTION).get("join_limit_pub"));

        // a start time still ahead is sent
        edit.findViewById(R.id.layout_party_start_time).performClick();
        // The date-time picker is a popup window, so it is found through the application shadow.
        // Confirming it unchanged keeps the loaded start.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_datetime_sure).performClick();
        // The test waits for a second send, since the switch already made the first.
        LocalServer.await(() -> api.sent(OPTION).size() == 2);
        // The loaded start goes back with its seconds restored: 2030-05-01 20:00:00.
        assertEquals("2030-05-01 20:00:00", api.last(OPTION).get("start_date"));
    }

    @Test
    public void aLivesManagementOpensFromItsPush() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        // This test sets no privateSecret and registers no answer.
        local.server.setDispatcher(api);
        // the push's tap names no origin screen
        TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class, new Intent().putExtra("type", "push").putExtra("typeValue", "17")
                .putExtra("value", "p88@party@0@voiceLive@http://c.example@夜读直播")).setup().get();
        LiveManagerActivity manage = Answers.next(tabs, LiveManagerActivity.class);
        // The push value is split by @ into p88, party, 0, voiceLive, a URL and the title. With no
        // answers registered, the 夜读直播 on the management page can only come from that value.
        assertNotNull(Shown.text(manage.getWindow().getDecorView(), "夜读直播"));
        manage.onBackPressed();
        assertTrue(manage.isFinishing());
    }
}
