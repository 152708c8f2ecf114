/*
 * Covers two form-promotion screens against canned answers. The first flow builds a new form: an
 * empty theme is refused before anything is sent, a choice field is added from the element types
 * the server lists, and its options are edited on a separate screen whose result is passed back by
 * hand; the save request is then checked. The second flow checks that the vote form screen submits
 * on a login broadcast from this app only. Lists are measured and laid out explicitly where a row
 * that has not yet been drawn must be reached.
 */
package com.belnevex.pro.hudongba.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.OtherApp;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.activity.marketing.MoreSettingsActivity;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;

import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A form promotion from scratch (CreationFormPartyActivity, opened from the form templates' first
 * tile with type "6"): the default fields, a choice added and its options edited, the theme, and
 * the save (2212); the vote form screen (CreationVotePatryActivity) submits when this app announces
 * a login.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateFormTest {

    @org.junit.Rule
    public LocalServer local = new LocalServer();
    /**
     * Answers each request by its interface number and records the form fields sent with it.
     */
    private final ProAnswers answers = new ProAnswers();

    @Test
    public void aNewFormNeedsItsThemeAndIsSavedWithItsFields() throws Exception {
        Views.freshClickGuard();
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        // The element-type list offers a single type, "Sport", with an empty option list, and it
        // is the one picked from the dialog below.
        answers.ok("2212", "{\"promotionId36\":\"m4\"}")
                .ok("2210", "{\"elementTypeList\":[{\"type\":\"3\",\"name\":\"Sport\",\"isEdit\":\"1\",\"optionList\":[]}]}");
        Intent open = new Intent(MainApplication.appContext, CreationFormPartyActivity.class);
        open.putExtra("type", "6");
        open.putExtra("promotionId36", "");
        CreationFormPartyActivity activity = Robolectric.buildActivity(CreationFormPartyActivity.class, open).setup().get();

        // The save is tapped before any title is typed, so the theme rule refuses it.
        activity.findViewById(R.id.btn_title_bar_skip).performClick();
        assertEquals("表单主题内容不能为空", Views.toast());

        // a choice added after the first field, its options edited on the option screen
        LocalServer.await(() -> !activity.formPop.elementTypeList.isEmpty());
        RecyclerView rows = activity.findViewById(R.id.new_recy);
        Shown.settle();
        // Tapping the first row's dotted area selects it, and its add icon then opens the type
        // dialog.
        rows.getChildAt(0).findViewById(R.id.dotted_layout).performClick();
        Shown.settle();
        rows.getChildAt(0).findViewById(R.id.add_iv).performClick();
        Shown.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sport").performClick();
        Shown.settle();
        Views.freshClickGuard();
        // The new choice sits at index 1, after the first field; its edit icon opens the option
        // editor for a result.
        rows.getChildAt(1).findViewById(R.id.redact_iv).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        EditOtherTextFormActivity options = Robolectric.buildActivity(EditOtherTextFormActivity.class, edit).setup().get();
        Shown.settle();
        EditText first = ((ListView) options.findViewById(R.id.listView)).getChildAt(0).findViewById(R.id.select_tv);
        // A new choice starts with default option texts, the first being 选项1.
        assertEquals("选项1", first.getText().toString());
        // the row's delete icon comes through Glide; the tap waits for it, as a finger would
        LocalServer.await(() -> ((ImageView) ((View) first.getParent()).findViewById(R.id.select_iv)).getDrawable() != null);
        Shown.tap(first);
        // An emptied option is refused on save, and the option editor stays open.
        first.setText("");
        options.findViewById(R.id.btn_title_bar_skip).performClick();
        assertEquals("选项不能为空", Views.toast());
        first.setText("Tennis");
        // the keyboard's next key focuses the second option, with no touch on it
        ListView list = options.findViewById(R.id.listView);
        // The list is laid out so that its second row exists as a child, which is then reached
        // through focus alone.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        EditText second = list.getChildAt(1).findViewById(R.id.select_tv);
        second.requestFocus();
        second.setText("Golf");
        options.findViewById(R.id.btn_title_bar_skip).performClick();
        // The option editor's result is handed to the form activity, as the system would do when
        // the editor finishes.
        shadowOf(activity).receiveResult(edit, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());

        ((EditText) activity.findViewById(R.id.custom_title)).setText("Club survey");
        Views.freshClickGuard();
        activity.findViewById(R.id.btn_title_bar_skip).performClick();
        // The form is saved once the theme is set, and the await covers both the request and the
        // start of the next screen.
        LocalServer.await(() -> answers.sent("2212").size() == 1 && shadowOf(activity).peekNextStartedActivity() != null);

        Map<String, String> sent = answers.sent("2212").get(0);
        assertEquals("Club survey", sent.get("title"));
        assertEquals("0", sent.get("isPreview"));
        // The saved form holds four entries in all, the added choice among them, with both edited
        // option texts.
        assertEquals(4, new JSONArray(sent.get("formElementList")).length());
        assertEquals(true, sent.get("formElementList").contains("\"Tennis\""));
        assertEquals(true, sent.get("formElementList").contains("\"Golf\""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MoreSettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("m4", next.getExtras().getString("promotionId36"));
    }

    @Test
    public void theVoteFormIsSubmittedOnALoginOfThisAppAndNotOfAnotherApp() throws Exception {
        CreationVotePatryActivity activity = Robolectric.buildActivity(CreationVotePatryActivity.class).setup().get();
        // The action of the login broadcast the vote screen listens for.
        Intent login = new Intent("com.belnevex.hudongba.login.success");
        // Sent from another app's context, the broadcast is ignored, so no toast appears.
        OtherApp.context().sendBroadcast(login);
        Shown.settle();
        assertEquals(null, Views.toast());
        // The same broadcast from this app starts the submit, and the empty vote form is refused
        // because it has no items.
        activity.sendBroadcast(login);
        Shown.settle();
        assertEquals("至少有一个表单项", Views.toast());
    }
}
