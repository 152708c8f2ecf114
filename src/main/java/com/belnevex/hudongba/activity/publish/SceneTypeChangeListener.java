/*
 * Switches the publishing form between the offline, online and class scenes. Each radio button
 * sets the same scene id on sceneId, shareUrl and partyEntity.scene_id and picks buttonType: 0 for
 * offline, 1 for the other two. A shared tail then uses buttonType to show either the location row
 * or the remark area and to set the party area.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;
import android.widget.RadioGroup;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * 场景（线下/线上/课程）切换监听。
 */
class SceneTypeChangeListener implements RadioGroup.OnCheckedChangeListener {

    final TemplatePartyActivity activity;

    SceneTypeChangeListener(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_offline:
                //线下活动
                activity.sceneId = "0";
                activity.shareUrl = "0";
                activity.partyEntity.scene_id = "0";
                activity.buttonType = 0;
                // Only offline clears the remark text; online and class change the hint but keep
                // what was typed.
                activity.remarkEdit.setText("");
                // Offline with area details shows the details row unless the details equal "线上活动".
                // Without details, the area and its displayed text are cleared.
                if (HudongbaUtils.isNotBlank(activity.partyEntity.area_details)) {
                    if (activity.partyEntity.area_details.equals("线上活动")) {
                        activity.locationDetailsLayout.setVisibility(View.GONE);
                    } else {
                        activity.locationDetailsLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    activity.locationDetailsLayout.setVisibility(View.GONE);
                    activity.partyEntity.area = "";
                    activity.locationItem.getRightText().setText("");
                }
                break;
            case R.id.rb_online:
                //线上活动
                activity.sceneId = "2";
                activity.shareUrl = "2";
                activity.partyEntity.scene_id = "2";
                activity.buttonType = 1;
                activity.remarkEdit.setHint(CopywriterConfig.getCopywriter(CopywriterConfig.onlineRemarkHint));
                activity.locationDetailsLayout.setVisibility(View.GONE);
                break;
            case R.id.rb_class:
                activity.sceneId = "1";
                activity.shareUrl = "1";
                activity.partyEntity.scene_id = "1";
                activity.buttonType = 1;
                activity.remarkEdit.setHint(CopywriterConfig.getCopywriter(CopywriterConfig.classRemarkHint));
                activity.locationDetailsLayout.setVisibility(View.GONE);
                break;
            // An unknown id changes no scene value, and the tail below still runs with the
            // previous buttonType.
            default:
                break;
        }
        // Online and class store a fixed online area. Offline with area details restores originalArea
        // if set, otherwise selectedArea, which replaces the online value after switching back.
        if (activity.buttonType == 1) {
            activity.locationItem.setVisibility(View.GONE);
            activity.partyEntity.area = "线上活动 线上活动 线上活动";
            activity.remarkLayout.setVisibility(View.VISIBLE);
        } else {
            if (!HudongbaUtils.isNotBlank(activity.partyEntity.area_details)) {
                // Offline without details clears area here as well as in the switch above, so area
                // ends empty either way.
                activity.partyEntity.area = "";
            } else if (HudongbaUtils.isNullOrEmpty(activity.originalArea)) {
                activity.partyEntity.area = activity.selectedArea;
            } else {
                activity.partyEntity.area = activity.originalArea;
            }
            activity.locationItem.setVisibility(View.VISIBLE);
            activity.remarkLayout.setVisibility(View.GONE);
        }
    }

}
