/*
 * Common base for the app's activities. It keeps a reused toast, a loading dialog and an upload
 * dialog, and offers helpers for emoji spans, byte-length counting and logout. Its lifecycle hooks
 * write the login data held in AppConfig statics into the saved-state bundle and read it back, so
 * that data survives process recreation. The hooks also report pauses and resumes to Umeng and
 * tint the status bar. On the first resume after the app returns to the foreground, they start
 * HuDongBaService.
 */
package com.belnevex.hudongba.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.db.DraftStore;
import com.belnevex.hudongba.service.HuDongBaService;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.utils.SharedPrefUtils;
import com.belnevex.hudongba.utils.StatusBarHelper;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.belnevex.hudongba.view.UploadImageLoadingDialog;

import java.util.Iterator;
import java.util.Map;

public class BaseActivity extends Activity {
	public int stateFlag = 0;
	public int counter = 0;
	protected final int requestCodeDefault = 0;
	protected final int requestCodeUpload = 1010;
	protected final int requestCodeRetry = 1011;
	private Toast toast;
	private CustomLoadingDialog loadingDialog;
	private UploadImageLoadingDialog uploadLoadingDialog;

	private void initSessionAndShare() {
		// Of the local stores this older base wiped (user, draft, session, cache, record), only the
		// draft store exists in this version; the others are gone with the older data modules.
		new DraftStore(BaseActivity.this).clear();
	}

	// -------------------------------------------------
	protected int getByteLength(String str) {
		// 全角括号或者中文占2个隐藏的。。
		return str.replaceAll("[^\\x00-\\xff]", "aa").length();
	}

	// 替换指定区域的emoji表情
	private void replaceEmojiSpan(Editable editable, String idString, int start, int last) {
		// Wraps the single emoji character in an ImageSpan. The replacement text is that same one
		// character, so the editable's length and the caller's loop index stay valid.
		SpannableString spannable = new SpannableString(idString);
		Drawable drawable = this.getResources().getDrawable(AppConfig.getEmojiImageMap().get(idString));
		// Scales the drawable to 3/5 of its intrinsic size; for example, a 50x50 drawable gets
		// bounds (1,1,30,30).
		int size = drawable.getIntrinsicHeight() * 3 / 5;
		int rwidth = drawable.getIntrinsicWidth();
		drawable.setBounds(1, 1, rwidth * 3 / 5, size);

		ImageSpan span = new ImageSpan(drawable, idString, DynamicDrawableSpan.ALIGN_BOTTOM);
		spannable.setSpan(span, 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		editable.replace(start, last, spannable);
	}

	protected Editable setTextWithEmoji(EditText editText, String str) {
		// Scans the text one char at a time, swaps each char found in the emoji text map for an
		// image span, then sets the result on editText. Any exception during the scan clears the
		// field instead. The return value is always null, so the result reaches the caller only
		// through editText.
		Editable editor = Editable.Factory.getInstance().newEditable(str);
		String checkString = "";
		try {
			for (int i = 0; i < editor.length(); i++) {
				checkString = String.valueOf(editor.charAt(i));
				if (AppConfig.getEmojiTextMap().get(checkString) != null) {
					replaceEmojiSpan(editor, checkString, i, i + 1);
				}
			}
			editText.setText(editor);
		} catch (Exception e) {
			e.printStackTrace();
			editText.setText("");
		}
		return null;
	}

	public void showToast(int resId, int duration) {
		// One Toast instance is reused, so rapid calls replace the visible text instead of queuing
		// several toasts.
		if (toast == null) {
			toast = Toast.makeText(this, resId, duration);
		} else {
			toast.setText(resId);
			toast.setDuration(duration);
		}
		toast.show();
	}

	public void showToast(String text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(this, text, duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}

	// 处理图片地址
	public void removeEmojiTag(String imagePath, EditText editText, Map mapFromControl) {
		// 参数错误
		if (NetworkUtils.isEmpty(imagePath))
			return;
		try {
			// Finds the map key whose value equals imagePath and deletes that key's "[/img-key]"
			// tag from the text. For example, key "3" gives the 8-char tag "[/img-3]", and the
			// delete also removes the one char after the tag.
			Iterator iter = mapFromControl.entrySet().iterator();
			Map.Entry entry;
			String entryKey;
			String entryValue;
			String tag = "";
			while (iter.hasNext()) {
				entry = (Map.Entry) iter.next();
				entryValue = (String) entry.getValue();
				entryKey = (String) entry.getKey();
				if (entryValue.equals(imagePath)) {
					tag = "[/img-" + entryKey + "]";
					// 删除图片tag
					Editable editable_remove = editText.getEditableText();
					int setion = editable_remove.toString().indexOf(tag);
					editable_remove.delete(setion, tag.length() + setion + 1);// 删除最后一个字符
					// remove map close
					mapFromControl.remove(entryKey);
					// Stops right after removing the entry from the map, so the iterator is never
					// advanced over a modified map.
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	public void showLoadingDialog(boolean cancelable) {
		// No dialog is shown once the activity is finishing. The same instance is reused until
		// dismissLoadingDialog clears it.
		if (!isFinishing()) {
			if (loadingDialog == null) {
				loadingDialog = new CustomLoadingDialog(this);
			}
			loadingDialog.setBackCancelable(cancelable);
			loadingDialog.show();
		}

	}
	
	protected void showUploadDialog(boolean cancelable,String textMsg) {
		if (!isFinishing()) {
			if (uploadLoadingDialog == null) {
				uploadLoadingDialog = new UploadImageLoadingDialog(this);
				// The back-key setting is applied only when the dialog is first created; later
				// calls only change the message and show or update the existing dialog.
				uploadLoadingDialog.setBackKeyDismiss(cancelable);
			}
			uploadLoadingDialog.setMessage(textMsg);
			uploadLoadingDialog.showOrUpdate();
		}
	}

	public void dismissUploadDialog() {
		if (uploadLoadingDialog != null) {
			if (uploadLoadingDialog.isShowing()) {
				uploadLoadingDialog.dismiss();
			}
		}
	}
	public void dismissLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				// Clearing the reference makes the next showLoadingDialog build a fresh dialog,
				// whereas the upload dialog is kept for reuse.
				loadingDialog = null;
			}
		}
	}

	public void logout() {
		// Clears login state in AppConfig and in preferences, then opens the WeChat login screen
		// with isError set. Unlike logoutAndGoHome, it leaves the draft store alone.
		AppConfig.setUserLogin(this, false);
		AppConfig.secret = "";// 保存secret
		AppConfig.setUserId(this, "");// 保存uid
		SharedPrefUtils.putBoolean(this, "autoLogin", false);
		SharedPrefUtils.putString(this, "loginSign", "");
		SharedPrefUtils.putString(this, "userName", "");
		Intent intent = new Intent(this, LoginByWechatActivity.class);
		intent.putExtra("isError", true);
		startActivity(intent);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		// A second finger's down event is consumed here and never reaches the views.
		case MotionEvent.ACTION_POINTER_DOWN:
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void logoutAndGoHome() {
		AppConfig.setUserLogin(this, false);
		AppConfig.secret = "";// 保存secret
		AppConfig.setUserId(this, "");// 保存uid
		SharedPrefUtils.putBoolean(this, "autoLogin", false);
		SharedPrefUtils.putString(this, "loginSign", "");
		SharedPrefUtils.putString(this, "userName", "");
		// Same state reset as logout, but this one clears the draft store and starts no activity.
		initSessionAndShare();
	}

	public void finishWithAnim() {
		finish();
		overridePendingTransition(R.anim.activity_enter2, R.anim.activity_out2);
	}

	public void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		cancelToast();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		 if (android.os.Build.VERSION.SDK_INT >=
		 Build.VERSION_CODES.KITKAT) {
		 // On KitKat and later the status bar is made translucent, and StatusBarHelper then paints
		 // the head_green tint behind it.
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		 }
		StatusBarHelper statusBarCompat = new StatusBarHelper(this); 

		statusBarCompat.setStatusBarTintEnabled(true); 
        
        statusBarCompat.setStatusBarTintResource(R.color.head_green);
	}

	@Override
	protected void onDestroy() {

		// Both dialogs are dismissed before super.onDestroy, so neither stays attached to the
		// window of the activity being destroyed.
		dismissLoadingDialog();
		dismissUploadDialog();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Puts the login fields saved by onSaveInstanceState back into the AppConfig statics,
		// which are lost if the process was killed. The keys here must match the ones written
		// there.
		if (null != savedInstanceState) {
			AppConfig.setUserId(this, savedInstanceState.getString("uid"));
			AppConfig.setUserState(this, savedInstanceState.getString("userState"));
			AppConfig.secret = savedInstanceState.getString("secret");
			AppConfig.setUserLogin(this, savedInstanceState.getBoolean("isLogin"));
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		// isDebugMode is false on first start and after onStop sees the app leave the foreground. The
		// first resume after that starts the service with the current login data.
		if (!MainApplication.isDebugMode) {
			MainApplication.isDebugMode = true;
			Log.d("HuDongBa", "Active");
			// The service receives the uid, the secret and the login flag as extras, plus a
			// startTime of 0.
			Intent intent = new Intent(this, HuDongBaService.class);
			intent.putExtra("uid", AppConfig.getUserId());
			intent.putExtra("secret", AppConfig.secret);
			intent.putExtra("isLogin", AppConfig.isUserLogin());
			intent.putExtra("startTime", 0L);
			startService(intent);

			AppConfig.isFirstLaunch = false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("uid", AppConfig.getUserId());
		outState.putString("userState", AppConfig.getUserState());
		outState.putString("secret", AppConfig.secret);
		outState.putBoolean("isLogin", AppConfig.isUserLogin());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The flag is reset only when no activity of the app is in the foreground, so moving
		// between the app's own activities does not restart the service.
		if (!NetworkUtils.isAppOnForeground(getApplicationContext())) {
			MainApplication.isDebugMode = false;
		}
	}

}
