/*
 * Checks that NewTypeFragment, built when the tab list names model 102, shows its empty view and
 * hides its error view when the novel list answers with no events. The test scripts both answers,
 * builds TabNewHomeActivity against the local server and waits until the one list request is
 * answered and loading has ended before reading visibilities.
 */
package com.belnevex.hudongba.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.belnevex.hudongba.activity.TabNewHomeActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home tab of new events (model 102, NewTypeFragment): an answer with no events shows the
 * empty view, not the network error.
 */
@RunWith(RobolectricTestRunner.class)
public class NewTypeTest {

    private static final String LIST = "api.open.info.novel";

    @Rule
    public LocalServer local = new LocalServer();

    private final ApiAnswers answers = new ApiAnswers();

    @Test
    public void anAnswerWithNoEventsShowsTheEmptyView() {
        // next_page "0" with an empty info_list: one page and nothing in it.
        answers.ok("4506", "{\"tabList\":[{\"modelId\":\"102\",\"modelName\":\"新活动\",\"sortNo\":\"1\",\"tabType\":\"0\"}]}")
                .ok(LIST, "{\"next_page\":\"0\",\"info_list\":[]}");
        local.server.setDispatcher(answers);
        TabNewHomeActivity home = Robolectric.buildActivity(TabNewHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabNewHomeActivity.class)).setup().get();
        // The recorded request alone is not enough; the views settle only after the answer is
        // handled.
        LocalServer.await(() -> answers.sent(LIST).size() == 1 && fragment(home).loadingLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, fragment(home).emptyLayout.getVisibility());
        assertEquals(View.GONE, fragment(home).errorLayout.getVisibility());
    }

    /**
     * Null until the fragment is added.
     */
    private static NewTypeFragment fragment(TabNewHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewTypeFragment) {
                return (NewTypeFragment) f;
            }
        }
        return null;
    }
}
