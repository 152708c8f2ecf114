package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Adding parties to an authorisation (AddAuthorizePartyActivity): the parties that can be
 * authorised are listed, a tap on a row checks it, and "确定" hands the checked ones back.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthorizePartyTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void theTappedPartyIsHandedBack() {
        local.server.setDispatcher(new ApiAnswers().ok("party_auth.can_authorize_list", "{\"canAuthInfoList\":["
                + "{\"infoId36\":\"p1\",\"title\":\"Tea party\",\"infoState\":\"0\"},{\"infoId36\":\"p2\",\"title\":\"Spring walk\",\"infoState\":\"0\"}]}"));
        AddAuthorizePartyActivity add = Robolectric.buildActivity(AddAuthorizePartyActivity.class).setup().get();
        View screen = add.getWindow().getDecorView();
        LocalServer.await(() -> Shown.text(screen, "Spring walk") != null);

        Shown.rowWith(screen, "Spring walk").performClick();
        add.findViewById(R.id.btn_title_bar_skip).performClick();
        String chosen = shadowOf(add).getResultIntent().getStringExtra("partyListJson");
        assertTrue(chosen, chosen.contains("\"p2\"") && !chosen.contains("\"p1\""));

        // a tap on a row's own check box checks that party too
        Shown.rowWith(screen, "Tea party").findViewById(R.id.cb_party).performClick();
        add.findViewById(R.id.btn_title_bar_skip).performClick();
        chosen = shadowOf(add).getResultIntent().getStringExtra("partyListJson");
        assertTrue(chosen, chosen.contains("\"p1\"") && chosen.contains("\"p2\""));
    }
}
