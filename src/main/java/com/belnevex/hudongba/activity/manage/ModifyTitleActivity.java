/*
 * Lets the user edit one field of a published item (a title, a contact, a vote result, a person
 * limit or a single fee) on one screen with a single text box. readIntent stores which item and
 * field come from the launching Intent, and it must run before initViews and setupInput, because
 * both branch on the fields it sets. Pressing complete sends the text to a submit method chosen
 * from isPersonLimit, modifyType and infoType. Text fields go through ModifyInfoRequest, and
 * pay-item JSON goes through InfoOptionModifier. finishWithResult picks the result code and any
 * broadcast from modifyType, then closes the screen.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.InfoOptionModifier;
import app.api.service.ModifyInfoRequest;
import app.api.service.result.entity.ShareEntity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyTitleActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;

	EditText titleInput;

	Button completeButton;

	private String infoId;

	private String infoType;

	/**
	 * The values checked here are "person_limit", "single_fee", "contact", "voteResult" and
	 * "title"; any other value falls through to the plain title path.
	 */
	String modifyType;

	/**
	 * Fully qualified class name that finishWithResult passes to Class.forName to target the
	 * result Intent.
	 */
	private String clazz;

	private String title;

	private String personLimit;

	/**
	 * JSON array text of pay items; the fee and inventory edits change only its first element.
	 */
	private String payItem;

	/**
	 * Set only when modifyType is "person_limit"; setupInput and onClick test it before
	 * modifyType, so it takes precedence.
	 */
	boolean isPersonLimit;

	/**
	 * Read only on the title or contact path, then forwarded in the broadcasts sent by
	 * finishWithResult.
	 */
	private boolean isHide;

	private View tipView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_title);
		readIntent();
		initViews();
		setupInput();

		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	private void readIntent() {
		Intent mIntent = getIntent();
		if (mIntent != null) {
			infoId = mIntent.getStringExtra("infoId");
			infoType = mIntent.getStringExtra("infoType");
			clazz = mIntent.getStringExtra("clazz");
			modifyType = mIntent.getStringExtra("modifyType");
			if ("person_limit".equals(modifyType)) {
				isPersonLimit = true;
				personLimit = mIntent.getStringExtra("person_limit");

                // A limit of "0" is shown as an empty box; for example "0" becomes "" while "30"
                // stays "30".
                personLimit = "0".equals(personLimit) ? "" : personLimit;

				payItem = mIntent.getStringExtra("payItem");
			} else if ("single_fee".equals(modifyType)) {
				payItem = mIntent.getStringExtra("payItem");
			} else {
				title = mIntent.getStringExtra("title");
				isHide = mIntent.getBooleanExtra("isHide", false);
			}
		}
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_title_bar_title);

		LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		backLayout.setVisibility(View.VISIBLE);
		TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
		backText.setText(R.string.back);
		completeButton = (Button) findViewById(R.id.btn_title_bar_skip);
		completeButton.setVisibility(View.VISIBLE);
		completeButton.setText(R.string.complete);
		tipView = findViewById(R.id.tv_top_tip);

		titleInput = (EditText) findViewById(R.id.et_post_title);

		backLayout.setOnClickListener(this);
		completeButton.setOnClickListener(this);

		// Runs after titleInput is assigned, because it sets hints on that view.
		setTitleHints(infoType, modifyType);

		if ("single_fee".equals(modifyType)) {
			tipView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * infoType chooses the base bar text and hint, and modifyType or isPersonLimit overrides them
	 * inside the job, party and vote branches only; the person-limit and fee texts apply only when
	 * infoType is "party".
	 */
	private void setTitleHints(String infoType, String modifyType) {
		if ("article".equals(infoType)) {
			titleView.setText("修改文章标题");
			titleInput.setHint(R.string.article_title_hint);
		} else if ("job".equals(infoType)) {
			titleView.setText("修改招聘主题");
			titleInput.setHint(R.string.job_post_title_hint);
			if ("contact".equals(modifyType)) {
				titleView.setText("修改联系方式");
				titleInput.setHint(R.string.leave_contact);
			}
		} else if ("party".equals(infoType)) {
			titleView.setText("修改活动主题");
			titleInput.setHint(R.string.party_title_hint);

			if (isPersonLimit) {
				titleView.setText("修改限定人数");
				titleInput.setHint("");
			} else if ("single_fee".equals(modifyType)) {
				titleView.setText("设置活动费用");
				titleInput.setHint("活动费用");
			}
		} else if ("recruit".equals(infoType)) {
			titleView.setText("修改招募主题");
			titleInput.setHint(R.string.party_title_hint);
		} else if ("vote".equals(infoType)) {
			titleView.setText("修改投票标题");
			titleInput.setHint(R.string.vote_enter_title);
			if ("voteResult".equals(modifyType)) {
				titleView.setText("修改投票结果");
				titleInput.setHint(R.string.vote_show_result_un);

				// A vote result can be long, so the box anchors text top-left, adds padding and
				// has a minimum height of 100dp converted to pixels.
				titleInput.setGravity(Gravity.TOP | Gravity.LEFT);
				titleInput.setPadding(10, 10, 10, 10);
				titleInput.setMinHeight(CommonUtils.dipToPx(ModifyTitleActivity.this, 100));
            }
		}
	}

	private void setupInput() {
        if (!isPersonLimit && "single_fee".equals(modifyType)) {
        }
		// The watcher is attached before setText, so it also sees the prefilled text.
		titleInput.addTextChangedListener(new TitleTextWatcher(this));
		if (isPersonLimit) {
			titleInput.setText(personLimit);
			// Puts the cursor after the prefilled limit.
			titleInput.setSelection(personLimit.length());
			titleInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if ("single_fee".equals(modifyType)) {
			// A fee may contain a decimal point, while the person limit accepts digits only.
			titleInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else {
			titleInput.setText(title);
			titleInput.setSelection(title.length());
		}

		titleInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	}

	@Override
	public void onClick(View view) {
		// The order matters: person limit first, then fee for any infoType, then the per-infoType
		// title paths; an unknown infoType sends nothing.
		switch (view.getId()) {
		case R.id.btn_title_bar_skip:
			DialogUtils.hideSoftInput(this);
			if (isPersonLimit) {
				submitInventory();
			} else if ("single_fee".equals(modifyType)){
				submitSingleFee();
			} else if ("article".equals(infoType)) {
				submitArticle();
			} else if ("job".equals(infoType)) {
				if ("contact".equals(modifyType)) {
					submitContact();
				} else {
					submitJob();
				}
			} else if ("party".equals(infoType)) {
				submitParty();
			} else if ("recruit".equals(infoType)) {
				submitRecruit();
			} else if ("vote".equals(infoType)) {
				if ("voteResult".equals(modifyType)) {
					submitVoteResult();
				} else {
					submitVote();
				}
			}
			break;
		case R.id.layout_title_bar_back:
			finishAnimRightOut();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Writes the fee into the "price" of the first pay item if that item has an "id". Otherwise it
	 * replaces the array with one entry that has a blank id, name and inventory. Example: payItem
	 * [{"id":"5","price":"10"}] with fee "20" sends [{"id":"5","price":"20"}].
	 */
	private void submitSingleFee() {
		String fee = titleInput.getText().toString().trim();
		if (StringUtils.isEmpty(fee)) {
			CommonUtils.showToast(this, "请输入费用金额", Toast.LENGTH_SHORT);
			return;
		}
		JSONArray array;
		String items = "";
		try {
			// A null or empty payItem skips parsing and builds a fresh one-entry array.
			if (!StringUtils.isEmpty(payItem)) {
				array = new JSONArray(payItem);
				JSONObject object = array.optJSONObject(0);
				if (object != null && object.has("id")) {
					object.putOpt("price", fee);
				} else {
					array = new JSONArray();
					JSONObject jo = new JSONObject();
					jo.put("id", "");
					jo.put("name", "");
					jo.put("price", fee);
					jo.put("inventory", "");
					array.put(jo);
				}
				items = array.toString();
			} else {
				array = new JSONArray();
				JSONObject jo = new JSONObject();
				jo.put("id", "");
				jo.put("name", "");
				jo.put("price", fee);
				jo.put("inventory", "");
				array.put(jo);
				items = array.toString();
			}
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
			return;
		}
		// Not reached after a JSON error, so items is never sent as the empty string.
		saveItems(items);
	}

	/**
	 * An empty box counts as "0". If payItem parses to a non-empty array, the first item's
	 * inventory is updated and the whole array is sent with saveItems. An empty array, or a
	 * JSONException such as a first element that is not an object, instead sends the bare value
	 * with saveInventory.
	 */
	private void submitInventory() {
		String inventory = titleInput.getText().toString().trim();
		if (StringUtils.isEmpty(inventory)) {
			inventory = "0";
		}
		try {
			JSONArray array = new JSONArray(payItem);
			if (array.length() > 0) {
				array = new JSONArray(payItem);
				JSONObject object = array.getJSONObject(0);
				if (object.has("id")) {
					object.putOpt("inventory", inventory);
				} else {
					array = new JSONArray();
					JSONObject jo = new JSONObject();
					jo.put("id", "");
					jo.put("name", "");
					jo.put("price", "");
					jo.put("inventory", inventory);
					array.put(jo);
				}
				String items = array.toString();
				saveItems(items);
			} else {
				saveInventory(inventory);
			}
		} catch (JSONException e) {
			ThrowableExtension.printStackTrace(e);
			saveInventory(inventory);
		}
	}

	/**
	 * The party, job, article, recruit and vote submits share this shape: trim the text, stop with
	 * a toast if it is empty, reject it if getStringLength is over 70, and otherwise call
	 * submitTitle.
	 */
	private void submitParty() {
		String title = titleInput.getText().toString().trim();
		if ("".equals(title)) {
			showToast(R.string.no_party_title, Toast.LENGTH_SHORT);
			return;
		}

		int length = getStringLength(title);
		if (length > 70) {
			showToast(R.string.topic_title_too_long, Toast.LENGTH_SHORT);
		} else {
			submitTitle(title);
		}
	}

	private void submitJob() {
		String title = titleInput.getText().toString().trim();
		if ("".equals(title)) {
			showToast(R.string.no_job_post_title, Toast.LENGTH_SHORT);
			return;
		}

		int length = getStringLength(title);
		if (length > 70) {
			showToast(R.string.topic_title_too_long, Toast.LENGTH_SHORT);
		} else {
			submitTitle(title);
		}
	}
	/**
	 * Same as the party check, but with article-specific messages.
	 */
	private void submitArticle() {
		String title = titleInput.getText().toString().trim();
		if ("".equals(title)) {
			showToast(R.string.no_article_title, Toast.LENGTH_SHORT);
			return;
		}

		int length = getStringLength(title);
		if (length > 70) {
			showToast(R.string.title_too_long, Toast.LENGTH_SHORT);
		} else {
			submitTitle(title);
		}
	}

	private void submitRecruit() {
		String title = titleInput.getText().toString().trim();
		if ("".equals(title)) {
			showToast(R.string.no_party_title, Toast.LENGTH_SHORT);
			return;
		}

		int length = getStringLength(title);
		if (length > 70) {
			showToast(R.string.topic_title_too_long, Toast.LENGTH_SHORT);
		} else {
			submitTitle(title);
		}
	}

	/**
	 * Uses CommonUtils.isEmpty instead of comparing with "" for the empty check.
	 */
	private void submitVote() {
		String title = titleInput.getText().toString().trim();
		if (CommonUtils.isEmpty(title)) {
			showToast(R.string.no_vote_title, Toast.LENGTH_SHORT);
			return;
		}

		int length = getStringLength(title);
		if (length > 70) {
			showToast(R.string.title_too_long, Toast.LENGTH_SHORT);
		} else {
			submitTitle(title);
		}
	}

	/**
	 * No empty or length check, so an empty vote result is sent as is.
	 */
	private void submitVoteResult() {
		 String title = titleInput.getText().toString().trim();
		 submitTitle(title);
	}

	/**
	 * Contact text is allowed up to 150 by getStringLength, not 70.
	 */
	private void submitContact() {
		String title = titleInput.getText().toString().trim();
		if ("".equals(title)) {
			showToast(R.string.pls_leave_contact, Toast.LENGTH_SHORT);
			return;
		}

		int length = getStringLength(title);
		if (length > 150) {
			showToast(R.string.contact_too_long, Toast.LENGTH_SHORT);
		} else {
			submitTitle(title);
		}
	}

	/**
	 * modifyType tells the request which field the text replaces; the callback keeps the submitted
	 * title.
	 */
	private void submitTitle(String title) {
		new ModifyInfoRequest().modifyInfo(AppUtils.getUserId(), infoId, infoType, infoType, title, modifyType, new TitleSubmitCallback(this, title));
	}

	/**
	 * Same request as submitTitle with a different callback; used when there are no pay items to
	 * edit.
	 */
	private void saveInventory(String inventory) {
		new ModifyInfoRequest().modifyInfo(AppUtils.getUserId(), infoId, infoType, infoType, inventory, modifyType, new InventorySubmitCallback(this, inventory));
	}

	/**
	 * Sends the whole pay-item JSON array, so other items in it are sent unchanged.
	 */
	private void saveItems(String items) {
		new InfoOptionModifier().modifyPayItem(AppUtils.getUserId(), infoId, infoType, infoType, items, new FeeSubmitCallback(this));
	}

	/**
	 * The "title" path attaches share if present, sets result 10011 and broadcasts the new title,
	 * describe and isHide. The "contact" path broadcasts a state change only when isHide is set,
	 * then sets 10013. Every other modifyType sets 10012. All paths put the new text under "title"
	 * and then finish with the exit animation.
	 */
	void finishWithResult(String newTitle, String describe, ShareEntity share) {
		Class<?> cls = null;
		try {
			cls = Class.forName(clazz);
		} catch (ClassNotFoundException ignore) {
		}
		Intent intent = new Intent(this, cls);
		intent.putExtra("title", newTitle);
		if ("title".equals(modifyType)) {
			if (share != null) {
				intent.putExtra("share", share);
			}
			setResult(10011, intent);

			Intent infoIntent = new Intent("com.belnevex.hudongba.info.title.change");
			infoIntent.putExtra("id", infoId);
			infoIntent.putExtra("infoType", infoType);
			infoIntent.putExtra("title", newTitle);
			infoIntent.putExtra("describe", describe);
			infoIntent.putExtra("isHide", isHide);
			sendBroadcast(infoIntent);

		} else if ("contact".equals(modifyType)){
			if (isHide) {
				Intent infoIntent = new Intent("com.belnevex.hudongba.info.state.change");
				infoIntent.putExtra("id", infoId);
				infoIntent.putExtra("infoType", infoType);
				infoIntent.putExtra("describe", describe);
				infoIntent.putExtra("state", "7");
				sendBroadcast(infoIntent);
			}
			setResult(10013, intent);
		} else {
			setResult(10012, intent);
		}
		finishAnimRightOut();
	}

	/**
	 * Back plays the exit animation and then still passes the key to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finishAnimRightOut();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
