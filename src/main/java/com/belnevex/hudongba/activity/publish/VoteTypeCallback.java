package com.belnevex.hudongba.activity.publish;

import com.belnevex.hudongba.view.VoteOptionPopup;

/** 投票类型弹框回调 */
class VoteTypeCallback implements VoteOptionPopup.OptionSelectListener {

    final NewTempleteVoteActivity activity;

    VoteTypeCallback(NewTempleteVoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String typeName, String typeCode, String voteLimit) {
        // All three fields are stored first because the label below reads voteTypeName.
        activity.voteTypeCode = typeCode;
        activity.voteLimit = voteLimit;
        activity.voteTypeName = typeName;
        activity.voteTypeView.setText("投票类型：" + activity.voteTypeName);
    }
}
