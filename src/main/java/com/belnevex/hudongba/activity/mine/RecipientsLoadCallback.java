/*
 * Loads the first page of recipient nicknames for MsgRecordDetailsActivity and switches between
 * its details, network-error and loading views. On success the names are joined with "、" and the
 * shown line is capped at 21 characters with the entity's count appended. Both failures toast a
 * message and show the error layout, and a data error also opens an error dialog.
 */
package com.belnevex.hudongba.activity.mine;

import android.view.View;

import app.api.service.callback.MsgSendDetailsListener;
import app.api.service.result.entity.MsgSendDetailsEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class RecipientsLoadCallback implements MsgSendDetailsListener {
    final MsgRecordDetailsActivity activity;

    RecipientsLoadCallback(MsgRecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {

    }

    @Override
    public void onNetError(String error) {
        activity.showToast(R.string.send_error_later, 0);
        activity.detailsScrollView.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        activity.showToast(errorEntity.errorContext, 0);
        activity.detailsScrollView.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        DialogUtils.showErrorHintNew(activity, errorEntity, "我知道了");
    }

    @Override
    public void onMsgSendDetailsLoaded(List<MsgSendDetailsEntity> dataList, String moreFlag) {
        String details = "";

        for (MsgSendDetailsEntity detailsEntity : dataList) {
            details += detailsEntity.nickName + "、";
        }
        //去掉尾部分顿号
        if (details.length() > 0) {
            details = details.substring(0, details.length() - 1);
        }
        // Up to 21 characters the joined names are shown whole. Beyond that partnerShortText keeps
        // the whole string for RecipientsAppendCallback to extend, and partnerFullText takes the
        // first 21 minus count-length characters plus entity.count; e.g. a 3-character count keeps
        // 18 name characters for a 21-character line.
        if (details.length() <= 21) {
            activity.partnerFullText = details;
            activity.partnerShortText = details;
        } else {
            activity.partnerShortText = details;
            int subCount = 21 - activity.entity.count.length();

            activity.partnerFullText = details.substring(0, subCount) + activity.entity.count;
        }
        activity.partnerText.setText(activity.partnerFullText);
        activity.moreFlag = moreFlag;
        // pageNo advances only for moreFlag "1"; this callback never changes moreButton.
        if ("1".equals(activity.moreFlag)) {
            activity.pageNo++;
        }
        activity.detailsScrollView.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
