/*
 * Builds the event answer with event() and shareMap(), which LiveEditTest also uses, and lets
 * PublishServer.answering take the server before each test adds its answers. The first test opens
 * the editor as ActivityNavigator.openPartyUpdate does and edits the title and the detailed place
 * through their input dialogs. The second opens PartyUpdateActivity with hand-made extras and
 * feeds it a type-picker result. The third starts the qualification page, passes the preview's
 * intent through a Parcel, and feeds the preview's result back.
 */
package com.belnevex.hudongba.activity.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.PartyAptitudeActivity;
import com.belnevex.hudongba.activity.publish.PartyFormActivity;
import com.belnevex.hudongba.activity.publish.PublishServer;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.ErrorHintNewDialog;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Editing a published event from its management page: the editor loads the event and a changed
 * title is sent as a field change and shown, and so is a new detailed place; the editor that the
 * event's web page opens picks the event's type, and says so when the server doesn't take one; its
 * qualification page shows and hands back the pictures left after one is deleted in the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishedEventEditTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * These are the share fields put into each detail answer; only the title and description are
     * non-empty.
     */
    static JSONObject shareMap() throws Exception {
        return new JSONObject().put("share_title", "t").put("share_description", "d").put("share_sms", "")
                .put("share_wechat_url", "").put("share_wap_url", "").put("qq_icon", "").put("weibo_icon", "")
                .put("weixin_msg_icon", "").put("weixin_tl_icon", "");
    }

    static String event() throws Exception {
        // Detail answer for event p77, whose location_area separates its three parts with |.
        return new JSONObject().put("info_id", "p77")
                .put("info_title", "周末读书会").put("start_date", "2030-05-01 10:00:00")
                .put("over_date", "2030-05-01 12:00:00").put("location_area", "广东省|深圳市|福田区")
                .put("location_text", "市民中心").put("share_map", shareMap()).put("group_sms_count", 0)
                .put("invite_sms_count", 0).put("pay_count", 0).put("red_map", new JSONObject()).put("pay_item", "[]").toString();
    }

    @Test
    public void aChangedTitleIsSentAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        // The ApiAnswers returned is kept as server so the sent requests can be read later.
        ApiAnswers server = PublishServer.answering(local)
                .ok("api.open.managerinfo.show_info_party", event())
                .ok("api.open.managerinfo.modify_info", new JSONObject().put("share_map", shareMap()).toString())
                .ok("api.open.managerinfo.modify_location", new JSONObject().put("is_update", "1").toString());

        // as the event's management page opens it
        Activity manage = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are id p77, info type party, "0" and an empty string. The queued intent is
        // then built into PartyUpdateNewActivity.
        ActivityNavigator.openPartyUpdate(manage, "p77", "party", "0", "");
        PartyUpdateNewActivity edit = Robolectric.buildActivity(PartyUpdateNewActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        TextView title = edit.findViewById(R.id.layout_destails_party_title);
        LocalServer.await(() -> "周末读书会".equals(title.getText().toString()));
        // The start is shown without seconds.
        assertEquals("2030-05-01 10:00", ((TextView) edit.findViewById(R.id.tv_party_set_start_date)).getText().toString());

        title.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_input_box)).setText("周末读书会（第二期）");
        // The sure button sends the dialog's text, and the test waits for the title row to show
        // it.
        dialog.findViewById(R.id.btn_sure).performClick();
        LocalServer.await(() -> "周末读书会（第二期）".equals(title.getText().toString()));

        // get(0) is the first modify_info request sent in this test.
        Map<String, String> sent = server.sent("api.open.managerinfo.modify_info").get(0);
        assertEquals("p77", sent.get("info_id"));
        assertEquals("title", sent.get("modify_type"));
        assertEquals("周末读书会（第二期）", sent.get("modify_content"));

        // a new detailed place is saved and shown once the server answers it was updated
        TextView place = edit.findViewById(R.id.tv_destails_party_location_details);
        place.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // a place past the limit keeps the dialog open with what was typed
        ((EditText) dialog.findViewById(R.id.edt_input_box)).setText(new String(new char[51]).replace('\0', '楼'));
        dialog.findViewById(R.id.btn_sure).performClick();
        // This is checked right after the tap with no wait, and the valid text is then typed into
        // the same dialog.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edt_input_box)).setText("市民中心二楼");
        dialog.findViewById(R.id.btn_sure).performClick();
        LocalServer.await(() -> "市民中心二楼".equals(place.getText().toString()));
        // The new place goes out as location_text.
        assertEquals("市民中心二楼", server.sent("api.open.managerinfo.modify_location").get(0).get("location_text"));
    }

    @Test
    public void theEventPagesModifyLinkOpensTheEditorWhoseTypeRowOpensTheTypePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        PublishServer.answering(local).ok("api.open.managerinfo.show_info_party", event());

        // as the event's web page opens it (HudongbaJS.getModifyPage): no is_new_content extra
        Intent modify = new Intent(app, PartyUpdateActivity.class).putExtra("id", "77").putExtra("infoType", "party")
                .putExtra("counts", "0").putExtra("pageTitle", "");
        // The hand-made intent uses id 77 and the keys infoType, counts and pageTitle, while the
        // detail answer says p77.
        PartyUpdateActivity edit = Robolectric.buildActivity(PartyUpdateActivity.class, modify).setup().get();
        TextView title = edit.findViewById(R.id.layout_destails_party_title);
        LocalServer.await(() -> "周末读书会".equals(title.getText().toString()));

        ((View) edit.findViewById(R.id.tv_party_set_cate).getParent()).performClick();
        // The type row is the parent of tv_party_set_cate, and tapping it starts
        // PartyFormActivity.
        Intent picker = shadowOf(edit).getNextStartedActivity();
        assertEquals(PartyFormActivity.class.getName(), picker.getComponent().getClassName());

        // a type the server doesn't take (is_update 0) ends the wait with a hint, and the type stays
        local.server.setDispatcher(new ApiAnswers().ok("api.open.managerinfo.modify_info_option",
                new JSONObject().put("is_update", "0").toString()));
        // The picker result, code 10011 with form id 5 and name 讲座, is delivered straight to the
        // editor while the new dispatcher answers is_update 0.
        shadowOf(edit).receiveResult(picker, 10011, new Intent().putExtra("infoFormIds", "5").putExtra("infoFormNames", "讲座"));
        LocalServer.await(() -> ShadowDialog.getLatestDialog() instanceof ErrorHintNewDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotEquals("讲座", ((TextView) edit.findViewById(R.id.tv_party_set_cate)).getText().toString());
    }

    @Test
    public void aQualificationPictureDeletedInThePreviewIsLeftOutOfWhatGoesBack() throws Exception {
        // Two pictures come from the server and the list adds an add tile, hence the count of 3
        // waited for.
        PublishServer.answering(local).ok("party.qualification_list",
                new JSONObject().put("qualificationList", new JSONArray().put("/q/a.png").put("/q/b.png")).toString());
        // as the event's edit page opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PartyAptitudeActivity.class).putExtra("infoId36", "p77");
        PartyAptitudeActivity aptitude = Robolectric.buildActivity(PartyAptitudeActivity.class, open).setup().get();
        RecyclerView pictures = aptitude.findViewById(R.id.recyclerView);
        LocalServer.await(() -> pictures.getAdapter().getItemCount() == 3);
        // Measuring and laying out the RecyclerView creates its child views; without them,
        // getChildAt(0) would have nothing to tap.
        pictures.measure(0, 0);
        pictures.layout(0, 0, 1000, 1000);

        // The first child is /q/a.png, the picture that gets deleted.
        pictures.getChildAt(0).performClick();
        // The preview is started for a result, and the same intent is handed back later to match
        // that result.
        ShadowActivity.IntentForResult started = shadowOf(aptitude).getNextStartedActivityForResult();
        // the preview gets its own copy of the pictures, as an intent that crosses to it is parcelled
        Parcel parcel = Parcel.obtain();
        started.intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        ImagePreviewDelActivity preview = Robolectric.buildActivity(ImagePreviewDelActivity.class,
                Intent.CREATOR.createFromParcel(parcel)).setup().get();
        ((ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        // The view tapped above, the second child of the content root's first child, deletes the
        // shown picture. Back then sets the preview's result.
        preview.onBackPressed();
        // The preview's result code and intent are passed back by hand, since Robolectric does not
        // deliver them on its own.
        shadowOf(aptitude).receiveResult(started.intent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertEquals(2, pictures.getAdapter().getItemCount()); // the picture left and the add tile

        aptitude.onBackPressed();
        // Back on the qualification page returns 40012 with the remaining paths as a JSON array
        // string.
        assertEquals(40012, shadowOf(aptitude).getResultCode());
        assertEquals("[\"/q/b.png\"]", shadowOf(aptitude).getResultIntent().getStringExtra("qualification"));
    }
}
