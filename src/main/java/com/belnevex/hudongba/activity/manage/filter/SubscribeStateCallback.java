/*
 * Parses the subscribe list with Gson and sets floatLayout from entries of type "2" or "3". The
 * first such entry with state "1" hides floatLayout and stops the loop. Each earlier matching
 * entry without state "1" shows it. Entries of other types are skipped, so a list with no matching
 * entry leaves floatLayout unchanged.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.view.View;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.SubscribeListEntity;

import java.util.List;

class SubscribeStateCallback extends ResultCallbackAdapter {
    final JoinManageFragment fragment;

    SubscribeStateCallback(JoinManageFragment joinManageFragment) {
        this.fragment = joinManageFragment;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object result) {
        checkSubscribeState((String) result);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log("", "onDataError-22" + HudongbaUtils.toJson(resultErrorEntity));
    }

    @Override
    public void onNetError(String str) {
    }

    public void checkSubscribeState(String str) {
        super.onComplete(str);
        LogUtils.log("", "onComplete-22" + str);
        if (HudongbaUtils.isNotBlank(str)) {
            List<SubscribeListEntity.SubscribeListBean> subscribeList = new Gson().fromJson(str, SubscribeListEntity.class).getSubscribeList();
            // For example, with entries [type 2 state 0, type 3 state 1], the first shows
            // floatLayout and the second hides it and returns, so it ends hidden. With [type 3
            // state 1, type 2 state 0], it is hidden at once and the loop stops.
            for (int i = 0; i < subscribeList.size(); i++) {
                // getSubscribeType is compared with equals on its result, so each entry needs a
                // non-null type.
                if (subscribeList.get(i).getSubscribeType().equals("2") || subscribeList.get(i).getSubscribeType().equals("3")) {
                    if ("1".equals(subscribeList.get(i).getState())) {
                        this.fragment.floatLayout.setVisibility(View.GONE);
                        return;
                    }
                    this.fragment.floatLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
