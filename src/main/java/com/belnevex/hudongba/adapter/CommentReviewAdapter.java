/*
 * Feeds a ListView with comment rows, binding each ResultCommentEntity to a recycled row whose
 * views are cached in a CommentViewHolder kept as the row's tag. setComments must supply a
 * non-null list before the list asks for getCount, since count, item and row lookups all read that
 * list directly. Each bind fills the poster name, an optional reply target, the avatar, a
 * formatted time and the content, where bracketed tokens found in UserUtils' emoji text map become
 * image spans. Tapping the poster or reply name opens that user's timeline as a web page.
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

public class CommentReviewAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Set through setComments; the adapter holds the caller's list itself, not a copy.
	 */
	private List<ResultCommentEntity> comments;

	public CommentReviewAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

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
		// The position doubles as the id, so an id stays tied to a comment only while the list
		// order is unchanged.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		// A new row is inflated and its views looked up once; recycled rows reuse the holder from
		// their tag, so every view below must be reset on each bind.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.layout_comment_review_list_item, null);
			holder = new CommentViewHolder();
			holder.postName = (TextView) convertView
					.findViewById(R.id.tv_comment_review_post_name);
			holder.replyText = (TextView) convertView
					.findViewById(R.id.tv_comment_reply_text);
			holder.replyTag = (TextView) convertView
					.findViewById(R.id.tv_comment_list_item_reply);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_comment_review_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_comment_review_content);
			holder.headImage=(ImageView)convertView.findViewById(R.id.iv_comment_item_headimage);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		final ResultCommentEntity comment = comments.get(position);
		holder.postName.setText(comment.postUserName);
		// A replyUserId of "0" hides the reply label and name and clears the name; any other
		// value, null included, shows them with replyUserName.
		if("0".equals(comment.replyUserId)){
			holder.replyText.setVisibility(View.GONE);
			holder.replyTag.setText("");
			holder.replyTag.setVisibility(View.GONE);
		}else{
			holder.replyText.setVisibility(View.VISIBLE);
			holder.replyTag.setText(comment.replyUserName);
			holder.replyTag.setVisibility(View.VISIBLE);
		}
		GlideLoader.loadWithFade(context, comment.info_head_url, R.drawable.face_default_liebiao, holder.headImage);
		// Listeners are reassigned on every bind so a recycled row opens the timeline of the
		// comment it shows now, not the one it was first bound to.
		holder.replyTag.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openUserTimeline(comment.replyUserId, comment.replyUserName);
			}
		});
		holder.time.setText(CommonUtils.formatTime(comment.serverTime,comment.lastTime,"2"));
		holder.content.setText(buildEmojiText(comment.content));
		holder.postName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openUserTimeline(comment.postUserId, comment.postUserName);
			}
		});
		return convertView;
	}

	/**
	 * The URL is ApiConfig.wwwRealm, then "/timeline/", then the id parsed with Long.valueOf and
	 * converted by CommonUtils.toTimelineId; an id that is not a decimal long makes Long.valueOf
	 * throw NumberFormatException.
	 */
	protected void openUserTimeline(String id, String name) {
		String url = ApiConfig.wwwRealm + "/timeline/"
				+ CommonUtils.toTimelineId(Long.valueOf(id));
		CommonUtils.openWebPage(context, url, "");
	}

	/**
	 * Scans the text for [ ... ] tokens and swaps each one listed in UserUtils.getEmojiTextMap for
	 * its mapped text carrying an image span. For "hi [smile]" with "[smile]" mapped, startIndex
	 * is 3 and ']' sits at 9, so j is 10 and characters 3 to 9 are replaced; because the new text
	 * can differ in length, i is moved back to startIndex.
	 */
	protected Editable buildEmojiText(String commentContent) {
		Editable spanable = Editable.Factory.getInstance().newEditable(
				commentContent);
		String startEmoji = "";
		boolean start = false;
		int startIndex = 0;
		for (int i = 0; i < spanable.length(); i++) {
			char word = spanable.charAt(i);
			// A '[' restarts collection even if an earlier '[' was never closed, so "[a[b]" looks
			// up only "[b]".
			if ('[' == word) {
				startEmoji = "";
				startIndex = i;
				start = true;
			}
			// Collected characters include both brackets, so keys are looked up in their bracketed
			// form.
			if (start) {
				startEmoji += word;
			}
			if (']' == word) {
				int j = i + 1;
				String eStr = UserUtils.getEmojiTextMap().get(startEmoji);
				// Tokens missing from the map stay as plain text and scanning goes on past the
				// ']'.
				if (eStr != null) {
					insertEmojiSpan(spanable, eStr, startIndex, j);
					// continue scanning right after the inserted span's start
					i = startIndex;
				}
				// State resets after every ']', matched or not, so the next token starts fresh.
				startEmoji = "";
				start = false;
				startIndex = 0;
			}
		}
		return spanable;
	}

	/**
	 * Finds the drawable id for key in UserUtils.getEmojiImageMap, so every value of the text map
	 * must also be a key there, or get returns null and intValue throws. The image is drawn at
	 * three fifths of its intrinsic size: a 60 by 60 drawable gets bounds (1, 1, 36, 36). The span
	 * covers all of key, and the range from i up to but not including j is replaced by it.
	 */
	private void insertEmojiSpan(Editable textContent, String key, int i, int j) {
		SpannableString spanString = new SpannableString(key);
		Drawable d = context.getResources().getDrawable(
				UserUtils.getEmojiImageMap().get(key).intValue());
		int height = d.getIntrinsicHeight();
		d.setBounds(1, 1, d.getIntrinsicWidth() * 3 / 5, height * 3 / 5);
		// ALIGN_BOTTOM lines the image up with the bottom of the text line; key is kept as the
		// span's source string.
		ImageSpan span = new ImageSpan(d, key, ImageSpan.ALIGN_BOTTOM);
		spanString.setSpan(span, 0, spanString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textContent.replace(i, j, spanString);
	}

	/**
	 * Caches a row's looked-up views so recycled rows skip findViewById.
	 */
	static class CommentViewHolder {
		TextView postName;
		TextView replyText;
		TextView replyTag;
		TextView time;
		TextView content;
		ImageView headImage;
	}
}
