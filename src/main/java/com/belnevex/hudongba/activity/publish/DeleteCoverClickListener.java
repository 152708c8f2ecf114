/*
 * Click handler for the preview page's delete-cover button. It reacts only to that view id and
 * asks the activity to save the preview again.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ViewClickCallback;

class DeleteCoverClickListener implements ViewClickCallback {
    final PublishPreviewActivity activity;

    DeleteCoverClickListener(PublishPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Any other view id falls through the switch and does nothing.
            case R.id.btn_delete_coverpage:
                activity.savePreview("", "1");
                break;
        }
    }
}
