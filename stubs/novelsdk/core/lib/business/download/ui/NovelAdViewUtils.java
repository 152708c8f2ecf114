package novelsdk.core.lib.business.download.ui;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;

import reader.common.core.ui.widget.util.ColorUtils;

/**
 * Stand-in for the novel reader SDK the in-tree novel ad views (com.baidu.searchbox.novel) are
 * written against (outside SDK, not available here): only the members the code calls.
 */
public class NovelAdViewUtils {

    /** Animates the card's background from one colour to another. */
    public static void animateBackgroundColor(final RelativeCardView card, int fromColor, int toColor, long duration,
                                              Animator.AnimatorListener listener) {
        if (card == null) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), fromColor, toColor);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                card.setCardBackgroundColor((Integer) animation.getAnimatedValue());
            }
        });
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    public static int getColor(int colorResId) {
        return ColorUtils.getColor(colorResId);
    }
}
