/*
 * Builds a full-width VIP purchase dialog. The constructor reads the cached VIP type, filters a
 * JSON option list by user type, scene and purchase flag, applies any discount from discountMap,
 * and sets the header image and text for the scene. Tapping the red-envelope icon or text starts a
 * draw animated by RedEnvelopeHandler, which shares redStep, redText, redImage, adapter,
 * couponMoney and limitMoney with this class; a stored draw timestamp restores the drawn state
 * without animating. The detail and pay buttons build a sales URL, with coupon parameters once
 * useCoupon is set, open it as a web page and dismiss. Call show() to display.
 */
package com.belnevex.hudongba.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.VipPayEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.VipPayAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VipPayDialog implements View.OnClickListener {
    private final AlertDialog dialog;
    private Context context;
    /**
     * Caller-supplied entry code that selects the option subset, the header image and text, and
     * the sales code in URLs; values without a branch take the default ones.
     */
    private int scene;
    /**
     * 0 is a regular user; types 1, 2 and 3 drop leading options in initView, and any other value
     * leaves the option list empty.
     */
    private int vipType = 0;//vip用户类型
    private ImageView topImage;
    private TextView hintText;
    private View topHintLayout;
    private ObjectAnimator shakeAnimator;

    /**
     * Shared with RedEnvelopeHandler, which edits the redMoney of its items.
     */
    VipPayAdapter adapter;

    ImageView redImage;
    TextView redText;
    /**
     * onClick starts a draw only while redText still shows exactly this text, so taps during or
     * after a draw do nothing.
     */
    private String redDefaultText = CopywriterConfig.getCopywriter(CopywriterConfig.vipPayRedHint);
    /**
     * couponMoney and limitMoney keep these defaults unless discountMap contains a discountMoney
     * key.
     */
    String couponMoney = "0";
    /**
     * Set when a draw finishes or is restored; from then on both URLs carry useCoupon=1 and the
     * configured coupon code.
     */
    Boolean useCoupon = false;
    String limitMoney = "1999";
    private String guideQuery = "&vipGuideType=3-1";

    public VipPayDialog(@NonNull Context context, int scene, Map<String, String> discountMap) {
        this.context = context;

        // Read before initView, which filters the options and picks texts by this value.
        vipType = CacheUtil.getInt(context, "organizerVipType", 0);

        View layout = LayoutInflater.from(context).inflate(R.layout.layout_vip_pay, null);
        this.scene = scene;

        initView(context, layout, discountMap);

        // Created after initView so the layout is fully wired before setView attaches it.
        dialog = new AlertDialog.Builder(context, R.style.UpdateAlertDialog).create();

        Window window = dialog.getWindow();
        if (window != null) {
            // Zero decor padding together with a MATCH_PARENT width lets the layout span the whole
            // window width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        dialog.setView(layout);
    }

    /**
     * 初始化控件，添加监听
     */
    @SuppressLint("SetTextI18n")
    private void initView(Context context, View layout, Map<String, String> discountMap) {

        hintText = (TextView) layout.findViewById(R.id.text_hint2);
        topHintLayout = layout.findViewById(R.id.layout_top_hint);

        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.vip_list);

        List<VipPayEntity> recyclerViewList = new ArrayList<>();

        // The JSON cached under acache.vip_list is parsed when present; otherwise the bundled
        // viplist.json asset text is used.
        List<VipPayEntity> bannerList = JSON.parseArray(CacheUtil.getString(MainApplication.appContext, "acache.vip_list", HudongbaUtils.readAssetFile("viplist.json")), VipPayEntity.class);

        // A value other than "0" shows the full list (minus the first entry on scene 2); "0" caps
        // the list at three entries.
        String buy_zqb = CacheUtil.getString(MainApplication.appContext, "buy_zqb", "0");
        //普通用户构建可展示列表
        if (vipType == 0) {
            if (bannerList.size() > 0) {
                if (!"0".equals(buy_zqb)) {
                    //提现页
                    if (scene == 2) {
                        // The withdrawal scene drops the first entry, e.g. entries A, B, C become
                        // B, C; a single entry leaves the list empty.
                        if (bannerList.size() > 1) {
                            for (int x = 1; x < bannerList.size(); x++) {
                                recyclerViewList.add(bannerList.get(x));
                            }
                        }
                    } else {
                        // Both branches copy every entry in order.
                        if (scene == 5 || scene == 7 || scene == 1) {
                            for (int x = 0; x < bannerList.size(); x++) {
                                recyclerViewList.add(bannerList.get(x));
                            }
                        } else {
                            recyclerViewList.addAll(bannerList);
                        }
                    }
                } else {
                    // Three entries or fewer are all kept; more are cut to the first three.
                    if (bannerList.size() <= 3) {
                        if (scene == 5 || scene == 7 || scene == 1) {
                            for (int x = 0; x < bannerList.size(); x++) {
                                recyclerViewList.add(bannerList.get(x));
                            }
                        } else {
                            recyclerViewList.addAll(bannerList);
                        }
                    } else {
                        //最多展示前三项
                        if (scene == 5 || scene == 7 || scene == 1) {
                            // Both scene groups take the first three entries, e.g. five entries A
                            // to E give A, B, C.
                            for (int x = 0; x < 3; x++) {
                                recyclerViewList.add(bannerList.get(x));
                            }
                        } else {
                            for (int x = 0; x < 3; x++) {
                                recyclerViewList.add(bannerList.get(x));
                            }
                        }
                    }
                }
            }
        } else {//vip
            // VIP types 1 and 2 drop the first entry and type 3 the first two; with too few
            // entries nothing is added.
            if (vipType == 1) {
                if (bannerList.size() > 1) {
                    for (int x = 1; x < bannerList.size(); x++) {
                        recyclerViewList.add(bannerList.get(x));
                    }
                }
            } else if (vipType == 2) {
                if (bannerList.size() > 1) {
                    for (int x = 1; x < bannerList.size(); x++) {
                        recyclerViewList.add(bannerList.get(x));
                    }
                }
            } else if (vipType == 3) {
                if (bannerList.size() > 2) {
                    for (int x = 2; x < bannerList.size(); x++) {
                        recyclerViewList.add(bannerList.get(x));
                    }
                }
            }
        }

        // Counts options the discount can apply to; it stays 0 when discountMap has no
        // discountMoney key, which later hides the red-envelope layout.
        int currentCanUse = 0;
        if (discountMap.containsKey("discountMoney")) {
            couponMoney = discountMap.get("couponMoney");
            limitMoney = discountMap.get("limitMoney");

            String discountMoney = discountMap.get("discountMoney");
            // A non-positive discount, or a regular user, counts every listed option as usable and
            // hides the top hint.
            if (Float.valueOf(discountMoney) <= 0) {
                topHintLayout.setVisibility(View.GONE);
                currentCanUse = recyclerViewList.size();
            } else {
                if (vipType == 0) {
                    topHintLayout.setVisibility(View.GONE);
                    currentCanUse = recyclerViewList.size();
                } else {
                    // Each option then records the discount and qualifies when price minus
                    // discount is at least limitMoney: with limit 1999 and discount 800, price
                    // 2999 gives 2199 and qualifies, price 2599 gives 1799 and does not.
                    topHintLayout.setVisibility(View.VISIBLE);

                    //计算可用数量
                    for (int i = 0; i < recyclerViewList.size(); i++) {
                        recyclerViewList.get(i).discountMoney = discountMoney;//设置每个商品的优惠价格
                        if (Float.valueOf(recyclerViewList.get(i).price) - Float.valueOf(discountMoney) >= Float.valueOf(limitMoney)) {
                            currentCanUse = currentCanUse + 1;
                            recyclerViewList.get(i).isUseCoupon = true;
                        } else {
                            recyclerViewList.get(i).isUseCoupon = false;
                        }
                    }
                    hintText.setText(discountMap.get("discountDesc"));
                }
            }
        }

        View redLayout = layout.findViewById(R.id.layout_red);
        //根据配置设置是否显示红包分支
        String configSwitch = CopywriterConfig.getCopywriter("vip_pay_coupon_switch");
        // The red-envelope layout shows only when the vip_pay_coupon_switch copy is "1" and at
        // least one option is usable.
        if (TextUtils.equals("1", configSwitch)) {
            if (currentCanUse == 0) {
                redLayout.setVisibility(View.GONE);
            } else {
                redLayout.setVisibility(View.VISIBLE);
            }
        } else {
            redLayout.setVisibility(View.GONE);
        }

        //规定几列
        GridLayoutManager layoutManager = new GridLayoutManager(context, recyclerViewList.size() == 0 ? 1 : recyclerViewList.size());
        // The span count equals the option count so all options sit in one row; an empty list uses
        // one column because GridLayoutManager rejects a span below 1.
        recyclerView.setLayoutManager(layoutManager);

        adapter = new VipPayAdapter(context);
        recyclerView.setAdapter(adapter);

        // The restore block below and RedEnvelopeHandler read this same list back through
        // getItems().
        adapter.setItems(recyclerViewList);

        //设置顶部图片及描述
        topImage = (ImageView) layout.findViewById(R.id.image);
        TextView text = (TextView) layout.findViewById(R.id.text_hint1);

        // Each scene picks a configured image URL with a drawable fallback and a hint; on scene 2
        // a regular user with buy_zqb not "0" gets copy variant 2 instead of the user's type.
        if (scene == 2) {
            loadTopImage(context, CopywriterConfig.getCopywriter("vip_withdrawal_url"), R.drawable.vip_withdrawal);
            if (!"0".equals(buy_zqb) && vipType == 0) {
                text.setText(CopywriterConfig.getVipTopCopy("vip_withdraw_hint", 2));
            } else {
                text.setText(CopywriterConfig.getVipTopCopy("vip_withdraw_hint", vipType));
            }
        } else if (scene == 3) {
            loadTopImage(context, CopywriterConfig.getCopywriter("vip_service_url"), R.drawable.vip_service);
            text.setText(CopywriterConfig.getCopywriter("vip_service_hint"));
        } else if (scene == 4) {
            loadTopImage(context, CopywriterConfig.getCopywriter("vip_home_url"), R.drawable.vip_organize);
            text.setText(CopywriterConfig.getCopywriter("vip_home_hint"));
        } else if (scene == 5 || scene == 7) {
            loadTopImage(context, CopywriterConfig.getCopywriter("vip_home_url"), R.drawable.vip_organize);
            text.setText(CopywriterConfig.getVipTopCopy("vip_auth_hint", vipType));
        } else if (scene == 6) {
            loadTopImage(context, CopywriterConfig.getCopywriter("vip_shorturl_url"), R.drawable.vip_shorturl);
            text.setText(CopywriterConfig.getCopywriter("vip_shorturl_hint"));
        } else if (scene == 9) {//多渠道检查入口
            loadTopImage(context, CopywriterConfig.getCopywriter("vip_shorturl_url"), R.drawable.vip_service);
            text.setText("成为VIP主办方，即可新增自定义检测渠道");
        } else {
            loadTopImage(context, CopywriterConfig.getCopywriter("vip_publish_url"), R.drawable.vip_auth);
            text.setText(CopywriterConfig.getVipTopCopy("vip_publish_hint", vipType));
        }

        //查看详情
        layout.findViewById(R.id.look_detail).setOnClickListener(this);

        //关闭弹层
        layout.findViewById(R.id.iv_close).setOnClickListener(this);

        TextView btnPay = (TextView) layout.findViewById(R.id.btn_goto_pay);
        // vipType 0 or below gets the become-VIP label, any higher type the upgrade label.
        if (vipType <= 0) {
            btnPay.setText("马上支付，成为VIP");
        } else {
            btnPay.setText("马上支付，升级VIP");
        }
        redImage = (ImageView) layout.findViewById(R.id.iv_red);
        // Must run before the restore check below, which cancels shakeAnimator and needs it
        // already created.
        startShake(redImage);
        redText = (TextView) layout.findViewById(R.id.tv_red);
        redText.setText(redDefaultText);
        btnPay.setOnClickListener(this);
        redImage.setOnClickListener(this);
        redText.setOnClickListener(this);
        //判断上次红包抽取时间，判断红包是否能够正常显示
        if (TextUtils.equals("1", CopywriterConfig.getCopywriter("red_envelope_logical_switch"))
                && !HudongbaUtils.isNullOrEmpty(CacheUtil.getString(MainApplication.appContext, CacheUtil.vipRedDataCacheTimestampKey, ""))
                && discountMap.size() > 0) {
            // Reached only when the logical switch is "1", a draw timestamp is stored and
            // discountMap is non-empty: the drawn state and remaining time are shown at once, with
            // no draw animation.
            useCoupon = true;
            shakeAnimator.cancel();
            for (int i = 0; i < adapter.getItems().size(); i++) {
                // Same rule as RedEnvelopeHandler: only options whose price minus discountMoney is
                // at least limitMoney receive couponMoney.
                if (Float.valueOf(adapter.getItems().get(i).price) - Float.valueOf(adapter.getItems().get(i).discountMoney) >= Float.valueOf(limitMoney)) {
                    adapter.getItems().get(i).redMoney = couponMoney;
                }
            }
            adapter.notifyDataSetChanged();
            redImage.setImageResource(R.drawable.icon_get_vip_price);
            redText.setText(CopywriterConfig.getCopywriterText(CopywriterConfig.p2VipRedPrice, couponMoney, getRedCountdown()));
        }
    }

    /**
     * 获取当前红包剩余的时间
     *
     * @return 格式化时间
     */
    String getRedCountdown() {
        // Remaining time is the configured period in days minus the time since the stored draw
        // timestamp, e.g. 5 days is 432,000,000 ms and a draw one day ago leaves 345,600,000 ms.
        // The int product 86,400,000 is widened by the Long factor, so it does not overflow.
        String redDataTimeLine = CopywriterConfig.getCopywriter("vip_reddata_time_limit");
        // With no stored timestamp the current time stands in, so the full period remains; once
        // the period has passed the result is negative.
        if (HudongbaUtils.isNullOrEmpty(redDataTimeLine)) {
            redDataTimeLine = "5";//默认5天
        }
        //总时长
        long totalTime = 24 * 60 * 60 * 1000 * Long.valueOf(redDataTimeLine);
        //已经过去的时间
        long pastTime = System.currentTimeMillis() - Long.valueOf(CacheUtil.getString(MainApplication.appContext, CacheUtil.vipRedDataCacheTimestampKey, "" + System.currentTimeMillis()));
        //剩余时间
        long currentTime = totalTime - pastTime;
        //格式化时间
        return HudongbaUtils.formatDuration(currentTime);
    }

    /**
     * 红包抽奖动画
     *
     * @param view iv_red
     */
    private void startShake(View view) {
        // Rotation keyframes swing between -10 and 10 degrees and return to 0 within one second,
        // repeating in reverse until a draw or restore calls cancel().
        shakeAnimator = ObjectAnimator.ofPropertyValuesHolder(view, new PropertyValuesHolder[]{
                PropertyValuesHolder.ofFloat("Rotation", new float[]{0, -10, 10, -10, 10, -10, 10, -10, 0})});
        shakeAnimator.setDuration(1000L);
        shakeAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        shakeAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        shakeAnimator.start();
    }

    public void show() {
        // Outside taps do not close the dialog; only the dismiss() calls in onClick do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 顶部图片加载
     *
     * @param context   上下文
     * @param url       链接地址
     * @param errorIcon 失败图片
     */
    private void loadTopImage(Context context, String url, int errorIcon) {
        // topImage is assigned just before the scene branch calls this; an empty URL sets
        // errorIcon directly instead of loading through GlideLoader.
        if (topImage != null) {
            if (HudongbaUtils.isNullOrEmpty(url)) {
                topImage.setImageResource(errorIcon);
            } else {
                GlideLoader.loadWithFade(context, url, errorIcon, topImage);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both URL-building branches start from the configured shop VIP URL.
        String url = CopywriterConfig.getCopywriterUrl(CopywriterConfig.shopVipUrl);
        String sale;
        switch (view.getId()) {
            // The sales code is the scene's pay code plus _more; scenes without a branch, 9
            // included, fall back to the adviser code.
            case R.id.look_detail:
                //跳转销售页面
                if (scene == 1) {
                    sale = "android_priorityaudit_more";
                } else if (scene == 2) {
                    sale = "android_mytixian_more";
                } else if (scene == 4) {
                    sale = "android_homepage_newestvip_more";
                } else if (scene == 5) {
                    sale = "android_renzhenghome_more";
                } else if (scene == 7) {
                    sale = "android_renzhengpay_more";
                } else if (scene == 6) {
                    sale = "android_shortlink_more";
                } else {
                    sale = "android_adviser_more";
                }
                url = url + "?sales=" + sale;
                // With a coupon the configured coupon code is added; with the logical switch also
                // on, the coupon source type and stored draw timestamp follow.
                url += (useCoupon ? "&useCoupon=1&couponCode=" + CopywriterConfig.getCopywriter("vip_pay_couponcode") : "");
                if (useCoupon && TextUtils.equals("1", CopywriterConfig.getCopywriter("red_envelope_logical_switch"))) {
                    url += "&couponFromType=1" + "&couponTimestamp="
                            + CacheUtil.getString(MainApplication.appContext, CacheUtil.vipRedDataCacheTimestampKey, "");
                }
                // The dialog closes after the web page is opened.
                HudongbaUtils.openWebDetails(dialog.getContext(), url, "vipPayDialog" + scene);
                dialog.dismiss();
                break;
            // Unlike the detail branch, scene 9 has its own sales code here.
            case R.id.btn_goto_pay://提交订单
                if (scene == 1) {
                    sale = "android_priorityaudit";
                } else if (scene == 2) {
                    sale = "android_mytixian";
                } else if (scene == 4) {
                    sale = "android_homepage_newestvip";
                } else if (scene == 5) {
                    sale = "android_renzhenghome";
                } else if (scene == 7) {
                    sale = "android_renzhengpay";
                } else if (scene == 6) {
                    sale = "android_shortlink";
                } else if (scene == 9) {
                    sale = "android_mychannel";
                } else {
                    sale = "android_adviser";
                }

                // The two %s receive the sales code and the adapter's selected goods id; the
                // coupon part is joined into the pattern before formatting.
                url = String.format(url + "/confirm_order?sales=%s&type=2&goodsId=%s" + (useCoupon ? "&useCoupon=1&couponCode=" + CopywriterConfig.getCopywriter("vip_pay_couponcode") : ""), sale, adapter.getSelectedId());
                // VIP users get isRenew=0 added.
                if (vipType > 0) {
                    url += "&isRenew=0";
                }
                if (useCoupon && TextUtils.equals("1", CopywriterConfig.getCopywriter("red_envelope_logical_switch"))) {
                    url += "&couponFromType=1" + "&couponTimestamp="
                            + CacheUtil.getString(MainApplication.appContext, CacheUtil.vipRedDataCacheTimestampKey, "");
                }
                // Only scenes 1 and 5 append guideQuery.
                if (scene == 1 || scene == 5) {//提审页及认证页附加引导类型参数
                    url += guideQuery;
                }

                HudongbaUtils.openWebDetails(dialog.getContext(), url, "vipPayDialog" + scene);
                dialog.dismiss();
                break;
            case R.id.iv_close:
                dialog.dismiss();
                break;
            case R.id.iv_red:
            case R.id.tv_red:
                // Stops the shake, resets redStep to 1 and schedules the first draw message 200 ms
                // later; RedEnvelopeHandler reposts from there.
                if (redText != null && TextUtils.equals(redText.getText(), redDefaultText)) {
                    shakeAnimator.cancel();
                    redStep = 1;
                    animHandler.sendEmptyMessageDelayed(0, 200);
                }
                break;
        }
    }

    /**
     * Current frame of the draw, advanced from 1 up to 9 by RedEnvelopeHandler.
     */
    int redStep = 1;

    /**
     * Created during field initialization with this dialog as owner, so it exists before any tap
     * can start a draw.
     */
    @SuppressLint("HandlerLeak")
    Handler animHandler = new RedEnvelopeHandler(this);
}
