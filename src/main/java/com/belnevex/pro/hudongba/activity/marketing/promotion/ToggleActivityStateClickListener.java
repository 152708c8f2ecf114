/*
 * Closes or reopens a post's activity after the user confirms. A periodic post (isPeriod "1") gets
 * a hint and nothing else. For any other post, infoState picks the dialog: "0" gives a close
 * confirmation handled by ConfirmCloseClickListener, "4" gives an open confirmation handled by
 * ConfirmOpenClickListener, and any other value gives a one-button notice. Both confirm listeners
 * get this instance and read its popupListener and postEntity fields.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;

class ToggleActivityStateClickListener implements View.OnClickListener {
    final PostMorePopupListener popupListener;
    final ResultManagePostEntityNew postEntity;

    ToggleActivityStateClickListener(PostMorePopupListener popupListener, ResultManagePostEntityNew resultManagePostEntitynew) {
        this.popupListener = popupListener;
        this.postEntity = resultManagePostEntitynew;
    }

    @Override
    public void onClick(View v) {
        // The periodic check comes first, so a periodic post never reaches the state dialogs,
        // whatever its infoState.
        if ("1".equals(postEntity.isPeriod)) {
            popupListener.fragment.showHintDialog("周期性活动暂不支持该功能");
            return;
        }
        // The comparison is made on the literal, so a null infoState does not throw; it falls
        // through to the final notice.
        if ("0".equals(postEntity.infoState)) {
            // The button labels are given as cancel, then confirm; only the confirm listener is
            // passed here.
            DialogHelper.showDefineDialog(popupListener.fragment.getActivity()
                    , "确定关闭活动？"
                    , "活动关闭后，参与者将无法继续访问"
                    , "取消"
                    , "确定"
                    , new ConfirmCloseClickListener(this)
            );
        } else if ("4".equals(postEntity.infoState)) {
            DialogHelper.showDefineDialog(popupListener.fragment.getActivity()
                    , "确定要开启活动吗？"
                    , ""
                    , "取消"
                    , "确定"
                    , new ConfirmOpenClickListener(this)
            );
        } else {
            // Covers every state other than "0" and "4"; no click listener is passed.
            DialogUtils.showOneButtonLayoutDialog(popupListener.fragment.getActivity(), "活动已结束无法开启", "提示", "知道了", null);
        }

    }
}
