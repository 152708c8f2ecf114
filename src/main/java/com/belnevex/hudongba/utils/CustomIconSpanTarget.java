/*
 * Glide calls this target with one icon bitmap of a chain, and it scales that bitmap to about
 * three quarters of the text line height. It wraps the bitmap in a CenteredImageSpan over the
 * character at index*2 and puts a 5dp transparent spacer span over index*2+1. It then calls
 * HudongbaUtils.loadIconSpansPlain with index+1 to fetch the next icon, so the spannable holds two
 * characters per icon: icon, then spacer.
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

import app.api.service.result.entity.IconListEntity;

import com.belnevex.hudongba.R;

import java.util.List;

final class CustomIconSpanTarget extends SimpleTarget<Bitmap> {
	final Context context;
	final TextView textView;
	final IconListEntity entity;
	final SpannableString spannable;
	final int index;
	final List items;
	final String text;

	CustomIconSpanTarget(Context context, TextView textView, IconListEntity entity, SpannableString spannable, int index,
			List items, String text) {
		this.context = context;
		this.textView = textView;
		this.entity = entity;
		this.spannable = spannable;
		this.index = index;
		this.items = items;
		this.text = text;
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
		BitmapDrawable bd = new BitmapDrawable(context.getResources(), resource);
		// 获取文本的高度
		Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
		// Example: descent−top = 40px gives ceil(30.0) = 30px. The width keeps the entity's ratio:
		// iconHeight "20" and iconWidth "60" give 30/20*60 = 90px. Both are strings parsed by
		// Integer.valueOf, so a non-numeric value throws NumberFormatException.
		int height = (int) Math.ceil((fontMetrics.descent - fontMetrics.top) * 0.75f);
		// 设置drawable的边界，意思就是要将图片调整到跟TextView一样的大小
		bd.setBounds(0, 0, (int) (height * 1.0f / Integer.valueOf(entity.iconHeight) * Integer.valueOf(entity.iconWidth)),
				height);
		// 创建ImageSpan对象
		CenteredImageSpan span2 = new CenteredImageSpan(bd);
		// 将要设置的文本用ImageSpan对象包裹
		spannable.setSpan(span2, index * 2, index * 2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		Drawable d = context.getResources().getDrawable(R.drawable.bg_transpanrent);
		d.setBounds(0, 0, HudongbaUtils.dp2px(context, 5.0), height);
		ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
		spannable.setSpan(span, index * 2 + 1, index * 2 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 递归调用，继续替换
		HudongbaUtils.loadIconSpansPlain(context, textView, spannable, items, index + 1, text);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		// A failed load ends the chain here: later icons are not requested, and the TextView shows
		// the plain text.
		textView.setText(text);
	}
}
