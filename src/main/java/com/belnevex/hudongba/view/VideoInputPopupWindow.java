/*
 * A full-size overlay holding a popup panel where the user types a video link. Child views are
 * found by resource name on every layout pass and every window-focus gain, and the send and close
 * buttons get listener objects built around this view. showPopup makes the overlay visible and
 * slides the panel up. hidePopup hides the keyboard, slides the panel down and, after 300 ms,
 * sends MSG_HIDE_POPUP to the handler. A submitted link also goes through the handler, delayed by
 * 300 ms.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.NoSuchElementException;

public class VideoInputPopupWindow extends RelativeLayout {

    EditText urlEdit;

    private LinearLayout popupLayout;

    UrlInputListener inputListener;

    /**
     * These are the handler message codes: MSG_SUBMIT_URL carries the link as its obj, and
     * MSG_HIDE_POPUP carries nothing.
     */
    protected final int MSG_SUBMIT_URL = 1213;
    protected final int MSG_HIDE_POPUP = 1212;

    private Handler handler;

    public VideoInputPopupWindow(Context context) {
        super(context);
        // Each constructor creates the handler, so it exists before any show, hide or submit.
        handler = new VideoInputHandler(this);
    }

    public VideoInputPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new VideoInputHandler(this);
    }

    public VideoInputPopupWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new VideoInputHandler(this);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The bindings are redone on every layout pass, and each time new listener objects are
        // created for the two buttons.
        bindViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);

        if (hasWindowFocus) {
           bindViews();
        }
    }

    private void bindViews() {
        int popupLayoutId = getResources().getIdentifier("layout_pop_menu", "id", getContext().getPackageName());
        int editId = getResources().getIdentifier("et_party_join_email", "id", getContext().getPackageName());
        int sendButtonId = getResources().getIdentifier("btn_pop_sure", "id", getContext().getPackageName());
        int closeButtonId = getResources().getIdentifier("btn_pop_cancel", "id", getContext().getPackageName());

        // Outside the layout editor, any of these ids missing from the app resources throws
        // NoSuchElementException.
        if (popupLayoutId == 0 || editId == 0 || sendButtonId == 0 || closeButtonId == 0) {
            if (isInEditMode()) {
                return;
            } else {
                throw new NoSuchElementException("");
            }
        }

        popupLayout = (LinearLayout) findViewById(popupLayoutId);
        urlEdit = (EditText) findViewById(editId);
        View sendButton = findViewById(sendButtonId);
        View closeButton = findViewById(closeButtonId);

        // 绑定按钮点击后的功能事件
        sendButton.setOnClickListener(new VideoInputSendListener(this));
        closeButton.setOnClickListener(new VideoInputCloseListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until the views are bound, no touch closes anything, but every touch is still consumed.
        if (popupLayout != null) {

            int viewTop = popupLayout.getTop();
            int touchY = (int) event.getY();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A press above the panel's top edge, in this view's coordinates, closes the
                // popup; presses on or below the edge do nothing here.
                if (touchY < viewTop) {
                    this.hidePopup();
                }
            }
        }

        // Returning true consumes every touch, so views behind the overlay receive none.
        return true;
    }

    final void submitUrl(EditText editText) {
        String url = editText.getText().toString();
        // An empty link shows a toast and leaves the popup open.
        if (HudongbaUtils.isNullOrEmpty(url)) {
            HudongbaUtils.showToast(getContext(), "请插入视频地址", Toast.LENGTH_SHORT);
            return;
        }

        // Only links containing one of the two accepted substrings are sent; anything else shows a
        // toast and keeps the typed text.
        if (url.contains("youku") || url.contains("qq")) {
            editText.setText("");
            // The field is cleared first, and the link goes out after 300 ms, the same length as
            // the hide slide.
            Message msg = handler.obtainMessage(MSG_SUBMIT_URL, url);
            handler.sendMessageDelayed(msg, 300);
            hidePopup();
        } else {
            // 暂不支持
            HudongbaUtils.showToast(getContext(), "暂不支持你输入的视频", Toast.LENGTH_SHORT);
        }
    }

    public void setOnInputListener(UrlInputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * Shows this overlay and slides the popup up from below by its own height over 300 ms, the
     * reverse of hidePopup.
     */
    public void showPopup() {
        // Cancels any pending hide, so a quick reopen is not undone by an earlier hidePopup.
        handler.removeMessages(MSG_HIDE_POPUP);
        setVisibility(View.VISIBLE);
        // The popup is bound in onLayout, so the slide starts once this view has been laid out.
        post(this::slideUp);
    }

    private void slideUp() {
        // There is no slide until the panel is bound, but the overlay is already visible.
        if (popupLayout == null) {
            return;
        }
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        ta.setDuration(300);
        set.addAnimation(ta);
        popupLayout.startAnimation(set);
    }

    public void hidePopup() {
        // If the overlay is already hidden or the panel was never bound, there is nothing to
        // animate and no hide message is sent.
        if (this.getVisibility() == View.GONE) {
            return;
        }

        if (popupLayout == null) {
            return;
        }

        hideKeyboard();

        AnimationSet set = new AnimationSet(true);
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        ta.setDuration(300);
        set.addAnimation(ta);
        popupLayout.startAnimation(set);

        // Sent once the 300 ms slide has run.
        handler.sendEmptyMessageDelayed(MSG_HIDE_POPUP, 300);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the edit field's window token, so bindViews must have run; hidePopup checks the
        // panel first, and the panel is bound in the same call as the field.
        imm.hideSoftInputFromWindow(urlEdit.getWindowToken(), 0);
    }

    public interface UrlInputListener {
        void onUrlSubmit(String url);
    }

}
