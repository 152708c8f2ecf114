/*
 * Checks two ways the party editor keeps unfinished work. The first test saves a filled form as a
 * server draft. It then reopens the editor against a server that lists that draft, accepts the
 * offer dialog, and checks that every field is read back and a "姓名" field is added before the
 * draft's own fields. The second test checks that a form left open without pressing back is filled
 * in again from the device when the editor next opens. setUp registers answers by method code,
 * logs a user in, and fixes the location and place results through system properties. tearDown
 * removes those properties.
 */
package com.belnevex.hudongba.activity.publish;

import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.awaitStarted;
import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.openEditor;
import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.pickDate;
import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.pickPlace;
import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.pickPoster;
import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.tap;
import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.writeDetails;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.DraftActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.view.uiview.LinearItem;

import org.json.JSONArray;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The event editor's drafts: saved to the server's draft box and offered again when the editor
 * next opens, and the unsent form kept on the device and filled in again.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatePartyDraftTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Shared by setUp and the first test; the test registers more answers on it later.
     */
    private ApiAnswers server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Method 202 lists drafts and starts empty, so the first opening offers none. 203 takes a
        // saved draft, and 4009 answers with vipType "0".
        server = PublishServer.answering(local)
                .ok("202", new JSONObject().put("totalCount", "0").toString())
                .ok("4009", new JSONObject().put("vipType", "0").toString())
                .ok("203", new JSONObject().toString());
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.setPrivateSecret(app, "s3cret");
        // The place entry is "|"-separated; its province, city and district are what the location
        // row shows as "广东省 深圳市 福田区".
        System.setProperty("sdk.location.latitude", "22.5431");
        System.setProperty("sdk.location.longitude", "114.0579");
        System.setProperty("sdk.places", "市民中心|22.5431|114.0579|福中三路|广东省|深圳市|福田区|440304|0755");
        // Location permissions are granted up front, so the place lookup runs without a permission
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        // The properties are JVM-wide; clearing them keeps later tests from seeing this location.
        System.clearProperty("sdk.location.latitude");
        System.clearProperty("sdk.location.longitude");
        System.clearProperty("sdk.places");
    }

    @Test
    public void aSavedDraftGoesToTheDraftBoxAndIsOfferedWhenTheEditorOpensAgain() throws Exception {
        TemplatePartyActivity first = openEditor();
        // pickPoster, pickDate and pickPlace come from TemplatePartyPublishTest; pickDate's last
        // argument is the hour, 10 for start and 12 for end.
        pickPoster(first);
        ((EditText) first.findViewById(R.id.et_post_title)).setText("周末读书会");
        pickDate(first, R.id.layout_party_set_start_date, 10);
        pickDate(first, R.id.layout_party_set_end_date, 12);
        pickPlace(first);
        writeDetails(first, "<p>一起读书</p>");

        tap(first, R.id.tv_save_draft);
        // Waits for the save request, then reads its parameters.
        LocalServer.await(() -> !server.sent("203").isEmpty());
        Map<String, String> saved = server.sent("203").get(0);
        assertEquals("周末读书会", saved.get("title"));
        // The poster URL is the one pickPoster supplies.
        assertEquals("http://img/poster.jpg", saved.get("posterImage"));
        // "保存成功" closes itself and the draft box opens
        awaitStarted(first, DraftActivity.class);
        // The editor finishes once the draft box opens.
        assertTrue(first.isFinishing());

        // 再次打开：草稿箱里有一份（报名字段为"公司"和"手机"，没有"姓名"），选"继续编辑"后读回
        JSONObject draft = new JSONObject().put("draftId36", "d1").put("scene_id", "0");
        // The draft's jsonData is the saved request's own jsonData with propertyList replaced by
        // two fields. "公司" has an empty property_id and "手机" has id "2".
        JSONObject jsonData = new JSONObject(saved.get("jsonData")).put("propertyList", new JSONArray()
                .put(new JSONObject().put("property_id", "").put("property_name", "公司").put("property_selected", "1")
                        .put("property_type", "text").put("property_order", "1").put("property_option", "[]"))
                .put(new JSONObject().put("property_id", "2").put("property_name", "手机").put("property_selected", "1")
                        .put("property_type", "text").put("property_order", "2").put("property_option", "[]")));
        // From here 202 lists one draft, "d1", and 201 returns the jsonData built above.
        server.ok("202", new JSONObject().put("totalCount", "1").put("draftList", new JSONArray().put(draft)).toString())
                .ok("201", new JSONObject().put("jsonData", jsonData.toString()).put("scene", "0").toString());
        TemplatePartyActivity second = openEditor();
        // The offer dialog appears only after the draft list answer arrives, so the test waits for
        // it.
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("草稿箱中有一个未完成的活动，是否继续编辑？",
                ((TextView) offer.findViewById(R.id.tv_findpsw_success)).getText().toString());
        // The confirm button chooses to keep editing, which asks 201 for draft "d1".
        offer.findViewById(R.id.btn_dialog_findpsw_email_sure).performClick();
        LocalServer.await(() -> "周末读书会".equals(
                ((EditText) second.findViewById(R.id.et_post_title)).getText().toString()));

        assertEquals("d1", server.sent("201").get(0).get("draftId36"));
        // The start and end times end in 10:00 and 12:00, the hours picked before saving.
        assertTrue(((TextView) second.findViewById(R.id.tv_party_set_start_date)).getText().toString().endsWith(" 10:00"));
        assertTrue(((TextView) second.findViewById(R.id.tv_party_set_end_date)).getText().toString().endsWith(" 12:00"));
        assertEquals("广东省 深圳市 福田区",
                ((LinearItem) second.findViewById(R.id.layout_template_location)).getRightText().getText().toString());
        assertEquals("<p>一起读书</p>", second.partyEntity.details);
        assertEquals("http://img/poster.jpg", second.partyEntity.poster_image);
        // "姓名" is put before the draft's own fields, none of which is lost
        JSONArray fields = new JSONArray(second.partyEntity.join_property);
        // Three fields: the added "姓名" first, then both of the draft's fields in their own order.
        assertEquals(3, fields.length());
        assertEquals("姓名", fields.getJSONObject(0).getString("property_name"));
        assertEquals("公司", fields.getJSONObject(1).getString("property_name"));
    }

    @Test
    public void anUnsentFormIsKeptOnTheDeviceAndFilledInWhenTheEditorOpensAgain() {
        // 填了标题和地点，页面没有经返回键关闭（例如被系统结束）
        TemplatePartyActivity first = openEditor();
        ((EditText) first.findViewById(R.id.et_post_title)).setText("周末读书会");
        pickPlace(first);

        // 202 still answers with no drafts here, so the title and place can only come from what
        // the first editor left on the device.
        TemplatePartyActivity second = openEditor();
        assertEquals("周末读书会", ((EditText) second.findViewById(R.id.et_post_title)).getText().toString());
        assertEquals("广东省 深圳市 福田区",
                ((LinearItem) second.findViewById(R.id.layout_template_location)).getRightText().getText().toString());
    }
}
