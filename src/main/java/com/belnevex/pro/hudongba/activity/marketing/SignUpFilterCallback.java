/*
 * Loads the filter options for the sign-up list and fills the frequency and ticket pickers. On
 * success, the screen checkbox is enabled and the parsed frequency list is appended to the
 * activity's list. An "all" entry with an empty id is then placed first. The frequency adapter
 * gets the whole list, and the ticket adapter gets the pay items of the first frequency. The start
 * and error events do nothing.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.google.gson.Gson;
import com.belnevex.pro.hudongba.entity.SignUpScreenEntity;

import java.util.ArrayList;

class SignUpFilterCallback extends ResultCallbackAdapter<String> {
    final SignUpMsgDetailsActivity activity;

    SignUpFilterCallback(SignUpMsgDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onDataError(ResultErrorEntity result) {
    }

    @Override
    public void onNetError(String errorMessage) {
    }

    @Override
    public void onComplete(String response) {
        onFilterLoaded(response);
    }

    public void onFilterLoaded(String response) {
        super.onComplete(response);
        // Any exception, such as a parse failure, is swallowed and skips the steps after it. The
        // checkbox is enabled first, so it stays enabled even then.
        try {
            this.activity.screenCheckBox.setEnabled(true);
            Gson gson = new Gson();
            SignUpScreenEntity signUpScreen = gson.fromJson(response, SignUpScreenEntity.class);
            this.activity.frequencyList.addAll(signUpScreen.getFrequencyList());
            // With one frequency, the frequency picker is hidden and "all" is added to that
            // frequency's pay items. With any other count, an "all" frequency holding a single
            // "all" pay item goes first, so the ticket picker starts with that one entry. An empty
            // list also takes this second branch.
            if (this.activity.frequencyList.size() == 1) {
                this.activity.frequencyLayout.setVisibility(View.GONE);
                // 设置全部
                SignUpScreenEntity.FrequencyListBean.PayItemListBean allPayItemListBean = new SignUpScreenEntity.FrequencyListBean.PayItemListBean();
                allPayItemListBean.setName("全部");
                allPayItemListBean.setPayItemId("");
                this.activity.frequencyList.get(0).getPayItemList().add(0, allPayItemListBean);
            } else {
                this.activity.frequencyLayout.setVisibility(View.VISIBLE);
                // 设置全部
                SignUpScreenEntity.FrequencyListBean allFrequencyListBean = new SignUpScreenEntity.FrequencyListBean();
                allFrequencyListBean.setName("全部");
                allFrequencyListBean.setFrequencyId("");

                SignUpScreenEntity.FrequencyListBean.PayItemListBean allPayItemListBean = new SignUpScreenEntity.FrequencyListBean.PayItemListBean();
                allPayItemListBean.setName("全部");
                allPayItemListBean.setPayItemId("");
                ArrayList<SignUpScreenEntity.FrequencyListBean.PayItemListBean> simpleList = new ArrayList<>();
                simpleList.add(allPayItemListBean);
                allFrequencyListBean.setPayItemList(simpleList);
                this.activity.frequencyList.add(0, allFrequencyListBean);
            }
            this.activity.frequencyAdapter.setItems(this.activity.frequencyList);
            this.activity.ticketAdapter.setItems(this.activity.frequencyList.get(0).getPayItemList());
        } catch (Exception ignored) {
        }

    }
}
