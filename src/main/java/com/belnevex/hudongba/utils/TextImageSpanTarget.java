/*
 * Glide calls this target with one picture of a chain, and it appends the picture after the plain
 * text at the start of the spannable. The spannable holds two characters per picture after
 * plainText: first a 5dp transparent spacer at plainText.length()+index*2, then the picture at the
 * next offset. It then calls HudongbaUtils.loadTextImages with index+1 for the next picture.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import com.belnevex.hudongba.R;

import java.util.List;

final class TextImageSpanTarget extends SimpleTarget<Bitmap> {
	final Context context;
	final TextView textView;
	final SpannableString spannable;
	final String plainText;
	final int index;
	final List items;

	TextImageSpanTarget(Context context, TextView textView, SpannableString spannable, String plainText, int index,
			List items) {
		this.context = context;
		this.textView = textView;
		this.spannable = spannable;
		this.plainText = plainText;
		this.index = index;
		this.items = items;
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
		BitmapDrawable bd = new BitmapDrawable(context.getResources(), resource);
		// 获取文本的高度
		Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
		// Example: descent−top = 40.3px gives ceil 41. If dp2px(6) returns 12, the height is 29px.
		int height = (int) Math.ceil(fontMetrics.descent - fontMetrics.top) - HudongbaUtils.dp2px(context, 6.0);
		// 设置drawable的边界，意思就是要将图片调整到跟TextView一样的大小
		bd.setBounds(0, 0, bd.getIntrinsicWidth() * height / bd.getIntrinsicHeight(), height);
		Drawable d = context.getResources().getDrawable(R.drawable.bg_transpanrent);
		d.setBounds(0, 0, HudongbaUtils.dp2px(context, 5.0), height);
		ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
		spannable.setSpan(span, plainText.length() + index * 2, plainText.length() + index * 2 + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 创建ImageSpan对象
		ImageSpan span2 = new ImageSpan(bd, ImageSpan.ALIGN_BASELINE);
		// 将要设置的文本用ImageSpan对象包裹
		spannable.setSpan(span2, plainText.length() + index * 2 + 1, plainText.length() + index * 2 + 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 递归调用，继续替换
		HudongbaUtils.loadTextImages(context, textView, spannable, items, index + 1, plainText);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		// A failed load stops the chain, so no later pictures are requested, and the TextView
		// shows only the plain text.
		textView.setText(plainText);
	}
}
