/*
 * Shows the outcome of a sign-in check for a joined activity. On creation it reads the IDs from
 * the intent, builds a recycler list whose header holds the result image and messages, and asks
 * CheckSignupPresenter to run the check. The presenter reports back through showPage, which drives
 * the LoadingLayout, and through showData, which sets the header for the returned verifyType and
 * hands the ticket list to CheckResultAdapter. The header's reload button and the loading layout's
 * reload both repeat the same check with the current IDs.
 */
package com.belnevex.hudongba.activity.scan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.CheckResultEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.scan.verify.CheckSignupPresenter;
import com.belnevex.hudongba.adapter.CheckResultAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.base.DataView;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

/**
 * 签到结果
 */
public class CheckResultActivity extends BaseActivity implements View.OnClickListener, DataView<CheckResultEntity> {

    /**
     * Sent as the second argument of every check; showData replaces it with the server's
     * selectJoinActivityId36, so a retry uses the value from the last response.
     */
    private String infoId;
    private String phoneNum;
    private String activityId;

    private LoadingLayout loadingLayout;
    private ImageView resultImage;
    private TextView hintText;
    private TextView failedHintText;
    private ImageTextButton reloadButton;

    private XRecyclerView recyclerView;
    private CheckResultAdapter adapter;
    private CheckSignupPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_result);
        presenter = new CheckSignupPresenter(this);
        // Defaults are set before readIntent, so a null intent still sends empty strings.
        infoId = "";
        phoneNum = "";
        activityId = "";
        readIntent(getIntent());
        initViews();
        // The first check runs only after initViews, because the presenter's callbacks write into
        // the header views and adapter created there.
        presenter.checkSignup(activityId, infoId, phoneNum);
        startAnimLeftIn();
    }

    private void readIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // getStringExtra returns null when the extra is absent, so infoId and activityId can end
        // up null; phoneNum is read only if present and otherwise stays empty.
        infoId = intent.getStringExtra("selectJoinActivityId36");
        if (intent.hasExtra("phoneNum")) {
            phoneNum = intent.getStringExtra("phoneNum");
        }
        activityId = intent.getStringExtra("activityId36");
    }

    private void initViews() {
        initTitleBar("", getString(R.string.sign_in_partner), "");
        loadingLayout = findViewById(R.id.layout_loading);
        recyclerView = findViewById(R.id.recyler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Pull-to-refresh and load-more are both off; the list changes only when a new check
        // result arrives.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        // header
        View view = LayoutInflater.from(this).inflate(R.layout.header_check_result, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.addHeaderView(view);

        resultImage = view.findViewById(R.id.img_result);
        hintText = view.findViewById(R.id.tv_hint);
        failedHintText = view.findViewById(R.id.tv_failed_hint);
        reloadButton = view.findViewById(R.id.tv_reload);
        reloadButton.setOnClickListener(this);

        adapter = new CheckResultAdapter(this);
        recyclerView.setAdapter(adapter);

        loadingLayout.setOnReloadListener(this::requestResult);
    }

    private void requestResult(View view) {
        presenter.checkSignup(activityId, infoId, phoneNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reload:
                presenter.checkSignup(activityId, infoId, phoneNum);
                break;
        }
    }

    @Override
    public void showData(String tag, CheckResultEntity data) {
        infoId = data.selectJoinActivityId36;
        // A verifyType other than "-1", "0", "1" or "2" leaves the header unchanged, but the list
        // is still replaced below.
        switch (data.verifyType) {
            case "-1":
                // 已签到
                resultImage.setImageResource(R.drawable.img_sign_ok);
                hintText.setText("已经签过到了，无需重复签到");
                failedHintText.setVisibility(View.GONE);
                reloadButton.setVisibility(View.GONE);
                break;
            case "0":
                // 签到失败
                resultImage.setImageResource(R.drawable.img_sign_failed);
                hintText.setText("签到失败");
                String errorMessage = "其中" + data.verifyError + "张票签到失败";
                // The colored span starts after the two-character prefix, so with verifyError "3"
                // the text "其中3张票签到失败" is colored from index 2 to 3, covering just the count.
                HudongbaUtils.setTextColorSpan(failedHintText, errorMessage, R.color.color_0099e9, 2, data.verifyError.length() + 2);
                failedHintText.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(View.VISIBLE);
                break;
            case "1":
                // 存在签到失败
                resultImage.setImageResource(R.drawable.img_sign_ok);
                hintText.setText("签到成功");
                String verifyError = "共" + data.verifyError + "张票签到失败";
                // Here the prefix is one character, so the span runs from 1 to length+1; a
                // verifyError of "12" colors indices 1 to 3.
                HudongbaUtils.setTextColorSpan(failedHintText, verifyError, R.color.color_0099e9, 1, data.verifyError.length() + 1);
                failedHintText.setVisibility(View.VISIBLE);
                reloadButton.setVisibility(View.VISIBLE);
                break;
            case "2":
                // 签到成功
                resultImage.setImageResource(R.drawable.img_sign_ok);
                hintText.setText("签到成功");
                failedHintText.setVisibility(View.GONE);
                reloadButton.setVisibility(View.GONE);
                break;
        }
        adapter.setItems(data.joinActivityList);
    }

    @Override
    public void showPage(int page) {
        loadingLayout.setState(page);
    }

    @Override
    public void onBackPressed() {
        // Back is handed to BaseActivity's leftClick instead of the default handling.
        leftClick();
    }
}
