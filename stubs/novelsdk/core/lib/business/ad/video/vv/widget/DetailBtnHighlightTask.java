package novelsdk.core.lib.business.ad.video.vv.widget;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. Plays the highlight animation of a detail button.
 */
public class DetailBtnHighlightTask implements Runnable {
    private final NovelAdInnerDetailBtnView view;

    public DetailBtnHighlightTask(NovelAdInnerDetailBtnView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.playHighlightAnimation();
    }
}
