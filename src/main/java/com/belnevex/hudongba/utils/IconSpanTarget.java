/*
 * Glide calls this target with one icon bitmap of a chain, and it sizes the bitmap to about three
 * quarters of the text's line height. It puts the bitmap in a baseline-aligned ImageSpan over the
 * character at index*2 and puts a 5dp transparent spacer span over index*2+1. It then calls
 * HudongbaUtils.loadIconSpans with index+1 for the next icon. The spannable must therefore reserve
 * two characters per icon, and maxHeight is passed along unchanged to each step.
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

final class IconSpanTarget extends SimpleTarget<Bitmap> {
	final Context context;
	final TextView textView;
	final IconListEntity entity;
	final SpannableString spannable;
	final int index;
	final List items;
	final String text;
	final int maxHeight;

	IconSpanTarget(Context context, TextView textView, IconListEntity entity, SpannableString spannable, int index,
			List items, String text, int maxHeight) {
		this.context = context;
		this.textView = textView;
		this.entity = entity;
		this.spannable = spannable;
		this.index = index;
		this.items = items;
		this.text = text;
		this.maxHeight = maxHeight;
	}

	@Override
	public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
		BitmapDrawable bd = new BitmapDrawable(context.getResources(), resource);
		// 获取文本的高度
		Paint.FontMetrics fontMetrics = textView.getPaint().getFontMetrics();
		// Example: descent−top = 40px gives ceil(30.0) = 30px high. Width keeps the entity's
		// ratio: iconHeight "20", iconWidth "60" gives 30/20*60 = 90px. These fields are strings
		// parsed by Integer.valueOf, so non-numeric text throws NumberFormatException, and a
		// height of "0" makes the float width infinite before the int cast.
		int height = (int) Math.ceil((fontMetrics.descent - fontMetrics.top) * 3.0f / 4.0f);
		// 设置drawable的边界，意思就是要将图片调整到跟TextView一样的大小
		bd.setBounds(0, 0, (int) (height * 1.0f / Integer.valueOf(entity.iconHeight) * Integer.valueOf(entity.iconWidth)),
				height);
		// 创建ImageSpan对象
		ImageSpan span2 = new ImageSpan(bd, ImageSpan.ALIGN_BASELINE);
		// 将要设置的文本用ImageSpan对象包裹
		spannable.setSpan(span2, index * 2, index * 2 + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		Drawable d = context.getResources().getDrawable(R.drawable.bg_transpanrent);
		d.setBounds(0, 0, HudongbaUtils.dp2px(context, 5.0), height);
		ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
		spannable.setSpan(span, index * 2 + 1, index * 2 + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// 递归调用，继续替换
		HudongbaUtils.loadIconSpans(context, textView, spannable, items, index + 1, text, maxHeight);
	}

	@Override
	public void onLoadFailed(Exception e, Drawable errorDrawable) {
		// A failure stops the recursion, so no later icons are requested, and the TextView gets
		// the plain text.
		textView.setText(text);
	}
}
