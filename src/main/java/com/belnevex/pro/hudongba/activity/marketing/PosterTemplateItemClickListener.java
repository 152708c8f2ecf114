/*
 * Click handler for the poster template list. It moves the selection to the tapped template and
 * shows its poster, either from a URL cached by an earlier creation or by requesting one through
 * loadInvitationDetail. invitationList and posterAdapter are shared with PosterTemplateCallback
 * and InvitationCreateCallback, which fill and update them.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.result.entity.PosterTemplateListEntity;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

class PosterTemplateItemClickListener implements BaseListAdapter.OnItemClickListener<PosterTemplateListEntity.InvitationListBean> {
    final GroupPosterActivity activity;

    PosterTemplateItemClickListener(GroupPosterActivity groupPosterActivity) {
        activity = groupPosterActivity;
    }

    @Override
    public void onItemClick(View view, int position, PosterTemplateListEntity.InvitationListBean invitationBean) {
        selectTemplate(view, position, invitationBean);
    }

    /**
     * Keeps exactly one template marked "1". A template with a cached poster URL is loaded
     * directly; loadInvitationDetail runs only when none exists yet.
     */
    public void selectTemplate(View view, int position, PosterTemplateListEntity.InvitationListBean invitationListBean) {
        try {
            // An empty list makes the click do nothing. Any exception, such as a position outside
            // the list, is swallowed by the empty catch.
            if (activity.invitationList.size() != 0) {
                for (int i = 0; i < activity.invitationList.size(); i++) {
                    // Every item flagged "1" is refreshed and cleared, not just the first one
                    // found. refreshItem runs before its flag changes.
                    if (activity.invitationList.get(i).getIsSelect().equals("1")) {
                        activity.posterAdapter.refreshItem(i);
                        activity.invitationList.get(i).setIsSelect("0");
                    }
                }

                // The tapped item is flagged after the loop, so tapping the template that is
                // already selected leaves it selected.
                activity.invitationList.get(position).setIsSelect("1");
                activity.posterAdapter.refreshItem(position);
                if (HudongbaUtils.isNullOrEmpty(activity.invitationList.get(position).getCreatedPosterUrl())) {
                    activity.loadInvitationDetail(position);
                } else {
                    GlideLoader.loadImage(activity, activity.invitationList.get(position).getCreatedPosterUrl(), activity.posterImage);
                }
            }
        } catch (Exception e) {
        }
    }
}
