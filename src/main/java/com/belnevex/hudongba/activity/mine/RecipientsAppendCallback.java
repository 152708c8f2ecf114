/*
 * Appends the next page of recipient nicknames to MsgRecordDetailsActivity's recipient line behind
 * a loading dialog. New names are joined with "、" onto partnerShortText and shown in partnerText,
 * and moreFlag decides whether pageNo advances and the more button stays. Failures dismiss the
 * dialog and toast the retry hint or the server's error text.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.MsgSendDetailsListener;
import app.api.service.result.entity.MsgSendDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import java.util.List;

class RecipientsAppendCallback implements MsgSendDetailsListener {
    final MsgRecordDetailsActivity activity;

    RecipientsAppendCallback(MsgRecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
        activity.showLoadingDialog(false);
    }

    @Override
    public void onNetError(String error) {
        activity.dismissLoadingDialog();
        activity.showToast(R.string.send_error_later, 0);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.dismissLoadingDialog();
        activity.showToast(errorEntity.errorContext, 0);
    }

    @Override
    public void onMsgSendDetailsLoaded(List<MsgSendDetailsEntity> dataList, String moreFlag) {
        activity.dismissLoadingDialog();
        String details = activity.partnerShortText;

        // A separator goes between the old and new names only when there is existing text.
        if (details.length() > 0) {
            details += "、";
        }
        for (MsgSendDetailsEntity detailsEntity : dataList) {
            details += detailsEntity.nickName + "、";
        }
        //去掉尾部分顿号
        details = details.substring(0, details.length() - 1);
        // Example: existing "A、B" plus names C and D builds "A、B、C、D、", and the substring above
        // drops the last character to give "A、B、C、D".
        activity.partnerShortText = details;
        activity.partnerText.setText(activity.partnerShortText);
        activity.moreFlag = moreFlag;
        // moreFlag "1" advances pageNo and keeps the more button visible; any other value hides
        // it.
        if ("1".equals(activity.moreFlag)) {
            activity.pageNo++;
            activity.moreButton.setVisibility(View.VISIBLE);
        } else {
            activity.moreButton.setVisibility(View.GONE);
        }
    }
}
