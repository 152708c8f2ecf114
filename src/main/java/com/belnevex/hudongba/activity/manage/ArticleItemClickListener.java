/*
 * Opens the detail screen for a tapped list row. The activity is told which item was opened and at
 * what index, then supplies the detail intent, which this listener fills with the row's
 * identifiers, counters, title and comment link before starting it.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.StringHelper;

class ArticleItemClickListener implements BaseListAdapter.OnItemClickListener {
    final ArticleVoteListActivity activity;

    ArticleItemClickListener(ArticleVoteListActivity articleVoteListActivity) {
        this.activity = articleVoteListActivity;
    }

    @Override // com.belnevex.hudongba.base.BaseListAdapter.OnItemClickListener
    public void onItemClick(View view, int i, Object obj) {
        openArticleItem(view, i, (ResultManagePostEntityNew) obj);
    }

    public void openArticleItem(View view, int i, ResultManagePostEntityNew resultManagePostEntityNew) {
        if (resultManagePostEntityNew == null) {
            return;
        }
        // onItemOpened runs before the intent is built, so it happens even when buildDetailIntent
        // returns null and nothing opens.
        this.activity.onItemOpened(resultManagePostEntityNew, i);
        Intent buildDetailIntent = this.activity.buildDetailIntent(resultManagePostEntityNew);
        if (buildDetailIntent == null) {
            return;
        }
        buildDetailIntent.putExtra("id", resultManagePostEntityNew.info_id);
        buildDetailIntent.putExtra("joinRed", resultManagePostEntityNew.join_red);
        buildDetailIntent.putExtra("discussRed", resultManagePostEntityNew.discuss_red);
        buildDetailIntent.putExtra("infoType", resultManagePostEntityNew.info_type);
        buildDetailIntent.putExtra("pageTitle", resultManagePostEntityNew.info_title);
        buildDetailIntent.putExtra("counts", resultManagePostEntityNew.all_red);
        buildDetailIntent.putExtra("comments_url", resultManagePostEntityNew.comments_url);
        buildDetailIntent.putExtra("verifyUserCount", resultManagePostEntityNew.verifyUserCount);
        // The source tag is a fixed "manageParty" for every row opened from here.
        buildDetailIntent.putExtra("fromWhere", "manageParty");
        // The cause extra is added only when hidecause has non-blank text, so otherwise the detail
        // screen gets no such key.
        if (!StringHelper.isBlankOrNull(resultManagePostEntityNew.hidecause)) {
            buildDetailIntent.putExtra("cause", resultManagePostEntityNew.hidecause);
        }
        this.activity.startActivity(buildDetailIntent);
    }
}
