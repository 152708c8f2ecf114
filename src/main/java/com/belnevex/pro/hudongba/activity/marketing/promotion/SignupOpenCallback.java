/*
 * Callback for a request that opens sign-up on a post. The loading dialog shows while connecting,
 * and every outcome dismisses it. Success shows the "报名已开启" notice with the success icon and
 * reloads the first page of posts. A data error shows the server's error dialog and a network
 * error shows a retry-later hint. The returned options and share entity are not used.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import app.api.service.callback.JoinOptionListener;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

import java.util.List;

class SignupOpenCallback implements JoinOptionListener {
    final MarketingManageFragment fragment;

    SignupOpenCallback(MarketingManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJoinOptionsLoaded(String string, ShareEntity se, List<JoinOptionEntity> list) {
        fragment.dismissLoadingDialog();
        DialogUtils.showInvoiceSubmitFailed(fragment.getActivity(), "报名已开启", R.drawable.icon_submit_success);
        // loadPosts(1) is called directly, so the fragment's pageIndex is left as it was.
        fragment.loadPosts(1);
    }

    @Override
    public void onBeginConnect() {
        fragment.showLoadingDialog(false);
    }

    @Override
    public void onDataError(ResultErrorEntity errorEntity) {
        fragment.dismissLoadingDialog();
        fragment.showErrorDialog(errorEntity);
    }

    @Override
    public void onNetError(String string) {
        fragment.dismissLoadingDialog();
        fragment.showHintDialog(R.string.send_error_later);
    }
}
