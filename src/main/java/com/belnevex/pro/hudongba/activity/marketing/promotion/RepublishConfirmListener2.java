/*
 * Starts republishing a post with the same content after the user confirms. A periodic post
 * (isPeriod "1") gets only a hint dialog. Any other post gets a two-button dialog, and its confirm
 * handler calls fetchPostsByType with the post's info_id and info_type.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;

class RepublishConfirmListener2 implements View.OnClickListener {
    final PostMorePopupListener popupListener;
    final ResultManagePostEntityNew postEntity;

    RepublishConfirmListener2(PostMorePopupListener popupListener, ResultManagePostEntityNew resultManagePostEntitynew) {
        this.popupListener = popupListener;
        this.postEntity = resultManagePostEntitynew;
    }

    @Override
    public void onClick(View v) {
        // The comparison is made on the literal, so a null isPeriod does not throw and counts as
        // not periodic.
        if ("1".equals(postEntity.isPeriod)) {
            popupListener.fragment.showHintDialog("周期性活动暂不支持该功能");
            return;
        }
        // getActivity is called three times here, so the fragment must be attached when the click
        // arrives; the cancel button gets null instead of a listener.
        DialogUtils.showNoTitleTwoButtonDialog(popupListener.fragment.getActivity()
                , "以同样的内容发布一个新活动，确定吗？"
                , popupListener.fragment.getActivity().getResources().getString(R.string.sure)
                , popupListener.fragment.getActivity().getResources().getString(R.string.cancel)
                , view -> confirmRepublish(postEntity, view),
                null
        );
    }

    /**
     * The lambda above calls this; it reads id and type from the entity it is given.
     */
    private void confirmRepublish(ResultManagePostEntityNew resultManagePostEntitynew, View view) {
        popupListener.fragment.fetchPostsByType(resultManagePostEntitynew.info_id, resultManagePostEntitynew.info_type);
    }
}
