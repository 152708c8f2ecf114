/*
 * Shows a participant's submitted form answers, one row per answer. Each row uses one of five
 * layouts chosen by input_type: text_long, single_vote, multi_vote, file, or a plain text layout
 * for any other value. Every row holds all five sections, and each bind hides all but the one
 * needed, so recycled rows never show a stale section. File answers open a preview through
 * openFile. setJoinMessages supplies the list, which getCount reads directly, so it must be set
 * before the adapter is used.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.PartyJoinMessageEntivity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.FilePreviewActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

import java.util.List;

/**
 * 类描述：参与信息的显示
 */

public class PartyJoinMessageAdapter extends BaseAdapter {

	private List<PartyJoinMessageEntivity> joinMessages;
	private LayoutInflater inflater;
	private Context context;

	public PartyJoinMessageAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setJoinMessages(List<PartyJoinMessageEntivity> list) {
		joinMessages = list;
	}

	@Override
	public int getCount() {
		return joinMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return joinMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		JoinMessageViewHolder holder;
		// Every section layout and its views are found once per new row and kept in the holder,
		// which the tag returns for recycled rows.
		if (convertView == null) {
			holder = new JoinMessageViewHolder();
			convertView = inflater.inflate(R.layout.layout_party_person_join_message_item, null);
			holder.textLayout = convertView.findViewById(R.id.layout_text);
			holder.textLongLayout = convertView.findViewById(R.id.layout_text_long);
			holder.singleVoteLayout = convertView.findViewById(R.id.layout_single_vote);
			holder.multiVoteLayout = convertView.findViewById(R.id.layout_multi_vote);
			holder.multiVoteContainer = convertView.findViewById(R.id.multi_vote_layout);
			holder.fileLayout = convertView.findViewById(R.id.layout_file);
			holder.textTitleView = convertView.findViewById(R.id.tv_text_title);
			holder.textContentView = convertView.findViewById(R.id.tv_text_content);
			holder.textLongTitleView = convertView.findViewById(R.id.tv_text_long_title);
			holder.textLongContentView = convertView.findViewById(R.id.tv_text_long_content);
			holder.singleVoteTitleView = convertView.findViewById(R.id.tv_single_vote_title);
			holder.singleVoteNameView = convertView.findViewById(R.id.tv_single_vote_name);
			holder.multiVoteTitleView = convertView.findViewById(R.id.tv_multi_vote_title);
			holder.fileContentButton = convertView.findViewById(R.id.tv_file_content);
			holder.fileTitleView = convertView.findViewById(R.id.tv_file_title);
			convertView.setTag(holder);
		} else {
			holder = (JoinMessageViewHolder) convertView.getTag();
		}
		final PartyJoinMessageEntivity message = joinMessages.get(position);
		// Putting the literal first in equals means a null input_type matches none of the four
		// named types and falls to the plain text layout.
		if ("text_long".equals(message.input_type)) {
			holder.textLayout.setVisibility(View.GONE);
			holder.textLongLayout.setVisibility(View.VISIBLE);
			holder.singleVoteLayout.setVisibility(View.GONE);
			holder.multiVoteLayout.setVisibility(View.GONE);
			holder.fileLayout.setVisibility(View.GONE);
			holder.textLongTitleView.setText(message.property_name);
			holder.textLongContentView.setText(message.text_value);
		} else if ("single_vote".equals(message.input_type)) {
			holder.textLayout.setVisibility(View.GONE);
			holder.textLongLayout.setVisibility(View.GONE);
			holder.singleVoteLayout.setVisibility(View.VISIBLE);
			holder.multiVoteLayout.setVisibility(View.GONE);
			holder.fileLayout.setVisibility(View.GONE);
			holder.singleVoteTitleView.setText(message.property_name);
			// Only the first option is shown, so a single_vote answer needs at least one entry in
			// opeations.
			holder.singleVoteNameView.setText(message.opeations.get(0));
		} else if ("multi_vote".equals(message.input_type)) {
			holder.textLayout.setVisibility(View.GONE);
			holder.textLongLayout.setVisibility(View.GONE);
			holder.singleVoteLayout.setVisibility(View.GONE);
			holder.multiVoteLayout.setVisibility(View.VISIBLE);
			holder.fileLayout.setVisibility(View.GONE);
			holder.multiVoteTitleView.setText(message.property_name);
			// Option rows from an earlier bind are cleared before this answer's options are added;
			// otherwise a recycled row would keep growing. For example, three options give exactly
			// three inflated child rows.
			holder.multiVoteContainer.removeAllViews();
			for (int i = 0; i < message.opeations.size(); i++) {
				final String operation = message.opeations.get(i);
				View itemView = inflater.inflate(R.layout.layout_multi_vote_item, null);
				TextView optionView = itemView.findViewById(R.id.tv_multi_vote_name_item);
				optionView.setText(operation);
				holder.multiVoteContainer.addView(itemView);
			}
		} else if ("file".equals(message.input_type)) {
			holder.textLayout.setVisibility(View.GONE);
			holder.textLongLayout.setVisibility(View.GONE);
			holder.singleVoteLayout.setVisibility(View.GONE);
			holder.multiVoteLayout.setVisibility(View.GONE);
			holder.fileLayout.setVisibility(View.VISIBLE);
			holder.fileTitleView.setText(message.property_name);
			// The label shows the name after toHalfWidth, while openFile works from the stored
			// file_name.
			holder.fileContentButton.setText(HudongbaUtils.toHalfWidth(message.file_name));
			// Set on each bind so the lambda always captures the current row's message.
			holder.fileContentButton.setOnClickListener(v -> openFile(message, v));
		} else {
			// Fallback for any input_type not matched above, null included.
			holder.textLayout.setVisibility(View.VISIBLE);
			holder.textLongLayout.setVisibility(View.GONE);
			holder.singleVoteLayout.setVisibility(View.GONE);
			holder.multiVoteLayout.setVisibility(View.GONE);
			holder.fileLayout.setVisibility(View.GONE);
			holder.textTitleView.setText(message.property_name);
			holder.textContentView.setText(message.text_value);
		}
		return convertView;
	}

	/**
	 * Lowercases the stored file name and passes it with file_url_value to the preview screen. For
	 * example, "Report.PDF" is passed as "report.pdf".
	 */
	private void openFile(PartyJoinMessageEntivity message, View v) {
		String fileName = message.file_name;
		fileName = fileName.toLowerCase();
		FilePreviewActivity.startPreview(context,
				fileName, message.file_url_value);
	}

	/**
	 * Holds one row's five section layouts, the multi-vote option container, and each section's
	 * text views.
	 */
	class JoinMessageViewHolder {
		LinearLayout textLayout;
		LinearLayout textLongLayout;
		LinearLayout singleVoteLayout;
		LinearLayout multiVoteLayout;
		LinearLayout multiVoteContainer;
		LinearLayout fileLayout;
		TextView textTitleView;
		TextView textContentView;
		TextView textLongTitleView;
		TextView textLongContentView;
		TextView singleVoteTitleView;
		TextView singleVoteNameView;
		TextView multiVoteTitleView;
		TextView fileTitleView;
		ImageTextButton fileContentButton;
	}
}
