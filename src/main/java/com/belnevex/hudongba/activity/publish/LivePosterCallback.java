/*
 * Passes poster choices from PosterView to the live publish page. A choice stores id as poster_id
 * and supplierCode as poster_image, each only when it is non-null and liveEntity exists, and then
 * calls setPosterImage. Clearing sets an empty poster image.
 */
package com.belnevex.hudongba.activity.publish;

import com.belnevex.hudongba.view.PosterView;

/** 海报图片回调接口 */
class LivePosterCallback implements PosterView.OnPosterChangeListener {

    final NewTemplateLiveActivity activity;

    LivePosterCallback(NewTemplateLiveActivity activity) {
        this.activity = activity;
    }

    /**海报图片回调接口*/
    @Override
    public void onServiceChanged(String supplierCode, String demandRemark,
                                 String budget, String id) {
        if (activity.liveEntity != null && id != null) {
            activity.liveEntity.poster_id = id;
        }

        if (activity.liveEntity != null && supplierCode != null) {
            activity.liveEntity.poster_image = supplierCode;
        }

        // This call runs even when supplierCode or liveEntity is null.
        activity.setPosterImage(supplierCode);
    }

    @Override
    public void onClear() {
        activity.setPosterImage("");
    }

}
