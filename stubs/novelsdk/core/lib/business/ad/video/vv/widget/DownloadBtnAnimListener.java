package novelsdk.core.lib.business.ad.video.vv.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. Once the download button has turned to its highlight colour, it keeps that colour
 * across theme changes.
 */
public class DownloadBtnAnimListener extends AnimatorListenerAdapter {
    private final NovelAdVvBottomDownloadBtnView view;

    public DownloadBtnAnimListener(NovelAdVvBottomDownloadBtnView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setDeferredUpdate();
    }
}
