/*
 * Base fragment that gives screens shared loading dialogs, toasts, hint and error dialogs, emoji
 * rendering in edit fields, logout handling and event-bus listeners. In onCreateView it restores
 * login fields into AppConfig from state written by onSaveInstanceState. It then reads the current
 * network type and subscribes to the global monitoring bus channel. onDestroyView unregisters both
 * bus subscriptions and strips drawables from the view tree. Subclasses override the empty hooks,
 * and must call registerHomeKeyListener themselves to get home-key events.
 */
package com.belnevex.hudongba.base;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.UserSessionManager;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.belnevex.hudongba.view.toast.CustomToast;
import com.belnevex.hudongba.view.toast.ToastFactory;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public class BaseFragment extends RxFragment implements BaseView {
    /**
     * Recreated on each showLoadingDialog call; only the latest instance is tracked for dismissal.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * One toast is reused across showToast calls, so a new message replaces the old one instead of
     * queueing.
     */
    private CustomToast mToast;

    /**
     * Subclasses may assign a dialog here; onStop dismisses it if it is still showing.
     */
    protected AlertDialog mAlertDialog;
    private Observable<String> homeKeySubscription;
    private Observable<Intent> monitorSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The keys match those written in onSaveInstanceState, so the AppConfig login fields come
        // back, including the static privateSecret, which would be lost if the process was
        // recreated. Without saved state nothing is touched.
        if (null != savedInstanceState) {
            AppConfig.setUserId(getActivity(), savedInstanceState.getString("uid"));
            AppConfig.setUserState(getActivity(), savedInstanceState.getString("userState"));
            AppConfig.privateSecret = savedInstanceState.getString("secret");
            AppConfig.setUserLogin(getActivity(), savedInstanceState.getBoolean("isLogin"));
        }
        // Runs on every onCreateView and is paired with the unregister in onDestroyView, so each
        // view lifetime holds one monitoring subscription.
        registerNetStateListener();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void registerNetStateListener() {
        // Reports the state once right away, so subclasses get an initial value before any bus
        // event arrives.
        String state = HudongbaUtils.getNetworkType(getActivity());
        checkNetState(state);
        monitorSubscription = RxBus.getInstance().observe("com.belnevex.hudongba.GLOBAL_MONITORING", Intent.class);
        monitorSubscription
                .subscribe((Intent intent) -> {
                    String action = intent.getAction();
                    if (!HudongbaUtils.isNullOrEmpty(action)) {
                        int key = -1;
                        // Action strings are first mapped to an int key and then dispatched, so a
                        // new action needs a case in both switches. Only the net-state action has
                        // a handler; other actions map to -1 and are ignored, as are null or empty
                        // actions.
                        switch (action) {
                            case "com.belnevex.hudongba.CHECK_NET_STATE":
                                key = 0;
                                break;
                        }
                        switch (key) {
                            case 0:
                                // The new state travels as a string extra whose key equals the
                                // action name.
                                checkNetState(intent.getStringExtra("com.belnevex.hudongba.CHECK_NET_STATE"));
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Not called automatically; until a subclass calls it, homeKeySubscription stays null. Each
     * item on the home-key channel triggers updateHomeKey, whatever its payload.
     */
    public void registerHomeKeyListener() {
        homeKeySubscription = RxBus.getInstance().observe("com.belnevex.hudongba.homekeyevent", String.class);
        homeKeySubscription
                .subscribe(s -> {
                    updateHomeKey();
                });
    }

    /**
     * Empty hook; subclasses override it to react to the network type, both the initial value and
     * later bus updates.
     */
    protected void checkNetState(String state) {
    }

    protected void updateHomeKey() {
    }

    public void updateData(String eventName, String extra) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the login fields under the same four keys that onCreateView reads back.
        outState.putString("uid", AppConfig.getUserId());
        outState.putString("userState", AppConfig.getUserState());
        outState.putString("secret", AppConfig.privateSecret);
        outState.putBoolean("isLogin", AppConfig.isUserLogin());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unregistering needs the same tag and the same Observable that observe returned, which is
        // why both are kept in fields.
        RxBus.getInstance().unregister("com.belnevex.hudongba.homekeyevent", homeKeySubscription);
        RxBus.getInstance().unregister("com.belnevex.hudongba.GLOBAL_MONITORING", monitorSubscription);
        super.onDestroyView();
        // Detaches drawable callbacks and empties view groups so that the destroyed view tree
        // drops its references.
        unbindDrawables(getView());
    }

    @Override
    public void showErrorDialog(ResultErrorEntity errorEntity) {
        DialogUtils.showErrorHintNew(getActivity(), errorEntity, "我知道了");
    }

    @Override
    public void showLoadingDialog(boolean backKeyDismiss) {
        // Skips when the fragment is detached or when the activity cannot host a dialog.
        if (!isAdded() || DialogUtils.isContextUnavailable(getActivity())) {
            return;
        }
        // Dismisses any showing dialog before replacing it, so at most one dialog from this
        // fragment is visible.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = new CustomLoadingDialog(getActivity());
        loadingDialog.setBackCancelable(backKeyDismiss);
        loadingDialog.show();
    }

    @Override
    public void showUploadLoading(boolean backKeyDismiss, String progress) {
    }

    @Override
    public void dismissUploadLoading() {
    }

    @Override
    public void dismissLoadingDialog() {
        // Only dismisses while the host context is usable; otherwise the dialog is left alone.
        if (loadingDialog != null && loadingDialog.isShowing() && !DialogUtils.isContextUnavailable(getActivity())) {
            loadingDialog.dismiss();
        }
    }

    public int getStringLength(String text) {
        // Counts each character outside 0x00–0xFF as two and every other character as one, by
        // replacing it with two ASCII characters. For example, "ab中" becomes "abaa" and yields 4.
        // text must not be null.
        return text.replaceAll("[^\\x00-\\xff]", "aa").length();
    }

    /**
     * 获取可编辑的对象，并且有表情
     */
    protected Editable getCacheEditable(EditText edt, String text, String mappingImages) {
        // Builds an editable copy of text, swaps recognised emoji characters for image spans, then
        // writes the result into edt with the cursor at the end.
        Editable edit = Editable.Factory.getInstance().newEditable(text);
        Map<String, String> imageWithEmojis = new HashMap<String, String>();
        try {
            if (mappingImages != null && mappingImages.length() > 0) {
                String[] posWithImage = mappingImages.split("\\|");
                if (posWithImage.length > 0) {
                    for (String str : posWithImage) {
                        String[] images = str.split(",");
                        if (images.length >= 2) {
                            imageWithEmojis.put(images[0], images[1]);
                        }
                    }
                }
            }

            // Each single character is looked up in the emoji text map. A match is replaced by a
            // one-character span, so the length and the indices of later characters stay the same
            // and the loop can keep advancing by one.
            for (int i = 0; i < edit.length(); i++) {
                String emojiText = String.valueOf(edit.charAt(i));
                if (AppConfig.getEmojiTextMap().get(emojiText) != null) {
                    repleaceEmosComment(edit, emojiText, i, i + 1);
                }
            }
            edt.setText(edit);
            edt.setSelection(edit.length());
        } catch (Exception e) {
            // Any failure while building the spans leaves the field empty rather than half
            // converted.
            e.printStackTrace();
            edt.setText("");
        }
        return null;
    }

    private void repleaceEmosComment(Editable edit, String emojiText, int start, int end) {
        SpannableString spannableString = new SpannableString(emojiText);
        // The image resource comes from the emoji image map, keyed by the same character.
        Drawable drawable1 = getResources().getDrawable(AppConfig.getEmojiImageMap().get(emojiText));
        // If no drawable is found, the character stays as plain text.
        if (drawable1 == null) {
            return;
        }

        int h = drawable1.getIntrinsicHeight();
        int w = drawable1.getIntrinsicWidth();
        // Shrinks the image to three fifths of its intrinsic size, offset by one pixel; a 60×60
        // drawable gets bounds (1,1,36,36).
        drawable1.setBounds(1, 1, w * 3 / 5, h * 3 / 5);
        ImageSpan span1 = new ImageSpan(drawable1, emojiText, ImageSpan.ALIGN_BOTTOM);

        spannableString.setSpan(span1, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Replacing exactly start..end with a one-character string keeps the caller's indices
        // valid.
        edit.replace(start, end, spannableString);
    }

    // 登出
    protected void loginOut() {
        // Clears in-memory and stored login data; passwordError repeats the same steps, so the two
        // must be changed together.
        AppConfig.setUserLogin(getActivity(), false);
        AppConfig.privateSecret = "";
        AppConfig.setUserId(getActivity(), "");
        UserSessionManager.saveBoolean(getActivity(), "autoLogin", false);
        UserSessionManager.saveString(getActivity(), "loginSign", "");
        UserSessionManager.saveString(getActivity(), "userName", "");
        clearCache();
    }

    private void clearCache() {
        // Skipped once the fragment is detached, since getActivity then no longer returns a host.
        if (!isAdded())
            return;
        HudongbaUtils.showLaunchGuide(getActivity());
    }

    /**
     * Clears the same login data as loginOut, then opens LoginByWechatActivity with the isError
     * extra set to true.
     */
    public void passwordError() {
        AppConfig.setUserLogin(getActivity(), false);
        AppConfig.privateSecret = "";
        AppConfig.setUserId(getActivity(), "");
        UserSessionManager.saveBoolean(getActivity(), "autoLogin", false);
        UserSessionManager.saveString(getActivity(), "loginSign", "");
        UserSessionManager.saveString(getActivity(), "userName", "");
        Intent intent = new Intent(getActivity(), LoginByWechatActivity.class);
        intent.putExtra("isError", true);
        startActivity(intent);
    }

    @Override
    public void showToast(final int resId, int time) {
        // Resolves the text through the application context, which still works when this fragment
        // is detached.
        this.showToast(MainApplication.appContext.getResources().getString(resId), time);
    }

    @Override
    public void showToast(String message, int time) {
        if (DialogUtils.isContextUnavailable(getActivity())) {
            return;
        }
        // A toast is only created while the fragment is added; later calls retarget the existing
        // one. If the fragment is detached and no toast exists yet, nothing is shown.
        if (mToast == null && isAdded())
            mToast = ToastFactory.makeText(getActivity(), message, time);
        else {
            if (mToast != null) {
                mToast.setText(message);
                mToast.setDuration(time);
            }
        }
        if (mToast != null) {
            mToast.show();
        }
    }

    @Override
    public void showHintDialog(int resId) {
        showHintDialog(MainApplication.appContext.getResources().getString(resId));
    }

    public void showHintDialog(String message) {
        // Shows a centered, untitled, single-button dialog with a fixed button label and no click
        // listener.
        DialogUtils.showNoTitleOneButtonDialog(getActivity(), message, "我知道了", Gravity.CENTER, null);
    }

    public void scrollToHead() {
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dismisses a subclass dialog on stop so that it does not outlive the visible screen.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
    }

    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView children are managed through its adapter, and AdapterView.removeAllViews
        // throws, so such views are neither descended into nor cleared.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    // 界面进来动画效果
    public void startAnimLeftIn() {
        // overridePendingTransition only affects the transition when it is called right after
        // startActivity or finish.
        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }
}
