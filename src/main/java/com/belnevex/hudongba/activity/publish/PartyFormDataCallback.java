/*
 * Loads the list of party forms into PartyFormActivity and moves its loading layout through the
 * request: state 4 on begin, 2 on data error, 3 on network error and 0 once the items are set.
 * Forms whose ids appear in the comma-separated formIds are marked selected before the adapter
 * receives the list.
 */
package com.belnevex.hudongba.activity.publish;

import app.api.service.callback.BaseTransListener;
import app.api.service.result.entity.PartyFormEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.Arrays;
import java.util.List;

/** 活动形式列表回调 */
class PartyFormDataCallback extends BaseTransListener {

    final PartyFormActivity activity;

    PartyFormDataCallback(PartyFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.loadingLayout.setState(4);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.loadingLayout.setState(2);
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    @Override
    public void onEvent(final Object t) {
        // The cast is unchecked, so a result that is not a list of PartyFormEntity fails only when
        // its elements are read below.
        activity.entities = (List<PartyFormEntity>) t;

        // 标记已选中的活动形式
        if (!HudongbaUtils.isNullOrEmpty(activity.formIds)) {
            // For formIds "3,7", only forms whose formsId is 3 or 7 get isSelect and are added to
            // selectedForms. Matching is exact string equality, so a part such as " 7" with a
            // space would not match.
            List<String> formIdList = Arrays.asList(activity.formIds.split(","));
            for (int i = 0; i < activity.entities.size(); i++) {
                if (formIdList.contains(activity.entities.get(i).formsId)) {
                    activity.entities.get(i).isSelect = true;
                    activity.selectedForms.add(activity.entities.get(i));
                }
            }
        }

        activity.adapter.setItems(activity.entities);
        activity.loadingLayout.setState(0);
    }

    @Override
    public void onNetError(String error) {
        activity.loadingLayout.setState(3);
    }
}
