/*
 * Takes poster changes from a PosterView and applies them to the live-event activity, copying the
 * poster id and image into its liveEntity when present.
 */
package com.belnevex.hudongba.activity.publish;

import com.belnevex.hudongba.view.PosterView;

class AppointmentPosterCallback implements PosterView.OnPosterChangeListener {
    final TemplateLiveActivity activity;

    AppointmentPosterCallback(TemplateLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceChanged(String imgeUrl, String branch, String typeText, String teId) {
        // Each field is copied only when both the entity and the incoming value are non-null, so a
        // null value keeps the previous one.
        if (this.activity.liveEntity != null && teId != null) {
            this.activity.liveEntity.poster_id = teId;
        }
        if (this.activity.liveEntity != null && imgeUrl != null) {
            this.activity.liveEntity.poster_image = imgeUrl;
        }
        // The image is applied even when imgeUrl is null.
        this.activity.applyPosterImage(imgeUrl);
    }

    @Override
    public void onClear() {
        // Clearing only resets the displayed image; poster_id and poster_image in liveEntity keep
        // their values.
        this.activity.applyPosterImage("");
    }
}
