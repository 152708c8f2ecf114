/*
 * Two tests on the article editor under Robolectric. The first fills in the title and, through
 * VotePublishTest's content-editor helper, the body, taps preview, and checks the release_article
 * request and the preview page's extras. The second presses back and answers the draft dialog. It
 * then opens the editor again with the same intent to find the title and the recommendation switch
 * as they were left.
 */
package com.belnevex.hudongba.activity.publish;

import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.awaitStarted;
import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.tap;
import static com.belnevex.hudongba.activity.publish.VotePublishTest.writeInContentEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Writing an article from the publish page's article entry and previewing it: the title and the
 * text written in the content editor go out as a preview, and the preview page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePublishTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aWrittenArticleIsSentForPreviewAndThePreviewOpens() throws Exception {
        // web_url and article_id in this answer become the preview's url and infoId extras.
        ApiAnswers server = PublishServer.answering(local).ok("api.open.article.release_article",
                new JSONObject().put("web_url", "http://h/a3").put("article_id", "a3").toString());
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.setPrivateSecret(app, "s3cret");

        // as the publish page's article entry starts it
        Intent intent = new Intent(app, NewTemplateArticleActivity.class)
                .putExtra("template_id", "105").putExtra("scene_id", "6");
        NewTemplateArticleActivity article = Robolectric.buildActivity(NewTemplateArticleActivity.class, intent).setup().get();
        ((EditText) article.findViewById(R.id.et_post_title)).setText("读书笔记");
        writeInContentEditor(article, "第一章读后");

        // awaitStarted gives back the intent that started PublishPreviewActivity.
        tap(article, R.id.btn_title_bar_preview);
        Intent preview = awaitStarted(article, PublishPreviewActivity.class);

        Map<String, String> sent = server.sent("api.open.article.release_article").get(0);
        assertEquals("读书笔记", sent.get("title"));
        // The preview request carries is_preview "1".
        assertEquals("1", sent.get("is_preview"));
        // The content is checked with contains, so any markup the editor adds around the text does
        // not matter.
        assertTrue(sent.get("content"), sent.get("content").contains("第一章读后"));
        assertEquals("http://h/a3", preview.getStringExtra("url"));
        assertEquals("a3", preview.getStringExtra("infoId"));
        // Previewing leaves the editor open.
        assertFalse(article.isFinishing());
    }

    @Test
    public void theBackKeyAsksAboutADraftThatReopensAsSaved() {
        // No answers are registered and no user is signed in; the draft is saved and reopened
        // without them.
        Intent intent = new Intent(app, NewTemplateArticleActivity.class)
                .putExtra("template_id", "105").putExtra("scene_id", "6");
        NewTemplateArticleActivity article = Robolectric.buildActivity(NewTemplateArticleActivity.class, intent).setup().get();
        ((EditText) article.findViewById(R.id.et_post_title)).setText("读书笔记");

        // A full back press is a down event followed by an up event.
        article.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        article.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // the form waits for the answer to the draft question
        assertFalse(article.isFinishing());
        // Pressing the dialog's sure button finishes the page.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_findpsw_email_sure).performClick();
        assertTrue(article.isFinishing());

        // The same intent opens a fresh editor, which shows the title written before.
        NewTemplateArticleActivity again = Robolectric.buildActivity(NewTemplateArticleActivity.class, intent).setup().get();
        assertEquals("读书笔记", ((EditText) again.findViewById(R.id.et_post_title)).getText().toString());
        // recommendation was left on, as it opens
        assertTrue(((SlideSwitch) again.findViewById(R.id.switch_publish_allow_recommend)).isOpen());
    }
}
