/*
 * Opens the cloud-party order list for user 1001 and checks that an order's enter button follows
 * its state. The test swaps the canned answer for 2418 between loads. An order in state 3 is bound
 * with its enter row hidden. After a pull-down refresh with the same order in state 1, the row
 * shows and the button reads 进入直播.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 云互动订单: the user's orders of online events, each with a button to enter its scene unless
 * the order's state ("3") allows none.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPartyOrderTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final ApiAnswers answers = new ApiAnswers();

    /**
     * Builds a one-order page with no next page; stateText repeats the state so the test can tell
     * which answer the row was bound from.
     */
    private static String orders(String state) {
        return "{\"hasNextPage\":\"0\",\"joinList\":[{\"joinId\":\"J1\",\"title\":\"Live talk\",\"state\":\"" + state
                + "\",\"stateText\":\"state " + state + "\",\"sceneCategory\":\"直播\",\"liveUrl\":\"pages/live\"}]}";
    }

    @Test
    public void anOrderShowsItsEnterButtonOnceItsStateAllowsIt() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserId(app, "1001");
        AppConfig.setUserLogin(app, true);
        local.server.setDispatcher(answers);
        answers.ok("2418", orders("3"));
        CloudPartyOrderActivity orders = Robolectric.buildActivity(CloudPartyOrderActivity.class,
                new Intent(app, CloudPartyOrderActivity.class)).setup().get();
        // The list the test drives lives in the first fragment.
        View page = orders.fragments.get(0).getView();
        // btn_go exists as soon as a row is bound, even while its ll_go row is hidden.
        LocalServer.await(() -> page.findViewById(R.id.btn_go) != null);
        assertFalse(page.findViewById(R.id.ll_go).isShown());

        // pulled down once the order can be entered
        answers.ok("2418", orders("1"));
        ((XRecyclerView) page.findViewById(R.id.recyler_view)).refresh();
        // Waits on the state text rather than on the button, because the button exists after both
        // binds.
        LocalServer.await(() -> "state 1".equals(((TextView) page.findViewById(R.id.tv_order_state)).getText().toString()));
        assertTrue(page.findViewById(R.id.ll_go).isShown());
        // The expected text matches the order's sceneCategory, 直播.
        assertEquals("进入直播", ((TextView) page.findViewById(R.id.btn_go)).getText().toString());
    }
}
