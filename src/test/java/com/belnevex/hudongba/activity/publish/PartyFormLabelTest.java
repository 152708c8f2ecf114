/*
 * Covers two pickers reached from the party editor's rows, each returning its choice to the
 * editor. The form picker loads its choices from the server's info_forms answer into a
 * RecyclerView. The label picker reads label groups that were cached beforehand, with no request.
 * Each test selects the second entry, confirms with the title bar button, and hands the result
 * back through returnFrom. It then checks both the shown text and the id stored in the editor's
 * partyEntity.
 */
package com.belnevex.hudongba.activity.publish;

import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.openEditor;
import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.returnFrom;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.CacheUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The event's form (type) and label chosen from the editor's rows and shown back in the editor. */
@RunWith(RobolectricTestRunner.class)
public class PartyFormLabelTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Builds a {idKey: id, "name": name} entry; the id key differs by list: "formsId" for forms,
     * "id" for label groups, "childId" for labels.
     */
    private static JSONObject item(String idKey, String id, String name) throws Exception {
        return new JSONObject().put(idKey, id).put("name", name);
    }

    @Test
    public void aFormPickedFromTheServersListIsShownAsTheEventsType() throws Exception {
        // Two forms are offered; index 1 is "沙龙" with id "9", the one picked below.
        ApiAnswers server = PublishServer.answering(local).ok("api.open.system.info_forms", new JSONObject()
                .put("infoFormsList", new JSONArray().put(item("formsId", "5", "讲座")).put(item("formsId", "9", "沙龙")))
                .toString());
        TemplatePartyActivity editor = openEditor();
        editor.findViewById(R.id.layout_include_template_set_cate).performClick();
        // peek reads the editor's started-for-result intent without removing it from the shadow's
        // queue.
        PartyFormActivity forms = Robolectric.buildActivity(PartyFormActivity.class,
                shadowOf(editor).peekNextStartedActivityForResult().intent).setup().get();
        RecyclerView list = forms.findViewById(R.id.recyler_view);
        // Waits until the server's two forms reach the adapter.
        LocalServer.await(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates no child views until it is measured and laid out; unspecified
        // specs and a 1000 by 1000 layout are enough for both rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);

        // Child 1 is the second form, "沙龙" / "9".
        list.getChildAt(1).performClick();
        forms.findViewById(R.id.btn_title_bar_skip).performClick();
        returnFrom(editor, forms);

        assertEquals("沙龙", ((TextView) editor.findViewById(R.id.tv_party_set_cate)).getText().toString());
        assertEquals("9", editor.partyEntity.infoFormsId);
        // Exactly one info_forms request, so opening the picker loaded the list once.
        assertEquals(1, server.sent("api.open.system.info_forms").size());
    }

    @Test
    public void aLabelPickedFromTheCachedGroupsIsShownAsTheEventsLabel() throws Exception {
        // the label groups the start's system-tags request keeps
        JSONObject group = item("id", "1", "兴趣").put("tagList",
                new JSONArray().put(item("childId", "31", "读书")).put(item("childId", "32", "徒步")));
        // Puts the groups in the cache under the key the label picker reads, so the picker needs
        // no server answer.
        CacheUtil.putString(RuntimeEnvironment.getApplication(), "SPUtil.releaseTagGroupList",
                new JSONArray().put(group).toString());
        TemplatePartyActivity editor = openEditor();
        editor.findViewById(R.id.layout_include_template_set_lable).performClick();
        PartyLableActivity labels = Robolectric.buildActivity(PartyLableActivity.class,
                shadowOf(editor).peekNextStartedActivityForResult().intent).setup().get();
        ListView groups = labels.findViewById(R.id.listview);
        // The first group's row is built straight from the adapter instead of laying out the
        // ListView; its grid holds that group's labels.
        GridView tags = groups.getAdapter().getView(0, null, groups).findViewById(R.id.gv_child);

        // Position 1 in the grid is "徒步" with childId "32"; the view, position and id are passed
        // as a real click would pass them.
        tags.performItemClick(tags.getAdapter().getView(1, null, tags), 1, 1);
        labels.findViewById(R.id.btn_title_bar_skip).performClick();
        returnFrom(editor, labels);

        assertEquals("徒步", ((TextView) editor.findViewById(R.id.tv_party_set_lable)).getText().toString());
        assertEquals("32", editor.partyEntity.tagId);
    }
}
