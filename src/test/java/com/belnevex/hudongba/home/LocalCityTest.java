/*
 * Checks that LocalCityFragment, the fragment the home builds when the tab list names model 106,
 * keeps its error view visible after a first list answer with no events. The test scripts answers
 * for the tab list ("4506") and api.open.info.city, builds TabNewHomeActivity against the local
 * server, and waits until the one list request is answered and loading has ended.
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
 * The home tab of the city's events (model 106, LocalCityFragment): a first answer with no events
 * leaves the retry view up.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalCityTest {

    private static final String LIST = "api.open.info.city";

    @Rule
    public LocalServer local = new LocalServer();

    private final ApiAnswers answers = new ApiAnswers();

    @Test
    public void aFirstAnswerWithNoEventsLeavesTheRetryViewUp() {
        // The list answer has empty selectType and startPage, no events and next_state "0".
        answers.ok("4506", "{\"tabList\":[{\"modelId\":\"106\",\"modelName\":\"同城\",\"sortNo\":\"1\",\"tabType\":\"0\"}]}")
                .ok(LIST, "{\"selectType\":\"\",\"startPage\":\"\",\"next_state\":\"0\",\"info_list\":[]}");
        local.server.setDispatcher(answers);
        TabNewHomeActivity home = Robolectric.buildActivity(TabNewHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TabNewHomeActivity.class)).setup().get();
        // Both conditions are needed: the request may be recorded before the answer reaches the
        // views.
        LocalServer.await(() -> answers.sent(LIST).size() == 1 && fragment(home).loadingLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, fragment(home).errorLayout.getVisibility());
    }

    /**
     * Null until the fragment is added to the activity's fragment manager.
     */
    private static LocalCityFragment fragment(TabNewHomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof LocalCityFragment) {
                return (LocalCityFragment) f;
            }
        }
        return null;
    }
}
