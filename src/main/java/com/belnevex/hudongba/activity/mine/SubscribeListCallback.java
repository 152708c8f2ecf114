/*
 * Applies the server's subscription list to MessageSubscriptionActivity's four subscription
 * switches and their gray counterparts, then calls loadSubscribeStatus. Each bean's subscribeType,
 * "1" to "4", selects a switch pair and the matching state field. A state of "1" turns the pair
 * on. Any other state turns it off and sets that field to 2. Beans of other types are skipped.
 * Data errors are logged, and network errors are ignored.
 */
package com.belnevex.hudongba.activity.mine;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.pro.hudongba.entity.SubscribeListEntity;

import java.util.List;

class SubscribeListCallback extends ResultCallbackAdapter {
    final MessageSubscriptionActivity activity;

    SubscribeListCallback(MessageSubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onComplete(Object o) {
        handleSubscribeList((String) o);
    }

    @Override
    public void onDataError(ResultErrorEntity resultErrorEntity) {
        LogUtils.log(MessageSubscriptionActivity.TAG, "onDataError-22" + HudongbaUtils.toJson(resultErrorEntity));
    }

    @Override
    public void onNetError(String str) {
    }

    public void handleSubscribeList(String str) {
        // This calls the base adapter's onComplete, not this override, so it does not recurse.
        super.onComplete(str);
        LogUtils.log(MessageSubscriptionActivity.TAG, "onComplete-22" + str);
        if (HudongbaUtils.isNotBlank(str)) {
            // Gson parses the whole body. A body that is not valid JSON throws
            // JsonSyntaxException, and then loadSubscribeStatus is not reached.
            List<SubscribeListEntity.SubscribeListBean> beans = new Gson().fromJson(str, SubscribeListEntity.class).getSubscribeList();
            for (int i = 0; i < beans.size(); i++) {
                // A bean with a null subscribeType throws NullPointerException here. A null state
                // below simply counts as off, because the literal "1" is compared first.
                if (beans.get(i).getSubscribeType().equals("1")) {
                    if ("1".equals(beans.get(i).getState())) {
                        activity.switchMessage1.setChecked(true);
                        activity.switchGray1.setChecked(true);
                    } else {
                        activity.switchMessage1.setChecked(false);
                        activity.switchGray1.setChecked(false);
                        // An off state resets stateOne to 2, clearing any 1 left by a cancelled
                        // close dialog, so a later user check sends a subscribe request. The on
                        // branch leaves the field unchanged.
                        activity.stateOne = 2;
                    }
                }
                if (beans.get(i).getSubscribeType().equals("2")) {
                    if ("1".equals(beans.get(i).getState())) {
                        activity.switchMessage2.setChecked(true);
                        activity.switchGray2.setChecked(true);
                    } else {
                        activity.switchMessage2.setChecked(false);
                        activity.switchGray2.setChecked(false);
                        // Same reset for type "2": any off state from the server leaves stateTwo
                        // at 2.
                        activity.stateTwo = 2;
                    }
                }
                if (beans.get(i).getSubscribeType().equals("3")) {
                    if ("1".equals(beans.get(i).getState())) {
                        activity.switchMessage3.setChecked(true);
                        activity.switchGray3.setChecked(true);
                    } else {
                        activity.switchMessage3.setChecked(false);
                        activity.switchGray3.setChecked(false);
                        // Same reset for type "3" and stateThree.
                        activity.stateThree = 2;
                    }
                }
                if (beans.get(i).getSubscribeType().equals("4")) {
                    if ("1".equals(beans.get(i).getState())) {
                        activity.switchMessage4.setChecked(true);
                        activity.switchGray4.setChecked(true);
                    } else {
                        activity.switchMessage4.setChecked(false);
                        activity.switchGray4.setChecked(false);
                        // Same reset for type "4" and stateFour.
                        activity.stateFour = 2;
                    }
                }
            }
        }
        // This runs for a blank body too, after any switches have been set.
        activity.loadSubscribeStatus();
    }
}
