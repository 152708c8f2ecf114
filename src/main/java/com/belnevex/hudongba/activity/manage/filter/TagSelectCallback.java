/*
 * Applies a tag or form selection to the edit fragment after the server accepts it. The id and
 * name captured at construction are copied only when the result arrives, and a loading dialog
 * surrounds the request.
 */
package com.belnevex.hudongba.activity.manage.filter;

import app.api.service.callback.ResultListener;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;

class TagSelectCallback implements ResultListener {

    final PartyEditFragment fragment;
    final String type;
    final String id;
    final String name;

    TagSelectCallback(PartyEditFragment fragment, String type, String id, String name) {
        this.fragment = fragment;
        this.type = type;
        this.id = id;
        this.name = name;
    }

    @Override
    public void onBeginConnect() {
        fragment.showLoadingDialog(false);
    }

    @Override
    public void onResultLoaded(String result1, String result2, String result3, String result4) {
        fragment.dismissLoadingDialog();
        // "tag" updates the tag fields and lableView. Any other type, including null, updates the
        // info-form fields and cateView. The four result strings are not read.
        if ("tag".equals(type)) {
            fragment.partyDetails.tagId = id;
            fragment.partyDetails.tagName = name;
            fragment.lableView.setText(name);
        } else {
            fragment.partyDetails.infoFormsId = id;
            fragment.partyDetails.infoFormsName = name;
            fragment.cateView.setText(name);
        }
        fragment.showModifySuccess();
    }

    @Override
    public void onDataError(ResultErrorEntity errorListener) {
        fragment.dismissLoadingDialog();
        DialogUtils.showErrorHintNew(fragment.getActivity(), errorListener, "我知道了");
    }

    @Override
    public void onNetError(String result) {
        // A network failure only closes the dialog; no message is shown and nothing is changed.
        fragment.dismissLoadingDialog();
    }
}
