/*
 * Handles the response to saving an Alipay account number on the balance screen. onBeginConnect
 * shows a loading dialog. onComplete passes the result, which must be a String, to
 * handleSetCardResult, and that method parses it as JSON. A "state" of "0" writes cardNumber to
 * alipayDepositText and to the matching alipayCards entries, then shows a success toast. Any other
 * state, or text that is not valid JSON, shows the retry-later toast.
 */
package com.belnevex.hudongba.activity.pay;

import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 设置银行账号 回调
 */
class SetCardNumberCallback extends ResultCallbackAdapter {
    final AccountBalanceActivity activity;
    final String cardNumber;

    SetCardNumberCallback(AccountBalanceActivity activity, String cardNumber) {
        this.activity = activity;
        this.cardNumber = cardNumber;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onComplete(Object result) {
        String resultObject = (String) result;
        handleSetCardResult(resultObject);
    }

    @Override
    public void onDataError(ResultErrorEntity error) {
        activity.dismissLoadingDialog();
        DialogUtils.showErrorHintNew(activity, error, "我知道了");
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
    }

    /**
     * 处理设置银行卡回调
     * 返回设置是否成功,更新银行卡信息
     */
    public void handleSetCardResult(String upLoadResult) {
        // The adapter's own onComplete is given the same text before the dialog is dismissed.
        super.onComplete(upLoadResult);
        activity.dismissLoadingDialog();
        // A JSON parse failure shows the same failure toast as an unsuccessful state.
        try {
            JSONObject setCardObject = new JSONObject(upLoadResult);
            // A missing "state" key does not equal "0", so such a response counts as failure.
            String resultCode = setCardObject.optString("state");
            if ("0".equals(resultCode)) {
                // 设置支付宝成功,更新界面
                activity.alipayDepositText.setText(cardNumber);
                // Every entry whose isCardPersonal equals alipayPersonalFlag is updated. With no
                // match, only the text view changes.
                for (int i = 0; i < activity.alipayCards.size(); i++) {
                    if (activity.alipayPersonalFlag
                            .equals(activity.alipayCards.get(i).isCardPersonal)) {
                        activity.alipayCards.get(i).cardNumber = cardNumber;
                    }
                }
                ToastUtils.showCenterToast(activity, "设置成功");
            } else {
                activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
        }
    }
}
