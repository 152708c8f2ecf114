package com.belnevex.hudongba.activity.chat.netease.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.adapter.BaseChatRoomAdapter;
import com.belnevex.hudongba.activity.chat.netease.emoji.MoonUtil;
import com.belnevex.hudongba.activity.chat.netease.helper.CustomUrlSpan;
import com.belnevex.hudongba.utils.StringUtils2;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 文本消息ViewHolder
 */
public class ChatRoomMsgViewHolderText extends ChatRoomMsgViewHolderBase {

	public ChatRoomMsgViewHolderText(BaseChatRoomAdapter adapter, View view, Context context) {
		super(adapter, view, context);
	}

	@Override
	protected int getContentResId() {
		return R.layout.live_message_item_text;
	}

	@Override
	protected void inflateContentView() {
	}

	@Override
	public void setNameTextView() {
		nameContainer.setPadding(ScreenUtil.dip2px(6), 0, 0, 0); // 调整昵称和时间的位置
		ChatRoomViewHolderHelper.setNameTextView(message, nameTextView, nameIconView, context);
	}

	/**
	 * Uses the message's msgContent and falls back to getContent() when that is null or empty.
	 */
	protected String getDisplayText() {
		String str = message.getMsgContent();
		return TextUtils.isEmpty(str) ? message.getContent() : str;
	}

	@Override
	protected void bindContentView() {
		TextView replyTextView = findViewById(R.id.nim_message_item_text_reply);
		// 230 - 20 = 210 dp, the same maximum width that layoutDirection gives the body.
		replyTextView.setMaxWidth(ScreenUtil.dip2px(230 - 20));
		replyTextView.setPadding(ScreenUtil.dip2px(6), ScreenUtil.dip2px(6), ScreenUtil.dip2px(6), 0);
		String str = getDisplayText();
		// Both the ext reply and the split marker must be set. The text before the first
		// occurrence of the marker, plus the marker with its newlines removed, becomes the reply,
		// and the rest becomes the body. Example: "quote\n---\nanswer" with marker "\n---\n" gives
		// the reply "quote---" and the body "answer". The marker must occur in the text, or
		// substring throws.
		if (!StringUtils2.isEmpty(message.getExtReply()) && !StringUtils2.isEmpty(message.getReplySplit())) {
			replyTextView.setVisibility(View.VISIBLE);
			String replySplit = message.getReplySplit();
			replySplit = replySplit.replace("\n", "");
			replyTextView.setText(String.format("%s%s", str.substring(0, str.indexOf(message.getReplySplit())), replySplit));
			str = str.substring(str.indexOf(message.getReplySplit()) + message.getReplySplit().length());
		} else {
			replyTextView.setVisibility(View.GONE);
		}
		TextView mTextView = findViewById(R.id.nim_message_item_text_body);
		layoutDirection();
		// interceptHyperLink then reads the text that this call sets on the body, so the order of
		// these two calls matters.
		MoonUtil.identifyFaceExpression(NimUIKit.getContext(), mTextView, str, ImageSpan.ALIGN_BOTTOM);
		interceptHyperLink(mTextView);
		replyTextView.setOnLongClickListener(longClickListener);
		mTextView.setOnLongClickListener(longClickListener);
	}

	// 设置正文的最大宽度、最小高度和padding
	private void layoutDirection() {
		TextView mTextView = findViewById(R.id.nim_message_item_text_body);
		mTextView.setMaxWidth(ScreenUtil.dip2px(210));
		mTextView.setMinHeight(ScreenUtil.dip2px(34));
		mTextView.setPadding(ScreenUtil.dip2px(6), ScreenUtil.dip2px(6), ScreenUtil.dip2px(6), ScreenUtil.dip2px(6));
	}

    // 拦截HyperLink点击事件
    private void interceptHyperLink(TextView body) {
        body.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = body.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) body.getText();
            URLSpan[] urlSpans = sp.getSpans(0, end, URLSpan.class);
            if (urlSpans.length == 0) {
                return;
            }

            // The builder copies the text with its spans. The CustomUrlSpan is added over the same
            // range, and the original URLSpan is removed from the copy.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            // 循环遍历并拦截 所有http链接
            for (URLSpan urlSpan : urlSpans) {
                String url = urlSpan.getURL();
                if (url.indexOf("http://") == 0) {
                    CustomUrlSpan customUrlSpan = new CustomUrlSpan(context, url);
                    style.removeSpan(urlSpan);
                    // The start and end come from sp, the original text, because the span was just
                    // removed from the copy.
                    style.setSpan(customUrlSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // Setting the copy makes the replaced spans take effect. When no URL matched, the same
            // spans are simply set again.
            body.setText(style);
        }
    }
}
