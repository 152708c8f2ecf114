/*
 * Builds and shows the app's dialogs, bottom popups, a window-level notification banner, keyboard
 * toggles and a few list-item bindings, all as static helpers. Most dialog builders first call
 * isContextUnavailable, which passes only a live Activity that is not finishing. They then inflate
 * a layout, fill its views and wire its buttons, usually so that the dialog is dismissed before
 * the caller's listener runs, and return the shown Dialog or null. Shared static state ties some
 * calls together: loadingDialog links showLoading to dismissLoading, nameInput and noteNameInput
 * link the edit dialogs to their getters, and memberPopFlag records whether the member popup
 * entered its limited-time offer. The helpers near the end mostly forward to the older builders
 * with set texts or compose extra content for them.
 */
package com.belnevex.hudongba.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.HomeDataService;
import app.api.service.result.entity.BaseLableEntity;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.LocationEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ServiceConsultantEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.search.HomeAllPartyNewActivity;
import com.belnevex.hudongba.adapter.BannerPagerAdapter;
import com.belnevex.hudongba.adapter.home.HomeInfoHolder;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseViewHolder;
import com.belnevex.hudongba.base.InfoViewHolder;
import com.belnevex.hudongba.view.AgreementDialogActivtiy;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.belnevex.hudongba.view.ErrorHintDialog;
import com.belnevex.hudongba.view.ErrorHintNewDialog;
import com.belnevex.hudongba.view.FriendPopup;
import com.belnevex.hudongba.view.InvoiceInformationDialog;
import com.belnevex.hudongba.view.InvoiceSubmitFailedDialog;
import com.belnevex.hudongba.view.JoinOptionPopup;
import com.belnevex.hudongba.view.LocationPickerPopup;
import com.belnevex.hudongba.view.MapNavPopup;
import com.belnevex.hudongba.view.SplashDialog;
import com.belnevex.hudongba.view.ViewClickCallback;
import com.belnevex.hudongba.view.countdownview.CountdownView;
import com.belnevex.hudongba.view.VipPayDialog;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.ClickableLinkSpan;
import com.belnevex.pro.hudongba.entity.MemberPopEntity;

import java.io.File;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtils {
	/**
	 * Holds the most recently created loading dialog. showLoadingWithText overwrites it on every
	 * call, and dismissLoading can only reach the one stored here, so each show is expected to be
	 * paired with one dismiss.
	 */
	private static CustomLoadingDialog loadingDialog;

	/**
	 * showMemberPopDialog resets this to "1" at the start of every call and sets it to "0" only
	 * inside its discount branch. Other code reads it as global state.
	 */
	public static String memberPopFlag = "1"; // 会员弹框启用限时优惠时为0，默认为1

	/**
	 * 弹出软键盘
	 * @param mContext
	 */
	public static void showSoftInput2(Context mContext, EditText editText) {
		// The input method shows the keyboard for the view that has input focus, which is why
		// setKeyboardVisible requests focus on the field before calling this. Flags 0 asks for no
		// extra show behaviour.
		InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(editText, 0);
	}
	
	/**
	 * 关闭软键盘,可以同时处理多个弹出键盘
	 * @param mContext 当前的上下文
	 * @param isClearFocus 是否需要清除焦点
	 * @param editTexts 传入需要关闭键盘的输入框，可以为一个或多个
	 */
	public static void hideSoftInputs(Context mContext, boolean isClearFocus, EditText... editTexts) {
		// An empty varargs array does nothing. Each field's window token tells the input method
		// which window's keyboard to hide. Focus is cleared per field only when isClearFocus is
		// true, so the cursor leaves the fields once the keyboard closes.
		InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (editTexts.length > 0) {
			for (EditText temp : editTexts) {
				inputManager.hideSoftInputFromWindow(temp.getWindowToken(), 0);
				if (isClearFocus) {
					temp.clearFocus();
				}
			}
		}
	}
	
	/**
	 * 关闭软键盘
	 * @param activity 当前的context
	 */
	public static void hideSoftInput(Activity activity) {
		// The currently focused view supplies the window token, and with no focused view there is
		// nothing to hide. HIDE_NOT_ALWAYS leaves a keyboard that was shown forced. Any exception
		// from the service is swallowed, so callers never fail here.
		try {
			InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			View w = activity.getCurrentFocus();
			if (w != null) {
				inputManager.hideSoftInputFromWindow(w.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * 显示省市区选择器
	 * @param cxt
	 * @param windowRoot
	 */
	public static void showAddressPicker(Context cxt, View windowRoot,String oldLocation,
										 LinkedHashMap<LocationEntity, LinkedHashMap<LocationEntity, ArrayList<LocationEntity>>> data,LocationPickerPopup.OnLocationSelectedListener backCallback){
		try {
			// The popup receives the nested province, city and district map together with
			// oldLocation. Its background is made fully transparent and it is anchored at the
			// bottom centre of windowRoot. Any failure while building or showing it is only
			// printed.
			LocationPickerPopup select = new LocationPickerPopup(cxt, backCallback);
			select.setLocationData(data, oldLocation);
			select.getBackground().setAlpha(0);
			select.showAtLocation(windowRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * 显示type为textView的两个按钮的dialog
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param text
	 *            内容文字
	 * @param submitText
	 *            提交按钮文字
	 * @param cancelText
	 *            取消按钮文字
	 * @param textViewGravity
	 *            文字显示位置
	 * @param listenerOfSubmit
	 *            提交按钮事件
	 * @param listenerOfCancel
	 *            取消按钮事件
	 */
	public static Dialog showTwoButtonDialog(Context context, String title, String text, String submitText,
			String cancelText, int textViewGravity, OnClickListener listenerOfSubmit, OnClickListener listenerOfCancel) {
		// A null return means the Activity is gone, so no window is attached to a dead token.
		// Callers of these builders must accept a null Dialog.
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.layout_tip_dialog_two_btn, null);
		((TextView) dialogLayout.findViewById(R.id.tv_dialog_title)).setText(title);// 标题
		TextView tv_findpsw_success = (TextView) dialogLayout.findViewById(R.id.tv_findpsw_success);
		tv_findpsw_success.setGravity(textViewGravity);
		tv_findpsw_success.setText(text);

		Button btn_dialog_cancel = (Button) dialogLayout.findViewById(R.id.btn_dialog_update_later);
		Button btn_dialog_submit = (Button) dialogLayout.findViewById(R.id.btn_dialog_findpsw_email_sure);
		btn_dialog_cancel.setText(cancelText);
		btn_dialog_submit.setText(submitText);

		// The dialog is created before the listeners because each button's listener object is
		// constructed with this dialog and the caller's callback. Outside touches are disabled, so
		// only the two buttons or the back key close it.
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_dialog_cancel.setOnClickListener(new DialogDismissClickListener1(dialog, listenerOfCancel));
		btn_dialog_submit.setOnClickListener(new DialogDismissClickListener2(dialog, listenerOfSubmit));
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}

	/**
	 * Attestation prompt with a close icon and one action button. The icon is wired with
	 * listenerOfCancel and the button with listenerOfSubmit, each wrapped together with the
	 * dialog. Outside taps do not close it.
	 */
	public static Dialog showAttestationDialog(Context context, OnClickListener listenerOfSubmit, OnClickListener listenerOfCancel) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.layout_attestation_dialog, null);

		ImageView imgDismiss = dialogLayout.findViewById(R.id.close_iv);
		Button btn_submit = dialogLayout.findViewById(R.id.btn_attestaion);

		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		imgDismiss.setOnClickListener(new DialogDismissClickListener3(dialog, listenerOfCancel));
		btn_submit.setOnClickListener(new DismissDialogChainListener(dialog, listenerOfSubmit));
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}
    /**
     * 如果用户未点击同意过，显示同意弹框
     * @param activity
     */
    public static void showAgreementIfNeeded(Activity activity) {
        // Both flags are read through the application context. The first defaults to true (never
        // used) and the second to false (not agreed). The agreement screen is skipped only when
        // the app has been used before and the user agreed. Every other combination, including a
        // fresh install, starts it for result with request code 11256, which is the code the
        // calling Activity receives back.
        boolean isFirstUse = CacheUtil.getBoolean(MainApplication.appContext, CacheUtil.userAgreementConfigKey, true);
        boolean isSureUserAgreement = CacheUtil.getBoolean(MainApplication.appContext, CacheUtil.clickUserAgreementConfigKey, false);
        if (!isFirstUse && isSureUserAgreement) {
            return;
        }
        Intent intent = new Intent(activity, AgreementDialogActivtiy.class);
        activity.startActivityForResult(intent, 11256);
    }

	/**
	 * 显示所有的参数能配置String的Dialog
	 * 
	 * @param context
	 * @param text
	 *            内容文字
	 * @param cancelText
	 *            取消按钮文字
	 * @param titleText
	 *            title文字
	 * @param submitText
	 *            提交按钮文字
	 * @param textViewGravity
	 *            text对齐方式
	 * @param listenerOfSubmit
	 *            提交按钮事件
	 * @param listenerOfCancel
	 *            取消按钮事件
	 * @return Dialog
	 */
	public static Dialog showCopyUrlDialog(Context context, String text, String cancelText, String titleText, String submitText, int textViewGravity, OnClickListener listenerOfSubmit,
			final OnClickListener listenerOfCancel) {
		if (isContextUnavailable(context)) {
			return null;
		}
		// The view names are swapped against their roles. btn_dialog_cancel carries submitText and
		// listenerOfSubmit, while tv_other_click carries cancelText and listenerOfCancel. An empty
		// cancelText hides that second view and leaves a one-button dialog. An empty title hides
		// the title row.
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.layout_tip_dialog_copyurl, null);
		TextView tv_title = (TextView) dialogLayout.findViewById(R.id.tv_dialog_title);// 标题
		TextView btn_dialog_cancel = (TextView) dialogLayout.findViewById(R.id.btn_dialog_findpsw_email_sure);
		TextView tv_findpsw_success = (TextView) dialogLayout.findViewById(R.id.tv_findpsw_success);
		TextView copy = (TextView) dialogLayout.findViewById(R.id.tv_other_click);
		if (HudongbaUtils.isNullOrEmpty(titleText)) {
			tv_title.setVisibility(View.GONE);
		} else {
			tv_title.setText(titleText);
			tv_title.setVisibility(View.VISIBLE);
		}
		tv_findpsw_success.setGravity(textViewGravity);
		tv_findpsw_success.setText(text);

		btn_dialog_cancel.setText(submitText);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		if (HudongbaUtils.isNullOrEmpty(cancelText)) {
			copy.setVisibility(View.GONE);

		} else {
			copy.setVisibility(View.VISIBLE);
			copy.setText(cancelText);
			// Both click paths dismiss before calling back, so the callback runs with this dialog
			// already closing and may open another dialog in its place.
			copy.setOnClickListener(v -> {
                dialog.dismiss();
                if (listenerOfCancel != null) {
                    listenerOfCancel.onClick(v);
                }
            });
		}
		btn_dialog_cancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listenerOfSubmit != null) {
                listenerOfSubmit.onClick(v);
            }
        });
		
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}

	/**
	 * 显示带标题的单按钮提示框
	 * 
	 * @param context
	 * @param text
	 *            内容文字
	 * @param submitText
	 *            标题文字
	 * @param cancelText
	 *            按钮文字
	 * @param textViewGravity
	 *            text对齐方式
	 * @param listenerOfSubmit
	 *            按钮事件
	 */
	public static Dialog showOneButtonDialog(Context context, CharSequence text, String submitText, String cancelText, int textViewGravity, OnClickListener listenerOfSubmit) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		// The javadoc's naming is kept: submitText fills the title and cancelText fills the single
		// button. The text is a CharSequence, so styled spans passed in keep their styling.
		View dialogLayout = mInflater.inflate(R.layout.layout_tip_dialog_one_btn, null);
		TextView tv_title = (TextView) dialogLayout.findViewById(R.id.tv_dialog_title);// 标题
		TextView btn_dialog_cancel = (TextView) dialogLayout.findViewById(R.id.btn_dialog_findpsw_email_sure);
		TextView tv_findpsw_success = (TextView) dialogLayout.findViewById(R.id.tv_findpsw_success);
		tv_title.setText(submitText);
		tv_findpsw_success.setText(text);
		tv_findpsw_success.setGravity(textViewGravity);
		btn_dialog_cancel.setText(cancelText);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_dialog_cancel.setOnClickListener(new DialogDismissClickListener4(dialog, listenerOfSubmit));
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}

	/**
	 * 显示可自定义视图的单按钮提示框
	 * 
	 * @param context
	 * @param submitText
	 *            标题文字
	 * @param cancelText
	 *            按钮文字
	 * @param addView
	 *            自定义视图
	 * @param listenerOfSubmit
	 *            按钮事件
	 */
	public static Dialog showAddViewDialog(Context context, String submitText, String cancelText, View addView, OnClickListener listenerOfSubmit) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		// addView is attached into fl_addview, so it must not already have a parent.
		// ViewGroup.addView throws IllegalStateException for a view still attached elsewhere,
		// which matters if one view instance is reused for a second dialog.
		View dialogLayout = mInflater.inflate(R.layout.layout_addview_dialog_one_btn, null);
		TextView tv_title = (TextView) dialogLayout.findViewById(R.id.tv_dialog_title);// 标题
		TextView btn_dialog_cancel = (TextView) dialogLayout.findViewById(R.id.btn_dialog_findpsw_email_sure);
		FrameLayout fl_add = (FrameLayout) dialogLayout.findViewById(R.id.fl_addview);

		fl_add.addView(addView);
		tv_title.setText(submitText);
		btn_dialog_cancel.setText(cancelText);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_dialog_cancel.setOnClickListener(new DialogDismissClickListener5(dialog, listenerOfSubmit));
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}

	/**
	 * 删除店铺首页分类前的确认：flag "0" 是最后一个分类（其下至多一个活动），"1" 是其他情况；确定后由 listener 删除。
	 * anchor 是页面的根视图，确认框居中显示。
	 */
	public static Dialog showListDialog(Context context, View anchor, String flag, OnClickListener onConfirm) {
		// Only flag "0" selects the last-category warning; any other value, null included, gets
		// the plain question. The confirm button reads 删除 and runs onConfirm after dismissing. The
		// cancel button has no callback.
		String text = "0".equals(flag) ? "这是最后一个分类，删除后店铺首页将不再显示分类，确定删除吗？" : "确定删除该分类吗？";
		return showNoTitleTwoButtonDialog(context, text, "删除", "取消", onConfirm, null);
	}

	/**
	 * 带示例图片的单按钮说明框：标题，第一段文字，图片，第二段文字，按钮点击后关闭并回调。
	 */
	public static Dialog showImageTipDialog(Context context, String title, CharSequence firstText, CharSequence secondText,
											String buttonText, int imageRes, OnClickListener listenerOfSubmit) {
		if (isContextUnavailable(context)) {
			return null;
		}
		// The content is built in code as a vertical column: first text, then the image, then
		// second text. The image is stretched to full width, and adjustViewBounds keeps its aspect
		// ratio. The 10 dp gap above and below the image is converted to pixels by dp2px. The
		// column is then handed to showAddViewDialog, which supplies the title, the button and the
		// dismiss handling.
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		TextView firstView = new TextView(context);
		firstView.setText(firstText);
		content.addView(firstView);
		ImageView imageView = new ImageView(context);
		imageView.setAdjustViewBounds(true);
		imageView.setImageResource(imageRes);
		int margin = HudongbaUtils.dp2px(context, 10.0);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		imageParams.setMargins(0, margin, 0, margin);
		content.addView(imageView, imageParams);
		TextView secondView = new TextView(context);
		secondView.setText(secondText);
		content.addView(secondView);
		return showAddViewDialog(context, title, buttonText, content, listenerOfSubmit);
	}

	/**
	 * 标题加可滚动说明的单按钮说明框，说明内容是 layoutId 的布局，最多占屏幕高度的一半。
	 */
	public static Dialog showScrollDialog(int layoutId, String title, Context context) {
		if (isContextUnavailable(context)) {
			return null;
		}
		// The height cap is half the screen height in pixels; for example, a 1920 px tall screen
		// gives 960. The anonymous ScrollView replaces the incoming height spec with AT_MOST
		// maxHeight, so short content keeps its own height and longer content scrolls within 960
		// px, leaving room for the button.
		final int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
		ScrollView scrollView = new ScrollView(context) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
			}
		};
		// attachToRoot true adds the inflated layout as the ScrollView's child. A ScrollView
		// accepts only one direct child, so layoutId needs a single root. The constant button text
		// 我知道了 and the null listener give a dialog that only closes.
		LayoutInflater.from(context).inflate(layoutId, scrollView, true);
		return showAddViewDialog(context, title, "我知道了", scrollView, null);
	}

	/**
	 * 显示只有内容文本的单按钮提示框
	 *
	 * @param context
	 * @param text
	 *            内容文字
	 * @param submitText
	 *            提交按钮文字
	 * @param textViewGravity
	 *            文字显示方向
	 * @param listenerOfSubmit
	 *            提交按钮事件
	 */
	public static Dialog showNoTitleOneButtonDialog(Context context, CharSequence text, String submitText, int textViewGravity, OnClickListener listenerOfSubmit) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Same shape as showNoTitleOneButtonLayoutDialog but without a title. The caller chooses
		// the text gravity, and the single button closes the dialog through its listener object.
		View dialogLayout = mInflater.inflate(R.layout.layout_tip_dialog_no_title_one_btn, null);
		Button btn_dialog_cancel = (Button) dialogLayout.findViewById(R.id.btn_dialog_findpsw_email_sure);
		TextView tv_findpsw_success = (TextView) dialogLayout.findViewById(R.id.tv_findpsw_success);
		tv_findpsw_success.setText(text);
		tv_findpsw_success.setGravity(textViewGravity);
		btn_dialog_cancel.setText(submitText);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_dialog_cancel.setOnClickListener(new DialogDismissClickListener6(dialog, listenerOfSubmit));
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}

	/**
	 * 显示单按钮提示框，并设置按钮所在区域都可以触发回调
	 * 
	 * @param context
	 * @param text
	 *            内容文字
	 * @param submitText
	 *            标题文字
	 * @param cancelText
	 *            提交按钮文字
	 * @param listenerOfSubmit
	 *            提交按钮事件
	 */
	public static Dialog showOneButtonLayoutDialog(Context context, CharSequence text, String submitText, String cancelText, OnClickListener listenerOfSubmit) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Unlike showOneButtonDialog, the listener is attached to the row layout that contains the
		// button, so a tap anywhere in that row triggers it. Text gravity is left as the layout
		// defines it.
		View dialogLayout = mInflater.inflate(R.layout.layout_tip_dialog_one_btn, null);
		TextView tv_title = (TextView) dialogLayout.findViewById(R.id.tv_dialog_title);// 标题
		TextView btn_dialog_cancel = (TextView) dialogLayout.findViewById(R.id.btn_dialog_findpsw_email_sure);
		LinearLayout layout = (LinearLayout) dialogLayout.findViewById(R.id.btn_dialog_findpsw_email_sure_layout);
		TextView tv_findpsw_success = (TextView) dialogLayout.findViewById(R.id.tv_findpsw_success);
		tv_title.setText(submitText);
		tv_findpsw_success.setText(text);
		btn_dialog_cancel.setText(cancelText);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		layout.setOnClickListener(new DialogDismissClickListener7(dialog, listenerOfSubmit));
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}

	/**
	 * 显示无title的两个按钮的Dialog
	 * @param context
	 * @param text 内容文字
	 * @param submitText 提交按钮文字
	 * @param cancelText 取消按钮文字
	 * @param listenerOfSubmit 提交按钮事件
	 * @param listenerOfCancel 取消按钮事件
	 */
	public static Dialog showNoTitleTwoButtonDialog(Context context, CharSequence text,String submitText, String cancelText, final OnClickListener listenerOfSubmit,
													final OnClickListener listenerOfCancel) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		// This builder backs showListDialog, showCallConfirm and showAgreementDialog. The text is
		// a CharSequence, so spans are kept.
		View dialogLayout = mInflater.inflate(R.layout.layout_tip_dialog_no_title_two_btn, null);
		TextView tv_findpsw_success = (TextView) dialogLayout.findViewById(R.id.tv_findpsw_success);
		tv_findpsw_success.setText(text);

		Button btn_dialog_cancel = (Button) dialogLayout.findViewById(R.id.btn_dialog_update_later);
		Button btn_dialog_submit = (Button) dialogLayout.findViewById(R.id.btn_dialog_findpsw_email_sure);

		// The cancel button is set VISIBLE explicitly, whatever the layout declares for it.
		btn_dialog_cancel.setVisibility(View.VISIBLE);
		btn_dialog_cancel.setText(cancelText);
		btn_dialog_submit.setText(submitText);

		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_dialog_cancel.setOnClickListener(new DialogDismissClickListener8(dialog, listenerOfCancel));
		btn_dialog_submit.setOnClickListener(new DialogDismissClickListener9(dialog, listenerOfSubmit));
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}

	/**
	 * 显示APP升级更新Dialog
	 *
	 * @param context  上下文对象
	 * @param version  Api传过来的版本号
	 * @param content  更新的内容
	 * @param url      下载的地址
	 * @param isForced 是否是强制更新
	 */
	public static Dialog showUpdateDialog(Context context, String version, String content, String url, boolean isForced) {
		// This builder does no isContextUnavailable check, so the caller must pass a live Activity
		// context.
		View dialogLayout;
		// A forced update uses a layout without a later button. That is why the later button is
		// looked up and wired only in the optional branch below. KeyConsumeListener also receives
		// the forced flag.
		if (isForced) {
			dialogLayout = LayoutInflater.from(context).inflate(R.layout.layout_force_update_dialog, null);
		} else {
			dialogLayout = LayoutInflater.from(context).inflate(R.layout.layout_update_dialog_new, null);
		}
		TextView title = (TextView) dialogLayout.findViewById(R.id.tv_title_bar_title);
		title.setText("发现新版本");
		TextView tvVersion = (TextView) dialogLayout.findViewById(R.id.tv_update_dialog_version);
		TextView tvContent = (TextView) dialogLayout.findViewById(R.id.tv_update_dialog_content);
		tvVersion.setText("V" + version);
		// Server text uses "|" as a line separator. Example: "|a | b|c" starts with "|", so
		// replaceFirst drops that first bar with its spaces, giving "a | b|c". replaceAll then
		// turns each bar and its surrounding spaces into a newline, giving "a\nb\nc". The empty
		// check comes first because substring(0, 1) needs at least one character.
		if (!HudongbaUtils.isNullOrEmpty(content)) {
			if (content.substring(0, 1).equals("|")) {
				content = content.replaceFirst("\\s*\\|\\s*", "");
			}
			content = content.replaceAll("\\s*\\|\\s*", "\n");
			tvContent.setText(content);
		}
		TextView btnUpdateNow = (TextView) dialogLayout.findViewById(R.id.btn_dialog_update_now);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		if (!isForced) {
			TextView btnUpdateLater = (TextView) dialogLayout.findViewById(R.id.btn_dialog_update_later);
			btnUpdateLater.setOnClickListener(new DialogDismissOnlyClickListener(dialog));
		}
		// The update-now listener receives context, url, version, the forced flag and the dialog
		// itself.
		btnUpdateNow.setOnClickListener(new DownloadPermissionClickListener(context, url, version, isForced, dialog));
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new KeyConsumeListener(isForced));
		dialog.show();
		return dialog;
	}

	/**
	 * 显示只有内容文本的单按钮提示框
	 *
	 * @param context
	 * @param text
	 *            内容文字
	 * @param submitText
	 *            按钮文字
	 * @param listenerOfSubmit
	 *            按钮事件
	 */
	public static Dialog showNoTitleLeftOneButtonDialog(Context context, CharSequence text, String submitText, OnClickListener listenerOfSubmit) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.layout_tip_dialog_no_title_one_btn, null);
		Button btn_dialog_cancel = (Button) dialogLayout.findViewById(R.id.btn_dialog_findpsw_email_sure);
		TextView tv_findpsw_success = (TextView) dialogLayout.findViewById(R.id.tv_findpsw_success);
		tv_findpsw_success.setText(text);
		// Identical to showNoTitleOneButtonDialog except that the text gravity is LEFT.
		tv_findpsw_success.setGravity(Gravity.LEFT);
		btn_dialog_cancel.setText(submitText);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_dialog_cancel.setOnClickListener(new DialogDismissClickListener10(dialog, listenerOfSubmit));
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}
	
	/**
	 * 启动页对话框展示
	 * @param context
	 */
	public static void showSplashDialog(Context context){
		//当前地区ID
		String currentAreaID = CacheUtil.getString(context, "splash.area_id", "");
		//根据当前地区ID取出地区素材end_time字段
		String splashImageEndTime = SharedPrefsUtils.getString(context, "SPNewUtil.splash_image_endtime"+currentAreaID,"");
		// The cached area id selects both the end-time key and the image file name, so only the
		// current area's material is used. The splash appears only when the end time is non-empty,
		// is not before now, and the image file exists.
		boolean isSplashDateValid = false;
		if (!HudongbaUtils.isNullOrEmpty(splashImageEndTime)){
			//素材结束时间
			long endTime;
			//自适应yyyy-MM-dd HH:mm:ss和yyyy-MM-dd格式的text
			if (splashImageEndTime.length()<=10){
				// A value of at most 10 characters holds a date only. It is parsed to midnight at
				// the start of that day, so such material stops showing once that day begins.
				// Longer values are parsed with the full time pattern.
				endTime = Long.valueOf(HudongbaUtils.parseDateToMillis(splashImageEndTime, "yyyy-MM-dd"));
			}else{
				endTime = Long.valueOf(HudongbaUtils.parseDateToMillis(splashImageEndTime, "yyyy-MM-dd HH:mm:ss"));
			}
			isSplashDateValid = endTime>=System.currentTimeMillis();
		}
		
		File file = new File(AppConfig.splashImageDir+currentAreaID);
		// The context check comes last, after the cache and file checks. SplashDialog receives the
		// image file.
		if (file.exists() && isSplashDateValid){
			if (!isContextUnavailable(context)) {
				new SplashDialog(context, file);
			}
		}
	}
	
	/**
	 * 显示和服务端返回的相同的错误dialog
	 * 
	 * @param context
	 */
	public static void showErrorHintNew(Context context, ResultErrorEntity entity, String loadingText) {
		// Nothing is shown for a null entity. The title falls back to 请求失败了，请稍后再试 when
		// errorContext is blank, and loadingText becomes the button text. Any exception while
		// building or showing is printed and ignored.
		if (entity == null|| isContextUnavailable(context)){
			return;
		}
		try {
			ErrorHintNewDialog hintDialog = new ErrorHintNewDialog(context,entity);
			if (HudongbaUtils.isNotBlank(entity.errorContext)){
				hintDialog.setTitleText(entity.errorContext);
			}else {
				hintDialog.setTitleText("请求失败了，请稍后再试");
			}
			hintDialog.setSureText(loadingText);
			hintDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示和服务端返回的相同的错误dialog
	 * 
	 * @param context
	 */
	public static void showErrorHint(Context context, String text, String buttonText) {
		// Empty text shows nothing, so callers can pass a server message directly without checking
		// it first.
		if (HudongbaUtils.isNullOrEmpty(text) || isContextUnavailable(context)) {
			return;
		}
		try {
			ErrorHintDialog hintDialog = new ErrorHintDialog(context);
			hintDialog.setTitleText(text);
			hintDialog.setSureText(buttonText);
			hintDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示和服务端返回的相同的错误dialog
	 * 
	 * @param context
	 * @param buttonText
	 *            按钮文字
	 * @param idTipText
	 *            text文字Id
	 */
	public static void showErrorHintRes(Context context, int idTipText, String buttonText) {
		// getResources runs before showErrorHint's checks, so context must be non-null here. A
		// non-Activity context still ends with nothing shown.
		showErrorHint(context, context.getResources().getString(idTipText), buttonText);
	}

	/**
	 * 判断当前上下文是否可用
	 * 
	 * @param context
	 */
	public static boolean isContextUnavailable(Context context) {
		// Any Context that is not an Activity, the application context included, counts as
		// unavailable, so the builders guarded by this show nothing for it. isDestroyed exists
		// from API 17 (JELLY_BEAN_MR1); below that only isFinishing decides. If the checks throw,
		// the context is treated as usable.
		if (context == null || !(context instanceof Activity)) {
			return true;
		}
		try {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				return true;
			}
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * 在屏幕顶部显示notification
	 * @param context
	 * @param title
	 * @param content
	 * @param intentEnd
	 */
	public static void showPushNotification(final Context context, String title, String content, final Intent intentEnd) {

		// The banner is a full-width view added straight to the WindowManager as a
		// TYPE_SYSTEM_ERROR window at the top-left. It therefore sits above normal windows and
		// needs the system-alert-window permission. FLAG_NOT_FOCUSABLE leaves key input to the
		// window underneath.
		final View notifyView = View.inflate(context, R.layout.layout_notification, null);
		TextView tvTitle = (TextView) notifyView.findViewById(R.id.tv_title);
		TextView tvTime = (TextView) notifyView.findViewById(R.id.tv_time);
		TextView tvContent = (TextView) notifyView.findViewById(R.id.tv_content);

		tvTime.setText(HudongbaUtils.formatNow("HH:mm"));
		tvTitle.setText("互动吧");
		tvContent.setText(content);
		// The application context's WindowManager is used, so the banner is not tied to a single
		// Activity's window.
		final WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(
				Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_FULLSCREEN
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.y = 0;
		params.x = 0;
		wm.addView(notifyView, params);

		// After 3000 ms the timer thread runs removeTask and then cancels the timer so its thread
		// ends. A tap cancels the timer first, so the scheduled removal does not run after the tap
		// has already removed the view.
		final Timer timer = new Timer(); // 起动定时器
		final RemoveViewTask removeTask = new RemoveViewTask(wm, notifyView);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				removeTask.run();
				timer.cancel();
			}
		}, 3000);
		// A tap records the me_push event, removes the banner at once, stores false under
		// acache.isneed_delely and sends intentEnd as a broadcast. The intent must therefore
		// target a receiver.
		notifyView.setOnClickListener(v -> {
            StatisticsUtils.recordEvent("me_push");
            timer.cancel();
            wm.removeView(notifyView);
            CacheUtil.putBoolean(context, "acache.isneed_delely", false);
            context.sendBroadcast(intentEnd);
        });
	}

	/**
	 * 
	 * 显示发票提交
	 * @param context
	 * @param content
	 * @param time
	 * @return
	 */
	@SuppressLint("HandlerLeak")
	public static Dialog showInvoiceSubmitFailed(Context context, String content, int time){
		if(isContextUnavailable(context)){
			return null;
		}
		// The dialog is shown with the attempt count and text. Then an empty message is posted,
		// one second later, to InvoiceSubmitFailedHandler1, which holds the context and the
		// dialog. The timed variant below posts the same kind of message after dismissTime
		// milliseconds.
		InvoiceSubmitFailedDialog dialog = new InvoiceSubmitFailedDialog(context);
		dialog.setFailure(time, content);
		dialog.show();
		new InvoiceSubmitFailedHandler1(context, dialog).sendEmptyMessageDelayed(0, 1000);
		return dialog;

	}

	/**
	 *显示发票提交失败提示
	 * @param context 上下文
	 * @param time 次数
	 * @param dismissTime 关闭延时
	 * @return
	 */
	@SuppressLint("HandlerLeak")
	public static Dialog showInvoiceSubmitFailedTimed(Context context, String content,int time, int dismissTime){
		if(isContextUnavailable(context)){
			return null;
		}
		InvoiceSubmitFailedDialog dialog = new InvoiceSubmitFailedDialog(context);
		dialog.setFailure(time, content);
		dialog.show();
		new InvoiceSubmitFailedHandler2(context, dialog).sendEmptyMessageDelayed(0, dismissTime);
		return dialog;
	}

	/**
	 * 页面底部显示一个Popup
	 * @param list
	 * @return
	 */
	public static PopupWindow showJoinOptionPopup(List<JoinOptionEntity> list,Activity activity ,View windowRoot,ViewClickCallback clickCallback, AdapterView.OnItemClickListener backCallback){
		// No context check or catch is made here, so activity must be live. The popup's background
		// is fully transparent and it is anchored at the bottom centre of windowRoot. The returned
		// PopupWindow lets the caller dismiss it.
		JoinOptionPopup popup = new JoinOptionPopup(list,activity,clickCallback, backCallback);
		popup.getBackground().setAlpha(0);
		popup.showAtLocation(windowRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		return popup;
	}

	/**
	 * Nothing happens when either coordinate is blank. The installed packages are scanned once,
	 * counting the three recognised map packages. Exactly one installed opens it directly; none
	 * shows a toast asking for a map app; two or three show MapNavPopup with only the installed
	 * apps' buttons visible. Example: with the Amap and Tencent packages present, count is 2 and
	 * the popup shows those two buttons.
	 */
	public static void showMapNavigation(Activity activity,View windowRoot,final String baiduLng, final String baiduLat, final String placeName){
		if (StringHelper.isBlankOrNull(baiduLat) || StringHelper.isBlankOrNull(baiduLng)){
			return;
		}
		int count = 0;
		boolean hasBaidu = false;
		boolean hasAmap = false;
		boolean hasTencent = false;
		for (String packageName:HudongbaUtils.getInstalledPackageNames(activity)){
			if ("com.baidu.BaiduMap".equals(packageName)){
				count++;
				hasBaidu = true;
			}else if ("com.autonavi.minimap".equals(packageName)){
				count++;
				hasAmap = true;
			}else if ("com.tencent.map".equals(packageName)){
				count++;
				hasTencent = true;
			}
		}
		// With count 1 just one flag is true, so the order of these tests only decides which
		// branch is checked first.
		if (count == 1){
			if (hasAmap){
				openAmap(baiduLng,baiduLat,placeName,activity);
			}else if (hasBaidu){
				openBaiduMap(baiduLng,baiduLat,placeName,activity);
			}else if (hasTencent){
				openTencentMap(baiduLng,baiduLat,placeName,activity);
			}

		}else if (count == 0){
			HudongbaUtils.showToast(activity,"请安装地图类APP进行查看", Toast.LENGTH_SHORT);
		}else {
			// The popup's click listener carries the coordinates, place name and activity.
			// setButtonsVisible is called after showAtLocation, so it updates the popup that is
			// already shown.
			MapNavPopup navPopup = new MapNavPopup(activity, new MapNavClickListener(baiduLng,baiduLat,placeName,activity));
			navPopup.getBackground().setAlpha(0);
			navPopup.showAtLocation(windowRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			navPopup.setButtonsVisible(hasAmap,hasBaidu,hasTencent);
		}

	}

	static void openBaiduMap(final String baiduLng, final String baiduLat, final String placeName, Activity activity){

			try {
				// Intent.getIntent declares the checked URISyntaxException, which is why this call
				// sits in try/catch. The URI uses the bdapp scheme and that app's package, putting
				// a marker at lat,lng with placeName as title and content. Any failure, a missing
				// app included, is only printed.
				Intent intent=Intent.getIntent("intent://map/marker?location="+baiduLat+","+baiduLng+"&title="+placeName+"&content="+ placeName+"&src=互动吧#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

	}
	static void openAmap(final String baiduLng, final String baiduLat, final String placeName, Activity activity){
		// The viewMap URI is restricted with setPackage, so the intent goes only to that app and
		// no chooser appears. showMapNavigation calls this only when the package was found
		// installed.
		Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://viewMap?sourceApplication=互动吧&poiname="+placeName+"&lat="+baiduLat+"&lon="+baiduLng+"&dev=0"));
		intent1.setPackage("com.autonavi.minimap");
		activity.startActivity(intent1);
	}
	static void openTencentMap(final String baiduLng, final String baiduLat, final String placeName, Activity activity){
		// Builds a bus route plan from the current location to the destination coordinates. No
		// package is set, so whichever app handles the qqmap scheme receives it.
		Intent intent1 = new Intent(Intent.ACTION_VIEW);
		intent1.setData(Uri.parse("qqmap://map/routeplan?type=bus&from=我的位置&fromcoord=0,0&to="+placeName+"&tocoord="+baiduLat+","+baiduLng+"&policy=1&referer=myapp"));
		activity.startActivity(intent1);
	}

	/**
	 * 判断通知是否打开
	 * @return
	 */
	public static boolean areNotificationsEnabled(){
		// Reads this app's notification switch through the support library, using the application
		// context so no Activity is needed.
		return NotificationManagerCompat.from(MainApplication.appContext).areNotificationsEnabled();
	}
	/**
	 * 提示打开通知
	 */

	public static Dialog showNotificationGuideDialog(Context cxt) {
		if (isContextUnavailable(cxt)){
			return null;
		}
		// The cache flag starts at "0" and becomes "1" only when the user taps close or open. If
		// the dialog is dismissed with the back key instead, the guide appears again on a later
		// call. It is shown only while notifications are off; otherwise null is returned.
		String isShowDialog = CacheUtil.getString(cxt, "com.belnevex.hudongba.isShowDialog", "0"); // 0没弹过
		if (!areNotificationsEnabled() && isShowDialog.equals("0")) {
			LayoutInflater inflater = LayoutInflater.from(cxt);
			View dialogView = inflater.inflate(R.layout.layout_notification_dialog, null);
			ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
			TextView btnOpen = (TextView) dialogView.findViewById(R.id.btn_open);
			Dialog dialog = new Dialog(cxt, R.style.UpdateDialog);
			ivClose.setOnClickListener(v -> {
                CacheUtil.putString(cxt, "com.belnevex.hudongba.isShowDialog", "1");
                dialog.dismiss();
            });
			btnOpen.setOnClickListener(view -> {
                // Dismisses first, then opens the application details settings screen for this
                // package through the package: URI, where notifications can be switched on.
                dialog.dismiss();
                CacheUtil.putString(cxt, "com.belnevex.hudongba.isShowDialog", "1");
                //进入应用信息页面
                Uri uri = Uri.parse("package:com.belnevex.hudongba");
                cxt.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
            });
			dialog.setContentView(dialogView);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			return dialog;
		}
		return null;
	}


	//显示账号提示的dialog
	public static void showFindPswSuccessDialog(Context context){
		// This builder does no context check and returns nothing, so context must be a live
		// Activity. It shows the account_out_regist_pls string with one button that dismisses, and
		// installs a BackKeyListener as the key listener.
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.layout_findpsw_email_success_dialog, null);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		dialog.setContentView(dialogView);
		Button btnSure = (Button)dialogView.findViewById(R.id.btn_dialog_findpsw_email_sure);
		TextView tv = (TextView)dialogView.findViewById(R.id.tv_findpsw_success);
		tv.setText(R.string.account_out_regist_pls);
		btnSure.setOnClickListener(new DismissDialogClickListener(dialog));
		dialog.setOnKeyListener(new BackKeyListener());
		dialog.show();
	}

	/**
	 * 显示客服电话
	 * @param context
	 * @param qq
	 * @param wechat
	 * @param mobile
	 */
	public static void showCustomerServiceDialog(Context context, String qq, String wechat, String mobile) {
		if (isContextUnavailable(context)) {
			return;
		}

		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.layout_customer_service, null);
		// 确定按钮
		TextView btn_dialog_correct = (TextView) dialogLayout.findViewById(R.id.btn_dialog_findpsw_email_sure);
		TextView qqTv = (TextView) dialogLayout.findViewById(R.id.tv_qq);
		TextView wechatTv = (TextView) dialogLayout.findViewById(R.id.tv_wechat);
		TextView mobileTv = (TextView) dialogLayout.findViewById(R.id.tv_cell_phone);
		// Each of the three values replaces the layout's placeholder only when non-empty, so an
		// empty value leaves whatever the layout shows. The single button only dismisses.
		if(!HudongbaUtils.isNullOrEmpty(qq)){
			qqTv.setText(qq);
		}
		if(!HudongbaUtils.isNullOrEmpty(wechat)){
			wechatTv.setText(wechat);
		}
		if(!HudongbaUtils.isNullOrEmpty(mobile)){
			mobileTv.setText(mobile);
		}
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_dialog_correct.setOnClickListener(v -> dialog.dismiss());
		
		
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

	}
	
	/**
	 * 显示服务顾问
	 * @param context
	 * @param entity
	 */
	@SuppressLint("MissingPermission")
	public static void showServiceConsultantDialog(Context context, ServiceConsultantEntity entity, OnClickListener listener){
		if (isContextUnavailable(context)) {
			return;
		}
		// The vipservice event is recorded before anything is built, so it counts every call on a
		// live Activity, whichever branch follows.
		StatisticsUtils.recordEvent("vipservice");
		
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.layout_service_consultant, null);
		LinearLayout layoutNoService = dialogLayout.findViewById(R.id.layout_no_service);
		LinearLayout layoutHasService = dialogLayout.findViewById(R.id.layout_has_service);
		//有会员顾问
		if (TextUtils.equals("1", entity.isHasShopWaiter)){
			layoutHasService.setVisibility(View.VISIBLE);
			layoutNoService.setVisibility(View.GONE);
			View ivClose = dialogLayout.findViewById(R.id.iv_close);
			ivClose.setOnClickListener(v -> dialog.dismiss());
			
			//头像
			ImageView headView = dialogLayout.findViewById(R.id.civ_header);
			GlideLoader.loadWithFade(context, entity.headUrl, R.drawable.face_default_1, headView);
			
			TextView tvName = dialogLayout.findViewById(R.id.tv_name);
			TextView tvWechat = dialogLayout.findViewById(R.id.wechat_num);
			//姓名
			tvName.setText(entity.wechatName);
			//微信
			tvWechat.setText("微信号："+entity.wechat);
			//描述
			TextView tvHint = dialogLayout.findViewById(R.id.tv_hint);
			tvHint.setText(entity.shopWaiterJob);
			//手机
			TextView tvMobile = dialogLayout.findViewById(R.id.tv_mobile);
			tvMobile.setText(entity.mobile);
			// Tapping the number opens the call confirmation and then dismisses this card, so only
			// the confirmation remains on screen.
			tvMobile.setOnClickListener(v -> showCallConfirm(context, entity, dialog,v));
			//二维码
			ImageView qrView = dialogLayout.findViewById(R.id.iv_qrcode);
			GlideLoader.loadWithFade(context, entity.wechatQrCodeUrl, R.drawable.face_default_1, qrView);
			TextView tvObligation = dialogLayout.findViewById(R.id.btn_dialog_sure);
			// Here the callback runs before dismiss, the reverse of most buttons in this class.
			tvObligation.setOnClickListener(v -> {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			});
		}else {
			layoutHasService.setVisibility(View.GONE);
			layoutNoService.setVisibility(View.VISIBLE);
			TextView hintTv = dialogLayout.findViewById(R.id.tv_findpsw_success);
			hintTv.setText(CopywriterConfig.getCopywriter("isvip_no_service_hint"));
			View btnSure = dialogLayout.findViewById(R.id.btn_dialog_findpsw_email_sure);
			btnSure.setOnClickListener(v -> dialog.dismiss());
		}
		
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	private static void showCallConfirm(Context context, ServiceConsultantEntity entity, Dialog dialog,View v) {
		// The confirmation text includes the number. Its confirm button dials through dialPhone;
		// cancel has no callback.
		showNoTitleTwoButtonDialog(context, "确定拨打电话"+entity.mobile+"吗？", "确定",
								   "取消", view -> dialPhone(entity,context,view), null);
		dialog.dismiss();
	}

	private static void dialPhone(ServiceConsultantEntity entity, Context context, View view) {
		// ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
		// involved. FLAG_ACTIVITY_NEW_TASK lets the dialer start from any context.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+entity.mobile));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	
	
	//更新流量增长的入口
	public static void updateTrafficGrowthEntry(Context context, View headView, String hasPoundageRule){
		// There are three states. A rule flag of "1" with acache.centerrateoffon on shows the
		// entry icon, whose tap opens the poundage prompt, and the cached name with its first
		// default. Rule "1" with the switch off hides icon and badge and shows the cached name
		// with the second default. Any other rule value hides both and shows the literal 允许互动吧推荐.
		boolean isActivatePid = CacheUtil.getBoolean(context, "acache.centerrateoffon", false);
		TextView tvTrafficGrowth = (TextView) headView.findViewById(R.id.iv_traffic_growth_name);
		View ivNewTrafficGrowth = headView.findViewById(R.id.iv_traffic_growth);
		if ("1".equals(hasPoundageRule)) {
			if (isActivatePid) {
				tvTrafficGrowth.setText(CacheUtil.getString(context, "acache.poundagerulepromptname", "允许在互动吧平台曝光"));
				ivNewTrafficGrowth.setOnClickListener(v -> HudongbaUtils.showPoundagePrompt(context));
				ivNewTrafficGrowth.setVisibility(View.VISIBLE);
			} else {
				ivNewTrafficGrowth.setVisibility(View.GONE);
				headView.findViewById(R.id.tv_new_traffic_growth).setVisibility(View.GONE);
				tvTrafficGrowth.setText(CacheUtil.getString(context, "acache.poundagerulepromptname", "允许互动吧推荐"));
			}

		} else {
			ivNewTrafficGrowth.setVisibility(View.GONE);
			headView.findViewById(R.id.tv_new_traffic_growth).setVisibility(View.GONE);
			tvTrafficGrowth.setText("允许互动吧推荐");
		}
	}

	/**
	 * 显示单个的底部更多界面
	 *
	 * @param context
	 * @param moreTrackCode
	 * @return
	 */
	public static View getMoreBottomView(Context context, String moreTrackCode) {
		return getMoreBottomViewWithLine(context, moreTrackCode, false);
	}

	public static View getMoreBottomViewWithLine(final Context context, final String trackCode, boolean hasColorLine) {
		// Inflated without a parent, so the caller supplies layout params when adding it to a
		// list. The colour line is shown only when hasColorLine is true.
		View viewMore = View.inflate(context, R.layout.layout_bottom_more_party, null);
		if (hasColorLine) {
			viewMore.findViewById(R.id.line).setVisibility(View.VISIBLE);
		}else {
			viewMore.findViewById(R.id.line).setVisibility(View.GONE);
		}

		// The click opens the all-activities page with category -1 and the city cached under
		// app_channel_id and app_channel_name, falling back to 201 and 北京 when nothing is cached.
		// It also records home_selection_more.
		viewMore.findViewById(R.id.layout_item_other).setOnClickListener(v -> {
            Intent intent = new Intent(context, HomeAllPartyNewActivity.class);
            intent.putExtra("category_id", "-1");
            intent.putExtra("category_name", "全部活动");
            String cityId = CacheUtil.getString(context, "app_channel_id", "201");
            intent.putExtra("city_id", cityId);
            String cityName = CacheUtil.getString(context, "app_channel_name", "北京");
            intent.putExtra("city_name", cityName);
            StatisticsUtils.recordEvent("home_selection_more");
            context.startActivity(intent);
        });
		return viewMore;
	}

	/**
	 * 自定义底部padding的底部更多view
	 *
	 * @param context
	 * @param moreTag
	 * @param isOldBanner 是否显示分割线
	 * @param paddingBottom
	 * @return
	 */
	public static View getMoreBottomViewWithPadding(Context context, String moreTag, boolean isOldBanner, double paddingBottom) {
		// Same view as getMoreBottomViewWithLine, with 10 dp side padding and a caller-given
		// bottom padding; for example, paddingBottom 20.0 becomes dp2px(context, 20.0) pixels.
		// Here the click target is layout_bottom and the category name is 全部. A second target,
		// up_recommend, opens the member introduction page under ApiConfig.wwwRealm with
		// from=groupmessage.
		View viewMore = View.inflate(context, R.layout.layout_bottom_more_party, null);
		if (isOldBanner) {
			View line = viewMore.findViewById(R.id.line);
			line.setVisibility(View.VISIBLE);
		}else {
			viewMore.findViewById(R.id.line).setVisibility(View.GONE);
		}
		
		LinearLayout layourItemOther = (LinearLayout) viewMore.findViewById(R.id.layout_item_other);
		layourItemOther.setPadding(HudongbaUtils.dp2px(context, 10.0),
				0,
				HudongbaUtils.dp2px(context, 10.0),
				HudongbaUtils.dp2px(context, paddingBottom));

		viewMore.findViewById(R.id.layout_bottom).setOnClickListener(v -> {
            Intent intent = new Intent(context, HomeAllPartyNewActivity.class);
            intent.putExtra("category_id", "-1");
            intent.putExtra("category_name", "全部");
            String cityId = CacheUtil.getString(context, "app_channel_id", "201");
            intent.putExtra("city_id", cityId);
            String cityName = CacheUtil.getString(context, "app_channel_name", "北京");
            intent.putExtra("city_name", cityName);
            StatisticsUtils.recordEvent("home_selection_more");
            context.startActivity(intent);
        });
		
		viewMore.findViewById(R.id.up_recommend).setOnClickListener(v -> {
            StatisticsUtils.recordEvent("android_home_huiyuanpindao");
            String url = ApiConfig.wwwRealm + "/user_plus_introduce?from=groupmessage";
            HudongbaUtils.openWebDetails(context, url, "");
        });
		return viewMore;
	}

	public static void showLoadingWithText(Activity activity,boolean cancelable, String message) {
		// Skipped entirely when the activity is finishing; loadingDialog then keeps its previous
		// value. cancelable is passed to setBackCancelable.
		if (!activity.isFinishing()) {
			loadingDialog = new CustomLoadingDialog(activity);
			loadingDialog.setBackCancelable(cancelable);
			loadingDialog.setMessage(message);
			loadingDialog.show();
		}
	}

	/**
	 * 显示加载框
	 */
	public static void showLoading(Activity activity, boolean cancelable) {
		// Uses the default message 请稍候.
		showLoadingWithText(activity,cancelable,"请稍候");
	}

	/**
	 * 关闭当前dialog
	 */
	public static void dismissLoading(Activity activity) {
		// Returns quietly when nothing was created, when it is no longer showing, or when the
		// given activity is gone. The dialog dismissed is whichever one loadingDialog holds.
		if (loadingDialog == null || !loadingDialog.isShowing() || isContextUnavailable(activity)) {
			return;
		}
		loadingDialog.dismiss();
	}

	public static void bindNetworkState(final Activity context, String statusCode) {
		//绑定无网络状态的时候进行绑定数据,涉及到的页面本地收费列表，活动报名管理详情，服务管理下单记录，抽奖页
		View layoutNetworkState = context.findViewById(R.id.layout_network_state);
		if (layoutNetworkState != null){
			layoutNetworkState.setOnClickListener(v -> {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
            });
			if ("-1".equals(statusCode)) {
				layoutNetworkState.setVisibility(View.VISIBLE);
			}else {
				layoutNetworkState.setVisibility(View.GONE);
			}
		}
	}
	public static void bindPriceLabel(Context context, HomeInfoHolder vh, BaseLableEntity baseLabel) {

		// Fills a home list item with the signed price and the highlight text. The coupon icon
		// appears only when isHasCoupon is "1". The member price range is shown only when
		// userPlusType is "1"; otherwise it is cleared and hidden. Both states are set in each
		// branch because recycled holders would otherwise keep old values.
		vh.fee.setText(baseLabel.priceWithSign);
		//判断是是否有优惠券
		if ("1".equals(baseLabel.isHasCoupon)) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_coupon);
			vh.fee.setRightDrawable(drawable);
		}else {
			vh.fee.setRightDrawable(null);
		}
		if (TextUtils.equals("1",baseLabel.userPlusType)) {//是会员
			vh.vipPrice.setText(baseLabel.plusDiscountPriceRange);
			vh.vipPrice.setVisibility(View.VISIBLE);
		}else {
			vh.vipPrice.setText("");
			vh.vipPrice.setVisibility(View.GONE);
		}
		vh.joinNum.setText(baseLabel.highlight);
	}

	public static void bindPriceLabelBase(Context context, InfoViewHolder vh, BaseLableEntity baseLabel) {

		// The same binding as bindPriceLabel, applied to InfoViewHolder's differently named views.
		vh.feeButton.setText(baseLabel.priceWithSign);
		//判断是是否有优惠券
		if ("1".equals(baseLabel.isHasCoupon)) {
			Drawable drawable = context.getResources().getDrawable(R.drawable.icon_coupon);
			vh.feeButton.setRightDrawable(drawable);
		}else {
			vh.feeButton.setRightDrawable(null);
		}
		if (TextUtils.equals("1",baseLabel.userPlusType)) {//是会员
			vh.vipPriceView.setText(baseLabel.plusDiscountPriceRange);
			vh.vipPriceView.setVisibility(View.VISIBLE);
		}else {
			vh.vipPriceView.setText("");
			vh.vipPriceView.setVisibility(View.GONE);
		}
		vh.joinNumView.setText(baseLabel.highlight);
	}

	/**
	 * 联系商家选择拨打电话提示
	 * @param context
	 * @param windowRoot
	 * @param phone
	 */
	public static void showPhoneChooser(Context context, View windowRoot, String phone){
		// Numbers are separated by 或. Example: "A 或 B" splits into "A " and " B", which are
		// trimmed to "A" and "B" for the two popup buttons. A string without 或 gives one entry,
		// and the whole string is dialled. Only the first two entries are offered. A string of
		// only 或 splits to an empty array, and nothing happens.
		final String[] phones = phone.split("或");
		if(phones.length<=0){
			return;
		}
		if (phones.length == 1){
			Uri uri = Uri.parse("tel:"+phone);
			//启动拨打电话
			context.startActivity(new Intent(Intent.ACTION_DIAL,uri));
		}else {
			final String phone1 = phones[0].trim();
			final String phone2 = phones[1].trim();
			FriendPopup navPopup = new FriendPopup(context,
					v -> dialSelectedPhone(context, phone1, phone2, v));

			navPopup.setButtonTexts(phone1,phone2,"取消");
			navPopup.getBackground().setAlpha(0);
			navPopup.showAtLocation(windowRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}

	}

	private static void dialSelectedPhone(Context context, String phone1, String phone2, View v){
		// Maps the two popup button ids to the first and second number. Any other id dials
		// nothing.
		switch (v.getId()) {
			case R.id.btn_export_phone:
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone1)));

				break;

			case R.id.btn_export_email:

				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone2)));
				break;

			default:
				break;
		}
	}

	public static Dialog showPublishSuccessDialog(Context context, String title, CharSequence content, String buttonText, int titleVisibility, int imageVisibility, OnClickListener listener) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.layout_tip_dialog_publish_success, null);
		TextView tv_title = dialogLayout.findViewById(R.id.tv_dialog_title);// 标题
		TextView btn_dialog_cancel = dialogLayout.findViewById(R.id.btn_dialog_findpsw_email_sure);
		TextView tv_findpsw_success = dialogLayout.findViewById(R.id.tv_findpsw_success);
		
		ImageView imageView =dialogLayout.findViewById(R.id.image);
		
		// Both visibility arguments are View visibility constants applied as given. Unlike most
		// dialogs above, this one closes on an outside tap. The button dismisses and then runs the
		// listener.
		imageView.setVisibility(imageVisibility);
		
		tv_title.setVisibility(titleVisibility);
		tv_title.setText(title);
		
		tv_findpsw_success.setText(content);
		btn_dialog_cancel.setText(buttonText);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_dialog_cancel.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}



	/**
	 * When true, showRedPacket returns at once. This is shared static state, visible within the
	 * package.
	 */
	static boolean redPacketChecked;
	/**
	 * 会员专区弹框弹出的判断
	 * @param context
	 */
	public static void showRedPacket(Context context, int type){
		if (isContextUnavailable(context) || redPacketChecked){
			return;
		}
		// Two copywriter day counts drive the logic: the limit during which the cached offer is
		// shown, default 5, and the extra overdue span, default 20.
		String red_envelope_timelimit = CopywriterConfig.getCopywriter("vip_reddata_time_limit");//开关开启限制天数
		if (HudongbaUtils.isNullOrEmpty(red_envelope_timelimit)){
			red_envelope_timelimit = "5";
		}
		String red_envelope_overdue_timelimit = CopywriterConfig.getCopywriter("vip_reddata_overduetime_limit");//红包开启限制时间，用于判断红包是否失效
		if (HudongbaUtils.isNullOrEmpty(red_envelope_overdue_timelimit)){
			red_envelope_overdue_timelimit = "20";
		}
		long currentTimeInMillis = System.currentTimeMillis();
		// Age of the cached red-packet data in milliseconds. When the timestamp key is missing,
		// its default is the current time itself, so the age is exactly 0 and the data counts as
		// overdue below. Both copywriter values and the cached timestamp must be numeric strings
		// for Long.valueOf.
		long cacheTimestampLong = currentTimeInMillis - Long.valueOf(CacheUtil.getString(MainApplication.appContext, CacheUtil.vipRedDataCacheTimestampKey,""+currentTimeInMillis));
		boolean isOverdue = true; //红包缓存是否已超过限制时间

		// The valid window is (0, limit + overdue days]. With the defaults 5 and 20 that is 25 ×
		// 24 × 60 × 60 × 1000 = 2,160,000,000 ms. The Long operands keep this in long arithmetic,
		// since it exceeds Integer.MAX_VALUE (2,147,483,647).
		if (cacheTimestampLong >0  && cacheTimestampLong<= (Long.valueOf(red_envelope_timelimit)+Long.valueOf(red_envelope_overdue_timelimit))*24*60*60*1000){
			isOverdue = false;
		}
		// A switch value of "0", or overdue data, clears both cache keys and requests a fresh
		// discount from the server. MemberRequestCallback receives the context and type, and this
		// path shows nothing itself.
		if (TextUtils.equals("0", CopywriterConfig.getCopywriter("red_envelope_logical_switch")) || isOverdue/*服务器返回0或者超过优惠的截至日期*/){
			//红包已经过期，清空缓存
			CacheUtil.remove(context, CacheUtil.vipRedDataCacheTimestampKey);
			CacheUtil.remove(context, CacheUtil.vipDialogRedDataKey);
			new HomeDataService().requestVipDiscount(new MemberRequestCallback(context,type));
			return;
		}
		// Data older than the limit but inside the window, or missing cached data, gives a dialog
		// with an empty map. Data younger than the limit is parsed from its cached JSON and passed
		// in. With the defaults, an age of 7 days gives the empty map, and an age of 2 days with
		// cached JSON gives the parsed map.
		String redData = CacheUtil.getString(context, CacheUtil.vipDialogRedDataKey, "");
		//判断条件，如果优惠券缓存时间大于开关开启限制时间，显示固定的红包弹框
		if (cacheTimestampLong > Long.valueOf(red_envelope_timelimit)*24*60*60*1000
				&& cacheTimestampLong<(Long.valueOf(red_envelope_timelimit)+Long.valueOf(red_envelope_overdue_timelimit))*24*60*60*1000
				|| HudongbaUtils.isNullOrEmpty(redData)){
			new VipPayDialog(context, type, new HashMap<>()).show();
		}else {//如果距离时间小于开关限制，优惠券内容根据缓存
			new VipPayDialog(context, type, JSON.parseObject(redData,Map.class)).show();
		}

	}
	
	/**
	 * 管理活动
	 * @param context
	 * @return
	 */
	public static Dialog showManagePartyHintDialog(Context context) {
		if (isContextUnavailable(context)){
			return null;
		}
		// The hint comes from the managePartyHint copywriter entry. showManagePartyDialog checks
		// the context again before building.
		String managePartyHint = CopywriterConfig.getCopywriter(CopywriterConfig.managePartyHint);
		return showManagePartyDialog(context, managePartyHint);
	}
	
	public static Dialog showManagePartyDialog(Context context, String managePartyHint){
		if (isContextUnavailable(context)){
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.layout_manage_party, null);
		
		TextView tvHint = (TextView) dialogLayout.findViewById(R.id.tv_title);
		// The hint goes into the tv_title view. The single button only dismisses.
		tvHint.setText(managePartyHint);
		
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		dialogLayout.findViewById(R.id.btn_dialog_sure).setOnClickListener(view -> dialog.dismiss());
		
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		return dialog;
	}

	/**
	 * 显示开票信息
	 * @param context
	 * @return
	 */
	public static Dialog showInvoiceInformation(Context context){
		if (isContextUnavailable(context)){
			return null;
		}
		// The dialog's contents and buttons are handled by InvoiceInformationDialog; this method
		// only guards, shows and returns it.
		InvoiceInformationDialog iType = new InvoiceInformationDialog(context);
		iType.show();
		return iType;
	}

	@SuppressLint("SetTextI18n")
	public static Dialog showShopEditDialog(Context context,String modifyMessage, String oldMessage, String newMessage, OnClickListener listenerOfSubmit) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.layout_shop_edit_dialog, null);



		TextView tv_title = (TextView) dialogLayout.findViewById(R.id.tv_dialog_title);// 标题
		LinearLayout layout_befer = (LinearLayout) dialogLayout.findViewById(R.id.layout_befer);
		LinearLayout layout_after = (LinearLayout) dialogLayout.findViewById(R.id.layout_after);

		TextView tv_befer_content = (TextView) dialogLayout.findViewById(R.id.tv_befer_content);// 内容
		TextView tv_after_content = (TextView) dialogLayout.findViewById(R.id.tv_after_content);// 内容
		// modifyMessage "1" compares shop names as text. "2" compares descriptions, switching both
		// before and after rows to vertical. "3" compares logos by loading oldMessage and
		// newMessage as image URLs. Any other value leaves the layout's defaults.
		if (TextUtils.equals("1",modifyMessage)){
			tv_title.setText("确认修改店铺名称吗？");
			tv_befer_content.setVisibility(View.VISIBLE);
			tv_befer_content.setText(oldMessage);

			tv_after_content.setVisibility(View.VISIBLE);
			tv_after_content.setText(newMessage);
		}

		if (TextUtils.equals("2",modifyMessage))
		{
			tv_title.setText("确认修改店铺简介吗？");


			layout_befer.setOrientation(LinearLayout.VERTICAL);
			layout_after.setOrientation(LinearLayout.VERTICAL);



			tv_befer_content.setVisibility(View.VISIBLE);
			tv_befer_content.setText(oldMessage);

			tv_after_content.setVisibility(View.VISIBLE);
			tv_after_content.setText(newMessage);
		}


		if (TextUtils.equals("3",modifyMessage)){
			tv_title.setText("确认修改店铺logo吗？");
			layout_befer.setGravity(Gravity.CENTER);
			layout_after.setGravity(Gravity.CENTER);

			ImageView riv_befer_shop_logo = (ImageView) dialogLayout.findViewById(R.id.riv_befer_shop_logo);
			riv_befer_shop_logo.setVisibility(View.VISIBLE);
			GlideLoader.loadWithFade(context, oldMessage, R.drawable.face_default_1, riv_befer_shop_logo);

			ImageView riv_after_shop_logo = (ImageView) dialogLayout.findViewById(R.id.riv_after_shop_logo);
			riv_after_shop_logo.setVisibility(View.VISIBLE);
			GlideLoader.loadWithFade(context, newMessage, R.drawable.face_default_1, riv_after_shop_logo);
		}
		Button btn_dialog_cancel = (Button) dialogLayout.findViewById(R.id.btn_dialog_update_later);
		Button btn_dialog_submit = (Button) dialogLayout.findViewById(R.id.btn_dialog_findpsw_email_sure);

		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		// Cancel only dismisses; submit dismisses and then runs the callback.
		btn_dialog_cancel.setOnClickListener(view -> dialog.dismiss());

		btn_dialog_submit.setOnClickListener(view -> {
            dialog.dismiss();
            if (listenerOfSubmit != null) {
                listenerOfSubmit.onClick(view);
            }
        });
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}

	@SuppressLint("SetTextI18n")
	public static Dialog showShopCoverEditDialog(Context context, Map<String, String> oldMessage,Map<String, String> newMessage, OnClickListener listenerOfSubmit) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.layout_shop_edit_dialog, null);



		TextView tv_title = (TextView) dialogLayout.findViewById(R.id.tv_dialog_title);// 标题
		LinearLayout layout_befer = (LinearLayout) dialogLayout.findViewById(R.id.layout_befer);
		LinearLayout layout_after = (LinearLayout) dialogLayout.findViewById(R.id.layout_after);
		// Both before and after cover blocks are always shown, each with an image from its own
		// map.
		tv_title.setText("确认修改店铺封面吗？");
		layout_befer.setGravity(Gravity.CENTER);
		layout_after.setGravity(Gravity.CENTER);

		View layout_after_cover = dialogLayout.findViewById(R.id.layout_after_cover);
		layout_after_cover.setVisibility(View.VISIBLE);
		ImageView iv_after_shop_cover = (ImageView) dialogLayout.findViewById(R.id.iv_after_shop_cover);
		// An empty backGroundUrl means no custom cover, so the default marker is shown and the
		// detaultBackgroundUrl entry is loaded. A null value does not equal "" and therefore takes
		// the else branch, loading null.
		if (TextUtils.equals("",newMessage.get("backGroundUrl"))){
			View iv_after_shop_cover_default = dialogLayout.findViewById(R.id.iv_after_shop_cover_default);
			iv_after_shop_cover_default.setVisibility(View.VISIBLE);
			GlideLoader.loadImage(context,newMessage.get("detaultBackgroundUrl"),iv_after_shop_cover);
		}else {
			View iv_after_shop_cover_default = dialogLayout.findViewById(R.id.iv_after_shop_cover_default);
			iv_after_shop_cover_default.setVisibility(View.GONE);
			GlideLoader.loadImage(context,newMessage.get("backGroundUrl"),iv_after_shop_cover);
		}

		View layout_befer_cover = dialogLayout.findViewById(R.id.layout_befer_cover);
		layout_befer_cover.setVisibility(View.VISIBLE);
		ImageView iv_befer_shop_cover = (ImageView) dialogLayout.findViewById(R.id.iv_befer_shop_cover);
		// The same empty-versus-custom choice applied to the previous cover.
		if (TextUtils.equals("",oldMessage.get("backGroundUrl"))){
			View iv_befer_shop_cover_default = dialogLayout.findViewById(R.id.iv_befer_shop_cover_default);
			iv_befer_shop_cover_default.setVisibility(View.VISIBLE);
			GlideLoader.loadImage(context,oldMessage.get("detaultBackgroundUrl"),iv_befer_shop_cover);
		}else {
			View iv_befer_shop_cover_default = dialogLayout.findViewById(R.id.iv_befer_shop_cover_default);
			iv_befer_shop_cover_default.setVisibility(View.GONE);
			GlideLoader.loadImage(context,oldMessage.get("backGroundUrl"),iv_befer_shop_cover);

		}

		Button btn_dialog_cancel = (Button) dialogLayout.findViewById(R.id.btn_dialog_update_later);
		Button btn_dialog_submit = (Button) dialogLayout.findViewById(R.id.btn_dialog_findpsw_email_sure);

		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_dialog_cancel.setOnClickListener(view -> dialog.dismiss());

		btn_dialog_submit.setOnClickListener(view -> {
            dialog.dismiss();
            if (listenerOfSubmit != null) {
                listenerOfSubmit.onClick(view);
            }
        });
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}

	public static Dialog showRecommendPager(Context context, OnClickListener listener) {
		if (isContextUnavailable(context)){
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.layout_tip_recommend_dialogimage, null);
		Button btnCancel = (Button) dialogView.findViewById(R.id.btn_dialog_findpsw_email_sure);
		ViewPager mainPageViewPager = (ViewPager) dialogView.findViewById(R.id.recommend_vp);
		ViewGroup main_point_dot = (ViewGroup) dialogView.findViewById(R.id.recommend_point);
		int[] icons = new int[]{R.drawable.recommend1,R.drawable.recommend2,R.drawable.recommend3};
		// icons.length (3) sets pagerSize and the offscreen page limit, so all three pages stay
		// built while swiping. The adapter receives the three section titles.
		int pagerSize = icons.length;
		List<String> list = new ArrayList<>();
		list.add("首页推荐活动栏目");
		list.add("活动详情底部推荐");
		list.add("会员专享专区页");

		BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(context, list);
		mainPageViewPager.setOffscreenPageLimit(icons.length);
		mainPageViewPager.setAdapter(bannerAdapter);
		mainPageViewPager.setCurrentItem(0);
		ImageView dot[] = new ImageView[list.size()];
		//viewpager dot 效果
		for (int i = 0; i < list.size(); ++i) {
			ImageView myImageView = new ImageView(context);
			LinearLayout.LayoutParams ivLab = new LinearLayout.LayoutParams(15, 15);
			ivLab.setMargins(10, 0, 10, 0);
			myImageView.setLayoutParams(ivLab);
			dot[i] = myImageView;
			if (i == 0) {
				dot[i].setBackgroundResource(R.drawable.home_dot_blue);
			} else {
				dot[i].setBackgroundResource(R.drawable.home_dot_trans_10);
			}
			main_point_dot.addView(dot[i]);
		}
		mainPageViewPager.setOnPageChangeListener(new PageDotIndicatorListener(pagerSize, dot));
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		// The button dismisses and then runs the optional listener. Outside taps are ignored.
		btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}


	//显示沟通通知相关的Dialogs 参与者通知界面
	public static void showNotificationRemind(Context context, String pageType){
		// pageType must be non-null. Each known type shows its own explanation with a 我知道了 button.
		// Types 4 and 6 share one text, and any other value shows nothing.
		if (pageType.equals("1")){
			showNoTitleOneButtonDialog(context, "参与者报名成功后，将自动发送短信通知。进入详情可设置短信内容和关闭此提醒。", "我知道了", Gravity.CENTER, null);
		}else if (pageType.equals("3")){
			showNoTitleOneButtonDialog(context, "参与者下单20分后未付款，自动发送催付短信。进入详情可设置短信内容和关闭此提醒。", "我知道了", Gravity.CENTER, null);
		}else if (pageType.equals("6")){
			showNoTitleOneButtonDialog(context, "系统自动发送短信通知参与者审核结果。进入详情可设置短信内容和关闭此提醒。", "我知道了", Gravity.CENTER, null);
		}else if (pageType.equals("2")){
			showNoTitleOneButtonDialog(context, "活动开始前自动提醒参与者，提高到场率。进入详情可设置短信内容和关闭此提醒。", "我知道了", Gravity.CENTER, null);
		}else if (pageType.equals("4")){
			showNoTitleOneButtonDialog(context, "系统自动发送短信通知参与者审核结果。进入详情可设置短信内容和关闭此提醒。", "我知道了", Gravity.CENTER, null);
		}else if (pageType.equals("8")){
			showNoTitleOneButtonDialog(context, "参与者超过10分钟未读消息，将自动发送短信提醒查看。进入详情可设置关闭此提醒。", "我知道了", Gravity.CENTER, null);
		}
	}

	//显示使用推荐卡结果提示
	public static Dialog showUsedRecommendResult(Context context, String status, CharSequence text,  String submitText, OnClickListener listenerOfSubmit) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.used_recommend_card_result_layout, null);
		TextView btn_dialog_cancel = (TextView) dialogLayout.findViewById(R.id.btn_dialog_findpsw_email_sure);
		TextView tv_findpsw_success = (TextView) dialogLayout.findViewById(R.id.tv_findpsw_success);
		// status "0" and "1" wrap text in an orange font tag inside HTML, for the list page and
		// home slot messages, so text is read as markup there. status must be non-null. Any other
		// value shows text as given.
		if (status.equals("0")){
			tv_findpsw_success.setText(Html.fromHtml("已推荐至互动吧<font color='#FF9933'>"+text+"</font>列表页"));
		}else if (status.equals("1")){
			tv_findpsw_success.setText(Html.fromHtml("已推荐至互动吧<font color='#FF9933'>"+text+"</font>首页推荐位"));
		}else {
			tv_findpsw_success.setText(text);
		}

		btn_dialog_cancel.setText(submitText);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_dialog_cancel.setOnClickListener(view -> {
            dialog.dismiss();
            if (listenerOfSubmit != null) {
                listenerOfSubmit.onClick(view);
            }
        });
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}

	//使用钻石卡后的提示弹窗
	public static Dialog showUsedDrillCardDialog(Context context, String text,OnClickListener listenerOfSubmit,OnClickListener listenerOfCancel) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.layout_used_drill_card_dialog, null);
		TextView btn_cancel = (TextView) dialogLayout.findViewById(R.id.btn_cancel);
		TextView btn_copy = (TextView) dialogLayout.findViewById(R.id.btn_copy);
		TextView tv_findpsw_success = (TextView) dialogLayout.findViewById(R.id.tv_findpsw_success);
		// text is parsed as HTML, so callers may pass markup such as font tags. Both buttons
		// dismiss before calling their own listener.
		tv_findpsw_success.setText(Html.fromHtml(text));
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_cancel.setOnClickListener(view -> {
            dialog.dismiss();
            if (listenerOfCancel != null) {
                listenerOfCancel.onClick(view);
            }
        });
		btn_copy.setOnClickListener(view -> {
            dialog.dismiss();
            if (listenerOfSubmit != null) {
                listenerOfSubmit.onClick(view);
            }
        });
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}

	//使用钻石卡后提示原因
	public static Dialog showDrillCardCause(Context context, CharSequence text) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.used_drill_card_cause, null);
		// One button that only dismisses. Outside taps also close the dialog.
		TextView btn_sure = (TextView) dialogLayout.findViewById(R.id.btn_sure);
		TextView tv_findpsw_success = (TextView) dialogLayout.findViewById(R.id.tv_findpsw_success);
		tv_findpsw_success.setText(text);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_sure.setOnClickListener(view -> dialog.dismiss());
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}

	//显示图片预览
	public static Dialog showImagePreview(Context context, String imagePath) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.image_preview_layout, null);
		ImageView ivCode = dialogLayout.findViewById(R.id.previewImage);
		// Tapping the image closes the preview, as does an outside tap.
		GlideLoader.loadWithFade(context, imagePath, R.drawable.face_default_ad, ivCode);

		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		ivCode.setOnClickListener(view -> dialog.dismiss());
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}

	/**
	 * 显示权益包Dialog
	 * @param context
	 * @param title
	 * @param content
	 * @param buttonText
	 * @param introduce
	 * @param addView
	 * @param listenerOfSubmit
	 * @return
	 */
	public static Dialog showEnhancementPackage(Context context, String title, String content, String buttonText, String introduce, View addView, OnClickListener listenerOfSubmit) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.enhancement_package_layout, null);
		TextView tv_title = (TextView) dialogLayout.findViewById(R.id.tv_dialog_title);
		TextView tv_content = (TextView) dialogLayout.findViewById(R.id.content);
		TextView tv_introduce = (TextView) dialogLayout.findViewById(R.id.tv_introduce);
		ImageView btn_close = (ImageView) dialogLayout.findViewById(R.id.iv_close);
		// addView is attached into fl_addview, so it must not already have a parent. The button
		// dismisses and then runs the callback; the close icon and outside taps only dismiss.
		tv_introduce.setText(introduce);
		FrameLayout flAdd = (FrameLayout) dialogLayout.findViewById(R.id.fl_addview);

		flAdd.addView(addView);
		tv_content.setText(content);
		tv_title.setText(title);
		TextView btn_cancel = (TextView) dialogLayout.findViewById(R.id.btn_sure);
		btn_cancel.setText(buttonText);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_cancel.setOnClickListener(view -> {
            dialog.dismiss();
            if (listenerOfSubmit != null) {
                listenerOfSubmit.onClick(view);
            }
        });
		btn_close.setOnClickListener(view -> dialog.dismiss());
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}

	/**
	 * 显示自定义的通知Dialog
	 * @param context
	 * @param title
	 * @param content
	 * @param btnText
	 * @param btnText2
	 * @param listenerOfSubmit
	 * @param listenerOfCancel
	 * @return
	 */
	public static Dialog showNoticeDialog(Context context, String title, String content, String btnText, String btnText2, OnClickListener listenerOfSubmit, OnClickListener listenerOfCancel) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.notice_zqb_layout, null);
		TextView tv_title = (TextView) dialogLayout.findViewById(R.id.tv_dialog_title);
		TextView btn_dialog_sure = (TextView) dialogLayout.findViewById(R.id.btn_sure);
		TextView btn_dialog_cancel = (TextView) dialogLayout.findViewById(R.id.btn_cancel);
		TextView tv_findpsw_success = (TextView) dialogLayout.findViewById(R.id.tv_findpsw_success);
		// Both buttons dismiss first and then call their own optional listener. Outside taps close
		// the dialog without any callback.
		tv_title.setText(title);
		tv_findpsw_success.setText(content);
		btn_dialog_sure.setText(btnText);
		btn_dialog_cancel.setText(btnText2);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_dialog_sure.setOnClickListener(view -> {
            dialog.dismiss();
            if (listenerOfSubmit != null) {
                listenerOfSubmit.onClick(view);
            }
        });
		btn_dialog_cancel.setOnClickListener(view -> {
            dialog.dismiss();
            if (listenerOfCancel != null) {
                listenerOfCancel.onClick(view);
            }
        });
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}


	//联盟卡使用提示
	/*@param context
	 * @param title
	 * @param buttonText
	 * @param listenerOfSubmit
	 * @return*/
	public static Dialog showUsedCardTips(Context context, String title,String buttonText, OnClickListener listenerOfSubmit) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.used_card_tips_layout, null);
		ImageView ivClose = dialogLayout.findViewById(R.id.iv_close);
		TextView btn_cancel = (TextView) dialogLayout.findViewById(R.id.btn_sure);
		TextView tvTitle = (TextView) dialogLayout.findViewById(R.id.tv_dialog_title);
		// The button dismisses and calls listenerOfSubmit; the close icon only dismisses.
		tvTitle.setText(title);
		btn_cancel.setText(buttonText);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_cancel.setOnClickListener(view -> {
            dialog.dismiss();
            if (listenerOfSubmit != null) {
                listenerOfSubmit.onClick(view);
            }
        });
		ivClose.setOnClickListener(view -> dialog.dismiss());
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}

	//联盟卡作废提示
	public static Dialog showCancelCardTips(Context context, String title, String content,String buttonText, OnClickListener listenerOfSubmit) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.cancel_card_tips_layout, null);
		ImageView ivClose = dialogLayout.findViewById(R.id.iv_close);
		TextView btn_cancel = (TextView) dialogLayout.findViewById(R.id.btn_sure);
		TextView tvTitle = (TextView) dialogLayout.findViewById(R.id.tv_dialog_title);
		TextView tvContent = (TextView) dialogLayout.findViewById(R.id.tv_dialog_content);
		// Same pattern as showUsedCardTips, with an extra content line.
		tvTitle.setText(title);
		tvContent.setText(content);
		btn_cancel.setText(buttonText);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_cancel.setOnClickListener(view -> {
            dialog.dismiss();
            if (listenerOfSubmit != null) {
                listenerOfSubmit.onClick(view);
            }
        });
		ivClose.setOnClickListener(view -> dialog.dismiss());
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}

	/**
	 * 渠道列表点击更多
	 */
	public static void showChannelOperationMenu(Context context, String is_add_channel, int height, OnClickListener listenerOfChange,
										  View.OnClickListener listenerOfExtension, View.OnClickListener listenerOfdetail, View.OnClickListener listenerOfDelete) {
		// No context check is made here. is_add_channel "1" hides the change and delete rows and
		// uses the small background. Other values show all four rows on the big background.
		final Dialog dialog = new Dialog(context,R.style.centerDialog);
		LayoutInflater inflaterease = LayoutInflater.from(context);
		View root = inflaterease.inflate(R.layout.channel_operation_layout, null);
		LinearLayout llChange = root.findViewById(R.id.ll_change);
		LinearLayout llExtension = root.findViewById(R.id.ll_extension);
		LinearLayout llDetail = root.findViewById(R.id.ll_detail);
		LinearLayout llDelete = root.findViewById(R.id.ll_delete);
		LinearLayout llParent = root.findViewById(R.id.ll_parent);
		LinearLayout llBg = root.findViewById(R.id.ll_bg);
		if ("1".equals(is_add_channel)){
			llChange.setVisibility(View.GONE);
			llDelete.setVisibility(View.GONE);
			llBg.setBackgroundResource(R.drawable.icon_more_small_bg);
		}else {
			llChange.setVisibility(View.VISIBLE);
			llDelete.setVisibility(View.VISIBLE);
			llBg.setBackgroundResource(R.drawable.icon_more_big_bg);
		}
		// Each row dismisses first and then calls its own listener if present. Tapping ll_parent
		// only dismisses.
		llChange.setOnClickListener(v->{
			dialog.dismiss();
			if (listenerOfChange!=null){
				listenerOfChange.onClick(v);
			}
		});
		llExtension.setOnClickListener(v->{
			dialog.dismiss();
			if (listenerOfExtension!=null){
				listenerOfExtension.onClick(v);
			}
		});
		llDetail.setOnClickListener(v->{
			dialog.dismiss();
			if (listenerOfdetail!=null){
				listenerOfdetail.onClick(v);
			}
		});
		llDelete.setOnClickListener(v->{
			dialog.dismiss();
			if (listenerOfDelete!=null){
				listenerOfDelete.onClick(v);
			}
		});
		llParent.setOnClickListener(v->{
			dialog.dismiss();
		});
		dialog.setContentView(root);

		// The window is pinned top-right and moved down by height pixels from the top edge.
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams dialogParams= dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.TOP|Gravity.RIGHT);
		dialogParams.y = height;
		dialogWindow.setAttributes(dialogParams);
		dialog.show();
	}
	//联盟卡删除渠道提示
	public static Dialog showDeleteChannelDialog(Context context, String title, String hint,  OnClickListener listenerOfSubmit) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.delete_channel_layout, null);
		ImageView ivClose = dialogLayout.findViewById(R.id.iv_close);
		TextView btn_sure = dialogLayout.findViewById(R.id.btn_sure);
		TextView btn_cancel = dialogLayout.findViewById(R.id.btn_cancel);
		TextView tvTitle =  dialogLayout.findViewById(R.id.tv_dialog_title);
		TextView tvHint =  dialogLayout.findViewById(R.id.tv_dialog_content);

		// The sure button dismisses and calls back. The close icon, the cancel button and outside
		// taps only dismiss.
		tvTitle.setText(title);
		tvHint.setText(hint);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btn_sure.setOnClickListener(view -> {
            dialog.dismiss();
            if (listenerOfSubmit != null) {
                listenerOfSubmit.onClick(view);
            }
        });
		ivClose.setOnClickListener(view -> dialog.dismiss());
		btn_cancel.setOnClickListener(v -> dialog.dismiss());
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}

	/**
	 * 分享底部弹层（报名渠道等）：五个分享项 text_wechat、text_friend、text_invite、text_qr_code、text_link
	 * 依次交给五个 listener，点任一项或取消都先关闭弹层
	 */
	public static void showShareBottomDialog(int dialogAnim,String shareText,
													final Context cxt, View.OnClickListener backListener, View.OnClickListener backFriendListener,View.OnClickListener backInviteListener,View.OnClickListener backPosterListener,View.OnClickListener backLinkListener) {
		// dialogAnim is the layout resource that gets inflated, so it must contain every id looked
		// up below. No context check is made.
		final Dialog dialog = new Dialog(cxt, R.style.bottomDialog);
		LayoutInflater inflaterease = LayoutInflater.from(cxt);
		View root = inflaterease.inflate(dialogAnim, null);
		TextView textWechat = root.findViewById(R.id.text_wechat);
		TextView textFriend =  root.findViewById(R.id.text_friend);
		TextView textInvite =  root.findViewById(R.id.text_invite);
		TextView textQrCode =  root.findViewById(R.id.text_qr_code);
		TextView textLink =  root.findViewById(R.id.text_link);
		TextView textTitle =  root.findViewById(R.id.text_title);
		TextView textCancel =  root.findViewById(R.id.text_cancel);
		textTitle.setText(shareText);
		textWechat.setOnClickListener(
				backListener);
		textFriend.setOnClickListener(
				backFriendListener);
		textInvite.setOnClickListener(
				backInviteListener);
		textQrCode.setOnClickListener(
				backPosterListener);
		textLink.setOnClickListener(
				backLinkListener);
		// The share-item handlers that stay in effect dismiss the sheet first and then forward the
		// tap to the matching listener, if present.
		textWechat.setOnClickListener(v -> {
            dialog.dismiss();
            if (backListener!=null){
                backListener.onClick(v);
            }
        });
		textFriend.setOnClickListener(v -> {
            dialog.dismiss();
            if (backFriendListener!=null){
                backFriendListener.onClick(v);
            }
        });
		textInvite.setOnClickListener(v -> {
            dialog.dismiss();
            if (backInviteListener!=null){
                backInviteListener.onClick(v);
            }
        });
		textQrCode.setOnClickListener(v -> {
            dialog.dismiss();
            if (backPosterListener!=null){
                backPosterListener.onClick(v);
            }
        });
		textLink.setOnClickListener(v -> {
            dialog.dismiss();
            if (backLinkListener!=null){
                backLinkListener.onClick(v);
            }
        });
		textCancel.setOnClickListener(
				v -> dialog.dismiss());
		dialog.setContentView(root);

		// Zero decor padding, MATCH_PARENT width and gravity BOTTOM | FILL_HORIZONTAL make the
		// sheet span the screen width at the bottom.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams dialogParams= dialogWindow.getAttributes();
		dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(dialogParams);
		dialogWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
		dialog.show();
	}

	//创建渠道方法
	public static Dialog showNewChannelDialog(Context context, String status, int num, String title,String content1,String content2,OnClickListener listenerOfSubmit, OnClickListener listenerOfCancel) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.new_channel_layout, null);
		TextView tvTitle =  dialogLayout.findViewById(R.id.tv_dialog_title);
		TextView tvContent1 =  dialogLayout.findViewById(R.id.content1);
		TextView tvContent2 =  dialogLayout.findViewById(R.id.content2);
		ImageView ivClose =  dialogLayout.findViewById(R.id.iv_close);
		LinearLayout llContent =  dialogLayout.findViewById(R.id.ll_content);
		tvTitle.setText(title);
		TextView btnSure = dialogLayout.findViewById(R.id.btn_sure);
		TextView btnCanel = dialogLayout.findViewById(R.id.btn_cancel);
		// nameInput is static, so getNameInput reads the field of the most recent dialog built
		// here, even after that dialog has closed.
		nameInput = dialogLayout.findViewById(R.id.et_name);
		Dialog dialog = new Dialog(context, R.style.centerDialog);
		// status "1" edits an existing name: the intro is hidden, cancel is shown, and content1 is
		// prefilled with the cursor at its end, so content1 must be non-null. Any other status
		// creates a channel. The intro line states the maximum from content2; for example, "5"
		// gives 2、最多添加5个分销渠道。. The content2 link is hidden when num is 4; otherwise it dismisses
		// and calls listenerOfCancel.
		if ("1".equals(status)){
			llContent.setVisibility(View.GONE);
			btnCanel.setVisibility(View.VISIBLE);
			nameInput.setText(content1);
			nameInput.setSelection(content1.length());
		}else {
			llContent.setVisibility(View.VISIBLE);
			btnCanel.setVisibility(View.GONE);
			tvContent1.setText("2、最多添加"+content2+"个分销渠道。");
			if (num == 4){
				tvContent2.setVisibility(View.GONE);
			}else {
				tvContent2.setVisibility(View.VISIBLE);
				tvContent2.setOnClickListener(v -> {
	                dialog.dismiss();
	                if (listenerOfCancel != null) {
	                    listenerOfCancel.onClick(v);
	                }
	            });
			}
		}
		btnSure.setOnClickListener(view -> {
            dialog.dismiss();
            if (listenerOfSubmit != null) {
                listenerOfSubmit.onClick(view);
            }
        });
		btnCanel.setOnClickListener(v->{
			dialog.dismiss();
		});
		ivClose.setOnClickListener(view -> dialog.dismiss());
		dialog.setContentView(dialogLayout);
		Window dialogWindow = dialog.getWindow();
		// 20 px side decor padding with MATCH_PARENT width leaves a small margin on each side; the
		// dialog is centred vertically.
		dialogWindow.getDecorView().setPadding(20, 0, 20, 0);
		WindowManager.LayoutParams dialogParams= dialogWindow.getAttributes();
		dialogParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialogParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(dialogParams);
		dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}
	//输入渠道名称
	public static String getNameInput(){
		// Reads the name field of the latest showNewChannelDialog. nameInput is null until that
		// method has run once, so this must be called after it. The result is trimmed.
		return nameInput.getText().toString().trim();
	}
	private static EditText nameInput;

	//提示微信复制
	public static Dialog showWechatServiceDialog(Context context, String wechat, String url, String title,OnClickListener listener) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.layout_service_wechat_dialog, null);
		ImageView ivClose =  dialogLayout.findViewById(R.id.iv_close);
		ImageView ivCode =  dialogLayout.findViewById(R.id.iv_qrcode);
		TextView btnConfirm =  dialogLayout.findViewById(R.id.btn_dialog_sure);
		TextView tvWechat =  dialogLayout.findViewById(R.id.wechat_num);
		TextView tvTitle =  dialogLayout.findViewById(R.id.tv_dialog_title);
		tvTitle.setText(title);
		// The button dismisses and then runs the listener. The close icon and outside taps only
		// dismiss.
		tvWechat.setText(wechat);
		GlideLoader.loadImage(context, url, ivCode);

		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		ivClose.setOnClickListener(view -> dialog.dismiss());
		btnConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(view);
            }
        });
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		return dialog;
	}

	/**
	 * 会员弹框
	 * @param context
	 * @param title 标题
	 * @param content 内容
	 * @param tags 会员类型列表
	 * @param buttonText 按钮文字
	 * @param choseNumText 不为空时显示选择数量入口
	 * @param type 为"2"时显示两种会员类型
	 * @param source 来源
	 * @param listenerOfSubmit 按钮事件
	 * @param listenerOfDetails 详情事件
	 * @param listenerOfChoseNum 选择数量事件
	 * @return
	 */
	public static Dialog showMemberPopDialog(Context context, String title, String content, List<MemberPopEntity.MemberPopBean.TagsBean> tags,
											 String buttonText, String choseNumText, String type, String source, OnClickListener listenerOfSubmit,
											 OnClickListener listenerOfDetails, OnClickListener listenerOfChoseNum) {
		if (isContextUnavailable(context)) {
			return null;
		}
		// Reset on every call; only the discount branch below changes it to "0".
		memberPopFlag = "1";
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.gaoren_dialog_layout, null);
		TextView tvTitle = (TextView) dialogLayout.findViewById(R.id.tv_dialog_title);
		TextView tvBack = (TextView) dialogLayout.findViewById(R.id.tv_back);
		TextView tvContent = (TextView) dialogLayout.findViewById(R.id.content);
		ImageView ivClose = (ImageView) dialogLayout.findViewById(R.id.iv_close);
		LinearLayout llTop = (LinearLayout) dialogLayout.findViewById(R.id.ll_top);
		LinearLayout llTop2 = (LinearLayout) dialogLayout.findViewById(R.id.ll_top2);
		LinearLayout llTag1 = (LinearLayout) dialogLayout.findViewById(R.id.ll_tag1);
		LinearLayout llTag2 = (LinearLayout) dialogLayout.findViewById(R.id.ll_tag2);
		TextView tvTopName1 = (TextView) dialogLayout.findViewById(R.id.tv_top_name1);
		TextView tvTopName2 = (TextView) dialogLayout.findViewById(R.id.tv_top_name2);
		TextView tvTopName3 = (TextView) dialogLayout.findViewById(R.id.tv_top_name3);
		TextView tv1 = (TextView) dialogLayout.findViewById(R.id.tv_1);
		TextView tv2 = (TextView) dialogLayout.findViewById(R.id.tv_2);
		TextView tv3 = (TextView) dialogLayout.findViewById(R.id.tv_3);
		TextView tv4 = (TextView) dialogLayout.findViewById(R.id.tv_4);
		TextView tv5 = (TextView) dialogLayout.findViewById(R.id.tv_5);
		TextView tv6 = (TextView) dialogLayout.findViewById(R.id.tv_6);
		TextView tvTopPrice1 = (TextView) dialogLayout.findViewById(R.id.tv_top_price1);
		TextView tvTopPrice2 = (TextView) dialogLayout.findViewById(R.id.tv_top_price2);
		TextView tvTopPrice3 = (TextView) dialogLayout.findViewById(R.id.tv_top_price3);
		ImageView ivImg = (ImageView) dialogLayout.findViewById(R.id.iv_img);
		TextView tvMsg = (TextView) dialogLayout.findViewById(R.id.tv_msg);
		ImageView ivDesc1 = (ImageView) dialogLayout.findViewById(R.id.iv_desc_1);
		ImageView ivDesc2 = (ImageView) dialogLayout.findViewById(R.id.iv_desc_2);
		ImageView ivDesc3 = (ImageView) dialogLayout.findViewById(R.id.iv_desc_3);
		ImageView ivDesc4 = (ImageView) dialogLayout.findViewById(R.id.iv_desc_4);
		TextView tvDesc1 = (TextView) dialogLayout.findViewById(R.id.tv_desc_1);
		TextView tvDesc2 = (TextView) dialogLayout.findViewById(R.id.tv_desc_2);
		TextView tvDesc3 = (TextView) dialogLayout.findViewById(R.id.tv_desc_3);
		TextView tvDesc4 = (TextView) dialogLayout.findViewById(R.id.tv_desc_4);
		LinearLayout llChoseNum = (LinearLayout) dialogLayout.findViewById(R.id.ll_chose_num);
		TextView tvDetails = (TextView) dialogLayout.findViewById(R.id.tv_details);
		TextView tvTopPrice4 = (TextView) dialogLayout.findViewById(R.id.tv_top_price4);
		//原价显示删除线
		tvTopPrice4.getPaint().setFlags(tvTopPrice4.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		LinearLayout llLimitedTime = (LinearLayout) dialogLayout.findViewById(R.id.ll_limited_time);
		CountdownView cvCountdown = (CountdownView) dialogLayout.findViewById(R.id.cv_countdownView);
		// type "2" shows the two-plan header from tags 0 and 1, with tag 1's feature list, image
		// and text preselected. tags needs two entries, and functionList needs at least four,
		// since indexes 0 to 3 are read. Both tag listeners receive every view they rewrite when
		// the user switches plan.
		if ("2".equals(type)) {
			llTop.setVisibility(View.VISIBLE);
			llTop2.setVisibility(View.GONE);
			tvTopName1.setText(tags.get(0).getName());
			tvTopName2.setText(tags.get(1).getName());
			tvTopPrice1.setText(tags.get(0).getPrice());
			tvTopPrice2.setText(tags.get(1).getPrice());
			if (tags.size() > 1) {
				List<MemberPopEntity.MemberPopBean.TagsBean.FunctionListBean> functionList = tags.get(1).getFunctionList();
				GlideLoader.loadImage(context, functionList.get(0).getIcon(), ivDesc1);
				GlideLoader.loadImage(context, functionList.get(1).getIcon(), ivDesc2);
				GlideLoader.loadImage(context, functionList.get(2).getIcon(), ivDesc3);
				GlideLoader.loadImage(context, functionList.get(3).getIcon(), ivDesc4);
				tvDesc1.setText(functionList.get(0).getText());
				tvDesc2.setText(functionList.get(1).getText());
				tvDesc3.setText(functionList.get(2).getText());
				tvDesc4.setText(functionList.get(3).getText());
				GlideLoader.loadImage(context, tags.get(1).getImg(), ivImg);
				tvMsg.setText(tags.get(1).getImgText());
			}
			llTag1.setOnClickListener(new MemberTagOneClickListener(llTop, tvTopName1, tvTopPrice1, tv1, tv2, tv3, tv4,
					tvTopName2, tvTopPrice2, tags, context, ivDesc1, ivDesc2, ivDesc3, ivDesc4, tvDesc1, tvDesc2, tvDesc3,
					tvDesc4, ivImg, tvMsg));
			llTag2.setOnClickListener(new MemberTagTwoClickListener(llTop, tvTopName1, tvTopPrice1, tv1, tv2, tv3, tv4,
					tvTopPrice2, tags, context, ivDesc1, ivDesc2, ivDesc3, ivDesc4, tvDesc1, tvDesc2, tvDesc3, tvDesc4,
					ivImg, tvMsg));
		} else {
			// Any other type shows one plan from the last tag, with its name plus a colon and its
			// price; tags must be non-empty.
			llTop.setVisibility(View.GONE);
			llTop2.setVisibility(View.VISIBLE);
			tvTopName3.setText(tags.get(tags.size() - 1).getName() + ":");
			tvTopPrice3.setText(tags.get(tags.size() - 1).getPrice());
			if (tags.size() > 0) {
				List<MemberPopEntity.MemberPopBean.TagsBean.FunctionListBean> functionList = tags.get(tags.size() - 1).getFunctionList();
				GlideLoader.loadImage(context, functionList.get(0).getIcon(), ivDesc1);
				GlideLoader.loadImage(context, functionList.get(1).getIcon(), ivDesc2);
				GlideLoader.loadImage(context, functionList.get(2).getIcon(), ivDesc3);
				GlideLoader.loadImage(context, functionList.get(3).getIcon(), ivDesc4);
				tvDesc1.setText(functionList.get(0).getText());
				tvDesc2.setText(functionList.get(1).getText());
				tvDesc3.setText(functionList.get(2).getText());
				tvDesc4.setText(functionList.get(3).getText());
				GlideLoader.loadImage(context, tags.get(tags.size() - 1).getImg(), ivImg);
				tvMsg.setText(tags.get(tags.size() - 1).getImgText());
			}
		}
		//限时优惠配置
		String discountConfig = CopywriterConfig.getCopywriter("member_pop_youhui");
		if (HudongbaUtils.isNotBlank(discountConfig)) {
			try {
				JSONObject object = new JSONObject(discountConfig);
				String discountSwitch = object.optString("switch");
				String countdownTime = object.optString("countdownTime");
				if (HudongbaUtils.isNullOrEmpty(countdownTime)) {
					countdownTime = "0";
				}
				String favorablePrice = object.optString("favorablePrice");
				if ("1".equals(discountSwitch) && ("android_renzheng_xianshi".equals(source) || "android_renzheng_first".equals(source))) {
					memberPopFlag = "0";
					// Remaining = app limit time + minutes × 60,000 − now. Example: countdownTime
					// "30" adds 1,800,000 ms; if the sum lies 90,000 ms ahead, the countdown
					// starts at 90 seconds and the prices switch to the red discount style. The
					// minutes are multiplied as int, which stays in range up to 35,791 minutes.
					// The end listener is attached even when no time remains.
					long remainingTime = Long.valueOf(AppConfig.getAppLimitTime()) + Integer.valueOf(countdownTime).intValue() * 60 * 1000
							- System.currentTimeMillis();
					if (remainingTime > 0L) {
						llLimitedTime.setVisibility(View.VISIBLE);
						tvTopPrice4.setText("¥" + tags.get(tags.size() - 1).getPrice() + "/年");
						tvTopPrice4.setVisibility(View.VISIBLE);
						tv5.setTextColor(Color.parseColor("#F70000"));
						tv6.setTextColor(Color.parseColor("#F70000"));
						tvTopPrice3.setText(favorablePrice);
						tvTopPrice3.setTextColor(Color.parseColor("#F70000"));
						tvTopPrice3.setTextSize(23.0F);
						cvCountdown.start(remainingTime);
					}
					cvCountdown.setOnCountdownEndListener(new CountdownEndListener(llLimitedTime, tvTopPrice4, tvTopPrice3, tags, tv5, tv6));
				}
			} catch (JSONException | NumberFormatException e) {
				e.printStackTrace();
			}
		}
		tvContent.setText(content);
		tvTitle.setText(title);
		TextView btnSure = (TextView) dialogLayout.findViewById(R.id.btn_sure);
		btnSure.setText(buttonText);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btnSure.setOnClickListener(view -> {
            dialog.dismiss();
            if (listenerOfSubmit != null) {
                listenerOfSubmit.onClick(view);
            }
        });
		tvDetails.setOnClickListener(view -> {
            dialog.dismiss();
            if (listenerOfDetails != null) {
                listenerOfDetails.onClick(view);
            }
        });
		ivClose.setOnClickListener(view -> dialog.dismiss());
		// The quantity entry appears only when choseNumText is non-blank; tapping it dismisses and
		// calls listenerOfChoseNum.
		if (HudongbaUtils.isNotBlank(choseNumText)) {
			llChoseNum.setVisibility(View.VISIBLE);
			llChoseNum.setOnClickListener(view -> {
                dialog.dismiss();
                if (listenerOfChoseNum != null) {
                    listenerOfChoseNum.onClick(view);
                }
            });
		} else {
			llChoseNum.setVisibility(View.GONE);
		}
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	/**
	 * 活动数据详情说明弹框
	 * @param context
	 * @param resource 说明图片
	 * @return
	 */
	public static Dialog showPartyDataDetailDialog(Context context, int resource) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_party_data_detail, null);
		TextView btnSure = (TextView) dialogView.findViewById(R.id.btn_sure);
		ImageView ivContent = (ImageView) dialogView.findViewById(R.id.iv_content);
		ivContent.setImageResource(resource);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		// Image-only explanation with one closing button. Outside taps also close it.
		btnSure.setOnClickListener(view -> {
            dialog.dismiss();
        });
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	/**
	 * 裂变活动数据详情说明弹框
	 * @param context
	 * @param title
	 * @param resource 说明图片
	 * @return
	 */
	public static Dialog showFissionDataDetailDialog(Context context, String title, int resource) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_party_data_detail_fission, null);
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
		TextView btnSure = (TextView) dialogView.findViewById(R.id.btn_sure);
		// Like showPartyDataDetailDialog, with a caller-set title.
		tvTitle.setText(title);
		ImageView ivContent = (ImageView) dialogView.findViewById(R.id.iv_content);
		ivContent.setImageResource(resource);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btnSure.setOnClickListener(view -> {
            dialog.dismiss();
        });
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	public static Dialog showFindItDetailDialog(Context context) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_find_it_detail, null);
		TextView btnSure = (TextView) dialogView.findViewById(R.id.btn_sure);
		ImageView ivContent = (ImageView) dialogView.findViewById(R.id.iv_content);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		// The content image comes from the layout. The button and outside taps only dismiss.
		btnSure.setOnClickListener(view -> {
            dialog.dismiss();
        });
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	/**
	 * 单按钮消息弹框
	 * @param context
	 * @param title
	 * @param content
	 * @param text1
	 * @param text2
	 * @param text3
	 * @return
	 */
	public static Dialog showMsgDialog(Context context, String title, String content, String text1, String text2, String text3) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_msg_layout, null);
		TextView btnSure = (TextView) dialogView.findViewById(R.id.btn_sure);
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
		TextView tvS1 = (TextView) dialogView.findViewById(R.id.tv_s1);
		TextView tvS2 = (TextView) dialogView.findViewById(R.id.tv_s2);
		TextView tvS3 = (TextView) dialogView.findViewById(R.id.tv_s3);
		// Title, body and three extra lines are set as given. The single button only dismisses.
		tvTitle.setText(title);
		tvContent.setText(content);
		tvS1.setText(text1);
		tvS2.setText(text2);
		tvS3.setText(text3);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btnSure.setOnClickListener(view -> {
            dialog.dismiss();
        });
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	/**
	 * 显示type为TwoButtonNew的两个按钮的dialog,新版本
	 *
	 * @param context
	 *            上下文
	 * @param title
	 *            标题
	 * @param text
	 *            内容文字
	 * @param submitText
	 *            提交按钮文字
	 * @param cancelText
	 *            取消按钮文字
	 * @param textViewGravity
	 *            文字显示位置
	 * @param listenerOfSubmit
	 *            提交按钮事件
	 * @param listenerOfCancel
	 *            取消按钮事件
	 */
	public static Dialog showTwoButtonNewDialog(Context context, String title, String text, String submitText,
												String cancelText,
											 int textViewGravity, OnClickListener listenerOfSubmit, OnClickListener listenerOfCancel) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.layout_tip_dialog_two_btn_new, null);

		TextView tvTitle = dialogLayout.findViewById(R.id.tv_dialog_title);
		// A blank title hides the title row, and the caller chooses the content gravity. Each
		// button's listener object holds the dialog and the matching callback.
		if (HudongbaUtils.isNotBlank(title)){
			tvTitle.setVisibility(View.VISIBLE);
			tvTitle.setText(title);
		}else {
			tvTitle.setVisibility(View.GONE);
		}

		TextView tvContent = (TextView) dialogLayout.findViewById(R.id.tv_content);
		tvContent.setGravity(textViewGravity);
		tvContent.setText(text);

		TextView btnCancel = (TextView) dialogLayout.findViewById(R.id.btn_cancel);
		TextView btnSubmit = (TextView) dialogLayout.findViewById(R.id.btn_sure);
		btnCancel.setText(cancelText);
		btnSubmit.setText(submitText);

		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btnCancel.setOnClickListener(new DismissDialogChainListenerEa(dialog, listenerOfCancel));
		btnSubmit.setOnClickListener(new DismissDialogChainListenerEb(dialog, listenerOfSubmit));
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}
	/**
	 * Static like nameInput: getNoteNameInput and showEditDialog read the field of the most recent
	 * showEditTwoButtonDialog.
	 */
	static EditText noteNameInput;
	/**
	 * 显示可编辑的两个按钮dialog
	 * @param context 上下文
	 * @param title 标题
	 * @param cancelText 取消按钮的文字
	 * @param submitText 提交按钮的文字
	 * @param noteName 备注文字
	 * @param listenerOfSubmit 提交按钮事件
	 * @param listenerOfCancel 取消按钮事件
	 */
	public static Dialog showEditTwoButtonDialog(Context context, String title, String cancelText,String submitText, String noteName, OnClickListener listenerOfSubmit, OnClickListener listenerOfCancel) {
		// No context check is made. The field is prefilled only for a non-blank noteName, with the
		// cursor at the end. Submit goes through DismissDialogIfInputListener, which receives the
		// dialog and callback.
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.layout_edit_two_btn, null);
		TextView btnCancel = (TextView) dialogLayout.findViewById(R.id.btn_cancel);
		TextView btnSubmit = (TextView) dialogLayout.findViewById(R.id.btn_sure);
		TextView tvTitle = (TextView) dialogLayout.findViewById(R.id.tv_dialog_title);
		tvTitle.setText(title);
		btnCancel.setText(cancelText);
		btnSubmit.setText(submitText);
		noteNameInput = (EditText) dialogLayout.findViewById(R.id.et_noteName);
		if (HudongbaUtils.isNotBlank(noteName)){
			noteNameInput.setText(noteName);
			noteNameInput.setSelection(noteName.length());
		}

		Dialog dialog = new Dialog(context, R.style.centerDialog);
		btnCancel.setOnClickListener(new DismissDialogChainListenerEc(dialog, listenerOfCancel));
		btnSubmit.setOnClickListener(new DismissDialogIfInputListener(dialog, listenerOfSubmit));
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	//输入备注名称
	public static String getNoteNameInput(){
		// Valid only after showEditTwoButtonDialog has run at least once; the text is trimmed.
		return noteNameInput.getText().toString().trim();
	}


	/**
	 * 隐私政策
	 * @param context 上下文
	 * @param title 标题
	 * @param text 显示文本，其中的“隐私政策”四个字可点击
	 * @param listenerOfSubmit 同意事件
	 * @param listenerOfCancel 退出事件
	 * @param listenerOfGotoBasic
	 * @return
	 */
	public static Dialog showPrivacyPolicyDialog(Context context, String title, String text,
				 									final OnClickListener listenerOfSubmit,
												  	final OnClickListener listenerOfCancel,
												    final OnClickListener listenerOfGotoBasic) {
		if (isContextUnavailable(context)) {
			return null;
		}
		// text must contain 隐私政策, because indexOf returns -1 otherwise and setSpan rejects a
		// negative start. Only the first occurrence becomes a link. Example: "请阅读隐私政策" gives
		// location 3, so the span covers 3 to 7.
		SpannableString spanText1 = new SpannableString(text);
		int location = text.indexOf("隐私政策");
		LayoutInflater mInflater = LayoutInflater.from(context);
		View dialogLayout = mInflater.inflate(R.layout.layout_privacy_policy, null);


		TextView tv_title = (TextView) dialogLayout.findViewById(R.id.tv_dialog_title);
		tv_title.setText(title);
		TextView tvContent = (TextView) dialogLayout.findViewById(R.id.tv_findpsw_success);
		LinearLayout llGotoBasic = (LinearLayout) dialogLayout.findViewById(R.id.ll_goto_basic);

		spanText1.setSpan(new ClickableLinkSpan(v->openPrivacyPage(context, v)), location,
				location + "隐私政策".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod lets the ClickableLinkSpan receive taps. The transparent highlight
		// removes the tint drawn over the link while it is pressed.
		tvContent.setMovementMethod(LinkMovementMethod.getInstance());
		tvContent.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
		tvContent.setText(spanText1);



		TextView btn_cancel = (TextView) dialogLayout.findViewById(R.id.tv_exit);
		TextView btnSubmit = (TextView) dialogLayout.findViewById(R.id.tv_agree);

		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		// Three exits, each through a listener object holding the dialog and its own callback:
		// basic mode, exit and agree. Outside taps do nothing.
		llGotoBasic.setOnClickListener(new DismissDialogChainListenerEe(dialog, listenerOfGotoBasic));
		btn_cancel.setOnClickListener(new DismissDialogChainListenerEf(dialog, listenerOfCancel));
		btnSubmit.setOnClickListener(new DismissDialogChainListenerEg(dialog, listenerOfSubmit));
		dialog.setContentView(dialogLayout);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return dialog;
	}

	private static void openPrivacyPage(Context context,View view) {
		HudongbaUtils.openPrivacyPolicy(context, WebUrls.privacyPolicyUrl, "");
	}

	/**
	 * 带有图片的Dialog
	 * @param context
	 * @param title
	 * @param processedText
	 * @param roughText
	 * @param buttonText
	 * @param resource
	 * @param listener
	 * @return
	 */
	public static Dialog showHasPicDialog(Context context, String title, String processedText, String roughText,
										String buttonText, int resource, OnClickListener listener) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_has_pic_layout, null);
		TextView btnSure = (TextView) dialogView.findViewById(R.id.btn_sure);
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
		TextView content1 = (TextView) dialogView.findViewById(R.id.tv_tip1);
		TextView content2 = (TextView) dialogView.findViewById(R.id.tv_tip2);

		// An empty text hides its line. A non-empty one is set while its visibility stays as the
		// layout defines it.
		if (HudongbaUtils.isNullOrEmpty(processedText)){
			content1.setVisibility(View.GONE);
		}else {
			content1.setText(processedText);
		}
		if (HudongbaUtils.isNullOrEmpty(roughText)){
			content2.setVisibility(View.GONE);
		}else {
			content2.setText(roughText);
		}
		ImageView ivContent = (ImageView) dialogView.findViewById(R.id.iv_content);
		ivContent.setImageResource(resource);
		tvTitle.setText(title);
		btnSure.setText(buttonText);
		ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		ivClose.setOnClickListener(view -> {
            dialog.dismiss();
        });
		btnSure.setOnClickListener(new DismissDialogChainListenerEh(dialog, listener));
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	/**
	 * 二维码Dialog
	 * @param context
	 * @param title
	 * @param wechat
	 * @param qr
	 * @param buttonText
	 * @param listener
	 * @return
	 */
	public static Dialog showWechatQrDialog(Context context, String title, String wechat, String qr,
										 String buttonText, OnClickListener listener) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_wechat_qr_layout, null);
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
		TextView tvWechat = (TextView) dialogView.findViewById(R.id.tv_content);
		TextView btnSure = (TextView) dialogView.findViewById(R.id.btn_sure);
		ImageView ivQr = (ImageView) dialogView.findViewById(R.id.iv_content);
		// The QR image is loaded from the qr URL. The close icon only dismisses, and the button
		// goes through a listener object with the callback.
		GlideLoader.loadImage(context,qr,ivQr);
		tvTitle.setText(title);
		tvWechat.setText(wechat);
		btnSure.setText(buttonText);
		ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		ivClose.setOnClickListener(view -> {
            dialog.dismiss();
        });
		btnSure.setOnClickListener(new DismissDialogChainListenerEi(dialog, listener));
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	/**
	 * 自动分组弹框
	 * @param context
	 * @param title
	 * @param tip1
	 * @param tip2
	 * @param content1
	 * @param content2
	 * @return
	 */
	public static Dialog showAutoGroupDialog(Context context, String title, String tip1, String tip2,
										  	 String content1, String content2) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_auto_group_layout, null);
		TextView btnSure = (TextView) dialogView.findViewById(R.id.btn_sure);
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
		TextView s1tv = (TextView) dialogView.findViewById(R.id.tv_s1);
		TextView s2tv = (TextView) dialogView.findViewById(R.id.tv_s2);
		TextView tv_t1 = (TextView) dialogView.findViewById(R.id.tv_t1);
		TextView tv_t2 = (TextView) dialogView.findViewById(R.id.tv_t2);
		tvTitle.setText(title);
		s1tv.setText(content1);
		s2tv.setText(content2);
		// Each tip line is hidden when empty and shown with its text otherwise. The two content
		// lines are always set.
		if (HudongbaUtils.isNullOrEmpty(tip1)){
			tv_t1.setVisibility(View.GONE);
		}else {
			tv_t1.setVisibility(View.VISIBLE);
			tv_t1.setText(tip1);
		}
		if (HudongbaUtils.isNullOrEmpty(tip2)){
			tv_t2.setVisibility(View.GONE);
		}else {
			tv_t2.setVisibility(View.VISIBLE);
			tv_t2.setText(tip2);
		}
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btnSure.setOnClickListener(view -> {
            dialog.dismiss();
        });
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	/**
	 * 显示阶梯式价格调整弹框
	 * @param context
	 * @return
	 */
	public static Dialog showLadderDialog(Context context, String factVersion, View.OnClickListener listener) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_ladder_layout, null);
		TextView btnSure = (TextView) dialogView.findViewById(R.id.btn_sure);
		TextView btnOpen = (TextView) dialogView.findViewById(R.id.tv_open_vip);
		ImageView btnClose = (ImageView) dialogView.findViewById(R.id.iv_close);
		TextView tip1tv = (TextView) dialogView.findViewById(R.id.tv_tip1);
		LinearLayout tip2Layout = (LinearLayout) dialogView.findViewById(R.id.ll_tip2);

		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btnSure.setOnClickListener(view -> {
            dialog.dismiss();
        });
		btnClose.setOnClickListener(view -> {
            dialog.dismiss();
        });

		// factVersion "1" hides the bottom tip and leaves the open-VIP text without a click
		// listener. Other values show the tip and make that text dismiss the dialog and then call
		// listener.
		if ("1".equals(factVersion)){//隐藏底部提示标题和提示内容
			tip1tv.setVisibility(View.GONE);
			tip2Layout.setVisibility(View.GONE);
		}else {//显示底部提示标题和提示内容
			tip1tv.setVisibility(View.VISIBLE);
			tip2Layout.setVisibility(View.VISIBLE);
			btnOpen.setOnClickListener(v -> {
	            dialog.dismiss();
	            if (listener != null) {
	                listener.onClick(v);
	            }
	        });
		}
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	/**
	 * 验证码次数弹框
	 * @param context
	 * @param title
	 * @param content
	 * @param buttonText
	 * @param listener
	 * @return
	 */
	public static Dialog showCodeCountDialog(Context context, String title, String content,
										 String buttonText, OnClickListener listener) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_code_count_layout, null);
		TextView tvTitle = (TextView) dialogView.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) dialogView.findViewById(R.id.tv_content);
		TextView btnOpen = (TextView) dialogView.findViewById(R.id.btn_sure);
		tvTitle.setText(title);
		tvContent.setText(content);
		btnOpen.setText(buttonText);
		ImageView ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		ivClose.setOnClickListener(view -> {
            dialog.dismiss();
        });
		// The close icon only dismisses. The button goes through a listener object holding the
		// dialog and callback.
		btnOpen.setOnClickListener(new DismissDialogChainListenerEj(dialog, listener));
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	/**
	 * 一个无标题有两个按钮的dialog
	 * @param context
	 * @param content
	 * @param button1
	 * @param button2
	 * @return
	 */
	public static Dialog showNoTitleTwoButtonConfirm(Context context, String content,
											   String button1, String button2) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_no_title_2_btn_layout, null);

		TextView contentTv = (TextView) dialogView.findViewById(R.id.tv_content);
		TextView btnSure = (TextView) dialogView.findViewById(R.id.btn_sure);
		TextView btnCancel = (TextView) dialogView.findViewById(R.id.btn_cancel);

		contentTv.setText(content);

		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btnCancel.setOnClickListener(v->{
			dialog.dismiss();
		});
		// button1 and button2 are handed to the submit listener object along with the dialog and
		// context. Cancel only dismisses.
		btnSure.setOnClickListener(new NoTitleConfirmSubmitListener(dialog, context, button1, button2));
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	/**
	 * 生成海报
	 * @param context
	 * @return
	 */
	public static Dialog showPosterDialog(Context context, View.OnClickListener listener) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_get_poster_layout, null);

		TextView btnSure = (TextView) dialogView.findViewById(R.id.btn_sure);
		ImageView btnClose = (ImageView) dialogView.findViewById(R.id.iv_close);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		btnClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
		// The close icon only dismisses; the button goes through a listener object holding the
		// dialog and listener.
		btnSure.setOnClickListener(new DismissDialogChainListenerEl(dialog, listener));
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	/**
	 * 弹幕弹框
	 * @param context
	 * @return
	 */
	public static Dialog showBulletChatDialog(Context context) {
		if (isContextUnavailable(context)) {
			return null;
		}
		LayoutInflater inflater = LayoutInflater.from(context);
		View dialogView = inflater.inflate(R.layout.dialog_bullet_chat, null);

		ImageView btnClose = (ImageView) dialogView.findViewById(R.id.iv_close);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		// Close-only dialog; the content comes from the layout.
		btnClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	public static View wrapView(Context context, View view){
		// Returns the given view as it is.
		return view;
	}

	// ============ 各页面使用的调用形式：都交给上面的同类弹框 ============

	public static boolean isNetworkError(Context context) {
		// True when HudongbaUtils reports no available network.
		return !HudongbaUtils.isNetworkAvailable(context);
	}

	public static int[] getScreenSize(Activity activity) {
		// Delegates to HudongbaUtils.getScreenSize; the activity argument is not passed on.
		return HudongbaUtils.getScreenSize();
	}

	/**
	 * 显示（visible 为 true，第一个输入框获得焦点）或收起这些输入框的键盘
	 */
	public static void setKeyboardVisible(Context context, boolean visible, EditText... editTexts) {
		// Showing focuses only the first field before asking for the keyboard, since the input
		// method serves the focused view. Hiding covers every field but keeps their focus.
		if (visible) {
			if (editTexts.length > 0) {
				editTexts[0].requestFocus();
				showSoftInput2(context, editTexts[0]);
			}
		} else {
			hideSoftInputs(context, false, editTexts);
		}
	}

	// ------------ 两个按钮 ------------

	/**
	 * 修改名称：type 和 inputType 之外同 showEditTwoButtonDialog，hint 为空时不提示
	 */
	public static Dialog showEditDialog(Context context, String type, int inputType, String title, String text, String hint,
										OnClickListener listenerOfSubmit, OnClickListener listenerOfCancel) {
		// Builds the dialog with 取消 and 确定 and text as the prefill. It then changes the static
		// noteNameInput that the call has just set, so this order matters. inputType 0 keeps the
		// layout's input type.
		Dialog dialog = showEditTwoButtonDialog(context, title, "取消", "确定", text, listenerOfSubmit, listenerOfCancel);
		if (dialog != null && noteNameInput != null) {
			if (inputType != 0) noteNameInput.setInputType(inputType);
			noteNameInput.setHint(hint);
		}
		return dialog;
	}

	/**
	 * 显示链接，按钮复制链接（copyText 为按钮文字）
	 */
	public static Dialog showLinkDialog(Context context, String title, String text, String link, String copyText,
										OnClickListener listenerOfSubmit, OnClickListener listenerOfCancel) {
		// Text and link share the body on two lines. The copy button, labelled copyText, copies
		// the link to the clipboard with a toast and then calls listenerOfSubmit. The second
		// button reads 关闭 and goes to listenerOfCancel. Through showCopyUrlDialog, both dismiss
		// first.
		return showCopyUrlDialog(context, text + "\n" + link, "关闭", title, copyText, Gravity.CENTER, v -> {
			HudongbaUtils.copyToClipboardWithToast(context, link, "已复制到粘贴板");
			if (listenerOfSubmit != null) listenerOfSubmit.onClick(v);
		}, listenerOfCancel);
	}

	/**
	 * 购买增强包和VIP：标题、名称、数量、说明、提示、价格标题、价格、按钮、按钮右侧说明，权益列表 view
	 */
	public static Dialog showZqbPurchaseDialog(Context context, String title, String desc, String number, String introduce,
											   String priceTitle, String price, String buttonText, String rightContent,
											   View rightsView, OnClickListener listenerOfSubmit, OnClickListener listenerOfCancel) {
		// Body example: desc "增强包", number "x2", priceTitle "价格" and price "¥9" give "增强包 x2\n价格
		// ¥9". The intro joins introduce and rightContent with a newline. listenerOfCancel is tied
		// to cancel (back key or outside tap), not to a button dismiss, and receives rightsView as
		// its view.
		Dialog dialog = showEnhancementPackage(context, title, desc + " " + number + "\n" + priceTitle + " " + price,
				buttonText, introduce + "\n" + rightContent, rightsView, listenerOfSubmit);
		if (dialog != null && listenerOfCancel != null) {
			dialog.setOnCancelListener(d -> listenerOfCancel.onClick(rightsView));
		}
		return dialog;
	}

	public static Dialog showVipPurchaseDialog(Context context, String title, String name, String number, String introduce,
											   String tip, String priceTitle, String price, String buttonText,
											   View rightsView, OnClickListener listenerOfSubmit, OnClickListener listenerOfCancel) {
		// tip becomes the right-hand text and name the description line.
		return showZqbPurchaseDialog(context, title, name, number, introduce, priceTitle, price, buttonText, tip,
				rightsView, listenerOfSubmit, listenerOfCancel);
	}

	// ------------ 报名项 ------------

	private static JoinOptionEntity findOption(List<JoinOptionEntity> options, String name) {
		// Linear scan that returns the first entry whose name matches, null names included through
		// TextUtils.equals, or null when none matches.
		for (JoinOptionEntity option : options) {
			if (TextUtils.equals(name, option.name)) return option;
		}
		return null;
	}

	/**
	 * Appends one new entry, marked had = true, for each missing name, keeping existing entries
	 * and their order. A name repeated in names is added once, because the second lookup finds the
	 * first.
	 */
	private static void ensureOptions(List<JoinOptionEntity> target, String... names) {
		for (String name : names) {
			if (findOption(target, name) == null) {
				JoinOptionEntity entity = new JoinOptionEntity();
				entity.name = name;
				entity.had = true;
				target.add(entity);
			}
		}
	}

	/**
	 * 默认报名项：没有"手机"、"性别"时补上
	 */
	public static void mergeDefaultOptions(List<JoinOptionEntity> target, List<JoinOptionEntity> current) {
		// Afterwards target holds 手机 and 性别 entries; missing ones are appended at the end.
		ensureOptions(target, "手机", "性别");
	}

	/**
	 * 模板报名项：没有"姓名"、"手机"时补上
	 */
	public static void mergeTemplateOptions(List<JoinOptionEntity> target, List<JoinOptionEntity> current) {
		// Afterwards target holds 姓名 and 手机 entries; missing ones are appended at the end.
		ensureOptions(target, "姓名", "手机");
	}

	/**
	 * 已保存的报名项合并进可选列表：同名的选中，没有的加在后面
	 */
	public static void mergeOptions(List<JoinOptionEntity> options, List<JoinOptionEntity> saved) {
		// Either list being null does nothing. For each saved entry, a same-named option is marked
		// selected; otherwise the saved object itself is selected and appended, so both lists then
		// share it. Example: options [姓名, 手机] and saved [手机, 年龄] give 手机 selected and 年龄 appended
		// as selected.
		if (options == null || saved == null) return;
		for (JoinOptionEntity entity : saved) {
			JoinOptionEntity option = findOption(options, entity.name);
			if (option != null) {
				option.isSelect = true;
			} else {
				entity.isSelect = true;
				options.add(entity);
			}
		}
	}

	// ------------ 列表项的价格标签 ------------

	/**
	 * 列表项的价格、会员价和亮点
	 */
	public static void bindExtras(Context context, BaseViewHolder vh, BaseLableEntity label) {
		// Each view is optional on BaseViewHolder and skipped when null. The coupon icon shows
		// only for isHasCoupon "1". The member price is filled and shown only for userPlusType
		// "1"; otherwise it is cleared and hidden, so recycled rows lose old values.
		if (vh.priceView != null) {
			vh.priceView.setText(label.priceWithSign);
			vh.priceView.setRightDrawable("1".equals(label.isHasCoupon)
					? context.getResources().getDrawable(R.drawable.icon_coupon) : null);
		}
		if (vh.plusPriceView != null) {
			boolean member = TextUtils.equals("1", label.userPlusType);
			vh.plusPriceView.setText(member ? label.plusDiscountPriceRange : "");
			vh.plusPriceView.setVisibility(member ? View.VISIBLE : View.GONE);
		}
		if (vh.highlightView != null) {
			vh.highlightView.setText(label.highlight);
		}
	}

	/**
	 * This and the item binders below all route to bindExtras, so a change there affects each list
	 * type.
	 */
	public static void bindWeekendItem(Context context, BaseViewHolder vh, BaseLableEntity label) {
		bindExtras(context, vh, label);
	}

	public static void bindTripItem(Context context, BaseViewHolder vh, BaseLableEntity label) {
		bindExtras(context, vh, label);
	}

	public static void bindFocusItem(Context context, BaseViewHolder vh, BaseLableEntity label) {
		bindExtras(context, vh, label);
	}

	public static void bindPartyInfo(Context context, BaseViewHolder vh, BaseLableEntity label) {
		bindExtras(context, vh, label);
	}

	public static void setupItemActions(Context context, BaseViewHolder vh, BaseLableEntity label) {
		bindExtras(context, vh, label);
	}

	public static void bindCollectItem(Context context, BaseViewHolder vh, BaseLableEntity label) {
		bindExtras(context, vh, label);
	}

	// ------------ 其他 ------------

	/**
	 * 第三方登录前要先同意用户协议和隐私政策，同意后继续登录
	 */
	public static Dialog showAgreementDialog(Context context, OnClickListener listenerOfAgree) {
		// The confirm button 同意 runs listenerOfAgree after dismissing; 取消 only closes.
		return showNoTitleTwoButtonDialog(context, "请先阅读并同意《用户服务协议》和《隐私政策》", "同意", "取消",
				listenerOfAgree, null);
	}

	/**
	 * 拍照，照片写到返回的文件里（请求码1010）
	 */
	public static File openCamera(Activity activity) {
		// Photos go under AppConfig.rootPath/image, which is created on first use, with the
		// current millis in the name, such as camera_1000.jpg. EXTRA_OUTPUT gets the URI from
		// getFileUri, plus write permission, so the camera writes there. The caller keeps the
		// returned File and reads it in onActivityResult for request 1010.
		File dir = new File(AppConfig.rootPath, "image");
		if (!dir.exists()) dir.mkdirs();
		File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, HudongbaUtils.getFileUri(activity, file));
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivityForResult(intent, 1010);
		return file;
	}

	/**
	 * 从相册选择图片（请求码1011）
	 */
	public static void openAlbum(Activity activity) {
		// ACTION_PICK on external images. The chosen image's URI comes back in the result data
		// under request code 1011.
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(intent, 1011);
	}

	/**
	 * 嘉宾介绍：头像、昵称和简介
	 */
	public static Dialog showSpeakerDialog(Context context, String headUrl, String nickName, String desc) {
		if (isContextUnavailable(context)) {
			return null;
		}
		// Built entirely in code: 16 dp padding, a 64 dp square head image, then the centred
		// nickname and the description. There are no buttons, so an outside tap or back closes it.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		int padding = HudongbaUtils.dp2px(context, 16);
		layout.setPadding(padding, padding, padding, padding);
		ImageView head = new ImageView(context);
		int size = HudongbaUtils.dp2px(context, 64);
		layout.addView(head, new LinearLayout.LayoutParams(size, size));
		TextView nick = new TextView(context);
		nick.setText(nickName);
		nick.setGravity(Gravity.CENTER);
		layout.addView(nick);
		TextView descView = new TextView(context);
		descView.setText(desc);
		layout.addView(descView);
		GlideLoader.loadImage(context, headUrl, head);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		dialog.setContentView(layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

	public static Dialog showSpeakerDetailDialog(Context context, String headUrl, String nickName, String desc) {
		// Same dialog as showSpeakerDialog.
		return showSpeakerDialog(context, headUrl, nickName, desc);
	}

	/**
	 * 直播未开始：倒计时到开始时间（yyyy-MM-dd HH:mm:ss），到点后关闭
	 */
	public static Dialog showCountdownDialog(Context context, String startTime) {
		if (isContextUnavailable(context)) {
			return null;
		}
		// A null parse or a start time already passed gives 0. For example, a start 90,000 ms
		// ahead shows 90 seconds formatted by formatDuration and then updates once a second.
		java.util.Date start = HudongbaUtils.parseDateTimeSeconds(startTime);
		long remaining = start == null ? 0 : start.getTime() - System.currentTimeMillis();
		TextView text = new TextView(context);
		int padding = HudongbaUtils.dp2px(context, 24);
		text.setPadding(padding, padding, padding, padding);
		text.setGravity(Gravity.CENTER);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		dialog.setContentView(text);
		// With 0 ms the timer finishes as soon as it starts, so the dialog is dismissed right
		// after being shown.
		final android.os.CountDownTimer timer = new android.os.CountDownTimer(Math.max(remaining, 0), 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				text.setText("距离直播开始还有 " + HudongbaUtils.formatDuration(millisUntilFinished));
			}

			@Override
			public void onFinish() {
				dialog.dismiss();
			}
		};
		// Cancelling on any dismiss stops the ticks when the user closes the dialog early, so
		// onTick no longer updates a closed dialog.
		dialog.setOnDismissListener(d -> timer.cancel());
		// The initial text is set before showing, so the dialog opens with the full remaining
		// time.
		text.setText("距离直播开始还有 " + HudongbaUtils.formatDuration(Math.max(remaining, 0)));
		dialog.show();
		timer.start();
		return dialog;
	}

	/**
	 * 首页弹窗广告：点图片打开小程序或链接，关闭后记下看过的广告
	 */
	public static Dialog showAdverDialog(Context context, app.api.service.result.entity.HomeAdverEntity adver) {
		if (isContextUnavailable(context) || adver == null) {
			return null;
		}
		View view = LayoutInflater.from(context).inflate(R.layout.layout_home_adver, null);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		ImageView close = (ImageView) view.findViewById(R.id.iv_close);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		close.setOnClickListener(v -> {
			StatisticsUtils.onEvent("homepage_layerclose");
			dialog.dismiss();
		});
		// A non-blank mini-program id wins, then appUrl, then clickLink. The dialog closes after
		// the chosen launch.
		image.setOnClickListener(v -> {
			if (HudongbaUtils.isNotBlank(adver.miniId)) {
				WeChatHelper.launchMiniProgram(context, adver.miniId, adver.miniUrl);
			} else if (HudongbaUtils.isNotBlank(adver.appUrl)) {
				HudongbaUtils.openWebDetails(context, adver.appUrl, "");
			} else {
				HudongbaUtils.openWebDetails(context, adver.clickLink, "");
			}
			dialog.dismiss();
		});
		// On any dismiss the ad id is appended to a comma-separated list once. Example: a stored
		// ",12,7" is checked as ",12,7,". Id 7 matches ",7," and nothing changes; id 1 does not
		// match, and the store becomes ",12,7,1". The surrounding commas keep id 1 from matching
		// inside 12.
		dialog.setOnDismissListener(d -> {
			String shown = CacheUtil.getString(context, "acache.adver_infoid", "");
			if (!(shown + ",").contains("," + adver.adId + ",")) {
				CacheUtil.putString(context, "acache.adver_infoid", shown + "," + adver.adId);
			}
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		GlideLoader.loadImage(context, adver.adImg, image);
		// The display statistic is sent before show, once per call.
		HudongbaUtils.recordStatistic("homepage_tanchuang", "Android_homepage_tanchuang", "", "homepage", "", "");
		dialog.show();
		return dialog;
	}

	/**
	 * 首页的待参加活动提醒：第一个订单的活动，点"查看"打开我的订单
	 */
	public static Dialog showOrderDialog(Context context, app.api.service.result.entity.OrderEntity order) {
		if (isContextUnavailable(context) || order == null) {
			return null;
		}
		View view = LayoutInflater.from(context).inflate(R.layout.layout_home_order, null);
		ImageView close = (ImageView) view.findViewById(R.id.iv_close);
		TextView title = (TextView) view.findViewById(R.id.tv_title);
		TextView time = (TextView) view.findViewById(R.id.tv_time);
		TextView location = (TextView) view.findViewById(R.id.tv_location);
		TextView more = (TextView) view.findViewById(R.id.tv_more);
		Button voucher = (Button) view.findViewById(R.id.btn_voucher);
		// Only the first joined party is shown, and an empty list leaves the layout's texts.
		// joinPartyList must be non-null. The more link appears only for isMore "1".
		if (order.joinPartyList.size() > 0) {
			title.setText(order.joinPartyList.get(0).infoTitle);
			time.setText(order.joinPartyList.get(0).infoStartDate);
			location.setText(order.joinPartyList.get(0).infoLocation);
		}
		more.setVisibility(TextUtils.equals("1", order.isMore) ? View.VISIBLE : View.GONE);
		Dialog dialog = new Dialog(context, R.style.UpdateDialog);
		// Shared by the voucher button and the more link: opens the order list with type "1", then
		// dismisses.
		OnClickListener openOrders = v -> {
			Intent intent = new Intent(context, com.belnevex.hudongba.activity.mine.MyPartyOrderActivity.class);
			intent.putExtra("type", "1");
			context.startActivity(intent);
			dialog.dismiss();
		};
		voucher.setOnClickListener(openOrders);
		more.setOnClickListener(openOrders);
		close.setOnClickListener(v -> {
			// Only the close icon sends the hotparty_reorder broadcast, before dismissing; the
			// order buttons do not.
			context.sendBroadcast(new Intent("com.belnevex.hudongba.HomeHotParty.hotparty_reorder"));
			dialog.dismiss();
		});
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}
}
