/*
 * Reports the server's reply to a party location change back to ModifyPartyLocationActivity.
 * onBeginConnect opens a loading dialog, and each of the three ending paths closes it before
 * acting. The location id and name are held from construction so they can be returned once the
 * reply confirms the save.
 */
package com.belnevex.hudongba.activity.details;

import android.widget.Toast;

import app.api.service.callback.ReplyListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

class ModifyLocationCallback implements ReplyListener {
    final ModifyPartyLocationActivity activity;
    final String locationId;
    final String locationName;

    ModifyLocationCallback(ModifyPartyLocationActivity activity, String locationId,
                           String locationName) {
        this.activity = activity;
        this.locationId = locationId;
        this.locationName = locationName;
    }

    @Override
    public void onReplyDone(String data) {
        activity.dismissLoadingDialog();
        // is_update "1" means the location was saved
        if ("1".equals(data)) {
            // Only this branch returns the id and name to the caller; any other answer and a
            // network error show the retry-later toast.
            activity.returnResult(locationId, locationName);
        } else {
            activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        // Data errors show the server's errorContext text as the toast, unlike the net error path,
        // which uses the fixed retry-later string.
        activity.showToast(errorEntity.errorContext, Toast.LENGTH_SHORT);
    }

    @Override
    public void onNetError(String exception) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }
}
