/*
 * Keeps the culture activity's poster fields in step with the poster picker. A selection copies
 * the picked id and image into the party, when one exists, and stores the key and title. Clearing
 * removes the poster's entries from the upload maps and resets every poster field to an empty
 * string.
 */
package com.belnevex.hudongba.activity.publish;

import com.belnevex.hudongba.view.PosterView;

class PosterSelectionListener implements PosterView.OnPosterChangeListener {

    final NewTemplateCultureActivity activity;

    PosterSelectionListener(NewTemplateCultureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceChanged(String value, String key, String title, String id) {
        if (activity.party != null) {
            activity.party.poster_id = id;
        }
        if (activity.party != null) {
            activity.party.poster_image = value;
        }
        activity.posterKey = key;
        activity.posterValue = title;
    }

    @Override
    public void onClear() {
        // Both maps are keyed by the stored posterKey, so the entries must be removed before
        // posterKey is blanked below.
        if (activity.imageUrls.containsKey(activity.posterKey)) {
            activity.imageUrls.remove(activity.posterKey);
        }
        if (activity.movieFileMap.containsKey(activity.posterKey)) {
            activity.movieFileMap.remove(activity.posterKey);
        }
        activity.party.poster_id = "";
        activity.party.poster_image = "";
        activity.posterKey = "";
        activity.posterValue = "";
        activity.posterImageUrl = "";
    }
}
