/*
 * Drives the H5 page's editing round trips without a real web page. ask() opens WebViewActivity,
 * fetches the JS bridge object the page registered, calls its sendData as the page's script would,
 * and returns the editor intent the page started. Each editor is built from that intent and driven
 * by clicks, and its result code and intent are handed back to the page with receiveResult.
 * assertPageGot then reads the last JavaScript the page evaluated. The file chooser test calls the
 * page's WebChromeClient directly and hands the picker's result back the same way.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.ListView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.pro.hudongba.entity.EditFormBean;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.utils.HudongbaProJS;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Parts of an H5 promotion page edited in the app: the page (WebViewActivity) asks through its JS
 * bridge, the editor opens, and its result goes back to the page through ProJsForApp.getData; a
 * file the page asks for goes back to its upload.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PartsEditTest {

    /**
     * Written with the full annotation name because only Test is imported from org.junit.
     */
    @org.junit.Rule
    public LocalServer local = new LocalServer();

    /**
     * Set by ask() or by the test itself, and read by assertPageGot, so a page must be opened
     * before any check on it.
     */
    private WebViewActivity page;

    /** Opens the page and lets it ask for an editor of this type; returns the started editor intent. */
    private Intent ask(String type, String data) {
        local.server.setDispatcher(new ProAnswers());
        Intent open = new Intent(MainApplication.appContext, WebViewActivity.class);
        open.putExtra("url", "http://pages.example/p1");
        page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        ((HudongbaProJS) shadowOf(page.webView).getJavascriptInterface("")).sendData(type, data);
        // Idles the main looper so anything the bridge call posted runs before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getNextStartedActivity();
    }

    private void assertPageGot(String type, String text) throws Exception {
        // Only the last evaluated script is checked, so a later evaluation would hide an earlier
        // one.
        String js = shadowOf(page.webView).getLastEvaluatedJavascript();
        // The call must name ProJsForApp.getData, with the type in double quotes and the data
        // opening with a single quote.
        assertTrue(js, js.startsWith("javascript:ProJsForApp.getData(\"" + type + "\",'"));
        // The expected text is compared in its URL-encoded UTF-8 form, as it appears inside the
        // script.
        assertTrue(js, js.contains(URLEncoder.encode(text, "UTF-8")));
    }

    @Test
    public void aFormFieldIsRenamedAndTheFormGoesBackToThePage() throws Exception {
        // Two required fields; the second, Phone, is the one renamed below.
        Intent formIntent = ask("textBox", "[{\"name\":\"Name\",\"type\":\"text\",\"isNull\":1},"
                + "{\"name\":\"Phone\",\"type\":\"number\",\"isNull\":1}]");
        assertEquals(EditFormActivity.class.getName(), formIntent.getComponent().getClassName());
        EditFormActivity form = Robolectric.buildActivity(EditFormActivity.class, formIntent).setup().get();

        ListView list = form.findViewById(R.id.listView);
        // The list isn't laid out, so the adapter builds the row view for position 1, the second
        // field, just for the click.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent nameIntent = shadowOf(form).getNextStartedActivity();
        assertEquals(ChangeFormNameActivity.class.getName(), nameIntent.getComponent().getClassName());
        ChangeFormNameActivity name = Robolectric.buildActivity(ChangeFormNameActivity.class, nameIntent).setup().get();
        ((EditText) name.findViewById(R.id.edit_name)).setText("Name");
        // "Name" belongs to the first field, so saving leaves the rename screen open.
        name.findViewById(R.id.btn_title_bar_skip).performClick();
        assertFalse(name.isFinishing()); // a name another field has stays refused
        ((EditText) name.findViewById(R.id.edit_name)).setText("Mobile");
        name.findViewById(R.id.btn_title_bar_skip).performClick();
        // Hands the rename screen's result back to the form, as the system would on finishing.
        shadowOf(form).receiveResult(nameIntent, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());

        form.findViewById(R.id.btn_title_bar_skip).performClick();
        // The form's save sets its result, which is passed back to the page as the answer to the
        // editor it started.
        shadowOf(page).receiveResult(formIntent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The renamed field keeps its number type in what the page receives.
        assertPageGot("textBox", "\"name\":\"Mobile\",\"type\":\"number\"");
    }

    @Test
    public void aChoiceFieldSentWithNoOptionsGetsTheOptionsTyped() throws Exception {
        // A select field sent with no options, so the rename screen shows the option list empty.
        Intent formIntent = ask("textBox", "[{\"name\":\"Size\",\"type\":\"select\",\"isNull\":1}]");
        EditFormActivity form = Robolectric.buildActivity(EditFormActivity.class, formIntent).setup().get();
        ListView list = form.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent nameIntent = shadowOf(form).getNextStartedActivity();
        ChangeFormNameActivity name = Robolectric.buildActivity(ChangeFormNameActivity.class, nameIntent).setup().get();
        ListView options = name.findViewById(R.id.listView);
        for (String option : new String[] {"S", "M"}) {
            name.findViewById(R.id.btn_add_option).performClick();
            // Measured and laid out after each add so the new option row exists as a child; the
            // last child is the one just added.
            options.measure(0, 0);
            options.layout(0, 0, 1000, 2000);
            EditText field = options.getChildAt(options.getChildCount() - 1).findViewById(R.id.et_vote_add_item);
            // Focused before typing, as a user's tap on the field would do.
            field.requestFocus();
            field.setText(option);
        }
        name.findViewById(R.id.btn_title_bar_skip).performClick();
        // The rename screen returns the field under editFormBean, with the typed options as its
        // input data, in the order they were added.
        EditFormBean saved = shadowOf(name).getResultIntent().getParcelableExtra("editFormBean");
        assertEquals("S M", saved.getInputData().get(0).getName() + " " + saved.getInputData().get(1).getName());
    }

    @Test
    public void aFilePickedForThePageGoesToItsUploadAndACancelledPickGivesNone() {
        local.server.setDispatcher(new ProAnswers());
        Intent open = new Intent(MainApplication.appContext, WebViewActivity.class).putExtra("url", "http://pages.example/p1");
        page = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        // A picker registered for ACTION_PICK on external images, so the page's chooser intent has
        // an activity to start.
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "com.example.gallery.Pick";
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
        // Each callback value is appended, so the list records both picks in order.
        List<Uri[]> got = new ArrayList<>();
        WebChromeClient chrome = shadowOf(page.webView).getWebChromeClient();
        // The chooser is opened with null parameters, as in this test only the callback and the
        // picker's result matter.
        chrome.onShowFileChooser(page.webView, got::add, null);
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/7")));
        chrome.onShowFileChooser(page.webView, got::add, null);
        // A cancelled pick that returns no data.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Two entries show the callback is answered for the cancelled pick too, with null.
        assertEquals(2, got.size());
        assertEquals("content://media/7", got.get(0)[0].toString());
        assertNull(got.get(1));
    }

    @Test
    public void aTextLayerIsChangedAndThePagesGoBackToThePage() throws Exception {
        // Four layers: text, image, text and a form layer; the checks below expect the text list
        // to hold Hello at 0, Bye at 1 and the form layer at 2, with the image layer not among
        // them.
        Intent quick = ask("quick", "[{\"img\":\"/p1.png\",\"layers\":[{\"index\":1,\"type\":\"text\",\"data\":\"Hello\"},"
                + "{\"index\":2,\"type\":\"img\",\"data\":\"/a.png\"},{\"index\":3,\"type\":\"text\",\"data\":\"Bye\"},"
                + "{\"index\":4,\"type\":\"textBox\",\"inputList\":[{\"name\":\"Phone\",\"type\":\"text\"}]}]}]");
        assertEquals(ChangeImgOrTextActivity.class.getName(), quick.getComponent().getClassName());
        ChangeImgOrTextActivity editor = Robolectric.buildActivity(ChangeImgOrTextActivity.class, quick).setup().get();

        RecyclerView texts = editor.findViewById(R.id.recycler_text);
        // Measured and laid out so the view holders for the first positions exist.
        texts.measure(0, 0);
        texts.layout(0, 0, 1000, 2000);
        EditText text = texts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text);
        assertEquals("Hello", text.getText().toString());
        // a form layer shows its inputs in place of the text box
        View form = texts.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Phone", ((EditText) form.findViewById(R.id.item_edit)).getText().toString());
        assertNull(form.findViewById(R.id.text));
        // An up touch on the first text before focusing and typing, ending the tap as a user's
        // finger would.
        long now = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        text.requestFocus();
        text.setText("Welcome");
        // the keyboard's next key focuses the second text layer, with no touch on it
        EditText next = texts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.text);
        // The second text is focused directly, with no touch on it.
        next.requestFocus();
        next.setText("Later");
        editor.findViewById(R.id.save).performClick();

        // The editor's result code is expected to be 101 and is passed back to the page unchanged.
        assertEquals(101, shadowOf(editor).getResultCode());
        shadowOf(page).receiveResult(quick, 101, shadowOf(editor).getResultIntent());
        // Both edited texts appear in the one script sent back to the page.
        assertPageGot("quick", "\"data\":\"Welcome\"");
        assertPageGot("quick", "\"data\":\"Later\"");
    }
}
