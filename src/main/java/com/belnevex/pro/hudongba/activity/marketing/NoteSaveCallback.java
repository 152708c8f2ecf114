/*
 * Handles the server reply when a potential customer's note is saved. A loading dialog is shown
 * when the request starts and dismissed on every outcome. Errors show a toast, and success goes
 * through saveNote, which shows a toast, stores the note on the shared entity and rewrites the
 * note label on the activity.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.entity.PotentialCustomersDetailsEntity;

import app.api.service.callback.ResultCallbackAdapter;

class NoteSaveCallback extends ResultCallbackAdapter {
    final PotentialCustomersDetailsActivity activity;
    final PotentialCustomersDetailsEntity entity;
    final String note;

    NoteSaveCallback(PotentialCustomersDetailsActivity activity, PotentialCustomersDetailsEntity entity, String note) {
        this.activity = activity;
        this.entity = entity;
        this.note = note;
    }

    @Override
    public void onBeginConnect() {
      //显示加载框
        activity.showLoadingDialog(false);
        
    }

    @Override
    public void onComplete(Object resultObj) {
        saveNote((String) resultObj);
        
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        ToastUtils.showCenterToast(activity,"\u5907\u6ce8\u586b\u5199\u5931\u8d25\uFF01");
        activity.dismissLoadingDialog();
        
    }

    @Override
    public void onNetError(String exceptionMsg) {
        ToastUtils.showCenterToast(activity,"\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25\uFF0C\u8bf7\u7a0d\u5019\u518d\u8bd5");
     //取消加载框
        activity.dismissLoadingDialog();
        
    }
    

    public void saveNote(String resultObj){
     super.onComplete(resultObj);
        //取消加载框
     activity.dismissLoadingDialog();
        
        // This check runs before setNoteName below, so it sees the previous note: a non-blank one
        // picks the first success toast and a blank one picks the second.
        if(HudongbaUtils.isNotBlank(entity.getNoteName())){
            ToastUtils.showCenterToast(activity,"\u4fee\u6539\u5907\u6ce8\u6210\u529f");
        } else {
            ToastUtils.showCenterToast(activity,"\u6dfb\u52a0\u5907\u6ce8\u6210\u529f");
        }
        entity.setNoteName(note);
        
        // The label is rebuilt from the note passed at construction, not from anything in the
        // server reply.
        activity.noteNameView.setText(" \u5907\u6ce8\uFF1A"+note);
    }
}
