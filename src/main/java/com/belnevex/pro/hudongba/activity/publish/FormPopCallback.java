/*
 * Receives the element types for the form's add-element grid from a network call and shows them.
 * For a new form (isNew "1") a type "12" entry is appended first, the whole result is kept in the
 * activity's formPop, and a copy of the type list backs a new FormPopupAdapter on fieldGrid. Error
 * and connect callbacks do nothing, so on failure the grid keeps its previous state.
 */
package com.belnevex.pro.hudongba.activity.publish;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.pro.hudongba.adapter.FormPopupAdapter;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.belnevex.pro.hudongba.entity.FormPopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动预览-表单POPWindow
 */
class FormPopCallback extends ResultCallbackAdapter {

    /**
     * 外部模块的实例
     */
    final CreationFormPartyActivity activity;

    FormPopCallback(CreationFormPartyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object data) {
        FormPopEntity result = (FormPopEntity) data;
        showFormPop(result);
    }

    public void showFormPop(FormPopEntity result) {
        if (activity.isNew.equals("1")) {
            // Appends to the result's own list, so formPop also holds the type "12" entry.
            result.elementTypeList.add(new CommonElementListEntity("12", "", "", "0", "1"));
        }
        activity.formPop = result;
        // A separate list, so adding to or removing from it leaves result.elementTypeList
        // unchanged.
        List<CommonElementListEntity> list = new ArrayList<>();
        list.addAll(result.elementTypeList);
        FormPopupAdapter adapter = new FormPopupAdapter(activity.activity, list);
        activity.fieldGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
    }

    @Override
    public void onNetError(String errorMsg) {
    }

    @Override
    public void onBeginConnect() {
    }
}
