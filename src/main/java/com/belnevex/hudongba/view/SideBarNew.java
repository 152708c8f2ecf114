/*
 * Draws an A–Z index, plus "~", as a narrow column along the right edge and turns touches on it
 * into letter choices. dispatchTouchEvent maps the touch Y to one of the 27 slots using the same
 * geometry as onDraw. Each time the slot changes, it notifies the listener and shows the letter in
 * the optional hint view. Release or cancel hides the hint and resets the selection.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBarNew extends View {
    /**
     * The array length sets the slot count for both drawing and hit testing; changing it changes
     * both together.
     */
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "~"};
    /**
     * -1 means no letter is selected. It is reset on release so the next touch on the same letter
     * fires again.
     */
    private int selectedIndex = -1;
    private float density;

    private TextView hintView;
    private LetterChangeListener listener;
    private float alphaScale = 1.0f;

    public SideBarNew(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    public SideBarNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public SideBarNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setHintView(TextView textView) {
        hintView = textView;
    }

    // 覆写这个方法，画上右边的字母列
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();// 获取对应高度
        int width = getWidth();// 获取对应宽度
        // The column is 18dp wide and sits 10dp in from the right, top and bottom edges.
        float boardWidth = 18 * density;

        float boardMargin = 10 * density;
        float left = width - boardMargin - boardWidth;
        float right = width - boardMargin;
        float top = boardMargin;
        float bottom = height - boardMargin;

        RectF rect = new RectF(left, top, right, bottom);
        Paint background = new Paint();
        background.setColor(Color.BLACK);
        background.setAlpha((int) (0x00 * alphaScale));
        background.setAntiAlias(true);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAlpha((int) (0xff * alphaScale));
        paint.setAntiAlias(true);
        paint.setTextSize(12f * density);
        // An extra margin is taken off the top and bottom inside the column before it is split
        // into 27 slots. At density 2 on a 600px view, the column is 560px high, so each slot is
        // (560 − 40) / 27 ≈ 19.3px.
        float pointY = (rect.height() - 2 * boardMargin) / LETTERS.length;
        // 开始绘制及绘制的位置
        float offsetY = (pointY - (paint.descent() - paint.ascent())) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            // The letter is centered within the 18dp width and then shifted 6dp to the right.
            // Subtracting the negative ascent moves the baseline down, so the glyph's top lines up
            // with its slot.
            float offsetX = (boardWidth - paint.measureText(LETTERS[i])) / 2 + 6 * density;
            canvas.drawText(LETTERS[i], rect.left + offsetX, rect.top + boardMargin + pointY * i + offsetY - paint.ascent(), paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float powerY = event.getY();
        final int index = selectedIndex;
        final LetterChangeListener listener = this.listener;
        // The index uses the same inset slots drawn in onDraw. A Y just
        // above the top truncates to 0, and values at or past 27 are filtered below.
        final float boardMargin = 10 * density;
        // height − 4 margins equals the drawn column height minus its inner margins. On the same
        // 600px view at density 2, Y = 100 gives (100 − 40) / 19.3 ≈ 3.1, which truncates to 3,
        // the letter "D".
        final float slotHeight = (this.getHeight() - 4 * boardMargin) / LETTERS.length;
        final int reallyIndex = (int) ((powerY - 2 * boardMargin) / slotHeight);
        // ACTION_DOWN deliberately falls through into default, so the first touch both darkens the
        // background and picks a letter; moves are handled by default.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.setBackgroundDrawable(new ColorDrawable(0x55000000));
            default:
                // Callbacks fire only when the slot changes, not on every move event within the
                // same letter.
                if (index != reallyIndex) {
                    // A touch below the last slot is ignored, and the previous selection stays.
                    if (reallyIndex >= 0 && reallyIndex < LETTERS.length) {
                        if (listener != null) {
                            listener.onLetterChanged(LETTERS[reallyIndex]);
                        }
                        if (hintView != null) {
                            hintView.setText(LETTERS[reallyIndex]);
                            hintView.setVisibility(View.VISIBLE);
                        }

                        selectedIndex = reallyIndex;
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.setBackgroundDrawable(new ColorDrawable(0x00000000));
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;
        }
        // Always returns true and never calls super, so the bar keeps the whole gesture and the
        // view's own touch handling never runs.
        return true;
    }

    public void setOnLetterChangeListener(LetterChangeListener l) {
        listener = l;
    }

    public interface LetterChangeListener {
        void onLetterChanged(String letter);
    }

}
