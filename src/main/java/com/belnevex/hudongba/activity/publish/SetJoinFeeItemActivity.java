/*
 * Edits one fee entry received through the intent, keeps it in feeItem as the user types, and
 * hands it back to the caller. handleIntent reads the entry, its index and a string of all entry
 * names. initView finds the views and sets focus listeners, and initData fills the fields and
 * attaches text watchers that copy each edit straight into feeItem. Popups for sale-time mode,
 * ticket times and per-order quantity limits update feeItem through their click callbacks.
 * rightClick validates the collected values and, when every check passes, returns position and
 * feeItem with result code 10011 before closing.
 */
package com.belnevex.hudongba.activity.publish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.result.entity.BaseSingleEntity;
import app.api.service.result.entity.JoinFeeEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseAbsActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.FriendPopup;
import com.belnevex.hudongba.view.GenericWheelPopup;
import com.belnevex.hudongba.view.uiview.LineEditText;
import com.belnevex.hudongba.view.uiview.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 设置单个费用Activity
 */
public class SetJoinFeeItemActivity extends BaseAbsActivity {
	/**
	 * Editors for name, price and quantity; each has a watcher in initData that copies its text
	 * into feeItem on every change.
	 */
	private EditText nameEdit, priceEdit, numEdit;
	private LinearLayout contentLayout;
	private TextView joinCountText, auditText;
	private SwitchButton auditSwitch;
	/**
	 * The entry being edited; it comes from the intent, is changed in place, and is returned whole
	 * from rightClick.
	 */
	JoinFeeEntity feeItem;
	/**
	 * Index of this entry in the caller's list, 0 when the extra is missing; it also marks this
	 * entry's own slot in titles.
	 */
	private int position;
	/**
	 * All entry names joined by a fixed separator, split in rightClick to detect duplicate names.
	 */
	private String titles;
	private LinearLayout moreLayout, ticketTimeLayout;

	private TextView ticketTimeText;
	private TextView ticketEndText, ticketStartText, zhiText;
	/**
	 * Min and max tickets per order; these are changed through showLimitPicker, not by typing.
	 */
	private LineEditText minLimitEdit, maxLimitEdit;

	@Override
	protected void handleIntent(Intent intent) {
		// Every other method reads feeItem, so the caller has to supply this extra.
		feeItem = (JoinFeeEntity) intent.getSerializableExtra("joinFeeItem");
		position = intent.getIntExtra("position", 0);
		titles = intent.getStringExtra("titles");
	}

	@Override
	protected void rightClick() {
		// Checks run in a fixed order, and the first failure shows a dialog and returns, leaving
		// the screen open with feeItem already holding the typed values.
		if (com.belnevex.hudongba.utils.HudongbaUtils.isEmpty(feeItem.name)) {
			showHintDialog("费用名称不能为空");
			return;
		}
		// The entry at index position is this item's own name, so only a match at another index
		// counts as a duplicate.
		String[] split = titles.split("\\[HDB￥~-~￥HDB\\]");
		for (int i = 0; i < split.length; i++) {
			if (TextUtils.equals(split[i], feeItem.name) && i != position) {
				showHintDialog("费用名称不能重复");
				return;
			}
		}

		// The length is measured by getStringLength, not String.length(), with the same limit of
		// 40 that the name watcher enforces while typing.
		if (this.getStringLength(feeItem.name) > 40) {
			showHintDialog("费用名称20字以内");
			return;
		}

		String price = priceEdit.getText().toString().trim();
		if (!com.belnevex.hudongba.utils.HudongbaUtils.isNotEmpty(price)) {
			showHintDialog("票价不能为空");
			return;
		}
		if (!com.belnevex.hudongba.utils.HudongbaUtils.isNotEmpty(feeItem.price)) {
			showHintDialog("金额不能为空");
			return;
		}
		// Custom sale time chosen but neither start nor end picked falls back to "1", the mode in
		// which onSaleTimeMenuClick clears both times.
		if (TextUtils.equals("0", feeItem.saleTimeLimit)) { // 选择自定义售票时间
			if (com.belnevex.hudongba.utils.HudongbaUtils.isEmpty(feeItem.getTicketStartTime()) && com.belnevex.hudongba.utils.HudongbaUtils.isEmpty(feeItem.getTicketEndTime())) {
				feeItem.saleTimeLimit = "1";
			}
		}

		// Re-read from the editor rather than taken from the watcher's copy; an empty member price
		// skips the comparison below.
		feeItem.plusPrice = plusPriceEdit.getText().toString().trim();
		if (!com.belnevex.hudongba.utils.HudongbaUtils.isEmpty(feeItem.plusPrice) && Double.valueOf(feeItem.plusPrice) > Double.valueOf(feeItem.price)) {
			showHintDialog("会员价不可大于售票价");
			return;
		}

		// Example: price 10 and member price 9.5 differ by 0.5, which is below 1, so the save is
		// refused; a price of 2 or less skips this rule. An empty or non-numeric member price
		// throws NumberFormatException, which is caught and lets validation continue.
		try {
			Double priceNumber = Double.valueOf(priceEdit.getText().toString().trim());
			Double memberPriceNumber = Double.valueOf(plusPriceEdit.getText().toString().trim());
			if ((priceNumber > 2) && ((priceNumber - memberPriceNumber) < 1d)) {
				showHintDialog("尊享会员价与票价的差价不可小于1元");
				return;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// 会员价与售票价相同时提示
		if (TextUtils.equals(feeItem.plusPrice, feeItem.price)) {
			showHintDialog("会员价必须小于售票价");
			return;
		}

		// Limits are copied from the views only on save, because they are set by the picker and
		// have no watcher.
		feeItem.minLimit = minLimitEdit.getText().toString().trim();
		feeItem.maxLimit = maxLimitEdit.getText().toString().trim();
		Intent intent = new Intent();
		intent.putExtra("position", position);
		intent.putExtra("joinFeeItem", feeItem);
		// The caller must check for result code 10011; finishAnimRightOut closes the screen after
		// the result is set.
		setResult(10011, intent);
		finishAnimRightOut();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_set_join_fee_item;
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initView() {
		// "0" in isAutoCreateFromFree selects the new-ticket title, and any other value selects
		// the edit title.
		if (TextUtils.equals("0", feeItem.isAutoCreateFromFree)) {
			initTitleBtnBar("返回", "新增票种", "完成");
		} else {
			initTitleBtnBar("返回", "编辑票种", "完成");
		}


		nameEdit = (EditText) findViewById(R.id.et_set_joinfee_name);
		priceEdit = (EditText) findViewById(R.id.et_set_joinfee_price);
		numEdit = (EditText) findViewById(R.id.et_set_joinfee_num);
		plusPriceEdit = (EditText) findViewById(R.id.et_set_plus_price);
		contentLayout = (LinearLayout) findViewById(R.id.layout_set_joinfee_item_content);
		joinCountText = (TextView) findViewById(R.id.tv_join_count);
		auditText = (TextView) findViewById(R.id.tv_join_audit);
		auditSwitch = (SwitchButton) findViewById(R.id.switch_join_audit);
		moreLayout = (LinearLayout) findViewById(R.id.layout_more);
		ticketTimeLayout = (LinearLayout) findViewById(R.id.layout_set_ticket_time);
		ticketTimeText = (TextView) findViewById(R.id.tv_set_ticket_time);
		ticketEndText = (TextView) findViewById(R.id.tv_ticket_end_time);
		ticketStartText = (TextView) findViewById(R.id.tv_ticket_start_time);
		zhiText = (TextView) findViewById(R.id.tv_zhi);
		moreText = (TextView) findViewById(R.id.tv_more);
		moreIcon = (ImageView) findViewById(R.id.iv_more);
		minLimitEdit = (LineEditText) findViewById(R.id.tv_min_limit);
		maxLimitEdit = (LineEditText) findViewById(R.id.tv_max_limit);
		hintText = (TextView) findViewById(R.id.text_hint);
		topView = (TextView) findViewById(R.id.top_view);

		bindEditText(minLimitEdit);
		bindEditText(maxLimitEdit);

		// Both limit views respond to clicks by opening the wheel picker instead of the keyboard.
		minLimitEdit.setOnClickListener(this);
		maxLimitEdit.setOnClickListener(this);
		ticketTimeLayout.setOnClickListener(this);
		ticketTimeText.setOnClickListener(this);
		findViewById(R.id.layout_show_more).setOnClickListener(this);
		findViewById(R.id.layout_ticket_start_time).setOnClickListener(this);
		findViewById(R.id.tv_ticket_end_time).setOnClickListener(this);
		findViewById(R.id.iv_option_arrow).setOnClickListener(this);
		findViewById(R.id.iv_plus_hint).setOnClickListener(this);
		findViewById(R.id.iv_audit_hint).setOnClickListener(this);
		// When the member price gets focus and a price is present, the tier suggestion replaces
		// the top notice; without a price only the top notice shows.
		plusPriceEdit.setOnFocusChangeListener((v, hasFocus) -> {
            // 当焦点在EditText，显示相应提示
            String memberPrice = priceEdit.getText().toString().trim();
            try {
                if (hasFocus) {//会员价的输入框获得焦点时
                    if (com.belnevex.hudongba.utils.HudongbaUtils.isNotEmpty(memberPrice)) {
                        topView.setVisibility(View.GONE);
                        updateMemberPriceHint();
                    } else {
                        hintText.setVisibility(View.GONE);
                        topView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
		// Focusing the quantity field always hides the suggestion and shows the top notice.
		numEdit.setOnFocusChangeListener((v, hasFocus) -> {
            //添加报名人数编辑，顶部提示显示，推荐位隐藏
            if (hasFocus) {// 添加报名人数编辑时
                hintText.setVisibility(View.GONE);
                topView.setVisibility(View.VISIBLE);
            }
        });
		// priceCheckEdit is only assigned in initData, so this listener relies on initData having
		// run before the field can gain focus. At a price of 6 or more, an existing member price
		// refreshes the tier suggestion, while an empty one passes memberHint and a handler that
		// opens the recommendation pager to setClickableText. Below 6, or with no price, the top
		// notice shows instead.
		priceEdit.setOnFocusChangeListener((v, hasFocus) -> {
            // 判断尊享会员系统提示
            try {
                if (hasFocus) {
                    if (com.belnevex.hudongba.utils.HudongbaUtils.isNotEmpty(priceCheckEdit.getText().toString().trim())) {
                        if (Double.valueOf(priceCheckEdit.getText().toString().trim()) >= 6) {
                            //输入价格大于等于6，然后判断，如果会员价非空的话，在判断会员价的大小
                            if (com.belnevex.hudongba.utils.HudongbaUtils.isNotEmpty(plusPriceEdit.getText().toString().trim())) {
                                updateMemberPriceHint();
                            } else {
                                topView.setVisibility(View.GONE);
                                com.belnevex.hudongba.utils.HudongbaUtils.setClickableText(SetJoinFeeItemActivity.this, hintText, memberHint + "  ", "查看推荐位", v1 -> DialogUtils.showRecommendPager(SetJoinFeeItemActivity.this, null));
                                hintText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            topView.setVisibility(View.VISIBLE);
                            hintText.setVisibility(View.GONE);
                        }
                    } else {
                        topView.setVisibility(View.VISIBLE);
                        hintText.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
	}

	@Override
	protected void initData() {
		nameEdit.setText(feeItem.name);
		priceEdit.setText(feeItem.price);
		priceEdit.setSelection(priceEdit.getText().length());
		plusPriceEdit.setText(feeItem.plusPrice);
		maxLimitEdit.setText(feeItem.maxLimit);// 张数输入框
		minLimitEdit.setText(feeItem.minLimit);// 张数输入框
		// A stored quantity of "0" shows as an empty field; num must not be null here.
		if (feeItem.num.equals("0")) {
			numEdit.setText("");
		} else {
			numEdit.setText(feeItem.num);
		}
		// Once anyone has joined, both price fields stop taking focus and a tap only explains why
		// they are locked; join_num has to parse as an integer.
		if (StringHelper.isNotEmpty(feeItem.join_num)
				&& (Integer.valueOf(feeItem.join_num) > 0)) {
			joinCountText.setVisibility(View.VISIBLE);
			joinCountText.setText("已有" + feeItem.join_num + "人报名");
			priceEdit.setFocusable(false);
			priceEdit.setOnClickListener(v -> showPriceLockedHint(v));
			plusPriceEdit.setFocusable(false);
			plusPriceEdit.setOnClickListener(v -> showPlusPriceLockedHint(v));
		} else {
			joinCountText.setVisibility(View.GONE);
		}

		// The text is written into feeItem before any trimming, so a name that is cut back is
		// written again on the reentrant call from setText.
		nameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				feeItem.name = s.toString();
				int editEnd = nameEdit.getSelectionEnd();
				// Over the limit, the character just before the caret is dropped and the caret
				// moves back one, so the last typed character is the one removed.
				if (getStringLength(s.toString()) > 40) {
					nameEdit.setText(s.toString().substring(0, editEnd - 1));
					nameEdit.setSelection(editEnd - 1);
					showHintDialog("费用名称20字以内");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		numEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				feeItem.num = s.toString();
				int editEnd = numEdit.getSelectionEnd();
				// Text starting with "0" loses the character before the caret, so a typed leading
				// zero is removed at once; for example, typing "0" into an empty field leaves it
				// empty.
				if (!s.toString().isEmpty() && s.toString().startsWith("0")) {
					numEdit.setText(s.toString().substring(0, editEnd - 1));
					numEdit.setSelection(editEnd - 1);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Alias read by the price focus listener in initView; it must be set before that listener
		// fires.
		priceCheckEdit = priceEdit;
		priceEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				feeItem.price = s.toString();
				int editEnd = priceEdit.getSelectionEnd();
				// Three or more decimals drop the character before the caret, e.g. "12.345"
				// becomes "12.34". Other text not matching priceRegex is cut the same way; an empty
				// field stays as it is. setText re-enters this watcher with the shorter text.
				if (Pattern.compile(threeDecimalRegex).matcher(s.toString()).find()) {
					priceEdit.setText(s.toString().substring(0, editEnd - 1));
					priceEdit.setSelection(editEnd - 1);
				} else {
					if (s.length() > 0 && !Pattern.compile(priceRegex).matcher(s.toString()).find()) {
						priceEdit.setText(s.toString().substring(0, editEnd - 1));
						priceEdit.setSelection(editEnd - 1);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The same trimming rules as the price watcher, applied to the member price.
		plusPriceEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				feeItem.plusPrice = s.toString();
				int editEnd = plusPriceEdit.getSelectionEnd();
				if (Pattern.compile(threeDecimalRegex).matcher(s.toString()).find()) {
					plusPriceEdit.setText(s.toString().substring(0, editEnd - 1));
					plusPriceEdit.setSelection(editEnd - 1);
				} else {
					if (s.length() > 0 && !Pattern.compile(priceRegex).matcher(s.toString()).find()) {
						plusPriceEdit.setText(s.toString().substring(0, editEnd - 1));
						plusPriceEdit.setSelection(editEnd - 1);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// In custom mode the time row is shown, and the connector text appears only if a start
		// time exists; in the other mode any stored times are wiped so a stale window is not
		// returned.
		if (TextUtils.equals("0", feeItem.saleTimeLimit)) {
			ticketTimeText.setVisibility(View.GONE);
			ticketTimeLayout.setVisibility(View.VISIBLE);

			if (!com.belnevex.hudongba.utils.HudongbaUtils.isEmpty(feeItem.getTicketStartTime())) { // 如果售票开始时间不为空
				zhiText.setVisibility(View.VISIBLE);
				ticketStartText.setText(feeItem.getTicketStartTime());
			}

			ticketEndText.setText(feeItem.getTicketEndTime());
		} else {
			feeItem.setTicketStartTime("");
			ticketStartText.setText("");
			feeItem.setTicketEndTime("");
			ticketEndText.setText("");
			ticketTimeText.setVisibility(View.VISIBLE);
			ticketTimeLayout.setVisibility(View.GONE);
		}

		// The switch mirrors isAudit "1". The listener is attached only after setChecked, so the
		// initial state does not call onAuditChanged or its statistics events.
		if ("1".equals(feeItem.isAudit)) {
			auditSwitch.setChecked(true);
			auditText.setText("购买后需要我审核");
		} else {
			auditSwitch.setChecked(false);
			auditText.setText("购买后需要我审核");
		}

		auditSwitch.setOnSwitchCheckedListener((buttonView, isChecked) -> onAuditChanged(buttonView, isChecked));


	}

	private void showPriceLockedHint(View v) {
		showHintDialog("已有报名的票价不能修改金额");
	}

	private void showPlusPriceLockedHint(View v) {
		showHintDialog("已有报名的会员价不能修改金额");
	}

	private void onAuditChanged(SwitchButton buttonView, boolean isChecked) {
		// This checks the value before it changes: while audit was on and people have joined, any
		// toggle shows the configured notice, yet the new value is still applied below.
		if (TextUtils.equals("1", feeItem.isAudit) && StringHelper.isNotEmpty(feeItem.join_num) && (Integer.valueOf(feeItem.join_num) > 0)) {
			showHintDialog(CopywriterConfig.getCopywriter("set_pay_audit"));
		}
		// Each toggle writes "1" or "0" into feeItem and records a statistics event.
		if (isChecked) {
			feeItem.isAudit = "1";
			auditText.setText("购买后需要我审核");
			StatisticsUtils.onEvent("parter_check");
		} else {
			feeItem.isAudit = "0";
			auditText.setText("购买后需要我审核");
			StatisticsUtils.onEvent("parter_uncheck");
		}
	}

	@Override
	public void onClick(View v) {
		// The soft keyboard is hidden before each popup so it does not cover the bottom sheet.
		switch (v.getId()) {
		case R.id.layout_show_more:
			// Toggles the optional section and flips the arrow between 0 and 180 degrees.
			if (moreLayout.getVisibility() == View.GONE) {
				moreLayout.setVisibility(View.VISIBLE);
				moreText.setText("收起");
				moreIcon.setRotation(0);
			} else {
				moreLayout.setVisibility(View.GONE);
				moreText.setText("更多");
				moreIcon.setRotation(180);
			}
			break;
		case R.id.iv_audit_hint:
			showErrorHint(CopywriterConfig.getCopywriter("fee_item_audit_hint"));
			break;
		case R.id.iv_plus_hint:
			DialogUtils.showRecommendPager(SetJoinFeeItemActivity.this, null);
			break;
		case R.id.tv_min_limit:// 最少张数
		case R.id.tv_max_limit:// 最多张数
			DialogUtils.hideSoftInput(this);
			showLimitPicker(v.getId());

			break;
		case R.id.iv_option_arrow:
			DialogUtils.hideSoftInput(this);
			showSaleTimeMenu();
			break;
		case R.id.layout_set_ticket_time:
		case R.id.tv_set_ticket_time:
			DialogUtils.hideSoftInput(this);
			showSaleTimeMenu();
			break;
		case R.id.layout_ticket_start_time:
			DialogUtils.hideSoftInput(this);
			showTicketTimePicker(R.id.tv_ticket_start_time, feeItem.getTicketStartTime());
			break;
		case R.id.tv_ticket_end_time:
			DialogUtils.hideSoftInput(this);
			// With only a start time set, the picker opens at start plus five minutes; for
			// example, a 10:00 start proposes 10:05. A start not in "yyyy-MM-dd HH:mm" form throws
			// ParseException, which is logged, and no picker opens.
			if (TextUtils.equals("", feeItem.getTicketEndTime()) && !TextUtils.equals("", feeItem.getTicketStartTime())) { // 如果结束时间为空则直接用开始时间加5分钟
				try {
					SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					long currentTime = df2.parse(feeItem.getTicketStartTime()).getTime();
					long endTime = currentTime + (5 * 60 * 1000);
					String endTimeString = df2.format(new Date(endTime));
					showTicketTimePicker(R.id.tv_ticket_end_time, endTimeString);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} else {
				showTicketTimePicker(R.id.tv_ticket_end_time, feeItem.getTicketEndTime());
			}
			break;


		default:
			break;
		}
	}

	/**
	 * 售票时间弹框
	 */
	private void showSaleTimeMenu() {
		// The popup passes the tapped button's view to onSaleTimeMenuClick; its background alpha
		// is set to 0 and it is anchored to the bottom of rootView.
		FriendPopup accessPopup = new FriendPopup(this, v -> onSaleTimeMenuClick(v));
		accessPopup.setButtonTexts("活动结束前均可报名", "自定义售票时间", "取消");
		accessPopup.setTextColors(R.color.theme_color_one,
				R.color.theme_color_one, R.color.theme_color_three);
		accessPopup.getBackground().setAlpha(0);
		accessPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	private void onSaleTimeMenuClick(View v) {
		switch (v.getId()) {
			// This option resets saleTimeLimit to "1" and clears both times, in feeItem and on
			// screen.
			case R.id.btn_export_phone:
				feeItem.saleTimeLimit = "1";
				feeItem.setTicketStartTime("");
				ticketStartText.setText("");
				feeItem.setTicketEndTime("");
				ticketEndText.setText("");
				zhiText.setVisibility(View.GONE);
				ticketTimeText.setVisibility(View.VISIBLE);
				ticketTimeLayout.setVisibility(View.GONE);
				break;
			// Choosing custom only switches the mode and the view; times are entered afterwards
			// with showTicketTimePicker.
			case R.id.btn_export_email:
				feeItem.saleTimeLimit = "0";
				ticketTimeText.setVisibility(View.GONE);
				ticketTimeLayout.setVisibility(View.VISIBLE);
				break;
			case R.id.btn_pop_cancel:// 取消
				StatisticsUtils.onEvent("voucher_call_cancel");
				break;
			default:
				break;
		}
	}

	/**
	 * 张数选择弹框
	 */
	@SuppressLint("DefaultLocale")
	private void showLimitPicker(int viewId) {
		List<BaseSingleEntity> data = new ArrayList<BaseSingleEntity>();
		BaseSingleEntity bseSelect = null;

		// Both limit fields must hold integers before the picker opens.
		int minLimit = Integer.valueOf(minLimitEdit.getText().toString().trim());
		int maxLimit = Integer.valueOf(maxLimitEdit.getText().toString().trim());
		// Min choices run from 1 to the current max, and max choices from the current min to 20,
		// so the two cannot cross. Example: min 2 and max 5 offer 1 to 5 for the minimum and 2 to
		// 20 for the maximum. The entry equal to the current value is preselected.
		if (viewId == R.id.tv_min_limit) {
			for (int i = 0; i < maxLimit; i++) {
				BaseSingleEntity bse = new BaseSingleEntity();
				bse.object_id = String.format("%d", (i + 1));
				bse.object_desc = String.format("%d张", i + 1);
				if (TextUtils.equals(bse.object_id, String.format("%d", minLimit))) {
					bseSelect = bse;
				}
				data.add(bse);
			}
		} else if (viewId == R.id.tv_max_limit) {

			for (int i = minLimit - 1; i < 20; i++) {
				BaseSingleEntity bse = new BaseSingleEntity();
				bse.object_id = (i + 1) + "";
				bse.object_desc = (i + 1) + "张";
				if (TextUtils.equals(bse.object_id, String.format("%d", maxLimit))) {
					bseSelect = bse;
				}
				data.add(bse);
			}
		} else {
			return;
		}

		// The picked entry comes back as the clicked view's tag and is applied by onLimitPicked.
		GenericWheelPopup<BaseSingleEntity> picker = new GenericWheelPopup<BaseSingleEntity>(
				this, data, v -> onLimitPicked(viewId,v));
		picker.setTitle("选择张数");
		if (bseSelect != null) {
			picker.selectEntity(bseSelect);
		}
		picker.showAtBottom(rootView);
	}
	private void onLimitPicked(int viewId, View v) {

		// Only the id string is written back; feeItem picks it up from these views in rightClick.
		BaseSingleEntity select = (BaseSingleEntity) v.getTag();
		if (viewId == R.id.tv_min_limit) {
			minLimitEdit.setText(select.object_id);
		} else {
			maxLimitEdit.setText(select.object_id);
		}
	}
	/**
	 * 售票时间选择弹框
	 */
	private void showTicketTimePicker(int viewId, String saveDate) {
		DialogUtils.hideSoftInput(this);
		// saveDate sets the picker's initial value; range mode is off, so a single time is picked.
		DateTimePopup picker = new DateTimePopup(this,
				v -> onTimePicked(viewId,v), saveDate);
		if (viewId == R.id.tv_ticket_start_time) {
			picker.setTitleText("售票开始时间");
		} else {
			picker.setTitleText("售票结束时间");
		}
		picker.setRangeMode(false);
		picker.getBackground().setAlpha(0);
		picker.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	private void onTimePicked(int viewId, View v) {
		// Only the confirm button applies a value, and other clicks from the popup are ignored.
		// Times are compared in "yyyy-MM-dd HH:mm" form against the current minute.
		if (v.getId() == R.id.btn_datetime_sure) {
			String time = (String) v.getTag();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String dataTime = df.format(new Date(System.currentTimeMillis()));
			// An empty start is ignored, and a start in the past is refused with a toast.
			if (viewId == R.id.tv_ticket_start_time) {
				if (!StringHelper.isEmpty(time)) {
					if (com.belnevex.hudongba.utils.HudongbaUtils.isBefore(time, dataTime,
							"yyyy-MM-dd HH:mm")) {
						showToast("开始时间不能小于当前时间", Toast.LENGTH_SHORT);
					} else {
						if (!StringHelper.isEmpty(feeItem.getTicketEndTime())) {// 如果结束时间不为空
							// If the existing end now falls before the new start, the end is moved
							// to start plus five minutes; for example, a 14:30 start turns an
							// earlier end into 14:35.
							if (com.belnevex.hudongba.utils.HudongbaUtils.isBefore(feeItem.getTicketEndTime(), time,
									"yyyy-MM-dd HH:mm")) { // 在更改之前选择的结束时间
								try {
									SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
									long currentTime = df2.parse(time).getTime();
									long endTime = currentTime + (5 * 60 * 1000);
									String endTimeString = df2.format(new Date(endTime));
									feeItem.setTicketStartTime(time);
									ticketStartText.setText(time);
									feeItem.setTicketEndTime(endTimeString);
									ticketEndText.setText(endTimeString);
								} catch (ParseException e) {
									e.printStackTrace();
								}
							} else {
								feeItem.setTicketStartTime(time);
								zhiText.setVisibility(View.VISIBLE);
								ticketStartText.setText(time);
							}
						} else {
							// With no end set, the start is stored and the connector text is
							// shown.
							feeItem.setTicketStartTime(time);
							zhiText.setVisibility(View.VISIBLE);
							ticketStartText.setText(time);
						}
					}
				}
			} else if (viewId == R.id.tv_ticket_end_time) {
				// An end is refused if it is before now or before an existing start; otherwise it
				// is stored and shown.
				if (com.belnevex.hudongba.utils.HudongbaUtils.isBefore(time, dataTime, "yyyy-MM-dd HH:mm")) {
					showToast("结束时间不能小于当前时间", Toast.LENGTH_SHORT);
				} else {
					if (!StringHelper.isEmpty(feeItem.getTicketStartTime())) {
						if (com.belnevex.hudongba.utils.HudongbaUtils.isBefore(time,
								feeItem.getTicketStartTime(), "yyyy-MM-dd HH:mm")) {
							showToast("结束时间不能小于开始时间", Toast.LENGTH_SHORT);
						} else {
							feeItem.setTicketEndTime(time);
							ticketEndText.setText(time);
						}
					} else {
						feeItem.setTicketEndTime(time);
						ticketEndText.setText(time);
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		DialogUtils.hideSoftInput(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Chooses a suggested member price from the ticket price by tier: 6 to 9 subtracts 3, up to 49
	 * subtracts 9, up to 69 subtracts 19, up to 199 subtracts 30, up to 399 subtracts 50, and up
	 * to 999 subtracts 89. Example: a price of 30 falls in the second tier, so 30 minus 9 is
	 * suggested.
	 */
	public void updateMemberPriceHint() {
		String price = priceEdit.getText().toString().trim();
		try {
			if (com.belnevex.hudongba.utils.HudongbaUtils.isNotEmpty(price)) {
				Double priceNumber = Double.valueOf(price);
				// Below 6 the suggestion is hidden and the top notice is shown, but the suggestion
				// text below is still updated.
				if (priceNumber < 6) {
					hintText.setVisibility(View.GONE);
					topView.setVisibility(View.VISIBLE);
				} else {
					hintText.setVisibility(View.VISIBLE);
					topView.setVisibility(View.GONE);
				}
				if ((6 <= priceNumber) && (priceNumber <= 9)) {
					showMemberPriceSuggestion(com.belnevex.hudongba.utils.HudongbaUtils.subtract(priceNumber, 3d));
				} else if ((9 < priceNumber) && (priceNumber <= 49)) {
					showMemberPriceSuggestion(com.belnevex.hudongba.utils.HudongbaUtils.subtract(priceNumber, 9d));
				} else if ((49 < priceNumber) && (priceNumber <= 69)) {
					showMemberPriceSuggestion(com.belnevex.hudongba.utils.HudongbaUtils.subtract(priceNumber, 19d));
				} else if ((69 < priceNumber) && (priceNumber <= 199)) {
					showMemberPriceSuggestion(com.belnevex.hudongba.utils.HudongbaUtils.subtract(priceNumber, 30d));
				} else if ((199 < priceNumber) && (priceNumber <= 399)) {
					showMemberPriceSuggestion(com.belnevex.hudongba.utils.HudongbaUtils.subtract(priceNumber, 50d));
				} else if ((399 < priceNumber) && (priceNumber <= 999)) {
					showMemberPriceSuggestion(com.belnevex.hudongba.utils.HudongbaUtils.subtract(priceNumber, 89d));
				} else {
					// Above 999 the suggestion is 90 percent, truncated to an integer, minus 1;
					// for example, 1500 gives 1350 - 1 = 1349. Prices under 6 also reach this
					// branch, so 5 gives 3, but for them the hint stays hidden.
					String result = (int) (priceNumber * 0.9) - 1 + "";
					showMemberPriceSuggestion(result);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Builds the sentence around price and colours the price red; indexOf finds it because the
	 * text before it contains no digits.
	 */
	public void showMemberPriceSuggestion(String price) {
		String testContent = "该票价尊享会员价建议设置" + price + "元以下，优惠折扣越大，推荐排名越靠前";
		SpannableString styledText = new SpannableString(testContent);
		int beginIndex = testContent.indexOf(price);
		int endIndex = beginIndex + price.length();
		styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), beginIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		hintText.setText(styledText);
	}

	/**
	 * Notice shown above the fields when the member-price suggestion is hidden; the listeners
	 * toggle it and hintText as a pair.
	 */
	TextView topView;
	private void bindEditText(EditText editText) {

	}

	private TextView moreText;
	private ImageView moreIcon;
	/**
	 * priceCheckEdit points at priceEdit once initData runs.
	 */
	EditText plusPriceEdit,priceCheckEdit;
	TextView hintText;
	/**
	 * This matches whole digits, or digits with a dot and up to two decimals, e.g. "12", "12."
	 * and "12.5".
	 */
	private final String priceRegex = "^\\d+($|(\\.\\d{0,2}$))";
	/**
	 * Matches a number with three or more decimals; the watchers test this before priceRegex.
	 */
	private final String threeDecimalRegex = "^\\d+\\.\\d{3,}$";
	/**
	 * Read from the cache when the activity is constructed, falling back to "10000".
	 */
	String maxPriceLimit = CacheUtil.getString(MainApplication.appContext, "acache.inputfee_max_limit", "10000");
	
	
	/**
	 * Passed, with two trailing spaces and the link label, to setClickableText in the price focus
	 * listener.
	 */
	String memberHint = "设置尊享会员价，共享互动吧500万尊享会员流量推荐\n查看推荐位";
}
