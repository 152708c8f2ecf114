/*
 * Fills the app-wide poster lists in AppConfig by having PosterListService send request 5, and
 * waits for both categories before any page opens. It then walks the event editor, the poster
 * store and the preview. Robolectric does not return activity results, so each result is handed
 * back with receiveResult: from the preview to the store, then from the store to the editor. The
 * static lists are cleared after the test, because they would otherwise carry into later tests.
 */
package com.belnevex.hudongba.activity.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.TemplatePartyActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppConfig;

import app.api.service.PosterListService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 活动海报 from the event editor: the templates the server lists (interface 5, asked for with the
 * app's settings) are shown by category; a category folds away, a template opens the preview, and
 * its add button hands the template to the editor as the event's poster.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterStoreTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    static String group(String name, String... ids) {
        StringBuilder posters = new StringBuilder();
        for (String id : ids) {
            posters.append(posters.length() == 0 ? "" : ",").append("{\"posterDesignId\":\"").append(id)
                    .append("\",\"posterImg\":\"http://img/").append(id).append(".jpg\",\"posterSmallImg\":\"http://img/s")
                    .append(id).append(".jpg\",\"posterTypeName\":\"").append(name).append("\"}");
        }
        return "{\"posterTemplateName\":\"" + name + "\",\"posterList\":[" + posters + "]}";
    }

    /**
     * posterMapList and posterImageList are static, so they outlive the test unless emptied here.
     */
    @After
    public void forgetTemplates() {
        AppConfig.posterMapList.clear();
        AppConfig.posterImageList.clear();
    }

    @Test
    public void aTemplateChosenInTheStoreBecomesTheEventsPoster() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        // Two categories, 运动 with p1 and p2 and 音乐 with p3: three templates in all.
        api.ok("5", "{\"posterTemplateList\":[" + group("运动", "p1", "p2") + "," + group("音乐", "p3") + "]}");
        local.server.setDispatcher(api);
        new PosterListService(app).requestPosters("7");
        // Both categories must be in posterMapList before the store opens.
        LocalServer.await(() -> AppConfig.posterMapList.size() == 2);

        // A bare Activity hosts the navigator call; the intent it starts opens the editor.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator.openTemplateEditor(host, "101", "0", "", 0);
        TemplatePartyActivity editor = Robolectric.buildActivity(TemplatePartyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.layout_add_poster).performClick();
        // The store is started for a result, which is how its choice returns to the editor.
        Intent storeIntent = shadowOf(editor).getNextStartedActivityForResult().intent;
        PosterStoreActivity store = Robolectric.buildActivity(PosterStoreActivity.class, storeIntent).setup().get();
        ListView groups = store.findViewById(R.id.lv_poster_store);

        // a category's title folds its templates away
        Shown.rowWith(groups, "音乐").findViewById(R.id.layout_type_title).performClick();
        // isShown is false once the grid or any of its parents is not visible.
        assertFalse(Shown.rowWith(groups, "音乐").findViewById(R.id.gv_type).isShown());

        GridView sports = Shown.rowWith(groups, "运动").findViewById(R.id.gv_type);
        // Two children because 运动 holds p1 and p2; child 1 is p2.
        assertEquals(2, sports.getChildCount());
        sports.getChildAt(1).findViewById(R.id.child_image).performClick();
        Intent previewIntent = shadowOf(store).getNextStartedActivityForResult().intent;
        PosterPreviewActivity preview = Robolectric.buildActivity(PosterPreviewActivity.class, previewIntent).setup().get();
        // The title counts across all categories: p2 is the second of three templates, giving 2/3.
        assertEquals("2/3", ((TextView) preview.findViewById(R.id.tv_title_bar_title)).getText().toString());

        preview.findViewById(R.id.tv_add_poster).performClick();
        shadowOf(store).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(store.isFinishing());
        Intent chosen = shadowOf(store).getResultIntent();
        // The store passes the choice on with result code 521, the full image URL as filePath and
        // the id as poster_id, and finishes.
        assertEquals(521, shadowOf(store).getResultCode());
        assertEquals("http://img/p2.jpg", chosen.getStringExtra("filePath"));
        assertEquals("p2", chosen.getStringExtra("poster_id"));
        // With that result the editor shows its edit and delete buttons for the poster.
        shadowOf(editor).receiveResult(storeIntent, 521, chosen);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_edit_poster).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_delete_poster).getVisibility());
    }
}
