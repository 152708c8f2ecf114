/*
 * Shows party label groups, each as a name above a grid of tag chips, and keeps the list of tags
 * the user has selected. getView gives each group a fresh TagAdapter and a PartyLabelClickListener
 * that shares this adapter's selectedLabels. toggleSelect flips a tag's flag, keeps selectedLabels
 * in step and redraws that grid. The isSelect flag on each tag and the selectedLabels list must
 * agree, because the click listener reads both.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.PartyLableEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.ScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class PartyLabelAdapter extends BaseAdapter {
	Context context;
	private List<PartyLableEntity> parties = new ArrayList<PartyLableEntity>();
	/**
	 * Package-visible so PartyLabelClickListener can read its size and clear it; it holds the same
	 * tag objects the grids show, so changing an entry's flag changes what the grid draws.
	 */
	List<PartyLableEntity> selectedLabels = new ArrayList<PartyLableEntity>();


	public PartyLabelAdapter(Context context,List<PartyLableEntity> parties) {
		this.context = context;
		this.parties = parties;
	}
	/**
	 * tag选择与取消
	 */
	final void toggleSelect(PartyLableEntity selected,TagAdapter tagAdapter) {

		// Adds the tag when the flag turns on and removes it when the flag turns off; the contains
		// check makes removing a tag that was never added a no-op.
		selected.isSelect = !selected.isSelect;
		if (selected.isSelect) {
			selectedLabels.add(selected);
		} else if(selectedLabels.contains(selected)) {
			selectedLabels.remove(selected);
		}
		// Only the tapped group's grid is redrawn; other groups refresh only when this outer
		// adapter is notified.
		tagAdapter.notifyDataSetChanged();
	}
	/**
	 * 获取选中标签
	 */
	public List<PartyLableEntity> getSelectedLabels(){
		return selectedLabels;
	}

	@Override
	public int getCount() {
		return parties.size();
	}

	@Override
	public Object getItem(int position) {
		return parties.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PartyLabelHolder holder;
		// The holder is cached on the row view, so its two child views are looked up only once per
		// inflated row.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_party_lable,
					null);
			holder = new PartyLabelHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tagGrid = (ScrollGridView) convertView.findViewById(R.id.gv_child);
			convertView.setTag(holder);
		} else {
			holder = (PartyLabelHolder) convertView.getTag();
		}

		PartyLableEntity partyLableEntity = (PartyLableEntity) getItem(position);
		holder.nameText.setText(partyLableEntity.name);
		// A new TagAdapter and click listener are built on every bind, recycled rows included;
		// selection survives because it is kept on the tag entities rather than in the adapter.
		TagAdapter tagAdapter = new TagAdapter(partyLableEntity.tagList,context);
		holder.tagGrid.setAdapter(tagAdapter);
		holder.tagGrid.setOnItemClickListener(new PartyLabelClickListener(this, tagAdapter));
		return convertView;
	}
	
	class PartyLabelHolder{
		TextView nameText;
		ScrollGridView tagGrid;
	}
	class TagAdapter extends BaseAdapter {
		private List<PartyLableEntity> tags = new ArrayList<PartyLableEntity>();
		private Context context;

		public TagAdapter(List<PartyLableEntity> tagList, Context context) {
			this.tags = tagList;
			this.context = context;
		}

		@Override
		public int getCount() {
			return tags.size();
		}

		@Override
		public Object getItem(int position) {
			return tags.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			// Inflates a new chip for every position and ignores convertView.
			convertView=View.inflate(context, R.layout.layout_choose_category_grid_item, null);
			TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
			PartyLableEntity label =  (PartyLableEntity) getItem(pos);
			textView.setText(label.name);
			int selectTextColor = context.getResources().getColor(R.color.blue_text_color);
			int defaultTextColor = context.getResources().getColor(R.color.theme_color_two);
			// Selected chips get the checked background and blue text; all others get the normal
			// background and the theme text color.
			if (label.isSelect) {
				textView.setBackgroundResource(R.drawable.iv_allparty_check_down);
				textView.setTextColor(selectTextColor);
			}else{
				textView.setBackgroundResource(R.drawable.iv_allparty_check_normal);
				textView.setTextColor(defaultTextColor);
			}
			return convertView;
		}
	}

}
