/*
 * Lists the shop's name, intro, logo and cover with their audit status, and sends taps to the
 * single-field edit screen. On create it reads the "from" extra, wires the rows, then queries
 * audit data through ShopAuditService with a ShopAuditCallback. bindAuditRow styles one row's
 * status area from an audit entity and decides whether that row can be tapped, or locks every row
 * when shopStatus is "1". Tapping a row opens ShopEditDetailActivity with request code 10011, and
 * a result of 10011 triggers a quiet re-query. The status badge opens a dialog that can revoke a
 * pending or rejected change through ModifyTypeService.
 */
package com.belnevex.hudongba.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.ShopAuditService;
import app.api.service.ModifyTypeService;
import app.api.service.result.entity.ShopAuditEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.AppUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.StatUtil;
import com.belnevex.hudongba.view.CommonBaseDialog;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.uiview.ImageTextButton;

/**
 * 商铺信息编辑
 * 审核记录
 */
public class ShopEditActivity extends BaseAppCompatActivity implements View.OnClickListener {

    // 来自哪个页面
    private String fromPage = "";
    private View rootView;

    LoadingLayout loadingLayout; // 当页面没网时，显示的布局

    private View shopNameLayout, shopDescLayout, shopLogoLayout, shopCoverLayout; // 商铺信息块外层布局
    LinearLayout shopNameRightLayout, shopDescRightLayout, shopLogoRightLayout, shopCoverRightLayout; // 商铺信息块里右侧布局（状态+箭头）

    TextView shopNameText, shopDescText; // 商铺名称，简介
    ImageView shopLogoImage, shopCoverDefaultImage, shopCoverImage; // logo， 封面图片

    /**
     * Each stays null until assigned, and onClick ignores a tap on a row whose entity is still
     * null, so rows do nothing before data arrives.
     */
    ShopAuditEntity shopNameAudit, shopDescAudit, shopLogoAudit, shopCoverAudit;// 审核信息
    /**
     * shopStatus equal to "1" makes bindAuditRow lock all four rows; helpUrl is the page opened by
     * the title bar's right button.
     */
    String helpUrl = "", shopStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_shop_edit, null);
        setContentView(rootView);

        // fromPage must be read before initViews, because the title bar's back label depends on
        // it.
        initGlobalMonitor();
        initViews();
        loadShopInfo();
    }

    // 读取启动参数
    private void initGlobalMonitor() {
        // 来自哪里
        fromPage = getIntent().getStringExtra("from");
    }

    private void initViews() {
        // 顶部导航
        if (TextUtils.equals(fromPage, "me")) {
            // Opened from the "me" page, the back label reads "我"; from anywhere else it stays
            // empty.
            initTitleBar("我", "店铺信息", "");
        } else {
            initTitleBar("", "店铺信息", "");
        }

        // 页面没网时候
        loadingLayout = findViewById(R.id.loading_layout);
        // Reload runs the same full load as the first start, so the loading indicator is shown
        // again.
        loadingLayout.setOnReloadListener(v -> onSkipClicked(v));

        findViewById(R.id.btn_right).setOnClickListener(this);
        // 店铺名称点击监听
        shopNameLayout = findViewById(R.id.layout_shop_name);
        // Attaching a click listener makes the view clickable; setLayoutEnabled later clears that
        // flag when a row must be locked, so this wiring has to happen before any binding.
        shopNameLayout.setOnClickListener(this);
        // 店铺logo点击监听
        shopLogoLayout = findViewById(R.id.layout_shop_logo);
        shopLogoLayout.setOnClickListener(this);
        // 店铺介绍点击
        shopDescLayout = findViewById(R.id.layout_shop_desc);
        shopDescLayout.setOnClickListener(this);
        // 店铺封面点击
        shopCoverLayout = findViewById(R.id.layout_shop_cover);
        shopCoverLayout.setOnClickListener(this);

        shopNameRightLayout = findViewById(R.id.layout_shopname_right);
        shopDescRightLayout = findViewById(R.id.layout_shopdesc_right);
        shopLogoRightLayout = findViewById(R.id.layout_shoplogo_right);
        shopCoverRightLayout = findViewById(R.id.layout_shopcover_right);

        shopNameText = findViewById(R.id.tv_shop_name);
        shopLogoImage = findViewById(R.id.riv_shop_logo);
        shopCoverDefaultImage = findViewById(R.id.iv_shop_cover_default); // 默认封面
        shopCoverImage = findViewById(R.id.iv_shop_cover);
        shopDescText = findViewById(R.id.tv_shop_desc);
    }

    /**
     * 无网时点击重新加载
     */
    private void onSkipClicked(View v) {
        loadShopInfo();
    }

    /**
     * 加载商铺信息
     */
    private void loadShopInfo() {
        // The first load and the no-network reload show a loading indicator; the refresh after an
        // edit screen returns passes false instead.
        requestShopInfo(true);
    }

    /**
     * 获取商铺信息
     */
    void requestShopInfo(boolean showLoading) {
        // The activity and the loading flag go to ShopAuditCallback, which handles the response.
        new ShopAuditService().queryShopAudit("2", new ShopAuditCallback(this, showLoading));
    }

    // 绑定数据
    void bindAuditRow(final ShopAuditEntity auditEntity, LinearLayout rightLayout) {
        // Relies on the right-hand layout holding exactly this child order (status badge, status
        // text, arrow); reordering the XML would cause a ClassCastException here.
        ImageTextButton statusImage = (ImageTextButton) rightLayout.getChildAt(0);
        TextView statusText = (TextView) rightLayout.getChildAt(1);
        ImageView arrowImg = (ImageView) rightLayout.getChildAt(2);

        // A shop status of "1" locks all four rows on every call, whatever the entity's own audit
        // state is.
        if (TextUtils.equals("1", shopStatus)) {
            // 锁定事件
            setLayoutEnabled(shopNameLayout, false); // 名称不让点击
            setLayoutEnabled(shopLogoLayout, false); // logo
            setLayoutEnabled(shopDescLayout, false); // 简介
            setLayoutEnabled(shopCoverLayout, false); // 封面
            ((TextView) findViewById(R.id.tv_top_hint)).setText(CopywriterConfig.getCopywriter(CopywriterConfig.shopMsgTopHint));
            findViewById(R.id.tv_top_hint).setVisibility(View.VISIBLE);
            findViewById(R.id.top_margin).setVisibility(View.GONE);

            // The badge is hidden and gets no click listener in this branch, so no audit dialog
            // can be opened.
            statusImage.setVisibility(View.GONE);

            statusText.setTextColor(getResources().getColor(R.color.color_ddd));
            arrowImg.setImageResource(R.drawable.area_arrow_unedit);

        } else {
            // Audit state "0" means under review, "2" means rejected, and any other value,
            // including null, is treated as approved.
            statusText.setTextColor(getResources().getColor(R.color.theme_color_one));
            // 显示状态
            if (TextUtils.equals("0", auditEntity.state)) {
                // 审核中
                statusImage.setVisibility(View.VISIBLE);
                // Under review: the badge shows, the status text hides, and the grey arrow signals
                // the row cannot be edited.
                statusImage.setText("审核中");

                arrowImg.setImageResource(R.drawable.area_arrow_unedit);
                statusText.setVisibility(View.GONE);

            } else if (TextUtils.equals("2", auditEntity.state)) {
                // 审核失败
                statusImage.setVisibility(View.VISIBLE);
                // Rejected: both the badge and the status text show, and the arrow stays editable
                // so the user can resubmit.
                statusImage.setText("审核未通过");

                arrowImg.setImageResource(R.drawable.area_arrow_edit);
                statusText.setVisibility(View.VISIBLE);

            } else {
                // 审核成功
                statusImage.setVisibility(View.GONE);

                arrowImg.setImageResource(R.drawable.area_arrow_edit);
                statusText.setVisibility(View.VISIBLE);
            }
            // Stays empty when modifyType is not "1" to "4"; in that case no row changes its
            // clickability and the dialog title has no field name.
            String modifyTypeName = "";

            // Only the row matching this entity's modifyType is changed, so for example an entity
            // with modifyType "3" and state "0" locks just the logo row.
            switch (auditEntity.modifyType) {
                // 名称
                case "1":
                    if (TextUtils.equals("0", auditEntity.state)) {
                        // 审核中，不可点击
                        setLayoutEnabled(shopNameLayout, false);
                    } else {
                        // 可以进入编辑
                        setLayoutEnabled(shopNameLayout, true);
                    }
                    modifyTypeName = "名称";
                    break;
                case "2":
                    // 简介
                    if (TextUtils.equals("0", auditEntity.state)) {
                        // 审核中，不可点击
                        setLayoutEnabled(shopDescLayout, false);
                    } else {
                        // 可以进入编辑
                        setLayoutEnabled(shopDescLayout, true);
                    }
                    modifyTypeName = "简介";
                    break;
                case "3":
                    // logo
                    if (TextUtils.equals("0", auditEntity.state)) {
                        // 审核中，不可点击
                        setLayoutEnabled(shopLogoLayout, false);
                    } else {
                        // 可以进入编辑
                        setLayoutEnabled(shopLogoLayout, true);
                    }
                    modifyTypeName = "logo";
                    break;
                case "4":
                    // 封面
                    if (TextUtils.equals("0", auditEntity.state)) {
                        // 审核中，不可点击
                        setLayoutEnabled(shopCoverLayout, false);
                    } else {
                        // 可以进入编辑
                        setLayoutEnabled(shopCoverLayout, true);
                    }
                    modifyTypeName = "封面";
                    break;
            }

            // A lambda can only capture an effectively final local, and modifyTypeName is
            // reassigned inside the switch, so a final copy is captured instead.
            String finalModifyTypeName = modifyTypeName;
            // 状态按钮点击
            statusImage.setOnClickListener(v -> showAuditDialog(auditEntity, finalModifyTypeName, v));
        }
    }

    // 出现审核dialog
    private void showAuditDialog(final ShopAuditEntity auditEntity, String modifyTypeName, View v) {
        // Only states "0" and "2" open a dialog; a tap on the badge in any other state does
        // nothing.
        if (TextUtils.equals("0", auditEntity.state)) {
            // 审核中，出现dialog
            CommonBaseDialog.Builder builder = new CommonBaseDialog.Builder();
            builder.setTitle("新" + modifyTypeName + "审核中...")
                    .setMessage("审核通过前如放弃改" + modifyTypeName + "，你可以进行撤销")
                    .setConfirmText("撤销修改")
                    .setConfirmListener(view -> onUndoClick(auditEntity, modifyTypeName, view))
                    .show(ShopEditActivity.this);

        } else if (TextUtils.equals("2", auditEntity.state)) {
            // 审核失败，点击出现dialog
            CommonBaseDialog.Builder builder = new CommonBaseDialog.Builder();
            // The rejection reason leads the message, and the inline "撤销" link and the confirm
            // button lead to revoking or re-editing.
            builder.setLinkMessage(auditEntity.reason + "\n如放弃改" + modifyTypeName + "，你可以进行撤销。 ", "撤销", view -> onRejectUndoClick(auditEntity, modifyTypeName, view))
                    .setConfirmText("马上修改")
                    .setConfirmListener(view -> onJumpToEditClick(auditEntity, view))
                    .show(ShopEditActivity.this);
        }
    }

    // 撤销修改
    private void onUndoClick(final ShopAuditEntity auditEntity, String modifyTypeName, View v) {
        // Undo from the under-review dialog and from the rejected dialog both lead to the same
        // second confirmation before anything is sent.
        showCancelConfirm(auditEntity, modifyTypeName);
    }

    // 直接跳到修改页面
    private void onJumpToEditClick(final ShopAuditEntity auditEntity, View v) {
        openEditDetail(auditEntity);
    }

    // 审核失败直接撤销
    private void onRejectUndoClick(final ShopAuditEntity auditEntity, String modifyTypeName, View v) {
        showCancelConfirm(auditEntity, modifyTypeName);
    }

    // 改变商铺信息的可点击性
    // 打开或者关闭商铺信息可点击性
    private void setLayoutEnabled(View view, boolean enabled) {
        // Only the click and focus flags change, not enabled state or look; the grey arrow and
        // text colour come from bindAuditRow.
        view.setClickable(enabled);
        view.setFocusable(enabled);
    }

    // 放弃修改确认
    private void showCancelConfirm(final ShopAuditEntity auditEntity, String modifyTypeName) {
        // The revoke request is sent only if the user confirms this second dialog.
        new CommonBaseDialog.Builder()
                .setMessage("撤销后，将继续保持原" + modifyTypeName + "。是否立即撤销？")
                .setConfirmText("撤销修改")
                .setConfirmListener(view -> cancelAudit(auditEntity, view))
                .show(ShopEditActivity.this);
    }

    // 取消当前审核
    private void cancelAudit(final ShopAuditEntity auditEntity, View v) {
        // Only the entity's modifyType is sent, so the revoke applies to that field;
        // ShopRevokeCallback handles the reply.
        new ModifyTypeService().submitModifyType(auditEntity.modifyType,
                new ShopRevokeCallback(ShopEditActivity.this));
    }

    @Override
    public void onBackPressed() {
        // Any visible toast is hidden before leaving, so it does not stay on screen after the page
        // closes.
        hideToast();
        goBack();
    }

    // 跳转到修改信息页面
    private void openEditDetail(final ShopAuditEntity auditEntity) {
        Intent intent = new Intent(ShopEditActivity.this, ShopEditDetailActivity.class);
        intent.putExtra("data", auditEntity);
        // The same number 10011 is used as the result code in
        // ShopEditDetailActivity.showSubmitResult, which onActivityResult checks.
        startActivityForResult(intent, 10011);
    }

    @Override
    public void onClick(View v) {
        // Each row tap opens the edit screen for its own entity and then logs a statistics event;
        // the guard return skips the event too.
        switch (v.getId()) {
            case R.id.btn_right:
                // 帮助
                AppUtil.openWebDetails(ShopEditActivity.this, helpUrl, "");
                break;

            case R.id.layout_shop_cover:
                // 封面点击
                if (shopCoverAudit == null) {
                    return;
                }
                openEditDetail(shopCoverAudit);
                // The event is logged after the edit screen is launched, and only when an entity
                // exists.
                StatUtil.onEvent("sponsor_data_cover");
                break;

            case R.id.layout_shop_desc:
                // 简介
                if (shopDescAudit == null) {
                    return;
                }
                openEditDetail(shopDescAudit);
                StatUtil.onEvent("sponsor_data_synopsis");
                break;

            case R.id.layout_shop_logo:
                // logo点击
                if (shopLogoAudit == null) {
                    return;
                }
                openEditDetail(shopLogoAudit);
                StatUtil.onEvent("sponsor_data_logo");
                break;

            case R.id.layout_shop_name:
                // 店铺名称点击
                if (shopNameAudit == null) {
                    return;
                }
                openEditDetail(shopNameAudit);

                StatUtil.onEvent("sponsor_data_name");
                break;
        }
    }


    // 修改页面返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 10011, so backing out of the edit screen without a successful submit
        // does not trigger a refresh; the refresh skips the loading indicator.
        if (requestCode == 10011 && resultCode == 10011) {
            requestShopInfo(false);
        }
    }
}
