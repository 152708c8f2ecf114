/*
 * Opens the join-trace screen for a signed-in user whose first page comes back empty. It waits
 * until the page state taken from the answer is set, then checks that page 1 was requested and
 * that the empty view, not the loading view, is showing.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 我的足迹 (the join trace): a user with no traces yet is shown the empty view, not a blank page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyJoinTraceTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    @Test
    public void noTracesShowTheEmptyView() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        // The answer has an empty user_trace_list, and its next_state "0" is the value the await
        // below watches for in pageState.
        api.ok("api.open.user.join_trace", "{\"user_trace_list\":[],\"next_state\":\"0\"}");
        local.server.setDispatcher(api);
        MyJoinTraceActivity trace = Robolectric.buildActivity(MyJoinTraceActivity.class).setup().get();
        // The request is answered off the main thread. Checking the views before pageState reaches
        // "0" would race the answer.
        LocalServer.await(() -> "0".equals(trace.pageState));

        assertEquals("1", api.last("api.open.user.join_trace").get("page_num"));
        assertEquals(View.VISIBLE, trace.emptyLayout.getVisibility());
        // Both must hold at once: the empty view shown and the loading view gone.
        assertEquals(View.GONE, trace.stepLoadLayout.getVisibility());
    }
}
