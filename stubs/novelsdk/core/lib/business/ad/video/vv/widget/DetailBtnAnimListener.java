package novelsdk.core.lib.business.ad.video.vv.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. Marks the detail button's highlight animation finished.
 */
public class DetailBtnAnimListener extends AnimatorListenerAdapter {
    private final NovelAdInnerDetailBtnView view;

    public DetailBtnAnimListener(NovelAdInnerDetailBtnView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.animationFinished = true;
    }
}
