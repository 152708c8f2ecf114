/*
 * Applies the vote type chosen in VoteOptionPopup. The code goes to voteKind, the limit to
 * voteCount and the name to voteTypeText, and the type button then shows 投票类型： followed by the
 * name.
 */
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
        // All three fields are stored first because the label below reads voteTypeText.
        activity.voteKind = typeCode;
        activity.voteCount = voteLimit;
        activity.voteTypeText = typeName;
        activity.optionTypeButton.setText("投票类型：" + activity.voteTypeText);
    }
}
