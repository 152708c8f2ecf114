/*
 * Fills a ListView with the answers one person gave to a party's join form. Call setJoinMessages
 * before the list is shown, because getCount reads that list directly. getView reuses rows through
 * a tagged holder and picks one of five sections by input_type. Every branch sets the visibility
 * of all five sections, so a reused row shows only the section for its current answer. Tapping a
 * file answer opens FilePreviewActivity with that answer's file name and URL.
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
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

import java.util.List;

/**
 * 个人用户多项加入信息的 listview adapter
 */
public class PartyPersonJoinMessageAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and used to inflate both the rows and the
     * multi-vote option items.
     */
    private LayoutInflater inflater;

    private Context context;

    /**
     * Caches one row's five section layouts and their title and content views. It is stored as the
     * row's tag so reused rows skip findViewById.
     */
    class JoinMessageViewHolder {
        LinearLayout textLayout;
        LinearLayout textLongLayout;
        LinearLayout singleVoteLayout;
        LinearLayout multiVoteLayout;
        LinearLayout multiVoteItemsLayout;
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

    public PartyPersonJoinMessageAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The adapter keeps the caller's list reference itself; getCount, getItem and getView all read
     * from it.
     */
    private List<PartyJoinMessageEntivity> joinMessages;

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
        // Uses the position as the id, so an id follows its slot, not the answer, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JoinMessageViewHolder holder;
        // A new row is inflated and searched once, and its holder is tagged onto it; a reused
        // convertView hands back that holder through getTag.
        if (convertView == null) {
            holder = new JoinMessageViewHolder();
            convertView = inflater.inflate(R.layout.layout_party_person_join_message_item, null);
            holder.textLayout = (LinearLayout) convertView.findViewById(R.id.layout_text);
            holder.textLongLayout = (LinearLayout) convertView.findViewById(R.id.layout_text_long);
            holder.singleVoteLayout = (LinearLayout) convertView.findViewById(R.id.layout_single_vote);
            holder.multiVoteLayout = (LinearLayout) convertView.findViewById(R.id.layout_multi_vote);
            holder.multiVoteItemsLayout = (LinearLayout) convertView.findViewById(R.id.multi_vote_layout);
            holder.fileLayout = (LinearLayout) convertView.findViewById(R.id.layout_file);
            holder.textTitleView = (TextView) convertView.findViewById(R.id.tv_text_title);
            holder.textContentView = (TextView) convertView.findViewById(R.id.tv_text_content);
            holder.textLongTitleView = (TextView) convertView.findViewById(R.id.tv_text_long_title);
            holder.textLongContentView = (TextView) convertView.findViewById(R.id.tv_text_long_content);
            holder.singleVoteTitleView = (TextView) convertView.findViewById(R.id.tv_single_vote_title);
            holder.singleVoteNameView = (TextView) convertView.findViewById(R.id.tv_single_vote_name);
            holder.multiVoteTitleView = (TextView) convertView.findViewById(R.id.tv_multi_vote_title);
            holder.fileContentButton = (ImageTextButton) convertView.findViewById(R.id.tv_file_content);
            holder.fileTitleView = (TextView) convertView.findViewById(R.id.tv_file_title);
            convertView.setTag(holder);
        } else {
            holder = (JoinMessageViewHolder) convertView.getTag();
        }

        final PartyJoinMessageEntivity entity = joinMessages.get(position);
        // 根据不同的类型，显示不同的 layout
        if ("text_long".equals(entity.input_type) || "city".equals(entity.input_type)
                || "date".equals(entity.input_type)) { // 类型为 text_long、city、date 时
            holder.textLayout.setVisibility(View.GONE);
            holder.textLongLayout.setVisibility(View.VISIBLE);
            holder.singleVoteLayout.setVisibility(View.GONE);
            holder.multiVoteLayout.setVisibility(View.GONE);
            holder.fileLayout.setVisibility(View.GONE);

            holder.textLongTitleView.setText(entity.property_name);
            holder.textLongContentView.setText(entity.text_value);
        } else if ("single_vote".equals(entity.input_type)) { // 类型为 single_vote 时
            holder.textLayout.setVisibility(View.GONE);
            holder.textLongLayout.setVisibility(View.GONE);
            holder.singleVoteLayout.setVisibility(View.VISIBLE);
            holder.multiVoteLayout.setVisibility(View.GONE);
            holder.fileLayout.setVisibility(View.GONE);

            holder.singleVoteTitleView.setText(entity.property_name);
            holder.singleVoteNameView.setText(entity.opeations.get(0));
        } else if ("multi_vote".equals(entity.input_type)) { // 类型为 multi_vote 时
            holder.textLayout.setVisibility(View.GONE);
            holder.textLongLayout.setVisibility(View.GONE);
            holder.singleVoteLayout.setVisibility(View.GONE);
            holder.multiVoteLayout.setVisibility(View.VISIBLE);
            holder.fileLayout.setVisibility(View.GONE);

            holder.multiVoteTitleView.setText(entity.property_name);

            // 多项投票里的多个item为单独布局添加进去
            holder.multiVoteItemsLayout.removeAllViews();
            for (int j = 0; j < entity.opeations.size(); j++) {
                String item = entity.opeations.get(j);
                View itemView = inflater.inflate(R.layout.layout_multi_vote_item, null);
                TextView textView = (TextView) itemView.findViewById(R.id.tv_multi_vote_name_item);
                textView.setText(item);
                holder.multiVoteItemsLayout.addView(itemView);
            }
        } else if("file".equals(entity.input_type)){ // 文件类型
            holder.textLayout.setVisibility(View.GONE);
            holder.textLongLayout.setVisibility(View.GONE);
            holder.singleVoteLayout.setVisibility(View.GONE);
            holder.multiVoteLayout.setVisibility(View.GONE);
            holder.fileLayout.setVisibility(View.VISIBLE);

            holder.fileTitleView.setText(entity.property_name);
            holder.fileContentButton.setText(CommonUtils.formatFileName(entity.file_name));
            holder.fileContentButton.setOnClickListener(v -> onFileClick(entity, v));
        } else if ("select".equals(entity.input_type)) { // 类型为 select 时
            holder.textLayout.setVisibility(View.GONE);
            holder.textLongLayout.setVisibility(View.GONE);
            holder.singleVoteLayout.setVisibility(View.VISIBLE);
            holder.multiVoteLayout.setVisibility(View.GONE);
            holder.fileLayout.setVisibility(View.GONE);

            holder.singleVoteTitleView.setText(entity.property_name);
            holder.singleVoteNameView.setText(entity.opeations.get(0));
        } else {
            holder.textLayout.setVisibility(View.VISIBLE);
            holder.textLongLayout.setVisibility(View.GONE);
            holder.singleVoteLayout.setVisibility(View.GONE);
            holder.multiVoteLayout.setVisibility(View.GONE);
            holder.fileLayout.setVisibility(View.GONE);

            holder.textTitleView.setText(entity.property_name);
            holder.textContentView.setText(entity.text_value);
        }
        return convertView;
    }

    /**
     * The file name is lower-cased before it is passed on; file_name must be non-null here,
     * because toLowerCase is called on it.
     */
    private void onFileClick(PartyJoinMessageEntivity messageEntivity, View v) {
        FilePreviewActivity.startPreview(context
                , messageEntivity.file_name.toLowerCase()
                , messageEntivity.file_url_value);
    }

}
