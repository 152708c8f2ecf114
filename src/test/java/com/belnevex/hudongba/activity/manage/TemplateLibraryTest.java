/*
 * Opens the invitation screen with event 5001, the way the overview does, and waits for the two
 * templates from answer 1004. Tapping the library entry must start TemplateListActivity with
 * request code 1010. The library is built from that intent and loads the same list, and tapping
 * its second row finishes with result 1011. The result is handed back by hand with receiveResult.
 * The invitation must then mark template 2 as selected and note that it is a VIP template.
 */
package com.belnevex.hudongba.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 模板库 of the invitation poster: the template library lists the event's templates, and the one
 * picked there becomes the invitation's chosen template.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TemplateLibraryTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        local.server.setDispatcher(api);
    }

    @Test
    public void theTemplatePickedInTheLibraryIsChosenOnTheInvitation() {
        // Template 1 starts selected and free; template 2 is VIP and unselected, so picking it
        // must change both isSelect and the VIP flag.
        api.ok("1004", "{\"templateList\":[{\"templateCode\":\"1\",\"img\":\"/t1.png\",\"isVip\":\"0\",\"isSelect\":\"1\"},"
                + "{\"templateCode\":\"2\",\"img\":\"/t2.png\",\"isVip\":\"1\",\"isSelect\":\"0\"}]}");
        // as the overview's 邀请函 opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvitationNewActivity.class)
                .putExtra("infoId", "5001").putExtra("mPageTitle", "Spring run").putExtra("locationArea", "Park");
        InvitationNewActivity invitation = Robolectric.buildActivity(InvitationNewActivity.class, intent).setup().get();
        LocalServer.await(() -> invitation.templateAdapter.getItems().size() == 2);
        invitation.findViewById(R.id.go_to_template_ku).performClick();
        Intent open = shadowOf(invitation).getNextStartedActivity();
        assertEquals(TemplateListActivity.class.getName(), open.getComponent().getClassName());
        // getNextStartedActivity has already consumed the intent, so the for-result record is read
        // separately to check the request code.
        assertEquals(1010, shadowOf(invitation).getNextStartedActivityForResult().requestCode);

        TemplateListActivity library = Robolectric.buildActivity(TemplateListActivity.class, open).setup().get();
        LocalServer.await(() -> library.adapter.getItems().size() == 2);
        assertEquals("5001", api.last("1004").get("infoId"));
        ViewGroup grid = library.findViewById(R.id.recyclerView);
        // The grid is measured and laid out at 1000 by 1000 pixels so the RecyclerView creates its
        // row views; with no layout pass it has no children to tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 1000);
        List<View> rows = new ArrayList<>();
        // Only children holding iv_template count as template rows, so rows.get(1) is the second
        // template even if the grid has other child views.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i).findViewById(R.id.iv_template) != null) {
                rows.add(grid.getChildAt(i));
            }
        }
        rows.get(1).performClick();
        assertEquals(1011, shadowOf(library).getResultCode());

        // Separately built activities do not pass results to each other, so the library's code and
        // intent are delivered to the invitation as the reply to open.
        shadowOf(invitation).receiveResult(open, shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
        assertEquals("0", invitation.templateList.get(0).getIsSelect());
        assertEquals("1", invitation.templateList.get(1).getIsSelect());
        // isVipTemplate follows the picked template's isVip of "1".
        assertEquals(true, invitation.isVipTemplate);
    }
}
