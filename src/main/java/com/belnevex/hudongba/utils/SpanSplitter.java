package com.belnevex.hudongba.utils;

import android.text.Spannable;
import android.text.style.CharacterStyle;

import java.util.ArrayList;

/**
 * Removes spans of one class from a range while keeping the parts of overlapping spans that lie
 * outside it.
 */
public class SpanSplitter {

	/** Specify a range to replace existing CharacterStyle spans of the given class 
	 *  existing spans that span the range [start, end) will be split into two parts */
	public void replaceSpansOfClass(Spannable spannable, int start, int end, Class<?> clazz) {

		/** generate an identical set of spans surrounding the given range */
		ArrayList<SpanSplit> spanSplits = splitSpans(spannable, start, end);
		for (int i = spanSplits.size() - 1; i >= 0; i--) {
			if (spanSplits.get(i).before.style.getUnderlying().getClass() != clazz) spanSplits.remove(i);
		}

		/** remove any of the given class within the range */
		removeSpansOfClass(spannable, start, end, clazz);

		/** restore spans surrounding the removed span */
		restoreSpans(spannable, spanSplits);
	}

	protected void restoreSpans(Spannable text, ArrayList<SpanSplit> spanSplits) {
		for(SpanSplit spanSplit: spanSplits) {
			/** be sure not to add zero length spans */
			if (spanSplit.before.isValid()) {
				text.setSpan(spanSplit.before.style,
						spanSplit.before.start, spanSplit.before.end, spanSplit.flags);
			}
			if (spanSplit.after.isValid()) {
				text.setSpan(spanSplit.after.style,
						spanSplit.after.start, spanSplit.after.end, spanSplit.flags);
			}
		}
	}
	

	protected void removeSpansOfClass(Spannable text, int start, int end, Class<?> clazz) {
		/** match the exact class of the underlying style, not subclasses */
		for(CharacterStyle characterStyle : text.getSpans(start, end, CharacterStyle.class)) {
			if (characterStyle.getUnderlying().getClass() == clazz) text.removeSpan(characterStyle);   
		}
	}

	/**
	 * Example: a span [2,10) with range [4,6) yields before [2,4) and after [6,10). A span [4,8)
	 * yields before [4,4), which is dropped as invalid, and after [6,8).
	 */
	protected ArrayList<SpanSplit> splitSpans(Spannable text, int start, int end) {
		ArrayList<SpanSplit> spanSplits = new ArrayList<SpanSplit>();
		for(Object span : text.getSpans(start, end, Object.class)) {
			if (!(span instanceof CharacterStyle)) continue; 

			SpanSplit spanSplit = new SpanSplit();
			int spanStart = text.getSpanStart(span);
			int spanEnd = text.getSpanEnd(span);

			/** ignoring spans that are exactly contained by the range */
			if (spanStart == start && spanEnd == end) continue;

			// The original flags are reused, so the pieces keep the same inclusive/exclusive
			// behaviour.
			spanSplit.flags = text.getSpanFlags(span);
			spanSplit.before.style = CharacterStyle.wrap(((CharacterStyle)span));
			spanSplit.before.start = spanStart;
			spanSplit.before.end = start;
			spanSplit.after.style = CharacterStyle.wrap(((CharacterStyle)span));
			spanSplit.after.start = end;
			spanSplit.after.end = spanEnd;
			spanSplits.add(spanSplit);
		}
		return spanSplits;
	}

	private class SpanSplit {
		SpanRange before = new SpanRange();
		SpanRange after = new SpanRange();
		int flags;
	}


	private class SpanRange {
		CharacterStyle style;
		int start;
		int end;

		boolean isValid() {
			return start < end;
		}
	}
}
