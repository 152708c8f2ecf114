/*
 * Text editor view that styles text as it is typed, turns image, video and emoji markup into
 * inline pictures, and opens a clicked picture. The text watcher records each change range in its
 * before and on callbacks, then afterTextChanged sends the inserted text one of three ways: bulk
 * text over 1000 characters goes through compressSpaces and buildEditable, a lone newline resets
 * the default style, and anything else goes to applySpan. The applyingChange flag keeps the
 * watcher's own replace calls from overwriting the recorded range. The image and movie maps and
 * the listener are set from outside and read by buildEditable, the load helpers and the click
 * listener.
 */
package com.belnevex.hudongba.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DensityUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ClipEditText extends EditText 
{
	/**
	 * Maps a tag key to an image file path; buildEditable matches "[/img-key]" against it, and
	 * onClick removes every entry whose key is found at index 0 or not at all in the text, so the
	 * caller's map is modified.
	 */
	private Map<String, String> imagePaths;
	/**
	 * Maps a thumbnail key to the original video path, which becomes the ImageSpan source of the
	 * video tag built in loadMovieSpan.
	 */
	private Map<String, String> moviePaths;
	private final int imageMaxSize = 210;
	
	// 是否需要删掉新增的span
	public boolean suppressSpans = false;
	// 是否已加载文本到编辑框
	public boolean pasting = false;
	/**
	 * Copied from pasting at the start of each handled change; because pasting is cleared at the
	 * end of every afterTextChanged, a paste flag only affects the next change.
	 */
	public boolean pastingPrev = false;
	
	// 待保存标识
	private boolean pendingSave = false;
	// 文本修改标识
	private boolean textChangedSincePending = false;
	// 应用变更中
	private boolean applyingChange = false;
	// 操作开始
	private int changeStart;
	// 操作字符数
	private int changeCount;
	
	/**
	 * onChanged runs after every edit, onSave(true) runs once when the text moves away from
	 * savedText while a save is pending, and onReset runs after a newline.
	 */
	public interface EditListener{
		/** 文本发生变化 */
		void onChanged();
		/** 保存信息 */
		void onSave(boolean pendingSave);
		/** 重置span */
		void onReset();
	}
	/**
	 * Called without null checks in afterTextChanged, so it must be set before the text first
	 * changes.
	 */
	private EditListener editListener;
	
	// span字体缺省值
	public int fontSize = 16;
	/**
	 * Holds a StyleSpan style value; applySpan treats 1 (Typeface.BOLD) as the bold case and 0 as
	 * plain.
	 */
	public int fontStyle = 0;
	public int fontColor = Color.BLACK;
	public boolean underline = false;
	/**
	 * spanColor, spanSize and spanStyle describe the character before the insertion point, as
	 * applySpan last computed them, with the same defaults as resetSpanStyle.
	 */
	private int spanColor = Color.BLACK;
	private int spanSize = 16;
	private int spanStyle = 0;
	
	// 已缓存的文本，用于判断内容是否被修改
	private String savedText = "";

	private ArrayList<String> imagePathList = new ArrayList<String>();
	
	public ClipEditText(Context context)
	{
		super(context);
		// Each constructor installs its own watcher and click listener, so styling and image
		// clicks work no matter how the view is created.
		addTextChangedListener(new ClipTextWatcher());
		setOnClickListener(new ImageSpanClickListener());
	}
	
	public ClipEditText(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		addTextChangedListener(new ClipTextWatcher());
		setOnClickListener(new ImageSpanClickListener());
	}
	
	public ClipEditText(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		addTextChangedListener(new ClipTextWatcher());
		setOnClickListener(new ImageSpanClickListener());
	}

	/**
	 * Acts only when both the argument and pendingSave are true; it takes the snapshot that
	 * afterTextChanged later compares against the current text.
	 */
	public void cacheText(boolean saved){
		if(saved && pendingSave){ // 保存文本
			// 记录已保存的文字内容
			savedText = getText().toString();
			// 文本有修改标识
			textChangedSincePending = true;
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new ClipEditTextHandler(this);
	
	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
	}
	
	public void setImageMap(Map<String, String> imagePaths) {
		this.imagePaths = imagePaths;
	}

	public void setMovieMap(Map<String, String> moviePaths) {
		this.moviePaths = moviePaths;
	}

	public void setContentListener(EditListener editListener) {
		this.editListener = editListener;
	}

	/**
	 * 粗体开关：之后输入的文字用这个 style，选中的文字也改成这个 style
	 */
	public void setFontStyle(int fontStyle) {
		this.fontStyle = fontStyle;
		// Style 0 passes null, so the selection loses its bold while text outside the selection
		// keeps it.
		restyleSelection(StyleSpan.class, fontStyle != 0 ? new StyleSpan(fontStyle) : null);
	}

	/**
	 * 下划线开关：之后输入的文字是否带下划线，选中的文字也随之加上或去掉下划线
	 */
	public void setUnderline(boolean underline) {
		this.underline = underline;
		restyleSelection(UnderlineSpan.class, underline ? new UnderlineSpan() : null);
	}

	/**
	 * 选中范围内去掉 type 的 span（范围外的部分保留），再把 newSpan（不为 null 时）加到选中范围
	 */
	private void restyleSelection(Class<?> type, Object newSpan) {
		int start = getSelectionStart();
		int end = getSelectionEnd();
		// With no selection (start equal to end) only the stored default changes, and later typing
		// picks it up through applySpan.
		if (start < 0 || start >= end) return;
		Editable editable = getText();
		for (Object span : editable.getSpans(start, end, type)) {
			int spanStart = editable.getSpanStart(span);
			int spanEnd = editable.getSpanEnd(span);
			editable.removeSpan(span);
			// Example: a span over 2..10 and a selection of 4..7 leave copies on 2..4 and 7..10,
			// and the new span, if any, goes on 4..7.
			if (spanStart < start) {
				editable.setSpan(copySpan(span), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			if (spanEnd > end) {
				editable.setSpan(copySpan(span), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		if (newSpan != null) {
			editable.setSpan(newSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	private static Object copySpan(Object span) {
		// Any type other than StyleSpan is copied as an UnderlineSpan, so restyleSelection must
		// only be called with these two span classes.
		return span instanceof StyleSpan ? new StyleSpan(((StyleSpan) span).getStyle()) : new UnderlineSpan();
	}

	/**
	 * 输入回车后重置span
	 */
	public void resetSpanStyle(){
		// These match applySpan's fallbacks for a start-of-text insertion, so text typed right
		// after a newline gets no extra size or color span.
		fontSize = 16;
    	fontStyle = 0;
    	fontColor = Color.BLACK;
    	underline = false;
	}
	
	/**
	 * 设置span样式
	 * 字号、字体、颜色
	 */
	public void applySpan(int fontSize, int fontStyle, int fontColor, boolean underline,
			int start, int after, String changed)
	{
		Editable editable = getText();
		
		// 图片不用做span
		int imageSpan = editable.getSpans(start, after, ImageSpan.class).length;
		// Emoji and picture insertions already carry an ImageSpan and are never styled.
		if(imageSpan > 0) return;
				
		// 取得当前位置的前一个字符是否有span
		if(start > 0){
			int p = start-1;
			// getSpans also returns spans that only touch the previous character; the last one in
			// the array is taken as its style.
			ForegroundColorSpan[] colorSpans = editable.getSpans(p, start, ForegroundColorSpan.class);
			AbsoluteSizeSpan[] sizeSpans = editable.getSpans(p, start, AbsoluteSizeSpan.class);
			StyleSpan[] styleSpans = editable.getSpans(p, start, StyleSpan.class);
			
			if(colorSpans.length > 0){
				ForegroundColorSpan span = colorSpans[colorSpans.length-1];
				spanColor = span.getForegroundColor();
			}else{
				spanColor = Color.BLACK;
			}
			
			if(sizeSpans.length > 0){
				AbsoluteSizeSpan span = sizeSpans[sizeSpans.length-1];
				spanSize = span.getSize();
			}else{
				spanSize = 16;
			}
			
			if(styleSpans.length > 0){
				StyleSpan span = styleSpans[styleSpans.length-1];
				spanStyle = span.getStyle();
			}else{
				spanStyle = 0;
			}
		}else{
			spanColor = Color.BLACK;
			spanSize = 16;
			spanStyle = 0;
		}
		
		// 应用颜色、大小span
		if(spanColor != fontColor || spanSize != fontSize){
			// 大小
			AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(fontSize, true);
			editable.setSpan(sizeSpan, start, after, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			// 颜色
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(fontColor);
			editable.setSpan(colorSpan, start, after, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		
		// 是否加下划线
		if(underline){
			// EXCLUSIVE_EXCLUSIVE does not grow on later typing, so every styled insertion gets
			// its own underline span.
			editable.setSpan(new UnderlineSpan(), start, after, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		
		// 应用粗体span
		StyleSpan[] styleSpans = editable.getSpans(start, after, StyleSpan.class);
		if(styleSpans != null && styleSpans.length > 0){ // 当前范围已有span
			StyleSpan curSpan = styleSpans[styleSpans.length-1];
			// 上一span的起始位置
			int curStart = editable.getSpanStart(curSpan);
			int curEnd = editable.getSpanEnd(curSpan);
			// 上一span的style
			int curStyle = curSpan.getStyle();

			// Splits only when the insertion sits strictly inside a style span of another style.
			// Example: bold over 0..10, plain "a" typed at 5, so the span is now 0..11; the range
			// is rebuilt as bold 0..5, plain 5..6 and bold 6..11.
			if(curStyle != fontStyle 
					&& start > curStart && curEnd > after){
				Editable keepEditable = Editable.Factory.getInstance().newEditable(""); 
				// 保留当前插入点前的粗体，应用上一style，例：普通+粗体+普通:此处保留粗体
				CharSequence keep1 = editable.subSequence(curStart, start);
				SpannableString keep1str = new SpannableString(keep1);
				keep1str.setSpan(new StyleSpan(curStyle), 0, keep1str.length(),
		                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				keepEditable.append(keep1str);
			
				// 插入点应用新style span
				SpannableString cur = new SpannableString(changed);
				cur.setSpan(new StyleSpan(fontStyle), 0, cur.length(),
		                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				keepEditable.append(cur);
				// 保留当前插入点后的粗体，应用上一style
				CharSequence keep2 = editable.subSequence(after, curEnd);
				SpannableString keep2str = new SpannableString(keep2);
				keep2str.setSpan(new StyleSpan(curStyle), 0, keep2str.length(),
		                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				keepEditable.append(keep2str);
				
				editable.removeSpan(curSpan);
				// The replace puts in new text over curStart..curEnd, so the size and color for
				// start..after are set again on the next lines.
				editable.replace(curStart, curEnd, keepEditable);
				
				// 恢复字号、颜色span
				AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(fontSize, true);
				editable.setSpan(sizeSpan, start, after, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				// 颜色
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(fontColor);
				editable.setSpan(colorSpan, start, after, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}else{
				editable.setSpan(new StyleSpan(fontStyle), start, after, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}else if(fontStyle == 1){ // 准备加粗
			editable.setSpan(new StyleSpan(fontStyle), start, after, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}
	
	/**
	 * Scans the text character by character: '[' starts collecting a tag, ']' ends it, and each
	 * character listed in the emoji text map is swapped for a same-length emoji span. Any
	 * exception stops the scan and returns the text converted so far.
	 */
	public Editable buildEditable(String str, Map<String, String> imageMap)
	{
		Editable editable = Editable.Factory.getInstance().newEditable(str);
		try{
			int beginIndex = 0;
			String tagIndex = "";
			
			boolean flagIndex = false;
			
			int start;
			int end;
			for(int i = 0; i < editable.length(); i++)
			{
				char tmp = editable.charAt(i);
				
				if('[' == tmp) // 用来记住第一个"["符号出现的位置， 同时重置临时存储变量tagIndex. 打开标志為true
				{
					beginIndex = i;
					tagIndex = "";
					flagIndex = true;
				}
				
				if(flagIndex)
				{
					tagIndex += tmp;
				}
				
				// 将文本变为表情图片
				String stmp = String.valueOf(tmp);
				if(AppConfig.getEmojiTextMap().get(stmp) != null) {
					setEmojiSpan(editable, stmp, i, i+1);
				}
				else if(']' == tmp) // 用来记住"]"出的位置， 处理完标签后置打开标志为false
				{
					end = i + 1;
					
					// A matched tag is replaced by a span whose text is the same tag, so the
					// length and the index i stay valid.
					if(imageMap.size()>0){
						for(Entry<String, String> entry : imageMap.entrySet())
						{
							if(entry.getValue() == null || entry.getValue().trim().length() <= 0)
							{
								continue;
							}
							// 1.图片形式
							if(tagIndex.equals("[/img-" + entry.getKey() + "]")) 
							{
								String filePath = entry.getKey();
								SpannableString bitmapSpan = loadImageSpan(entry.getValue(), filePath);
								if(bitmapSpan.length() >  0)
								{
									start = beginIndex;
									editable.replace(start, end, bitmapSpan);
								}
								else
								{
									//若文件不存在，则替换成空
									start = beginIndex;
									editable.replace(start, end, "");
									// The removed tag covered beginIndex..i, so i goes back to
									// beginIndex-1 and the loop resumes at the character after it.
									// Example: a 9-character tag at 3..11 sets i to 2, and the
									// next pass reads index 3.
									i -= tagIndex.length();
								}
							// 2.视频形式
							} else if (tagIndex.equals("[/mov-" + entry.getKey() + "]")) {
								String thumbPath = entry.getKey();
								SpannableString movieSpan = loadMovieSpan(thumbPath, entry.getValue(), moviePaths.get(thumbPath));
								if(movieSpan.length() >  0)
								{
									start = beginIndex;
									editable.replace(start, end, movieSpan);
								}
								else
								{
									//若文件不存在，则替换成空
									start = beginIndex;
									editable.replace(start, end, "");
									i -= tagIndex.length();
								}
							}
						}
					} else { // 取消黏贴后把[/img-**]图片标签从从文本框删除
						// With no image map, tags in the form of "/img-" or "/mov-" plus lowercase
						// letters or digits, inside brackets, are simply deleted.
						boolean img = tagIndex.matches("\\[/img\\-([a-z0-9]+)\\]");
						boolean mov = tagIndex.matches("\\[/mov\\-([a-z0-9]+)\\]");
						if(img || mov)
						{
							start = beginIndex;
							editable.replace(start, end, "");
							i -= tagIndex.length();
						}
					}
					
					// 重置标签字符串
					tagIndex = "";
					flagIndex = false;
					beginIndex = 0;
				}
			}
		}
		catch(Exception e)
		{}
		return editable;
	}
	
	/**
	 * 将表情字符替换为表情图片
	 * @param editable 文本
	 * @param emoji 表情字符
	 * @param start 起始位置
	 * @param end 结束位置
	 */
	private void setEmojiSpan(Editable editable, String emoji, int start, int end)
	{
		SpannableString ss = new SpannableString(emoji);
		Drawable drawable = getResources().getDrawable(AppConfig.getEmojiImageMap().get(emoji).intValue());
		int height = drawable.getIntrinsicHeight();
		// Shrinks the emoji drawable to three fifths of its natural size; for example 60x60
		// becomes bounds 1,1,36,36.
		drawable.setBounds(1, 1, ((drawable.getIntrinsicWidth() * 3) / 5), ((height * 3) / 5));
		ImageSpan emotionSpan = new ImageSpan(drawable, emoji, ImageSpan.ALIGN_BOTTOM);
		ss.setSpan(emotionSpan, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		editable.replace(start, end, ss);
	}
	
	/**
	 * 加载图片
	 * @param filePath 文件路径
	 * @param filename 图片标签名
	 * @return
	 */
	private SpannableString loadImageSpan(String filePath, String filename)
	{
		// 用于bm decode的临时变量
		Bitmap bm = null;
		
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			if (filePath != null){
				// The first decode reads only the dimensions; the second decodes with a sample
				// size aimed at 200x200. Example: 1000x800 gives ratios 5 and 4, so it samples by
				// 4 and decodes 250x200.
				BitmapFactory.decodeFile(filePath, opt);
				opt.inSampleSize = calculateSampleSize(opt, 200, 200);
				opt.inJustDecodeBounds = false;
				bm = BitmapFactory.decodeFile(filePath, opt);
			}
			// 解码失败时返回空
			if(bm == null){
				return new SpannableString("");
			}
			Drawable drawable = new BitmapDrawable(bm);
			
			int height = drawable.getIntrinsicHeight();
			int width = drawable.getIntrinsicWidth();
			// 最大尺寸
			int maxSize = 212;
			// 最小边长20dp
			int minSize2 = DensityUtils.dp2px(getContext(), 20);
			double rate;
			// When either side is over 212, the longer side becomes 212 and the other is scaled to
			// match, with a floor of 20dp in pixels. Example: 250x200 gives a rate of 0.848 and a
			// height of 169 before the dp conversion.
			if (height > maxSize || width > maxSize) {
				if(height > width){ // 按高度为maxSize调整宽度
					rate = maxSize/(double)height;
					int curWidth = (int) (width*rate); 
					if(curWidth < minSize2){
						curWidth = minSize2;
					}
					drawable.setBounds(1, 1, DensityUtils.dp2px(getContext(), curWidth),
							DensityUtils.dp2px(getContext(), (double) (maxSize)));
				}else{
					rate = maxSize/(double)width;
					// 按宽度为maxSize调整高度
					int curHeight = (int) (height*rate);
					if(curHeight < minSize2){
						curHeight = minSize2;
					}
					drawable.setBounds(1, 1, DensityUtils.dp2px(getContext(), (double) (maxSize)),
							DensityUtils.dp2px(getContext(),curHeight));
				}
			} else {
				int minSize = DensityUtils.dp2px(getContext(), 30);
				// Small images pass their raw sizes through dp2px once either side reaches 30dp in
				// pixels; smaller ones have their longer side set straight to that pixel size.
				if(height >= minSize || width >= minSize){
					drawable.setBounds(1, 1, DensityUtils.dp2px(getContext(), (double) (width)),
							DensityUtils.dp2px(getContext(), (double) (height)));
				}else if(height > width){ // 调整高度为30dp
					rate = minSize/(double)height;
					drawable.setBounds(1, 1, (int)(rate*width), minSize);
				}else{ // 调整宽度为30dp
					rate = minSize/(double)width;
					drawable.setBounds(1, 1, minSize, (int)(rate*height));
				}
			}
			String imgRef = "[/img-" + filename + "]";
			SpannableString s = new SpannableString(imgRef);
			// The span source is the file path, which onClick looks up in the list it builds from
			// the image map.
			ImageSpan span = new ImageSpan(drawable, filePath, ImageSpan.ALIGN_BOTTOM);
			s.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return s;
		} catch (Exception e) {
		} catch (OutOfMemoryError e) { // 内存溢出直接调用GC回收
			// Memory exhaustion falls through to the empty result, so the caller treats the image
			// as missing.
			System.gc();
		}

		return new SpannableString("");
	}
	
	/**
	 * 加载视频
	 * @param movieThumb 缩略图
	 * @param thumbPath 缩略图路径
	 * @param moviePath 原始视频路径
	 * @return
	 */
	private SpannableString loadMovieSpan(String movieThumb, String thumbPath, String moviePath)
	{
		// 用于bm decode的临时变量
		Bitmap bm = null;
		
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inJustDecodeBounds = true;
			if (thumbPath != null){
				BitmapFactory.decodeFile(thumbPath, opt);
				opt.inJustDecodeBounds = false;
				bm = BitmapFactory.decodeFile(thumbPath, opt);
			}
			// 解码失败时返回空
			if(bm == null){
				return new SpannableString("");
			}
			Drawable drawable = new BitmapDrawable(bm);
			
			int height = drawable.getIntrinsicHeight();
			int width = drawable.getIntrinsicWidth();
			int bounds = 212;
			double whRatio = height * (double) bounds / width;
			// 缩略图缩放
			drawable.setBounds(1, 1, DensityUtils.dp2px(getContext(), (double) (bounds)),
								DensityUtils.dp2px(getContext(),(int) whRatio));
			String movRef = "[/mov-" + movieThumb + "]";
			SpannableString s = new SpannableString(movRef);
			// The source is the original video path, so onClick opens a web address in a viewer.
			ImageSpan span = new ImageSpan(drawable, moviePath, ImageSpan.ALIGN_BOTTOM);
			s.setSpan(span, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return s;
		}catch (Exception e){
			e.printStackTrace(); 
		}catch (OutOfMemoryError e) { // 内存溢出直接调用GC回收
			e.printStackTrace(); 
			System.gc();
		}

		return new SpannableString("");
	}
	
	/**
     * 计算图片采样率
     * @param options
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     * @return
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Returns 1 when the image already fits. Otherwise it takes the smaller of the two rounded
		// ratios, so neither side ends up much below its target.
		int roundedSize = 1;
		if(reqWidth == 0 && reqWidth == 0){
			return roundedSize;
		}
			
        int width = options.outWidth;
        int height = options.outHeight;
        if (width > reqWidth || height > reqHeight) {
			int widthRatio = Math.round((float)width / (float)reqWidth);
			int heightRatio = Math.round((float)height / (float)reqHeight);
			roundedSize = widthRatio < heightRatio ? widthRatio : heightRatio;
        }

        return roundedSize;
    }

    /**
     * 剪切Text中的空格
     * @param text 要剪切的文本
     * @param numSpace 连续空格的最少个数
     * @return
     */
    private String compressSpaces(String text, int numSpace){
		// Matches any number of newlines, each with optional carriage returns, followed by at
		// least numSpace ASCII spaces, and the whole match becomes one newline. With 20, "a" plus
		// 25 spaces plus "b" becomes "a\nb".
		String textStart = "(\\n(\\r*))*([\\x20]{"+ numSpace +",})";
		text = text.replaceAll(textStart, "\n");
		return text;
    }

    /**
     * 编辑框文本监听
     */
    private class ClipTextWatcher implements TextWatcher{
    	
    	private int beforeLength = 0;
    	private int afterLength = 0;
    	
    	/**
    	 * newCount is the number of replaced characters and afterCount the number inserted.
    	 * afterTextChanged only acts when they differ: typing "a" gives 0 and 1, while replacing
    	 * one character with one other gives 1 and 1 and is skipped.
    	 */
    	private int newCount;
    	private int afterCount;
    	
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// The watcher's own replace calls come back through these callbacks; the guard keeps
			// those nested calls from overwriting the range being handled.
			if(!applyingChange){ // 避免重复调用
				beforeLength = s.length(); // 修改前起始字数
				afterCount = after;
			}
			// Takes the snapshot before the change lands, so afterTextChanged can compare it with
			// the edited text.
			if(pendingSave) {
				// 缓存文本
				cacheText(true);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if(!applyingChange){ // 避免重复调用
				newCount = before; // 被替换的字数
				afterLength = s.length(); // 监听字数
				changeStart = start;
				changeCount = count;
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs for nested changes too, so the listener may hear about one edit more than once.
			editListener.onChanged(); // 文本发生变化
			
			if(!applyingChange && afterCount != newCount){
				applyingChange = true;
				
				// 设置之前粘贴标记
				pastingPrev = pasting;
				
				// Deletions have a changeCount of 0 and only reach the save check.
				if(changeCount != 0){
					try{
						int start = changeStart;
						int after = changeStart + changeCount;
						String changed = s.subSequence(start, after).toString();
						
						// Bulk insertions that are not flagged as pasted go through space
						// compression and tag-to-span conversion; the replace inside is muted by
						// applyingChange.
						if(!pasting && changeCount > 1000
							&& !suppressSpans){ // 未加载文本，且字数大于1000，当大量空格时进入剪切模式
							// 压缩连续空格
							String str = compressSpaces(changed, 20);
							Editable cutEditable = buildEditable(str, imagePaths);
							s.replace(start, after, cutEditable);
						}else if("\n".equals(changed)){ // 回车换行后span重置
							// 重置输入span
							resetSpanStyle();
							editListener.onReset(); 
						}else{
							if(!suppressSpans
									&& !pastingPrev){ // 非粘贴状态时
								// 设置span
								applySpan(fontSize, fontStyle, fontColor, underline, 
										start, after, changed);
							}
							suppressSpans = false;
						}
					}catch(Exception e){
						e.printStackTrace();
					}catch(StackOverflowError e){
						e.printStackTrace();
					}catch(OutOfMemoryError e){
						e.printStackTrace();
					}
				}
				applyingChange = false;

				// onSave fires once, when the snapshot is not empty and differs from the text;
				// clearing pendingSave also stops cacheText from refreshing the snapshot.
				if(pendingSave && textChangedSincePending){
					if(!"".equals(savedText) && !savedText.equals(getText().toString())){
						editListener.onSave(true);
						pendingSave = false;
					}
				}
			}
			// Clears the paste flag after every change, so it only ever applies to one change.
			if(pasting) {
				pasting = false;
			}
		}

    }
    
    /**
	 * imagespan 点击监听
	 */
	@SuppressLint("UseSparseArrays")
	protected class ImageSpanClickListener implements OnClickListener {

		public ImageSpanClickListener() {
    		super();
    	}

		/**
		 * Uses the first ImageSpan whose range includes the cursor at either end. Opening the
		 * photo pager casts the context, so the view must sit in an Activity.
		 */
		@Override
		public void onClick(View v) {
			//去除上次选中的图片,防止造成被添加超出大小
			imagePathList.clear();
			//获取当前光标所在的位置
			int selectionStart = ClipEditText.this.getSelectionStart();
			//获取editext控件的内容
			Editable editText = ClipEditText.this.getEditableText();
			int length = editText.length();
			//再从指定的位置,获取整个图片的地址
			ImageSpan[] imageSpans = editText.getSpans(0, length, ImageSpan.class);
			for(ImageSpan span : imageSpans) {
				//取图片的开始位置
				int start = editText.getSpanStart(span);
				//取图片的结束位置
				int end = editText.getSpanEnd(span);
				//判断当前光标是否在这个地址之间
				if(selectionStart >= start && selectionStart <= end) {
					String string = span.getSource();
					// Emoji spans carry the one-character emoji as their source, so clicking an
					// emoji does nothing.
					if (string.length() < 5) {
						return;
					}
					// Web addresses open in an external viewer through ACTION_VIEW.
					if(string.startsWith("http://") || string.startsWith("https://")){
						Intent action = new Intent();  
				        action.setAction("android.intent.action.VIEW"); // Action属性  
				        // Data属性
				        action.setData(Uri.parse(string));
				        getContext().startActivity(action); // 开启Activity
				    }else{
				    	//对所有图片及地址进行遍历
						Iterator<Entry<String, String>> iterator = imagePaths.entrySet()
						        .iterator();
						String editStr = editText.toString();
						//位置,图片地址
						Map<Integer, String> integerKeyMap = new HashMap<Integer, String>();
						while (iterator.hasNext()) {
						    Entry<String, String> next = iterator.next();
						    String value = next.getValue();
						    int index = editStr.indexOf(next.getKey());
						    // Entries whose key is missing or found at index 0 are removed from
						    // the shared map; keys containing "mov" are skipped so only pictures
						    // reach the pager.
						    if(index <= 0) {
						    	iterator.remove();
						    } else {
						    	if(!next.getKey().contains("mov")){ // 如果不是视频
						    		integerKeyMap.put(index, value);
						    	}
						    }
						}
						
						Integer[] integerKeys = integerKeyMap.keySet().toArray(new Integer[0]); 
						//进行排序,再按顺序获取图片的地址
						Arrays.sort(integerKeys);
						for(Integer in : integerKeys) {
							String imgPath = integerKeyMap.get(in);
							imagePathList.add(imgPath);
						}
						PhotoPager.newBuilder().setPhotos(imagePathList)
								.setCurrentItem(imagePathList.indexOf(string)).start((Activity) getContext());
				    }
					return;
				}
			}
		}
	}
}
