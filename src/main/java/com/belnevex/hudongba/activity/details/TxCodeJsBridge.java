/*
 * Routes the result of a verification page, shown in a dialog's web view, back into the app so
 * that an SMS code can be requested. There are two ways to build it. One constructor binds a
 * single detail screen chosen by a type code. The other binds a cancellation view and a phone
 * number. The page then calls smsVerificationCode with a ticket and a random string, and the
 * dialog is cancelled after each call.
 */
package com.belnevex.hudongba.activity.details;

import android.app.Dialog;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.belnevex.hudongba.activity.account.CancellationPresenter;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.pro.hudongba.activity.marketing.BargainWriteOffDetailActivity;
import com.belnevex.pro.hudongba.activity.marketing.FissionSignUpDetailActivity;
import com.belnevex.pro.hudongba.activity.marketing.GroupBookDetailActivity;
import com.belnevex.pro.hudongba.activity.marketing.GroupWriteOffDetailActivity;
import com.belnevex.pro.hudongba.activity.marketing.LucyDrawWriteOffDetailActivity;
import com.belnevex.pro.hudongba.activity.marketing.SignUpDetailActivity;
import com.belnevex.pro.hudongba.activity.marketing.WriteOffDetailActivity;

/**
 * 供 JS 调用的验证码回调
 */
public class TxCodeJsBridge {

    private WriteOffDetailActivity writeOffDetailActivity;

    private GroupWriteOffDetailActivity groupWriteOffDetailActivity;
    private GroupBookDetailActivity groupBookDetailActivity;
    private BargainWriteOffDetailActivity bargainWriteOffDetailActivity;
    private SignUpDetailActivity signUpDetailActivity;
    private FissionSignUpDetailActivity fissionSignUpDetailActivity;
    private LucyDrawWriteOffDetailActivity lucyDrawWriteOffDetailActivity;


    private String type = "";
    private Dialog webViewDialog;

    private CancellationPresenter.CancellationView countDownListener;
    private String phoneNum;
    private boolean isFist;



    /**
     * The type code decides which single activity field is set. The passed context must be of the
     * matching class, or the cast throws ClassCastException. An unknown code leaves every activity
     * field null, so later callbacks only cancel the dialog.
     */
    public TxCodeJsBridge(Dialog webViewDialog, Context activity, String type, boolean isFist) {
        this.webViewDialog = webViewDialog;
        this.type = type;
        this.isFist = isFist;
        if ("1".equals(type)) { //一般核销
            writeOffDetailActivity = (WriteOffDetailActivity) activity;
        } else if ("2".equals(type)) { //团购核销
            groupWriteOffDetailActivity = (GroupWriteOffDetailActivity) activity;
        } else if ("3".equals(type)) { //团购报名
            groupBookDetailActivity = (GroupBookDetailActivity) activity;
        } else if ("4".equals(type)) { //砍价核销
            bargainWriteOffDetailActivity = (BargainWriteOffDetailActivity) activity;
        } else if ("5".equals(type)) { //裂变报名
            fissionSignUpDetailActivity = (FissionSignUpDetailActivity) activity;
        } else if ("6".equals(type)) { //抽奖核销
            lucyDrawWriteOffDetailActivity = (LucyDrawWriteOffDetailActivity) activity;
        } else if ("7".equals(type)) { //报名详情
            signUpDetailActivity = (SignUpDetailActivity) activity;
        }
    }

    /**
     * Leaves type as the empty string, so smsVerificationCode can reach the cancellation view but
     * none of the activity branches.
     */
    public TxCodeJsBridge(Dialog webViewDialog, CancellationPresenter.CancellationView countDownListener, String phoneNum) {
        this.webViewDialog = webViewDialog;
        this.countDownListener = countDownListener;
        this.phoneNum = phoneNum;
    }

    @JavascriptInterface
    public void smsVerificationCode(String ticket, String randStr) {
        // The cancellation view takes priority when present and receives the phone number together
        // with both verification values. If the ticket or the random string is empty, neither path
        // requests an SMS.
        if (countDownListener != null && CommonUtils.isNotEmpty(ticket) && CommonUtils.isNotEmpty(randStr)) {
            countDownListener.sendSmsCode(phoneNum, ticket, randStr);
        } else {
            if (CommonUtils.isNotEmpty(ticket) && CommonUtils.isNotEmpty(randStr)) {
                // Only type "4" forwards the ticket and random string; the other screens receive
                // just isFist.
                if ("1".equals(type)) {
                    writeOffDetailActivity.sendSms(isFist);
                } else if ("2".equals(type)) {
                    groupWriteOffDetailActivity.sendSmsCode(isFist);
                } else if ("3".equals(type)) {
                    groupBookDetailActivity.requestSmsCode(isFist);
                } else if ("4".equals(type)) {
                    bargainWriteOffDetailActivity.sendSmsCode(ticket, randStr,isFist);
                } else if ("5".equals(type)) {
                    fissionSignUpDetailActivity.sendSmsCode(isFist);
                } else if ("6".equals(type)) {
                    lucyDrawWriteOffDetailActivity.sendSmsCode(isFist);
                }else if ("7".equals(type)) {
                    signUpDetailActivity.sendSmsCode(isFist);
                }
            }
        }
        // Reached on every call, including calls with empty values, so the dialog is closed after
        // each time the page reports back.
        webViewDialog.cancel();
    }
}
