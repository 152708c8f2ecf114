/*
 * Renders a comment list: each row shows the poster's avatar and name, an optional reply target, a
 * formatted time and the content, with [tag] codes turned into inline emoji images. Names open the
 * user's timeline page, closed comments show a fixed notice, and open content may be drawn bold
 * depending on CommonUtils.isTimeAfter and the current user. replaceEmojiTags walks the text and
 * calls insertEmojiSpan for each tag found in the UserUtils emoji name map.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.result.entity.ResultCommentEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ResultCommentEntity> comments;
	private Context context;
	
	public CommentListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Must be called before the list asks for counts; it does not notify the list of changes.
	 */
	public void setComments(List<ResultCommentEntity> comments) {
		this.comments = comments;
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentListViewHolder viewHolder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_comment_list_item, null);
			viewHolder = new CommentListViewHolder();
			viewHolder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_comment_item_headimage);
			viewHolder.postUserNameText = (TextView) convertView.findViewById(R.id.tv_comment_list_item_post);
			viewHolder.replyLabelText = (TextView) convertView.findViewById(R.id.tv_comment_reply_text);
			viewHolder.replyUserNameText = (TextView) convertView.findViewById(R.id.tv_comment_list_item_reply);
			viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_comment_list_item_time);
			viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_comment_list_item_content);
			viewHolder.dividerView = convertView.findViewById(R.id.v_list_divider_top);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentListViewHolder) convertView.getTag();
		}
		
		// Only the first row shows the top divider; both branches are set because rows are
		// recycled.
		if (position == 0) {
			viewHolder.dividerView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.dividerView.setVisibility(View.GONE);
		}
		
		final ResultCommentEntity comment = comments.get(position);
		GlideLoader.loadWithFade(context, comment.info_head_url, R.drawable.face_default_liebiao, viewHolder.avatarImage);
		viewHolder.postUserNameText.setText(comment.postUserName);
		// The listener is set per bind so it captures this row's comment.
		viewHolder.postUserNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openUserHome(comment.postUserId, comment.postUserName);
			}
		});
		if ("0".equals(comment.replyUserId)) {//如果被回复的人是0，则隐藏“回复”这个词语
			viewHolder.replyLabelText.setVisibility(View.GONE);
			viewHolder.replyUserNameText.setText("");
			viewHolder.replyUserNameText.setVisibility(View.GONE);
		} else {
			viewHolder.replyLabelText.setVisibility(View.VISIBLE);
			viewHolder.replyUserNameText.setText(comment.replyUserName);
			viewHolder.replyUserNameText.setVisibility(View.VISIBLE);
		}
		// Also set when the reply name is hidden; a view that is GONE receives no taps.
		viewHolder.replyUserNameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openUserHome(comment.replyUserId, comment.replyUserName);
			}
		});
		viewHolder.timeText.setText(CommonUtils.formatTime(comment.serverTime, comment.lastTime, "2"));
		// showState "0" shows the content with emoji images in the content color; any other value
		// shows the closed notice in the close color and clears bold.
		if ("0".equals(comment.showState)) {
			viewHolder.contentText.setText(replaceEmojiTags(comment.content));
			viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.comment_content_color));
		} else {
			viewHolder.contentText.setText(R.string.comment_have_close);
			viewHolder.contentText.setTextColor(context.getResources().getColor(R.color.comment_close_text_color));
			viewHolder.contentText.getPaint().setFakeBoldText(false);
		}
		
		// Bold is decided only for open comments. The TextView's paint stays with the recycled
		// row, so every path sets bold on or off rather than keeping an earlier row's state.
		// Content is bold when isTimeAfter(clearTime, lastTime) returns true and the poster is not
		// curUid.
		if ("0".equals(comment.showState)) {
			if (CommonUtils.isTimeAfter(comment.clearTime, comment.lastTime)) {
				// postUserId must be non-null, since equals is called on it.
				if (!comment.postUserId.equals(comment.curUid)) {
					viewHolder.contentText.getPaint().setFakeBoldText(true);
				} else {
					viewHolder.contentText.getPaint().setFakeBoldText(false);
				}
			} else {
				viewHolder.contentText.getPaint().setFakeBoldText(false);
			}
		}
		
		return convertView;
	}
	
	/**
	 * 进入用户主页
	 */
	protected void openUserHome(String userId, String userName) {
		// userId must be a decimal number, as Long.valueOf throws NumberFormatException otherwise;
		// the encoded id follows wwwRealm and "/timeline/".
		String url = ApiConfig.wwwRealm + "/timeline/" + CommonUtils.encodeId(Long.valueOf(userId));
		CommonUtils.openUrl(context, url, "personHome");
	}

	/**
	 * 把文本中的[表情]标签替换为emoji图片
	 */
	protected Editable replaceEmojiTags(String emojiContent) {
		// Works on an editable copy so spans can replace tags in place.
		Editable editable = Editable.Factory.getInstance().newEditable(emojiContent);
		
		int tagStart = 0, tagEnd = 0;
		boolean isFlagBegin = false; 
		String tag = "";
		
		for (int i=0; i<editable.length(); i++) {
			char c = editable.charAt(i);

			// A '[' opens a new tag and drops any unfinished one, so in "[a[smile]" only "[smile]"
			// is looked up.
			if ('[' == c) {
				tagStart = i;
				isFlagBegin = true;
				tag = "";
			}
			
			// The tag collects every character from '[' through ']' inclusive, the form in which
			// the emoji map is keyed.
			if (isFlagBegin) {
				tag += c;
			}
			
			if (']' == c) {
				tagEnd = i+1;
				
				String resourceName = UserUtils.getEmojiTagNames().get(tag);

				if(resourceName != null){
					insertEmojiSpan(editable, resourceName, tagStart, tagEnd);
					// The tag was replaced by resourceName, so the text after it has shifted;
					// setting i to tagStart makes the loop resume at tagStart + 1. For "x[smile]y"
					// the tag spans 1 to 8, and scanning picks up again at index 2.
					i = tagStart;
				}
				
				// A tag not in the map is left as plain text; the scan state resets either way.
				tagStart = 0;
				tagEnd = 0;
				isFlagBegin = false;
				tag = "";
			}
		}
		
		return editable;
	}
	
	/**
	 * 插入emoji表情
	 */
	private void insertEmojiSpan(Editable editable, String resourceName, int tagStart, int tagEnd) {
		// The replacement text is resourceName itself, so the editable's length changes by the
		// difference between resourceName and the tag.
		SpannableString spannable = new SpannableString(resourceName);
		//实现对应的图标和图片替换
		Drawable drawable = context.getResources().getDrawable(UserUtils.getEmojiDrawables().get(resourceName));
		int originWidth = drawable.getIntrinsicWidth();
		int originHeight = drawable.getIntrinsicHeight();
		//绝对大小
		drawable.setBounds(1, 1, originWidth * 3 / 5, originHeight * 3 / 5);
		ImageSpan span = new ImageSpan(drawable, resourceName, ImageSpan.ALIGN_BOTTOM);
		//注意此处第一个参数是0
		spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		//用表情替换标签
		editable.replace(tagStart, tagEnd, spannable);
	}

	static class CommentListViewHolder {
		ImageView avatarImage;
		TextView postUserNameText;
		TextView replyLabelText;
		TextView replyUserNameText;
		TextView timeText;
		TextView contentText;
		View dividerView;
	}

}
