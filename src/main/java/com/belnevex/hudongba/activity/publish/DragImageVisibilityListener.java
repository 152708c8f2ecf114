/*
 * Reacts to state changes from DragImageViewLayout by logging them and hiding the activity's drag
 * layout when it leaves the shown state.
 */
package com.belnevex.hudongba.activity.publish;

import android.util.Log;
import android.view.View;

import com.belnevex.hudongba.view.dragwebview.DragImageViewLayout;

class DragImageVisibilityListener implements DragImageViewLayout.OnDragStateListener {
    final PublishPreviewActivity activity;

    DragImageVisibilityListener(PublishPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(int stateCode) {
        if (stateCode == 1) {
            Log.i("imageView", "show");
        } else {
            Log.i("imageView", "hide");
            activity.dragLayout.setVisibility(View.GONE);
        }
    }
}
