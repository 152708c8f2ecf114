/*
 * Drives RelationPartyActivity against a local server whose answers are scripted by key. The test
 * waits for the first, empty relation list, then taps reorder and checks the refusal toast. It
 * then adds the first relation through the title dialog and checks both the relation.add request
 * and the rows shown afterwards. The relation.list answer is replaced before the add, so any list
 * request made after relation.add gets the one-row answer.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Relating events to one another (RelationPartyActivity, opened from an event's overview with its
 * infoId36): the relations (relation.list); with none yet, the event itself is added first under a
 * title (relation.add); reordering needs two.
 */
@RunWith(RobolectricTestRunner.class)
public class RelatedEventsTest {

    @org.junit.Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();

    @Test
    public void theEventItselfIsTheFirstRelationUnderTheTitleGiven() {
        // The answers are installed before the activity is built, because its list request goes
        // out during setup.
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // ok returns the same ProAnswers, so calls chain; relation.list starts with an empty data
        // array.
        answers.ok("relation.list", "{\"data\":[]}").ok("relation.add", "{}");
        Intent overview = new Intent(MainApplication.appContext, RelationPartyActivity.class)
                .putExtra("infoId36", "e5").putExtra("partyTitle", "Tea party").putExtra("partyUrl", "http://pages.example/e5");
        RelationPartyActivity activity = Robolectric.buildActivity(RelationPartyActivity.class, overview).setup().get();
        // The reorder tap waits until the first list request has been recorded.
        LocalServer.await(() -> answers.sent("relation.list").size() == 1);

        activity.findViewById(R.id.tv_order).performClick();
        assertEquals("关联活动超过两个时才可自定义排序", Views.toast());

        // The answer is replaced before the add, so a list reload after relation.add shows the k1
        // row titled Spring series for event e5.
        answers.ok("relation.list", "{\"data\":[{\"partyLinkId\":\"k1\",\"partyLinkTitle\":\"Spring series\","
                + "\"partyName\":\"Tea party\",\"infoId36\":\"e5\",\"startDate\":\"2030-01-01\",\"overDate\":\"2030-01-02\"}]}");
        activity.findViewById(R.id.tv_add_relation).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_party_title)).setText("Spring series");
        add.findViewById(R.id.btn_sure).performClick();
        // The wait ends only once the typed title appears somewhere in the activity's window.
        LocalServer.await(() -> Views.shownText(activity.getWindow().getDecorView(), "Spring series") != null);

        Map<String, String> sent = answers.sent("relation.add").get(0);
        assertEquals("Spring series", sent.get("partyName"));
        // The event id goes out under the key infoId, taken from the infoId36 extra the screen was
        // opened with.
        assertEquals("e5", sent.get("infoId"));
        assertNotNull(Views.shownText(activity.getWindow().getDecorView(), "Tea party"));
    }
}
