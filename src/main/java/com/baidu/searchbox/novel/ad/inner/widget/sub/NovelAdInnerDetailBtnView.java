package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;

/**
 * The "details" button of an inner novel ad: a card that can be highlighted. Subclasses give the
 * layout, whose root card is the first child, and the highlight animation.
 */
public abstract class NovelAdInnerDetailBtnView extends BaseNovelCustomView {
    public RelativeCardView cardView;
    public boolean animationFinished = true;

    public NovelAdInnerDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        if (getChildCount() > 0 && getChildAt(0) instanceof RelativeCardView) {
            cardView = (RelativeCardView) getChildAt(0);
        }
    }

    /** Asks for the highlight animation to be played. */
    public abstract void scheduleHighlight();

    public abstract void playHighlightAnimation();
}
