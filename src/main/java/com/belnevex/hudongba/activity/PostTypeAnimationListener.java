/*
 * Once the chosen publish-type animation ends, opens the editor for that type and finishes the
 * publish page; badge images are hidden as the animation starts.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;

import com.belnevex.hudongba.activity.publish.NewTemplateArticleActivity;
import com.belnevex.hudongba.activity.publish.NewTempleteVoteActivity;
import com.belnevex.hudongba.activity.publish.TemplateAppointmentActivity;
import com.belnevex.hudongba.utils.ActivityNavigator;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StatisticsUtils;

class PostTypeAnimationListener implements Animation.AnimationListener {
    /**
     * Matched in onAnimationEnd; any value other than "party", "vote", "article" or "voiceLive",
     * null included, opens the appointment template.
     */
    final String postType;
    final TabPostNewActivity activity;

    PostTypeAnimationListener(TabPostNewActivity activity, String str) {
        this.activity = activity;
        this.postType = str;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        for (int i = 0; i < activity.postImages.size(); i++) {
            activity.postImages.get(i).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Intent intent;
        if ("party".equals(this.postType)) {
            // A statistics event is recorded for lastTopicName "1", "2", "3" or "5"; any other
            // value records nothing and still opens the editor.
            if ("1".equals(AppConfig.lastTopicName)) {
                StatisticsUtils.recordEvent("release_party");
            } else if ("2".equals(AppConfig.lastTopicName)) {
                StatisticsUtils.recordEvent("parter_voucher_again_party");
            } else if ("3".equals(AppConfig.lastTopicName)) {
                StatisticsUtils.recordEvent("sponsor_released_release_party");
            } else if ("5".equals(AppConfig.lastTopicName)) {
                StatisticsUtils.recordEvent("sponsor_auth_release_party");
            }
            // Party uses template "101" and scene "1", the same IDs the live branch passes to
            // openTemplateLive.
            ActivityNavigator.openTemplateEditor(activity, "101", "1", "", 0);
            // Every branch finishes this page after starting the next one, so going back does not
            // return here.
            activity.finish();
        } else if ("vote".equals(this.postType)) {
            intent = new Intent();
            // Vote starts NewTempleteVoteActivity with template 106 and scene 8; article uses 105
            // and 6, the appointment fallback 107 and 1.
            intent.putExtra("template_id", "106");
            intent.putExtra("scene_id", "8");
            intent.setClass(activity, NewTempleteVoteActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if ("article".equals(this.postType)) {
            intent = new Intent();
            intent.putExtra("template_id", "105");
            intent.putExtra("scene_id", "6");
            intent.setClass(activity, NewTemplateArticleActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else if ("voiceLive".equals(this.postType)) {
            StatisticsUtils.recordEvent("release_entrance_live");
            ActivityNavigator.openTemplateLive(activity, "101", "1", "");
            activity.finish();
        } else {
            intent = new Intent();
            intent.putExtra("template_id", "107");
            intent.putExtra("scene_id", "1");
            intent.setClass(activity, TemplateAppointmentActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
