/*
 * Records the chosen poster on the activity and undoes it on clear. posterKey is the key onClear
 * uses to drop the poster's entries from pendingImages and uploadedUrls before blanking posterKey
 * and pageSource.
 */
package com.belnevex.hudongba.activity.publish;

import com.belnevex.hudongba.view.PosterView;

/**
 * 海报变化回调：记录海报Id和合成的图片地址。
 */
class PosterInfoCallback implements PosterView.OnPosterChangeListener {

    final TemplatePartyActivity activity;

    PosterInfoCallback(TemplatePartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceChanged(String poster_image, String poster_id, String posterId, String imageId) {
        // partyEntity may be null here, in which case only posterKey and pageSource are updated.
        if (activity.partyEntity != null) {
            activity.partyEntity.poster_id = imageId;
        }
        if (activity.partyEntity != null) {
            activity.partyEntity.poster_image = poster_image;
        }
        activity.posterKey = poster_id;
        activity.pageSource = posterId;

    }

    @Override
    public void onClear() {
        // The entries must be removed before posterKey is blanked, since posterKey is the lookup
        // key.
        if (activity.pendingImages.containsKey(activity.posterKey)) {
            activity.pendingImages.remove(activity.posterKey);
        }
        if (activity.uploadedUrls.containsKey(activity.posterKey)) {
            activity.uploadedUrls.remove(activity.posterKey);
        }
        activity.posterKey = "";
        activity.pageSource = "";
    }
}
