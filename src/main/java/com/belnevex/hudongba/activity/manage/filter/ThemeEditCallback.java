/*
 * Handles the reply to a theme change for an event. A loading dialog covers the request and every
 * outcome dismisses it. Errors show a toast or a dialog, and success reports the type, event id
 * and new name through onFieldUpdated.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.widget.Toast;

import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.EditText2BtnDialog;

import java.util.List;

/**
 * Modify theme: result handling
 */
class ThemeEditCallback implements app.api.service.callback.JoinOptionListener {

    final PartyEditFragment fragment;
    final String eventId;
    final String eventName;
    final EditText2BtnDialog editDialog;

    ThemeEditCallback(PartyEditFragment fragment, String eventId, String eventName, EditText2BtnDialog editDialog) {
        this.fragment = fragment;
        this.eventId = eventId;
        this.eventName = eventName;
        this.editDialog = editDialog;
    }

    @Override
    public void onBeginConnect() {
        // The edit dialog closes as soon as the request begins, before any reply arrives.
        fragment.showLoadingDialog(false);
        editDialog.dismiss();
    }

    @Override
    public void onNetError(String message) {
        fragment.dismissLoadingDialog();
        fragment.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.dismissLoadingDialog();
        fragment.showErrorDialog(errorEntity);
    }

    @Override
    public void onJoinOptionsLoaded(String type, ShareEntity shareEntity, List<JoinOptionEntity> list) {
        fragment.dismissLoadingDialog();
        // The type from the reply is passed on unchanged, together with the stored id and name.
        fragment.onFieldUpdated(type, eventId, eventName);
    }
}
