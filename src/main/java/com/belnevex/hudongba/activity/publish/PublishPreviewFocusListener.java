/*
 * Saves the comment draft whenever the comment input loses focus, so typed text is kept after the
 * field is left.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

class PublishPreviewFocusListener implements View.OnFocusChangeListener {
    final PublishPreviewActivity activity;

    PublishPreviewFocusListener(PublishPreviewActivity publishPreviewActivity) {
        activity = publishPreviewActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String ID = "";
            // The input's tag supplies the ID passed to saveComment and must be a String or null.
            // With no tag, an empty ID is saved.
            Object oId = activity.commentInput.getTag();
            if (oId != null) {
                ID = (String) oId;
            }
            activity.commentHelper.saveComment(activity.activityId, activity.activityType, "", ID, activity.commentInput.getText().toString());
        }
    }
}
