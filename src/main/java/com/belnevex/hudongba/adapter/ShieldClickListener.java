/*
 * Click handler that ArticleVoteAdapter attaches to a post's shield notice. On a tap it opens a
 * one-button dialog in the adapter's context showing the post's shield_cause, with "我知道了" as the
 * button and no button listener passed.
 */
package com.belnevex.hudongba.adapter;

import android.view.View;

import app.api.service.result.entity.ResultManagePostEntityNew;

import com.belnevex.hudongba.utils.DialogUtils;

class ShieldClickListener implements View.OnClickListener {
	final ArticleVoteAdapter adapter;
	final ResultManagePostEntityNew entity;

	ShieldClickListener(ArticleVoteAdapter adapter, ResultManagePostEntityNew entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		//查看屏蔽原因
		DialogUtils.showNoTitleLeftOneButtonDialog(adapter.context, (CharSequence) entity.shield_cause, "我知道了",
				(View.OnClickListener) null);
	}
}
