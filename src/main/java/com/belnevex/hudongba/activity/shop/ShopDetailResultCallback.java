/*
 * Reports the result of a shop detail request back to the edit detail screen, tagged with the key
 * it was created with. The loading dialog appears only when showLoading is true, but every outcome
 * dismisses it. After that it either shows an error or hands the returned content and source to
 * showSubmitResult.
 */
package com.belnevex.hudongba.activity.shop;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import java.util.Map;

class ShopDetailResultCallback extends ResultCallbackAdapter {
    
    final ShopEditDetailActivity activity;
    final boolean showLoading;
    final String key;
    
    ShopDetailResultCallback(ShopEditDetailActivity pActivity, boolean pShowLoading, String pKey) {
        this.activity = pActivity;
        this.showLoading = pShowLoading;
        this.key = pKey;
    }
    
    @Override
    public void onComplete(Object o) {
        // The result must be a map of strings. A missing "content" or "source" reaches
        // showSubmitResult as null.
        onDetailLoaded((Map<String, String>) o);
    }
    
    @Override
    public void onBeginConnect() {
        if (showLoading) {
            activity.showLoadingDialog(false);
        }
    }
    
    @Override
    public void onDataError(ResultErrorEntity pResultErrorEntity) {
        activity.dismissLoadingDialog();
        activity.showErrorDialog(pResultErrorEntity);
    }
    
    @Override
    public void onNetError(String pS) {
        activity.dismissLoadingDialog();
        activity.showHintDialog(R.string.send_error_later);
    }
    
    /**
     * Passes the key given at construction unchanged, alongside the two values read from the map.
     */
    public void onDetailLoaded(Map<String, String> map) {
        activity.dismissLoadingDialog();
        activity.showSubmitResult(key, map.get("content"), map.get("source"));
    }
}
