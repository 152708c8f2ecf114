package reader.common.core.ui.widget.view.refresh.base;

import android.animation.ValueAnimator;

import com.baidu.searchbox.novel.common.ui.bdview.pullrefresh.LoadingAnimView;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls. Moves the loading animation to the animator's value and redraws it.
 */
public class LoadingAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final LoadingAnimView view;

    public LoadingAnimUpdateListener(LoadingAnimView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        LoadingAnimView.setProgress(view, (Float) animation.getAnimatedValue());
        view.invalidate();
    }
}
