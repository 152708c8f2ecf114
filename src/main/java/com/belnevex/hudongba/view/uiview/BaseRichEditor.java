/*
 * Rich-text EditText that keeps size, style, color and underline as spans on the characters. The
 * toolbar setters change the shared default style and, when text is selected, restyle that
 * selection. A TextChangeWatcher, registered through addTextWatcher, gives each run of newly typed
 * text the defaults through applySpans. Paste is handled here by inserting clipboard text that
 * already carries the defaults, and by raising ignorePaste so the watcher skips it once. After
 * every change the watcher hands the whole text to the DataSaveListener, which must be set before
 * typing begins.
 */
package com.belnevex.hudongba.view.uiview;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.belnevex.hudongba.utils.SpanSplitter;

import java.util.ArrayList;

public class BaseRichEditor extends EditText {
	/**
	 * The defaults are static, so every editor in the process shares one typing style; each setter
	 * below changes it even when nothing is selected.
	 */
	public static int defaultColor = Color.BLACK;
	public static int defaultFontSize = 16;
	public static int defaultFontStyle = 0;
	public static boolean defaultUnderline = false;

	/**
	 * Filled by onTextChanged and read by afterTextChanged: the offset and length of the text just
	 * inserted.
	 */
	private int changeStart;// 文本改变开始位置
	private int changeLength;// 文本改变的文字长度

	/**
	 * 编辑的默认样板
	 */
	public int currentFontSize = 16;
	public int currentFontStyle = 0;
	public int currentColor = Color.BLACK;
	public boolean currentUnderline = false;

	/**
	 * True while afterTextChanged applies spans, so the nested watcher callbacks caused by the
	 * replace inside applySpans neither overwrite the recorded change nor restyle it again.
	 */
	private boolean suppressChange; // 是否压制时时监听

	/**
	 * Set by a paste and cleared by the next afterTextChanged that would have styled new text, so
	 * default styling is skipped once.
	 */
	private boolean ignorePaste;
	
	private boolean dataChanged; // 数据是否改变
	
	private boolean saveEnabled = false; // 数据存取是否开启

	private String lastText = "";

	private DataSaveListener dataListener;

	private ArrayList<String> history = new ArrayList<String>();

	private final int refreshMessage = 210;

	SpanSplitter spanHelper = new SpanSplitter();

	@SuppressLint("HandlerLeak")
	private Handler handler = new EditorHandler(this);

	public BaseRichEditor(Context context) {
		super(context);
	}

	public BaseRichEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseRichEditor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * 保存当前文本
	 * @param flag true 需要保存
	 */
    public void snapshotText(boolean flag) {
    	if(flag && saveEnabled){
    		lastText = getText().toString();
    		dataChanged = true;
    	}
    }
    
    /**
     * 外部listener
     * @param mListener
     */
	public void setDataListener(DataSaveListener mListener){
		dataListener = mListener;
	}

    
    /**
     * 光标改变，设置位置
     */
	@Override
	protected void onSelectionChanged(int start, int end) {
		// A negative start means there is no selection, so instead of passing it on, the caret is
		// moved to the end of the text.
		if (start >= 0) {
			super.onSelectionChanged(start, end);
		} else {
			// 设置为在末尾编辑
			this.setSelection(this.getText().length());
		}
	}

    
	/**
	 * 添加时时监听
	 */
	public void addTextWatcher(){
		// Each call registers a new watcher and overwrites the field, so removeTextWatcher
		// detaches only the most recent one.
		textWatcher = new TextChangeWatcher();
		this.addTextChangedListener(textWatcher);
	}
	
	/**
	 * 删除时时监听
	 */
	public void removeTextWatcher(){
		if (textWatcher != null) {
			this.removeTextChangedListener(textWatcher);
		}
	}
	
	private TextChangeWatcher textWatcher = null;
	public class TextChangeWatcher implements TextWatcher {
		private int countBefore = 0;
		private int countAfter = 0;
		private int lengthBefore = 0;
		private int lengthAfter = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			if(!suppressChange){
				lengthBefore = s.length(); // 输入之前总长度
				// countBefore holds the number of characters about to be inserted, and countAfter,
				// set in onTextChanged, holds the number replaced; afterTextChanged styles the
				// text only when the two differ.
				countBefore = after; // 即将新增的字数
			}
			
			if(saveEnabled){
				snapshotText(true);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			if(!suppressChange){
                countAfter = before;
                lengthAfter = s.length();
                changeStart = start; // 本次改变 起始位置
                changeLength = count;// 本次改变 字数长度
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
			// Example: typing one character at the caret gives after=1 and before=0, so the counts
			// differ and the character is styled; replacing one character with one other gives 1
			// and 1, and it is skipped.
			if (!suppressChange && countBefore != countAfter) {
				// 没有选中文字时，才给新输入的文字赋默认样式
				if (getSelectionStart() == getSelectionEnd()) {
					suppressChange = true;
					// A pure deletion leaves changeLength at 0 and needs no spans. Example:
					// inserting "ab" at offset 5 gives changeStart 5, end 7 and newStrNew "ab",
					// the exact text at that range, which applySpans needs.
					if(changeLength != 0){
						
	                    try {        
	                    	int end = changeStart + changeLength;
	                    	String newStrNew = s.subSequence(changeStart, end).toString();
	                    	// The flag covers only this one change, so the next typed text is
	                    	// styled again.
	                    	if(ignorePaste){
	                    		ignorePaste = false;
	                    	}else{
	                    		try {
	                    			 applySpans(defaultFontSize, defaultFontStyle, defaultColor,
	             		                   defaultUnderline, changeStart, end, newStrNew);
							} catch (Exception e) {
								e.printStackTrace();
							}
	                    	}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					suppressChange = false;
				}
			}
			
			// Runs after every change, including those made while suppressChange is set, so the
			// listener sees each edit.
			dataListener.saveData(s);
		}
	}
	
    /**
     * Applies one style to the text at [start, end); newText must equal that text, because it is
     * reinserted when a style span has to be split. Color is always added, size only when it
     * differs from the preceding character's, and style is either laid over or split out of the
     * enclosing StyleSpan.
     */
    public void applySpans(int newSize, int newStyle, int newColor, 
    		boolean newUnderline, int start,int end, String newText) {
		Editable eMaster_ = getText();
        // Reset to 16 and then replaced by the size of the last AbsoluteSizeSpan on the preceding
        // character, so at offset 0, or after unsized text, the comparison is against 16.
        currentFontSize = 16;
        // 查找前一个字符的Span
		if (start > 0) {
			AbsoluteSizeSpan[] sPrevSizeSpans_ = eMaster_
					.getSpans(start - 1, start, AbsoluteSizeSpan.class);
			if (sPrevSizeSpans_.length > 0) {
				currentFontSize = sPrevSizeSpans_[sPrevSizeSpans_.length - 1]
						.getSize();
			}
		}
		// 添加当前spans
		eMaster_.setSpan(new ForegroundColorSpan(newColor), start,
				end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// Equal sizes add no span; for example, a preceding span of 16 with newSize 16 sets
		// nothing here.
		if (newSize != currentFontSize) {
			eMaster_.setSpan(new AbsoluteSizeSpan(newSize, true), start, end,
					Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		if (newUnderline) {
			eMaster_.setSpan(new UnderlineSpan(), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		StyleSpan[] sPrevNewStyleSpans_ = eMaster_.getSpans(
				start, end, StyleSpan.class);
		
		if ((sPrevNewStyleSpans_ != null) && (sPrevNewStyleSpans_.length > 0)) {
			StyleSpan sSpanToStyleFully = sPrevNewStyleSpans_[sPrevNewStyleSpans_.length - 1];
			int nNewStyleStart = eMaster_.getSpanStart(sSpanToStyleFully);
			int nOldStyleEnd = eMaster_.getSpanEnd(sSpanToStyleFully);
			int nOldStyle = sSpanToStyleFully.getStyle();
			// A split is needed only when the last overlapping style span has another style and
			// extends past both ends of the new text. Example: bold over [0,10) and normal text at
			// [4,5) rebuild [0,10) as bold [0,4), normal [4,5) and bold [5,10), which then
			// replaces that range.
			if ((nOldStyle != newStyle) && (start > nNewStyleStart) && (nOldStyleEnd > end)) {
				Editable eBegin = Editable.Factory.getInstance().newEditable(
						"");
				{ // 插入前半部分样式相同的文本
					CharSequence csBegin = eMaster_.subSequence(
							nNewStyleStart, start);
					SpannableString ssBegin = new SpannableString(csBegin);
					ssBegin.setSpan(new StyleSpan(nOldStyle), 0,
							ssBegin.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					eBegin.append(ssBegin);
				}
				{ // 插入当前样式文本
					SpannableString ssNewStyle = new SpannableString(
							newText);
					ssNewStyle.setSpan(new StyleSpan(newStyle), 0,
							ssNewStyle.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					eBegin.append(ssNewStyle);
				}
				{ // 插入后半部分样式相同的文本
					CharSequence csEnd = eMaster_.subSequence(end,
							nOldStyleEnd);
					SpannableString ssEnd = new SpannableString(csEnd);
					ssEnd.setSpan(new StyleSpan(nOldStyle), 0,
							ssEnd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					eBegin.append(ssEnd);
				}
				eMaster_.removeSpan(sSpanToStyleFully);
				eMaster_.replace(nNewStyleStart, nOldStyleEnd, eBegin);
				// replace drops the spans inside the replaced range, so size, color and underline
				// are set again here, and size is set even when it matches the previous one.
				eMaster_.setSpan(new AbsoluteSizeSpan(newSize, true), start,
						end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				if (newUnderline) {
					eMaster_.setSpan(new UnderlineSpan(), start, end,
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				eMaster_.setSpan(new ForegroundColorSpan(newColor), start,
						end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				return;
			} else {
				// Otherwise the new style is laid over the range, on top of whatever style already
				// covers it.
				eMaster_.setSpan(new StyleSpan(newStyle), start, end,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else if (newStyle != Typeface.NORMAL) { // 设置加粗
			eMaster_.setSpan(new StyleSpan(newStyle), start, end,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	/**
	 * 设置字体大小
	 * 
	 * @param newFontSize
	 */
	public void setFontSize(int newFontSize) {
		int newStart = getSelectionStart();
		int newEnd = getSelectionEnd();
		// The default is updated before the selection check, so with only a caret the size applies
		// to the next typed text.
		defaultFontSize = newFontSize;
		if (newStart == newEnd) {// 没有选中任何文字不设置
			return;
		}
		try {
			Editable eMaster_ = getText();
			AbsoluteSizeSpan sSizeSpan_ = new AbsoluteSizeSpan(newFontSize,
					true);
			// Size spans already inside the selection go through spanHelper before the new
			// inclusive span is laid over the selection.
			spanHelper.replaceSpansOfClass(eMaster_, newStart, newEnd,
					AbsoluteSizeSpan.class);
			eMaster_.setSpan(sSizeSpan_, newStart, newEnd,
					Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			handler.sendEmptyMessage(refreshMessage);
			setSelection(newStart, newEnd);
			setSelected(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置字体样式
	 * 
	 * @param newFontStyle
	 */
	public void setFontStyle(int newFontStyle) {
		int newStart = getSelectionStart();
		int newEnd = getSelectionEnd();
		defaultFontStyle = newFontStyle;
		try {
			Editable eMaster_ = getText();
			// 如果没有选中文字,设置光标的默认状态
			if (newStart == newEnd) {
				return;
			}

			// NORMAL is applied by handing the existing style spans to spanHelper rather than by
			// adding a span; any other style is added on top, so bold over italic leaves both.
			if (newFontStyle == Typeface.NORMAL) {
				StyleSpan[] sPrevStyleSpans_ = eMaster_
						.getSpans(newStart, newEnd, StyleSpan.class);
				if (sPrevStyleSpans_ != null && sPrevStyleSpans_.length > 0) {
					spanHelper.replaceSpansOfClass(eMaster_, newStart, newEnd,
							StyleSpan.class);
				}

			} else {
				StyleSpan sNewStyleSpan_ = new StyleSpan(newFontStyle);
				eMaster_.setSpan(sNewStyleSpan_, newStart, newEnd,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			handler.sendEmptyMessage(refreshMessage);
            setSelection(newStart, newEnd);
            setSelected(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置下划线
	 * 
	 * @param newUnderline
	 */
	public void setUnderline(boolean newUnderline) {
		int newStart = getSelectionStart();
		int newEnd = getSelectionEnd();
		defaultUnderline = newUnderline;
		// 如果没有选中文字,设置光标的默认状态
		if (newStart == newEnd) {
			return;
		}

		try {
			Editable eMaster_ = getText();

			// Turning underline off passes the existing underline spans to spanHelper; turning it
			// on adds one more span, even over text that is already underlined.
			if (!newUnderline) {
				UnderlineSpan[] sPrevUnderLineSpans_ = eMaster_
						.getSpans(newStart, newEnd, UnderlineSpan.class);
				if (sPrevUnderLineSpans_ != null
						&& sPrevUnderLineSpans_.length > 0) {
					spanHelper.replaceSpansOfClass(eMaster_, newStart, newEnd,
							UnderlineSpan.class);
				}
			} else {
				eMaster_.setSpan(new UnderlineSpan(), newStart, newEnd,
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			setSelection(newStart, newEnd);
            setSelected(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 设置字体颜色
	 * 
	 * @param newColor
	 */
	public void setFontColor(Integer newColor) {
		int newStart = getSelectionStart();
		int newEnd = getSelectionEnd();
		// newColor is unboxed here, outside the try, so it must not be null.
		defaultColor = newColor;
		// 如果没有选中文字,设置光标的默认状态
		if (newStart == newEnd) {
			return;
		}

		try {
			Editable eMaster_ = getText();
			ForegroundColorSpan sNewColorSpan_ = new ForegroundColorSpan(
					newColor);
			spanHelper.replaceSpansOfClass(eMaster_, newStart, newEnd,
					ForegroundColorSpan.class);
			eMaster_.setSpan(sNewColorSpan_, newStart, newEnd,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			setSelection(newStart, newEnd);
            setSelected(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setSelection(int newStart, int newEnd) {
		// Calls with start after end are ignored rather than passed on to EditText.
		if (newStart <= newEnd) {
			super.setSelection(newStart, newEnd);
		}
	}

	public interface DataSaveListener{
		void saveData(Editable s);
	}

	@Override
	public boolean onTextContextMenuItem(int id) {
		try {
			// Paste is handled here instead of by EditText: the clipboard's first item becomes
			// text carrying the current default color, style, size and underline, inclusive at
			// both ends.
			if (android.R.id.paste == id) {
				ClipboardManager clipboardManager = (ClipboardManager) getContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				String copyString = clipboardManager.getPrimaryClip()
						.getItemAt(0).getText().toString(); // 复制的字符

				Editable newEle_ = Editable.Factory.getInstance().newEditable(copyString);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(defaultColor);
				StyleSpan newStyleSpan_ = new StyleSpan(defaultFontStyle);
				AbsoluteSizeSpan sizeSpan_ = new AbsoluteSizeSpan(defaultFontSize, true);
				
				if (defaultUnderline) {
					newEle_.setSpan(new UnderlineSpan(), 0,
							newEle_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				}
				newEle_.setSpan(colorSpan, 0, newEle_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				newEle_.setSpan(newStyleSpan_, 0, newEle_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				newEle_.setSpan(sizeSpan_, 0, newEle_.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
				Editable eMaster_ = getText();
				int start = getSelectionStart();
				int end = getSelectionEnd();
				// 粘贴的文字已带默认样式，监听中跳过一次
				ignorePaste = true;
				// When start > end, the selection is replaced with the ends swapped.
				if (start == end) {
					eMaster_.insert(end, newEle_);
				}else if(start < end){
					eMaster_.replace(start, end, newEle_);
				}else{
					eMaster_.replace(end, start, newEle_);
				}
				return false;
			}else{
				return super.onTextContextMenuItem(id);
			}
		} catch (Exception e) {
			// An empty clipboard, or a first item without text, throws and is caught here, leaving
			// the text unchanged and returning false.
			e.printStackTrace();
		}

		return false;
	}
}
