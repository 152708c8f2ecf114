/*
 * Drives the form data screen against keyed answers. The 2503 answer brings the form's field names
 * and the filled-in values, which become the column tabs and the rows. The first test checks the
 * title and tabs, a keyword search that sends a second 2503 request, and opening a row. The second
 * gives neither fields nor forms and expects the empty-list text. Each test sets the dispatcher
 * itself, and only the first signs in.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A form promotion's data (FormDataActivity, opened from the promotion row's first button with
 * "from" "form"): the filled-in forms (2503) under the form's field names, searched by keyword; a
 * row opens its details (SignUpDetailActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class FormDataTest {

    @Rule
    public LocalServer local = new LocalServer();
    private final ProAnswers answers = new ProAnswers();

    @Test
    public void formsAreListedUnderTheirFieldNamesSearchedAndOpenTheirDetails() {
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // Two field names, so tab2 shows the second name and tab3, with no third field behind it,
        // is expected to be hidden.
        answers.ok("2503", "{\"hasNextPage\":\"0\",\"propertyNameList\":[\"姓名\",\"手机\"],"
                + "\"joinList\":[{\"joinId\":\"j5\",\"joinValueList\":[\"Wang Fang\",\"13800000005\"]},"
                // a form sent with no field filled in lists as an empty row
                + "{\"joinId\":\"j6\",\"joinValueList\":[]}]}");
        Intent intent = new Intent(MainApplication.appContext, FormDataActivity.class)
                .putExtra("promotionId36", "m4").putExtra("from", "form");
        // setup() runs the activity through resume, which sends the first 2503 request.
        FormDataActivity activity = Robolectric.buildActivity(FormDataActivity.class, intent).setup().get();
        View screen = activity.getWindow().getDecorView();
        LocalServer.await(() -> Views.shownText(screen, "Wang Fang") != null);

        assertEquals("m4", answers.sent("2503").get(0).get("promotionId36"));
        // Opening with "from" set to "form" gives the form data title.
        assertEquals("表单数据", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("手机", ((TextView) activity.findViewById(R.id.tab2)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tab3).getVisibility());

        ((EditText) activity.findViewById(R.id.edit_search)).setText("Wang");
        // Typing in the search box alone sends the second request; no submit button is clicked.
        LocalServer.await(() -> answers.sent("2503").size() == 2);
        // The second request carries the typed text as searchWord.
        assertEquals("Wang", answers.sent("2503").get(1).get("searchWord"));

        // Awaited again because the answer to the search redraws the list before the tap.
        LocalServer.await(() -> Views.shownText(screen, "Wang Fang") != null);
        Views.tapRow(screen, "Wang Fang");
        // The row's join id goes out under joinPromotionId, and "from" is passed on unchanged.
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(SignUpDetailActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("j5", details.getExtras().getString("joinPromotionId"));
        assertEquals("form", details.getExtras().getString("from"));
    }

    @Test
    public void aFormWithNoFieldsAndNoFormsShowsThatNobodyJoined() {
        local.server.setDispatcher(answers);
        // Empty propertyNameList and joinList: no tabs to fill and no rows.
        answers.ok("2503", "{\"hasNextPage\":\"0\",\"propertyNameList\":[],\"joinList\":[]}");
        Intent intent = new Intent(MainApplication.appContext, FormDataActivity.class)
                .putExtra("promotionId36", "m5").putExtra("from", "form");
        FormDataActivity activity = Robolectric.buildActivity(FormDataActivity.class, intent).setup().get();
        // The only check is that the empty-state text appears in the window.
        LocalServer.await(() -> Views.shownText(activity.getWindow().getDecorView(), "暂无人参与") != null);
    }
}
