/*
 * Starts the screens for publishing or editing an event or live item by building an Intent with
 * string extras and picking the target class from CopywriterConfig.getPlatformType(): the value
 * "1" selects one set of activities, any other value the alternative set. openTemplateEditor and
 * openPartyUpdate first record an analytics event chosen from AppConfig.lastTopicName. Every
 * method calls startActivity on the passed activity except openLiveUpdate, which uses
 * startActivityForResult so the caller gets a result back. The receiving activities read the
 * extras by the exact key strings used here.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.belnevex.hudongba.activity.manage.LiveUpdateActivity;
import com.belnevex.hudongba.activity.manage.LiveUpdateNewActivity;
import com.belnevex.hudongba.activity.manage.PartyUpdateActivity;
import com.belnevex.hudongba.activity.manage.PartyUpdateNewActivity;
import com.belnevex.hudongba.activity.publish.NewTemplateCultureActivity;
import com.belnevex.hudongba.activity.publish.NewTemplateLiveActivity;
import com.belnevex.hudongba.activity.publish.TemplateLiveActivity;
import com.belnevex.hudongba.activity.publish.TemplatePartyActivity;

/**
 * 
 * 页面跳转工具类
 */
public class ActivityNavigator {

    /**
     * Records the event for the current topic, then opens the template editor with the template
     * id, scene id, scene name and buttype; on platform "1" the scene id is also sent as "from".
     */
    public static void openTemplateEditor(Activity activity,
                                          String template_id, String scene_id, String scene_name, int buttype) {
        // 统计事件
        if ("1".equals(AppConfig.lastTopicName)) {
            // Only topic codes "1", "2", "3" and "5" map to an event; any other value, including
            // null, records nothing, because equals is called on the literal.
            StatisticsUtils.recordEvent("release_party");
        } else if ("2".equals(AppConfig.lastTopicName)) {
            StatisticsUtils.recordEvent("parter_voucher_again_party");
        } else if ("3".equals(AppConfig.lastTopicName)) {
            StatisticsUtils.recordEvent("sponsor_released_release_party");
        } else if ("5".equals(AppConfig.lastTopicName)) {
            StatisticsUtils.recordEvent("sponsor_auth_release_party");
        }

        Intent intent = new Intent();
        intent.putExtra("template_id", template_id);
        intent.putExtra("scene_id", scene_id);
        intent.putExtra("scene_name", scene_name);
        intent.putExtra("buttype", buttype);

        // TextUtils.equals treats a null platform type as different from "1", so null falls to the
        // else branch.
        if (TextUtils.equals(CopywriterConfig.getPlatformType(), "1")) {
            // Only the party editor receives the "from" extra; the culture editor gets the same
            // four extras without it.
            intent.putExtra("from", scene_id);

            intent.setClass(activity, TemplatePartyActivity.class);
        } else {
            intent.setClass(activity, NewTemplateCultureActivity.class);
        }

        activity.startActivity(intent);
    }

    /**
     * Variant used to publish again: it adds the "release_one_more" marker and the coordinates,
     * sends no buttype and records no event; the parameters come longitude first while the extras
     * are put latitude first.
     */
    public static void openTemplateEditorWithLocation(Activity activity,
                                                      String template_id, String scene_id, String scene_name,
                                                      String locLon, String locLat) {

        Intent intent = new Intent();
        intent.putExtra("template_id", template_id);
        intent.putExtra("scene_id", scene_id);
        intent.putExtra("scene_name", scene_name);
        intent.putExtra("release_one_more", "release_one_more");
        intent.putExtra("location_lat", locLat);
        intent.putExtra("location_lon", locLon);

        if (TextUtils.equals(CopywriterConfig.getPlatformType(), "1")) {
            intent.setClass(activity, TemplatePartyActivity.class);
        } else {
            intent.setClass(activity, NewTemplateCultureActivity.class);
        }

        activity.startActivity(intent);
    }

    /**
     * Same as openTemplateEditorWithLocation, plus buttype and summaryId.
     */
    public static void openTemplateEditorWithLocationAndType(
            Activity activity, String template_id, String scene_id, String scene_name,
            String locLon, String locLat, int buttype, String summaryId) {

        Intent intent = new Intent();
        intent.putExtra("template_id", template_id);
        intent.putExtra("scene_id", scene_id);
        intent.putExtra("scene_name", scene_name);
        intent.putExtra("release_one_more", "release_one_more");
        intent.putExtra("buttype", buttype);
        intent.putExtra("scene_id", summaryId);
        intent.putExtra("location_lat", locLat);
        intent.putExtra("location_lon", locLon);

        if (TextUtils.equals(CopywriterConfig.getPlatformType(), "1")) {
            intent.setClass(activity, TemplatePartyActivity.class);
        } else {
            intent.setClass(activity, NewTemplateCultureActivity.class);
        }

        activity.startActivity(intent);
    }

    /**
     * Opens the editor on a saved draft: template and scene ids are empty strings, the title is
     * fixed to "发活动" and the draft id travels under "draftId36".
     */
    public static void openDraftEditor(Activity activity, String draftId,
                                       int buttype, String summaryId) {
        Intent intent = new Intent();
        intent.putExtra("template_id", "");
        intent.putExtra("scene_id", "");
        intent.putExtra("scene_name", "发活动");
        intent.putExtra("release_one_more", "release_one_more");
        intent.putExtra("draftId36", draftId);
        intent.putExtra("buttype", buttype);
        intent.putExtra("scene_id", summaryId);
        if (TextUtils.equals(CopywriterConfig.getPlatformType(), "1")) {
            intent.setClass(activity, TemplatePartyActivity.class);
        } else {
            intent.setClass(activity, NewTemplateCultureActivity.class);
        }

        activity.startActivity(intent);
    }

    /**
     * Records the same topic event as openTemplateEditor, then opens the party update screen; the
     * extra keys differ from the parameter names: infoId goes as "id", partyType as "infoType",
     * changeContentId as "is_new_content" and changeType as "content_tips".
     */
    public static void openPartyUpdate(Activity activity, String infoId,
                                       String partyType, String changeContentId, String changeType) {
        // 统计事件
        if ("1".equals(AppConfig.lastTopicName)) {
            StatisticsUtils.recordEvent("release_party");
        } else if ("2".equals(AppConfig.lastTopicName)) {
            StatisticsUtils.recordEvent("parter_voucher_again_party");
        } else if ("3".equals(AppConfig.lastTopicName)) {
            StatisticsUtils.recordEvent("sponsor_released_release_party");
        } else if ("5".equals(AppConfig.lastTopicName)) {
            StatisticsUtils.recordEvent("sponsor_auth_release_party");
        }

        Intent intent = new Intent();
        if (TextUtils.equals(CopywriterConfig.getPlatformType(), "1")) {
            intent.setClass(activity, PartyUpdateNewActivity.class);
        } else {
            intent.setClass(activity, PartyUpdateActivity.class);
        }
        intent.putExtra("id", infoId);
        intent.putExtra("infoType", partyType);
        intent.putExtra("is_new_content", changeContentId);
        intent.putExtra("content_tips", changeType);
        activity.startActivity(intent);
    }

    /**
     * Opens the live-template editor; unlike the party path it records no event and passes only
     * the template and scene extras.
     */
    public static void openTemplateLive(Activity activity, String templateId, String sceneId, String sceneName) {
        Intent intent = new Intent();
        intent.putExtra("template_id", templateId);
        intent.putExtra("scene_id", sceneId);
        intent.putExtra("scene_name", sceneName);

        if (TextUtils.equals(CopywriterConfig.getPlatformType(), "1")) {
            intent.setClass(activity, TemplateLiveActivity.class);
        } else {
            intent.setClass(activity, NewTemplateLiveActivity.class);
        }

        activity.startActivity(intent);
    }

    /**
     * Started for result, so the caller's onActivityResult receives requestCode when the update
     * screen finishes; infoId, infoType and partyType are sent under keys of the same names.
     */
    public static void openLiveUpdate(Activity activity, String infoId, String infoType, String partyType, int requestCode) {

        Intent intent = new Intent();
        if (TextUtils.equals(CopywriterConfig.getPlatformType(), "1")) {
            intent.setClass(activity, LiveUpdateNewActivity.class);
        } else {
            intent.setClass(activity, LiveUpdateActivity.class);
        }
        intent.putExtra("infoId", infoId);
        intent.putExtra("partyType", partyType);
        intent.putExtra("infoType", infoType);
        activity.startActivityForResult(intent, requestCode);
    }
}
