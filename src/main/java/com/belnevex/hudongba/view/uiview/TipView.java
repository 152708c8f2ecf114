/*
 * Vertical text ticker: two overlapping TextViews take turns showing successive entries of a
 * string list, each moved by a TranslateAnimation. setTexts loads the first text and starts a
 * flip; when the animation that brings a view into place ends, onFlipFinished starts the next
 * flip, so the cycle keeps itself going with a pause of START_OFFSET_MS before each slide.
 * textIndex counts texts taken from the list, its parity picks which view moves in, and a click
 * reports the index of the text on screen. Colour, size, line count and timing can be changed
 * through setters.
 */
package com.belnevex.hudongba.view.uiview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

public class TipView extends FrameLayout {

    /**
     * These are static and not final, so the setters change them for every TipView built later.
     * The setters also apply the new values to the calling view's animations.
     */
    private static int START_OFFSET_MS = 3 * 1000;
    private static int DURATION_MS = 1 * 1000;
    private static final int TEXT_SIZE_SP = 14;
    private static final int MAX_LINES = 1;
    /**
     * Parsed once when the class loads and applied to both views at creation.
     */
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#2F4F4F");

    private TextView text1View;
    private TextView text2View;
    private List<String> texts;
    private int textIndex = 0;
    private Animation inAnimation;
    private Animation outAnimation;
    private long lastFlipTime;
    private OnIndexChangeListener listener;

    public TipView(Context context) {
        this(context, null);
    }

    public TipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        initAnimations();
    }

    private void initViews() {
        text1View = createTextView();
        text2View = createTextView();
        // text2View is added first, so text1View starts on top in drawing order.
        addView(text2View);
        addView(text1View);
    }

    /**
     * 设置字体颜色
     *
     * @param textColor 如"#666666"
     */
    public  void setTextColor(String textColor) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, before
        // either view is touched.
        int parseColor = Color.parseColor(textColor);
        if (text1View != null) {
            text1View.setTextColor(parseColor);
        }
        if (text2View != null) {

            text2View.setTextColor(parseColor);
        }
    }

    public  void setTextColorRes(int textColor) {
        // Resources.getColor throws NotFoundException for an unknown id.
        int resColor = getContext().getResources().getColor(textColor);
        if (text1View != null) {
            text1View.setTextColor(resColor);
        }
        if (text2View != null) {

            text2View.setTextColor(resColor);
        }
    }

    /**
     * 设置动画时长
     *
     * @param durationMs 毫秒
     */
    public  void setAnimDuration(int durationMs) {
        DURATION_MS = durationMs;
        inAnimation.setDuration(DURATION_MS);
        outAnimation.setDuration(DURATION_MS);
    }

    /**
     * 设置展示时间
     *
     * @param startOffset 秒
     */
    public  void setStartOffset(int startOffset) {
        // The argument is in seconds, e.g. 2 becomes 2000 ms.
        START_OFFSET_MS = startOffset * 1000;
        inAnimation.setStartOffset(START_OFFSET_MS);
        outAnimation.setStartOffset(START_OFFSET_MS);
    }

    /**
     * 设置字体大小
     *
     * @param textSize 默认14sp
     */
    public  void setTextSize(int textSize) {
        if (text1View != null) {
            text1View.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        if (text2View != null) {

            text2View.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
    }

    /**
     * 设置显示行数
     * @param lines 默认1行
     */
    public  void setLines(int lines) {
        if (text1View != null) {
            text1View.setLines(lines);
        }
        if (text2View != null) {
            text2View.setLines(lines);
        }
    }

    public interface OnIndexChangeListener {

        void onIndexChanged(int index);
    }

    /**
     * 设置数据
     *
     * @param texts
     */
    public void setTexts(List<String> texts) {
        // The list is kept by reference, so later changes to it are seen at the next flip.
        this.texts = texts;
        // Restarting at 0 loads the first text into text1View; flipViews then loads the second
        // into text2View and starts the first slide.
        textIndex = 0;
        updateText(text1View);
        flipViews();
    }

    private void initAnimations() {
        // The view given inAnimation moves from its place up by its own height and leaves, while
        // the view given outAnimation comes from one height below into place.
        inAnimation = createAnimation(0f, -1f);
        outAnimation = createAnimation(1f, 0f);
        // Only the arriving view's animation drives the cycle; both start together with the same
        // duration and offset.
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onFlipFinished();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void flipViews() {
        // On entry an odd textIndex means text1View is showing (1 right after setTexts) and even
        // means text2View; the hidden view gets the next text and comes up from below while the
        // shown one leaves upward.
        if (textIndex % 2 == 0) {
            updateText(text1View);
            text2View.startAnimation(inAnimation);
            text1View.startAnimation(outAnimation);
            // The leaving view is brought to the front of the drawing order.
            bringChildToFront(text2View);
        } else {
            updateText(text2View);
            text1View.startAnimation(inAnimation);
            text2View.startAnimation(outAnimation);
            bringChildToFront(text1View);
        }
    }

    private void onFlipFinished() {
        long now = System.currentTimeMillis();
        // If an arrival ends within 1000 ms of the previous flip, no new flip starts and the cycle
        // stops until setTexts is called again; lastFlipTime starts at 0, so the first call always
        // passes.
        if (now - lastFlipTime < 1000) {
            return;
        }
        lastFlipTime = now;
        flipViews();
    }

    private void updateText(TextView textView) {
        String text = nextText();
        // A null or empty entry leaves the view's old text, though textIndex has still advanced.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        textView.setText(text);
    }

    private String nextText() {
        if (isListEmpty(texts)) {
            return null;
        }
        // Post-increment with modulo wraps around, e.g. with 3 texts and textIndex 4 it returns
        // texts.get(1) and leaves textIndex at 5.
        return texts.get(textIndex++ % texts.size());
    }

    private TextView createTextView() {
        TextView tv = new TextView(getContext());
        // Both views fill the frame and overlap exactly, so only their translations keep them
        // apart.
        tv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setLines(MAX_LINES);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(DEFAULT_TEXT_COLOR);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
        tv.setOnClickListener(v -> onTextClicked(v));
        return tv;
    }


    private void onTextClicked(View v) {
        // Clicks are ignored while there is no listener or no text.
        if (listener != null && !isListEmpty(texts)) {
            // textIndex points two past the text on screen, since the next text is already loaded.
            // With 3 texts and textIndex 4, the listener gets 2.
            listener.onIndexChanged((textIndex - 2 + texts.size()) % texts.size());
        }
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        this.listener = listener;
    }


    private Animation createAnimation(float start, float end) {
        TranslateAnimation anim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                0f,
                TranslateAnimation.RELATIVE_TO_SELF,
                start,
                TranslateAnimation.RELATIVE_TO_SELF,
                end);
        // Duration and offset are read from the static fields when the animation is built. Later
        // setter calls update this view's animations directly.
        anim.setDuration(DURATION_MS);
        anim.setStartOffset(START_OFFSET_MS);
        // The slide starts fast and slows as it reaches its end.
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }

    /**
     * 判断集合是否为空
     *
     * @param list 集合
     * @return 为null或没有元素时返回true
     */
    public static boolean isListEmpty(List list) {
        if (list == null || list.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }
}
