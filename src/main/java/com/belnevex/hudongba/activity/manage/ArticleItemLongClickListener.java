/*
 * Decides on long-press whether a row may be deleted and, if so, shows a two-button confirm dialog
 * whose confirm button leads to the activity's deletePost. Articles are always offered for
 * deletion; votes only while their join count is zero.
 */
package com.belnevex.hudongba.activity.manage;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.DialogUtils;

class ArticleItemLongClickListener implements BaseListAdapter.OnItemLongClickListener {
    final ArticleVoteListActivity activity;

    ArticleItemLongClickListener(ArticleVoteListActivity articleVoteListActivity) {
        this.activity = articleVoteListActivity;
    }

    @Override // com.belnevex.hudongba.base.BaseListAdapter.OnItemLongClickListener
    public boolean onItemLongClick(View view, int i, Object obj) {
        return showDeleteConfirm(view, i, (ResultManagePostEntityNew) obj);
    }

    public boolean showDeleteConfirm(View view, int i, ResultManagePostEntityNew resultManagePostEntityNew) {
        int i2 = 0;
        if ("article".equals(resultManagePostEntityNew.info_type)) {
            DialogUtils.showTwoButtonDialog(this.activity.context, "确定删除文章？", "文章删除后，将不可恢复 \n你确定继续删除吗？", "确定", "取消", 17, new ArticleDeleteConfirmListener(this, resultManagePostEntityNew, i), new ArticleDeleteCancelListener(this));
            return true;
        }
        try {
            // join_num is parsed as a decimal integer; text that fails to parse leaves the count
            // at 0, so such a vote is still deletable, while "3" gives 3 and no dialog is shown.
            i2 = Integer.valueOf(resultManagePostEntityNew.join_num).intValue();
        } catch (NumberFormatException e) {
        }
        // votes that already have participants cannot be deleted
        if (i2 > 0) {
            return false;
        }
        DialogUtils.showTwoButtonDialog(this.activity.context, "确定删除投票？", "投票删除后，将不可恢复 \n你确定继续删除吗？", "确定", "取消", 17, new VoteDeleteConfirmListener(this, resultManagePostEntityNew, i), null);
        return true;
    }
}
