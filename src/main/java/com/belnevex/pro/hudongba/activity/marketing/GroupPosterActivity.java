/*
 * Builds the poster screen for a group-buy promotion: a large poster image, a horizontal strip of
 * poster templates, and a title-bar "使用" action that offers to share or save the poster. onCreate
 * inflates the layout, wires the views and listeners in showEmpty, and then reads the promotion id
 * from the intent. A template chosen in TemplateListForProActivity comes back through
 * onActivityResult, which moves the selection mark in invitationList and calls
 * loadInvitationDetail with the promotion id and the chosen invitation id. Saving first checks the
 * storage permissions, captures the whole scroll view into a bitmap and writes it to the gallery,
 * then hands an action text to PosterCompressTask.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import app.api.service.PromotionInviteRequest;
import app.api.service.PromotionPageRequest;
import app.api.service.result.entity.PosterTemplateListEntity;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.TemplateListForProActivity;
import com.belnevex.hudongba.adapter.PosterAdapter;
import com.belnevex.hudongba.base.BaseShareActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.SharePopupWindow;
import com.belnevex.pro.hudongba.imagepicker.SelectDialog;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.FastClickGuard;
import com.belnevex.pro.hudongba.utils.ScreenshotUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   :拼团关联海报
 */

public class GroupPosterActivity extends BaseShareActivity implements View.OnClickListener {

    ImageView posterImage;
    ScrollView scrollView;
    private ImageView goToTemplateButton;
    private RecyclerView recyclerView;
    PosterAdapter posterAdapter;
    /**
     * Starts as null and is replaced by an empty list in showEmpty; loadInvitationDetail and
     * onActivityResult index into it by adapter position.
     */
    List<PosterTemplateListEntity.InvitationListBean> invitationList = null;
    /**
     * Stays "" when the intent carries no "promotionId36" extra, and is sent as-is with every
     * invitation request.
     */
    private String promotionId = "";
    private Bitmap posterBitmap;
    /**
     * Page number for loadInvitationList, sent as a string, so the first request asks for page
     * "1".
     */
    private int pageIndex = 1;
    /**
     * Passed to setShareInfo as the share source for every invitation share.
     */
    private String type = "party";
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // White status bar plus SYSTEM_UI_FLAG_LIGHT_STATUS_BAR so the status bar icons are drawn
        // dark and stay visible on white.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Kept in a field because showInvitationDialog anchors the share popup on this root view.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_group_poster, null);
        setContentView(rootView);

        // Must follow setContentView, because showEmpty looks up its views with findViewById.
        showEmpty();
        readIntentExtras();

    }

    private void showEmpty() {
        initTitleBarWithSkipText("", "生成海报", "使用");
        // The content of this scroll view is what handleSaveOrShare captures as the saved poster.
        scrollView = (ScrollView) findViewById(com.jaeger.library.R.id.scroll);
        posterImage = (ImageView) findViewById(R.id.iv_poster);
        goToTemplateButton = (ImageView) findViewById(R.id.go_to_template_ku);
        goToTemplateButton.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        invitationList = new ArrayList<>();
        posterAdapter = new PosterAdapter(this);
        recyclerView.setAdapter(posterAdapter);
        posterAdapter.setOnItemClickListener(new PosterTemplateItemClickListener(this));
        posterImage.getViewTreeObserver().addOnPreDrawListener(new PosterPreDrawListener(this));
        posterImage.setOnLongClickListener(new PosterLongClickListener(this));
    }


    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key gives "", and null extras leave the field at its initial "".
            promotionId = extras.getString("promotionId36", "");
        }
    }

    @Override
    protected void onSkipAction() {
        //提示是否分享或者保存至本地
        List<String> selectMenu = new ArrayList<>();
        selectMenu.add("分享海报");
        selectMenu.add("保存图片");
        // The listener gets the chosen menu index; handleSaveOrShare treats index 0 as share and
        // any other index as save, matching the order of this list.
        showSelectDialog(new PosterImageSelectListener(this), selectMenu);
    }


    private void handleImageAction(String imgAction) {
        executeImageTask(imgAction);
    }

    @SuppressLint("StaticFieldLeak")
    private void executeImageTask(String imgAction) {
        // The action text goes in through the constructor, so the task is started with no
        // parameters of its own.
        new PosterCompressTask(this, imgAction).execute(null, null);
    }


    /**
     * Returns the external storage root when its state is MEDIA_MOUNTED, and the app's internal
     * files directory in any other state, such as unmounted or removed.
     */
    final String getSdCardPath() {
        boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File sdDir = getFilesDir();
        if (exist) {
            sdDir = Environment.getExternalStorageDirectory();//获取根目录
        }
        return sdDir.toString();
    }

    private SelectDialog showSelectDialog(SelectDialog.OnItemSelectListener listener, List<String> selectMenu) {
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, listener, selectMenu);
        // The dialog is only shown while the activity is not finishing, but it is returned either
        // way.
        if (!isFinishing()) {
            dialog.show();
        }
        return dialog;
    }


    /**
     * 显示生成图片弹框
     */
    protected void showInvitationDialog(String resultJson, String template) {
        // A blank or null result shows no popup at all.
        if (StringHelper.isBlankOrNull(resultJson)) {
            return;
        }
        // 弹出分享弹窗
        // The share info is set first: the popup copies it when it is created.
        shareHelper.setShareInfo("", type, "app_invitation");
        SharePopupWindow sharedPopupWindow = shareHelper.showSharePopupWithUrl(rootView,
                resultJson, "app_invitation");
        // The popup title is the template argument, not the result JSON.
        sharedPopupWindow.setTitle(template);
    }


    final void loadInvitationList() {
        // The first argument is fixed and the page is the current pageIndex; the response goes to
        // PosterTemplateCallback with this activity.
        new PromotionPageRequest().loadPromotionPage("4", String.valueOf(pageIndex), new PosterTemplateCallback(this));
    }

    /**
     * 查询海报详情
     */
    void loadInvitationDetail(final int position) {

        // position must be a valid index into invitationList; the reply callback is given the same
        // position.
        String invitationId = invitationList.get(position).getInvitationId();
        new PromotionInviteRequest().requestPromotionInvite(promotionId, invitationId, new InvitationCreateCallback(this, position));

    }

    @Override
    public void onClick(View v) {
        // Clicks that PasteClickGuard sees within 500 ms of the previous one are dropped.
        if (FastClickGuard.isFastClick(500L)) {
            return;
        }
        if (v.getId() == R.id.go_to_template_ku) {
            // Opened with request code 1010, but onActivityResult matches the result code 1011 and
            // does not look at the request code.
            startActivityForResult(new Intent(this, TemplateListForProActivity.class), 1010);
        }
    }

    void handleSaveOrShare(int i) {
        // Both storage permissions must already be granted; otherwise nothing is captured in this
        // call and the user has to pick the action again.
        if (HudongbaUtils.hasActivityPermissions(GroupPosterActivity.this,
                new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE})) {
            //具有访问存储的权限
            if (i == 0) {
                handleImageAction("分享到");
            } else {
                // Captures the full scroll content; a null bitmap skips both the gallery save and
                // the task.
                posterBitmap = ScreenshotUtil.captureScrollView(scrollView);
                if (posterBitmap != null) {
                    ScreenshotUtil.saveBitmapToGallery(GroupPosterActivity.this, posterBitmap, "海报");
                    //保存图片
                    handleImageAction("已保存，请分享");
                }
            }
        } else {
            //不具有访问存储的权限
            HudongbaUtils.requestPermissions(GroupPosterActivity.this,
                    101, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE});

            // Shows a usage explanation next to the system prompt; onRequestPermissionsResult
            // dismisses it through DialogHelper.dismissDialog.
            DialogHelper.showJurisdictionDialog(GroupPosterActivity.this,
                    "存储空间权限使用说明",
                    "用于为您提供图片的缓存和取用相关服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            if (grantResults.length > 0) {
                // Only the first result is checked, and 0 is PERMISSION_GRANTED, so any other
                // value shows the "storage disabled" notice.
                if (grantResults[0] != 0) {
                    DialogUtils.showOneButtonLayoutDialog(this,
                            "手机存储权限被禁用,无法保存图片\n" +
                                    "你可以在(设置->应用管理->示例应用->权限管理)中配置权限",
                            "提示", "我知道了", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                }
                // Runs on grant and on denial alike, as long as any result arrived.
                DialogHelper.dismissDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent is ignored even when the result code is 1011.
        if (data == null) return;
        if (resultCode == 1011) {
            // With no "position" extra, the first template (index 0) is selected.
            int position = data.getIntExtra("position", 0);
            // With an empty list nothing is selected or loaded.
            if (invitationList.size() != 0) {
                for (int i = 0; i < invitationList.size(); i++) {
                    // Clears every item marked "1", not only the first, so after the loop exactly
                    // the returned position carries the mark.
                    if (invitationList.get(i).getIsSelect().equals("1")) {//刷新上一个选中的海报
                        posterAdapter.refreshItem(i);

                        invitationList.get(i).setIsSelect("0");
                    }
                }
                invitationList.get(position).setIsSelect("1");
                posterAdapter.refreshItem(position);
                recyclerView.scrollToPosition(position);
                // Loads the poster for the newly selected template, which sends promotionId
                // together with that template's invitation id.
                loadInvitationDetail(position);
            }
        }
    }

}
