/*
 * Receives the top-level industry list for PlayTypeActivity, drives its loading layout and fills
 * oneIndustryList. Both error paths set state 3 and show a toast. A data error shows the server's
 * errorContext, and a network error shows the send_error_later string.
 */
package com.belnevex.pro.hudongba.activity.template;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.entity.PlayOneIndustryEntity;

import java.util.List;

class PlayOneIndustryCallback extends ResultCallbackAdapter<PlayOneIndustryEntity> {
    final PlayTypeActivity activity;

    PlayOneIndustryCallback(PlayTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setState(3);
        ToastUtils.showToast(activity, errorEntity.errorContext);
    }

    @Override
    public void onNetError(String errorMsg) {
        activity.loadingLayout.setState(3);
        ToastUtils.showToast(activity, activity.getString(R.string.send_error_later));
    }

    @Override
    public void onComplete(List<PlayOneIndustryEntity> results) {
        activity.loadingLayout.setState(0);
        activity.oneIndustryList.clear();
        activity.oneIndustryList.addAll(results);
        // After the results are copied in, an entry named 热门 with an empty id is inserted at index
        // 0, so the list is one longer than results. showEmpty is called only once the list is
        // complete.
        PlayOneIndustryEntity entity = new PlayOneIndustryEntity();
        entity.name = "热门";
        entity.id = "";
        activity.oneIndustryList.add(0, entity);
        activity.showEmpty();
    }
}
