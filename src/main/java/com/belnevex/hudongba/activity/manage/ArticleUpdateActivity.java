/*
 * Lets an organizer edit a published article: its title, its content (in PublishEditActivity) and
 * whether it may be recommended. onCreate reads the article's identity from the intent, builds the
 * views and asks ArticleDetailsRequest for the details, with ArticleUpdateCallback receiving the
 * answer. showArticleDetails stores the entity in articleInfo and fills the rows. The title and
 * content actions need articleInfo, so they do nothing until the details have arrived. Each change
 * is sent as its own ModifyInfoRequest, keyed by the field name ("title" or "limitPub").
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.api.service.ArticleDetailsRequest;
import app.api.service.ModifyInfoRequest;
import app.api.service.result.entity.ResultArticleDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.PublishEditActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.uiview.ManagerEditItemView;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

/**
 * 文章的修改：title, content (in the editor, unless the article was written with the new
 * editor) and whether the article may be recommended. Each change is sent on its own.
 */
public class ArticleUpdateActivity extends BaseActivity
        implements View.OnClickListener, SlideSwitch.SlideStateListener {

    private String articleId;
    private String infoType;
    /**
     * "1" means the content cannot be edited on the phone; contentTips holds the text shown
     * instead of opening the editor.
     */
    private String isNewContent;
    private String contentTips;

    View contentLayout;
    View loadingLayout;
    View netErrorLayout;
    /** The title row; shows the title the server accepted last. */
    ManagerEditItemView titleBar;
    private ManagerEditItemView contentItem;
    private SlideSwitch recommendSwitch;

    /**
     * Null until the details arrive; rightClick, the title row and onActivityResult all check it
     * first.
     */
    ResultArticleDetailsEntity articleInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_update);
        Intent intent = getIntent();
        articleId = intent.getStringExtra("id");
        infoType = intent.getStringExtra("infoType");
        isNewContent = intent.getStringExtra("is_new_content");
        contentTips = intent.getStringExtra("content_tips");
        // The views are bound before the request is sent, because the request's callback works on
        // these views.
        initViews();
        loadDetails();
        startAnimLeftIn();
    }

    private void initViews() {
        initTitleBar("", "编辑文章", "查看详情");
        contentLayout = findViewById(R.id.sv_details_publish);
        loadingLayout = findViewById(R.id.layout_details_loading);
        netErrorLayout = findViewById(R.id.layout_init_net_error);
        // Tapping the error view sends the details request again.
        netErrorLayout.setOnClickListener(this);
        ((AnimationDrawable) ((ImageView) findViewById(R.id.pb_vote_details_loading)).getDrawable()).start();

        titleBar = (ManagerEditItemView) findViewById(R.id.layout_details_publish_title);
        titleBar.setOnClickListener(this);
        contentItem = (ManagerEditItemView) findViewById(R.id.layout_details_publish_content);
        contentItem.setOnClickListener(this);
        recommendSwitch = (SlideSwitch) findViewById(R.id.switch_publish_allow_recommend);
        recommendSwitch.setSlideListener(this);
    }

    private void loadDetails() {
        new ArticleDetailsRequest().requestDetails(AppConfig.getUserId(), articleId, new ArticleUpdateCallback(this));
    }

    final void showArticleDetails(ResultArticleDetailsEntity details) {
        articleInfo = details;
        titleBar.setContent(details.title, false);
        // The content is not shown for an article written in the new editor; the row shows a hint
        // instead.
        if ("1".equals(isNewContent)) {
            contentItem.setHint("文章详情不支持手机编辑");
        } else {
            contentItem.setContent(details.content, false);
        }
        // isLimited "1": the article may not be recommended.
        recommendSwitch.setOpen(!"1".equals(details.isLimited));
        // The content is revealed and the loading and error views are hidden, whichever of them
        // was showing.
        contentLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    protected void rightClick() {
        // Nothing opens until the details are loaded and they carry a non-blank web address.
        if (articleInfo != null && !StringHelper.isBlankOrNull(articleInfo.webUrl)) {
            HudongbaUtils.openWebDetails(this, articleInfo.webUrl, "manage");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_init_net_error:
                loadDetails();
                break;
            case R.id.layout_details_publish_title:
                if (articleInfo == null) {
                    break;
                }
                // The dialog starts out filled with the current title, so the user edits it rather
                // than retyping it.
                EditText2BtnDialog dialog = new EditText2BtnDialog(this, "请输入文章标题", "文章标题",
                        articleInfo.title, "确定", "取消");
                dialog.setConfirmListener(new ArticleThemeClickListener(this, dialog));
                dialog.show();
                break;
            case R.id.layout_details_publish_content:
                // For new-editor content, tapping the row only shows contentTips in a one-button
                // dialog.
                if ("1".equals(isNewContent)) {
                    DialogUtils.showNoTitleLeftOneButtonDialog(this, contentTips, "我知道了", (View.OnClickListener) null);
                } else {
                    Intent intent = new Intent(this, PublishEditActivity.class);
                    intent.putExtra("from", 0);
                    intent.putExtra("id", articleId);
                    intent.putExtra("infoType", infoType);
                    intent.putExtra("partyType", "article");
                    intent.putExtra("clazz", getClass().getName());
                    // Request code 10014 pairs with the check in onActivityResult, which also
                    // needs result code 10015.
                    startActivityForResult(intent, 10014);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks the new title (not empty, at most 70 counted characters) and sends it; the title row
     * changes once the server accepts it (ArticleSaveCallback).
     */
    static void updateTheme(ArticleUpdateActivity activity, EditText2BtnDialog dialog, EditText editText) {
        // The text is trimmed first, so a title of only spaces counts as empty.
        String title = editText.getText().toString().trim();
        if ("".equals(title)) {
            activity.showToast(R.string.no_article_title, Toast.LENGTH_SHORT);
            return;
        }
        // Length is measured by getStringLength, not String.length(); a counted length of 71 shows
        // a toast and leaves the dialog open.
        if (activity.getStringLength(title) > 70) {
            activity.showToast(R.string.title_too_long, Toast.LENGTH_SHORT);
            return;
        }
        // The dialog closes only after both checks pass, so a rejected title can still be
        // corrected in it.
        dialog.dismiss();
        new ModifyInfoRequest().modifyInfo(AppConfig.getUserId(), activity.articleId, activity.infoType,
                activity.infoType, title, "title", new ArticleSaveCallback(activity, title));
    }

    @Override
    public void slideState(View view, boolean isOpen) {
        // limitPub "0" allows recommending, "1" stops it.
        new ModifyInfoRequest().modifyInfo(AppConfig.getUserId(), articleId, infoType, infoType,
                isOpen ? "0" : "1", "limitPub", new ArticleSubmitCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor saves the content itself and hands it back for display.
        if (requestCode == 10014 && resultCode == 10015 && data != null && articleInfo != null) {
            // articleInfo is updated along with the row, so it matches the text the row shows.
            articleInfo.content = data.getStringExtra("content");
            contentItem.setContent(articleInfo.content, false);
        }
    }
}
