/*
 * Checks that the organiser ("me") tab asks for its float advert with request 4503 and code
 * appzbfxf and keeps the reply's image. It then checks that the open_mine_float broadcast shows
 * the drag view inside its drag layout, and that tapping that view opens the first advert's click
 * link. Sign-in, secret and cached tab position are set before the activity is built. The local
 * server is set up the same way, so the page finds everything in place while it starts.
 */
package com.belnevex.hudongba.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.SharedPrefsUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The organiser page's float advert (4503, code appzbfxf): kept, it is shown in its drag layout
 * once the advert dialog sends open_mine_float, and a tap opens its link.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFloatAdvertTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void aKeptFloatAdvertIsShownAndOpensItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        CacheUtil.putInt(app, "acache.tabindex_switch_position", 1);
        // Only f1 has a clickLink, and the tap below must open f1's link, so the advert shown is
        // the first entry of adItemList.
        ApiAnswers api = new ApiAnswers().ok("4503", "{\"adItemList\":[{\"adId\":\"f1\",\"adImg\":\"http://img.example/f.png\","
                + "\"clickLink\":\"http://h5.example/f1\"},{\"adId\":\"f2\",\"adImg\":\"http://img.example/g.png\"}]}");
        // The dispatcher is installed before setup(), because the advert request is made while the
        // page starts.
        local.server.setDispatcher(api);
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        // The reply is handled asynchronously, so the test waits until the stored image string is
        // non-empty. That is the mark that the reply has been kept.
        LocalServer.await(() -> !SharedPrefsUtils.getString(app, "open_mine_float_image", "").isEmpty());
        // last("4503") gives the parameters of the most recent 4503 request the server received.
        assertEquals("appzbfxf", api.last("4503").get("adCode"));

        // The broadcast is sent straight from the test, in place of the advert dialog sending it.
        me.sendBroadcast(new Intent("open_mine_float"));
        // Lets the receiver's posted UI work run before any view is read.
        Shown.settle();
        View drag = me.findViewById(R.id.iv_drag);
        assertEquals(View.VISIBLE, me.findViewById(R.id.layout_drag).getVisibility());
        // The drag view must sit directly in layout_drag, so the visibility checked above is the
        // one that hides or shows it.
        assertEquals(me.findViewById(R.id.layout_drag), drag.getParent());
        drag.performClick();
        // The click starts a screen whose "url" extra carries the advert's link.
        assertEquals("http://h5.example/f1", shadowOf(me).getNextStartedActivity().getStringExtra("url"));
    }
}
