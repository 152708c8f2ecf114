/*
 * Opens the convenor list from the organiser tab's entry and checks its paging against answers
 * under 3601, re-registered before each load. Page 1 shows two rows, and a load-more asks for
 * pageNum 2 and appends one row. The updata_convenor broadcast asks for page 1 again, and its
 * empty answer empties the list and shows the empty view. A refresh then replaces the list with
 * one row, and a tap on that row opens its details. Each step waits on the adapter's size, which
 * is why every answer has a different length.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMeActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 活动召集官 from the organiser page: the convenors page by page (page 1 replaces, later pages
 * append, nothing shows the empty view), a changed note name elsewhere reloads page 1, and a row
 * opens the convenor's details.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ConvenorListTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    /**
     * Before each test, logs in user 1001 and points the local server at api.
     */
    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        local.server.setDispatcher(api);
    }

    /**
     * Builds a page of JSON with one convenor per name, each with the id c- plus the name. A comma
     * goes before every entry but the first, so calling it with no names gives an empty list.
     */
    static String page(String hasNextPage, String... names) {
        StringBuilder list = new StringBuilder();
        for (String name : names) {
            list.append(list.length() > 0 ? "," : "").append("{\"convenorId\":\"c-").append(name)
                    .append("\",\"name\":\"").append(name).append("\",\"userHead\":\"/h.png\",\"join\":\"3\"}");
        }
        return "{\"hasNextPage\":\"" + hasNextPage + "\",\"convenorList\":[" + list + "]}";
    }

    @Test
    public void convenorsComePageByPageAndAnEditElsewhereReloadsThem() {
        api.ok("3601", page("1", "Ann", "Bob"));
        TabMeActivity me = Robolectric.buildActivity(TabMeActivity.class).setup().get();
        // The tap only starts an intent; the test builds ConvenorActivity from that intent itself.
        me.findViewById(R.id.layout_my_template).performClick();
        Intent open = shadowOf(me).getNextStartedActivity();
        assertEquals(ConvenorActivity.class.getName(), open.getComponent().getClassName());
        ConvenorActivity convenors = Robolectric.buildActivity(ConvenorActivity.class, open).setup().get();
        LocalServer.await(() -> convenors.adapter.getItems().size() == 2);
        assertEquals("1", api.last("3601").get("pageNum"));
        assertEquals(View.GONE, convenors.emptyScrollView.getVisibility());

        api.ok("3601", page("0", "Cid"));
        // A new listener over the activity drives the load; with page 1 shown, it must ask for
        // pageNum 2 and append Cid to the two rows.
        new ConvenorPagingListener(convenors).onLoadMore();
        LocalServer.await(() -> convenors.adapter.getItems().size() == 3);
        assertEquals("2", api.last("3601").get("pageNum"));

        api.ok("3601", page("0"));
        // setPackage keeps the broadcast inside this app; the receiver must reload page 1, and the
        // empty answer must clear the rows and show the empty view.
        convenors.sendBroadcast(new Intent("updata_convenor").setPackage(convenors.getPackageName()));
        LocalServer.await(() -> convenors.adapter.getItems().isEmpty());
        assertEquals("1", api.last("3601").get("pageNum"));
        assertEquals(View.VISIBLE, convenors.emptyScrollView.getVisibility());

        api.ok("3601", page("0", "Dan"));
        // A refresh replaces the rows rather than appending, so only Dan remains.
        new ConvenorPagingListener(convenors).onRefresh();
        LocalServer.await(() -> convenors.adapter.getItems().size() == 1);
        Shown.rowWith(convenors.recyclerView, "Dan").performClick();
        Intent details = shadowOf(convenors).getNextStartedActivity();
        assertEquals(ConvenorDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The row passes its own convenorId, c-Dan, to the details page.
        assertEquals("c-Dan", details.getStringExtra("convenorId"));
    }
}
