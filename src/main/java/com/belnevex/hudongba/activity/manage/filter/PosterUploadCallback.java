/*
 * Handles an image upload reply for a party, and each path first dismisses the upload loading
 * indicator. onTextChanged shows a retry-later toast, onDataError opens the error dialog, and
 * onNetError saves a non-blank url as the party's poster_image field.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.widget.Toast;

import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringHelper;

/**
 * Image upload result: failure/success handling
 */
class PosterUploadCallback implements app.api.service.callback.TextDeleteCallback {

    final PartyEditFragment fragment;
    final String partyId;

    PosterUploadCallback(PartyEditFragment fragment, String partyId) {
        this.fragment = fragment;
        this.partyId = partyId;
    }

    @Override
    public void onTextChanged(String newText) {
        fragment.dismissUploadLoading();
        fragment.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.dismissUploadLoading();
        fragment.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String url) {
        fragment.dismissUploadLoading();
        // A blank or null url makes no field update.
        if (!StringHelper.isBlankOrNull(url)) {
            fragment.updateFieldValue("poster_image", url, partyId);
        }
    }
}
