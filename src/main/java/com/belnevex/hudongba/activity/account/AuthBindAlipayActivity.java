/*
 * Lets the user enter or choose the Alipay account used for withdrawals, prefilled from an
 * AccountBankEntity passed in the intent. onCreate reads the intent and builds the views before
 * calling fillForm, which needs both. The shown name comes from the stored personal or company
 * details, and the select-other row switches between them when both exist. Typing restyles the
 * submit button. onSubmitSuccess finishes this screen along with every activity in
 * MainApplication.activities, a list this screen joins in onCreate and leaves in onDestroy.
 */
package com.belnevex.hudongba.activity.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.BankCardRequest;
import app.api.service.result.entity.AccountBankEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.pay.AccountBalanceActivity;
import com.belnevex.hudongba.activity.pay.SelectBankListActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.mine.ActivityStack;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.ShareOptionPopup;

/**
 * 提现时绑定支付宝
 */
public class AuthBindAlipayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the bankName read from the intent.
     */
    private TextView alipayTypeText;
    TextView nameText;
    EditText accountEdit;

    private String bankName;
    private RelativeLayout selectOtherLayout;
    private Activity activity;
    //确定按钮
    private Button submitButton;
    /**
     * The inflated root layout, kept as the anchor for the account-choice popup.
     */
    private View rootView;

    /**
     * Set only from the "accountInfo" extra; fillForm and the select-other click dereference it
     * without a null check, so the extra is required.
     */
    AccountBankEntity accountBank = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_bind_alipay, null);
        setContentView(rootView);
        // Registers in the shared list that onSubmitSuccess finishes as a group; onDestroy removes
        // it again.
        MainApplication.activities.add(this);
        readIntent();
        initViews();
        fillForm();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void readIntent() {
        Intent in = getIntent();
        if (in != null) {
            // accountBank comes from a serialized extra; both fields stay null when there is no
            // intent.
            accountBank = (AccountBankEntity) in.getSerializableExtra("accountInfo");
            bankName = in.getStringExtra("");
        }
    }

    private void initViews() {

        ((TextView) findViewById(R.id.tv_title_bar_title))
                .setText(R.string.set_withdraw_account);
        LinearLayout layout_title_bar_back = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        layout_title_bar_back.setVisibility(View.VISIBLE);
        TextView textView = (TextView) findViewById(R.id.tv_title_bar_back_text);
        textView.setText(R.string.back);
        //确定按钮
        submitButton = (Button) findViewById(R.id.btn_title_bar_skip);
        submitButton.setText(R.string.commite);
        submitButton.setVisibility(View.VISIBLE);
        selectOtherLayout = (RelativeLayout) findViewById(R.id.layout_select_other);
        alipayTypeText = (TextView) findViewById(R.id.et_alipay_type);
        nameText = (TextView) findViewById(R.id.et_alipay_name);
        TextView tvTip = (TextView) findViewById(R.id.tv_balance_auth_tip);
        // Replaces the default hotline number in the tip with the one stored under
        // SPNewUtil.hdb_hotline, falling back to that same default, so the text is unchanged when
        // nothing is stored.
        tvTip.setText(tvTip.getText().toString().replace("400-555-0100", SharedPrefsUtils.getString(this, "SPNewUtil.hdb_hotline", "400-555-0100")));
        accountEdit = (EditText) findViewById(R.id.et_alipay_account);
        // The watcher restyles the submit button after every edit.
        accountEdit.addTextChangedListener(new AccountTextWatcher());
        //确定按钮
        submitButton.setOnClickListener(this);
        layout_title_bar_back.setOnClickListener(this);
        selectOtherLayout.setOnClickListener(this);
    }

    private void fillForm() {
        alipayTypeText.setText(bankName);
        // For applyType "1" the name prefers applyName over companyContactName, and the account is
        // always the personal cardNumberFull. For example, with applyName blank and a company
        // contact set, the contact's name appears beside the personal account.
        if ("1".equals(accountBank.applyType)) {
            if (!StringHelper.isBlankOrNull(accountBank.applyName)) {
                nameText.setText(accountBank.applyName);
            } else if (!StringHelper.isBlankOrNull(accountBank.companyContactName)) {
                nameText.setText(accountBank.companyContactName);
            }

            if (!StringHelper.isBlankOrNull(accountBank.cardNumberFull)) {
                accountEdit.setText(accountBank.cardNumberFull);
            } else {
                accountEdit.setText("");
                accountEdit.setHint("支付宝账户");
            }
        } else {
            //公司:原来已经有个人
            if (!accountBank.hasChoosedCompany && bankName != null && bankName.equals(accountBank.bankName)) {
                // The personal name pairs with cardNumberFull and the company contact with
                // cardNumberFullCompany; an empty number clears the field and sets a matching
                // hint.
                if (!StringHelper.isBlankOrNull(accountBank.applyName)) {
                    nameText.setText(accountBank.applyName);
                    if (!StringHelper.isBlankOrNull(accountBank.cardNumberFull)) {
                        accountEdit.setText(accountBank.cardNumberFull);
                    } else {
                        accountEdit.setText("");
                        accountEdit.setHint("支付宝账户");
                    }
                } else if (!StringHelper.isBlankOrNull(accountBank.companyContactName)) {
                    nameText.setText(accountBank.companyContactName);
                    if (!StringHelper.isBlankOrNull(accountBank.cardNumberFullCompany)) {
                        accountEdit.setText(accountBank.cardNumberFullCompany);
                    } else {
                        accountEdit.setText("");
                        accountEdit.setHint("公司支付宝账户");
                    }
                }
            } else {
                //原来只有公司
                if (!StringHelper.isBlankOrNull(accountBank.companyContactName)) {
                    nameText.setText(accountBank.companyContactName);
                    if (!StringHelper.isBlankOrNull(accountBank.cardNumberFullCompany)) {
                        accountEdit.setText(accountBank.cardNumberFullCompany);
                    } else {
                        accountEdit.setText("");
                        accountEdit.setHint("公司支付宝账户");
                    }
                } else {
                    //没有公司
                    if (!StringHelper.isBlankOrNull(accountBank.applyName)) {
                        nameText.setText(accountBank.applyName);
                        if (!StringHelper.isBlankOrNull(accountBank.cardNumberFull)) {
                            accountEdit.setText(accountBank.cardNumberFull);
                        } else {
                            accountEdit.setText("");
                            accountEdit.setHint("支付宝账户");
                        }
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finishAnimRightOut();
                break;
            case R.id.btn_title_bar_skip:
                submitAccount();
                break;
            // The select-other row only reacts when both a personal and a company name exist;
            // otherwise the tap is ignored.
            case R.id.layout_select_other:
                //选择其他账户
                if (!StringHelper.isBlankOrNull(accountBank.applyName) && !StringHelper.isBlankOrNull(accountBank.companyContactName)) {
                    //已有个人信息、公司信息，可以切换
                    showSelectDialog(accountBank.applyName, accountBank.companyContactName);
                }
                break;
            default:
                break;
        }
    }

    private void showSelectDialog(String user1, String user2) {
        // AlipayAccountChooseListener receives both names to match the picked button. The popup's
        // background is made transparent and the popup opens at the bottom centre of the root
        // layout.
        ShareOptionPopup popup = new ShareOptionPopup(this, new AlipayAccountChooseListener(this, user1, user2));
        popup.setButtonTexts(user1, user2);
        popup.getBackground().setAlpha(0);
        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Only afterTextChanged does any work.
     */
    private class AccountTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButton();

        }

    }

    protected void submitAccount() {
        final String account = accountEdit.getText().toString();
        // The button stays clickable when empty, so this check is what stops an empty submit. Only
        // the account text is validated, and the name is the one shown in the form.
        if (HudongbaUtils.isNullOrEmpty(account)) {
            showToast("请输入支付宝账户", 0);
            return;
        }
        // Submits the fixed type code "2", the displayed name and the typed account;
        // AlipayBindCallback handles the reply.
        new BankCardRequest().addBankCard("2", nameText.getText().toString(),
                account, new AlipayBindCallback(this)
        );
    }

    protected void onSubmitSuccess() {
        // Result code 10002 goes back to whichever screen started this one for a result.
        setResult(10002, new Intent(AuthBindAlipayActivity.this, AccountBalanceActivity.class));

        //销毁该页面之上的所有页面
        ActivityStack.finishActivityOfClass(SelectBankListActivity.class);
        //销毁该页面之下的所有页面
        for (Activity activity : MainApplication.activities) {
            // Null entries in the shared list are skipped.
            if (activity != null) {
                activity.finish();
            }
        }
        finish();
    }

    private void updateSubmitButton() {
        // Non-empty text gives the active background and white text, and empty text the grayed
        // style; the click listener stays attached in both cases.
        if (accountEdit.getText().toString().length() > 0) {
            submitButton.setBackgroundResource(R.drawable.btn_title_bar_skip_new);
            submitButton.setTextColor(getResources().getColor(R.color.white_color));
        } else {
            submitButton.setTextColor(getResources().getColor(R.color.light_gray_text_color));
            submitButton.setBackgroundResource(R.drawable.title_bar_skip_down);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts the right-out close animation, and super still receives the event for its
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键退出
            finishAnimRightOut();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the add in onCreate, so the shared list drops this screen once it is
        // destroyed.
        MainApplication.activities.remove(this);
    }
}
