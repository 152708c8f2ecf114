/*
 * Asks the user whether they like the upgrade. "Like" opens the app's store page; "dislike" asks
 * whether to write feedback, which either opens FeedBackActivity or just closes. Each answer path
 * ends in finish, so this activity lasts only as long as the question.
 */
package com.belnevex.hudongba.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.FeedBackActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;

public class AlertDialogActivtiy extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three-button layout gets its own listeners here, while a two-button dialog is shown
        // on top of it.
        setContentView(R.layout.layout_tip_dialog_no_title_three_btn);
        View btn_app_market = findViewById(R.id.tv_grade);
        View btn_cancel = findViewById(R.id.tv_cancel);
        View btn_feedback = findViewById(R.id.tv_callback);
        btn_app_market.setOnClickListener(new MarketClickListener(this));
        btn_cancel.setOnClickListener(new AlertCloseListener(this));
        btn_feedback.setOnClickListener(new FeedbackClickListener(this));

        DialogUtils.showNoTitleTwoButtonDialog(AlertDialogActivtiy.this,"你喜欢互动吧的这次升级么？",
                "喜欢","不喜欢", (v) -> openMarket(v), (v) -> showFeedbackDialog(v));
    }

    /**
     * 跳转到市场
     */
    private void openMarket(View v) {

        try {
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets the store open in its own task while this activity finishes right
            // after.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
            // The toast still appears after finish, because finish only schedules destruction.
            HudongbaUtils.showToastByResId(this,R.string.no_market_on_phone,0);
        }
    }

    /**
     * 显示询问是否写反馈的对话框
     */
    private void showFeedbackDialog(View v) {
        DialogUtils.showNoTitleTwoButtonDialog(AlertDialogActivtiy.this,"互动吧希望能带给你更好的体验，请告诉我们如何改进。"
                ,"写反馈","不再显示", (it) -> openFeedback(it), (it) -> dismissDialog(it));
    }

    /**
     * Opening feedback also finishes this activity, so returning from feedback does not show the
     * question again.
     */
    private void openFeedback(View v) {
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void dismissDialog(View v) {
        finish();
    }
}
