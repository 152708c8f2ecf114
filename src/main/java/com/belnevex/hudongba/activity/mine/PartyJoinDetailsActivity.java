/*
 * Shows the e-ticket or tickets a user holds for an event, which are fetched by infoId36 and
 * payOrderNum through JoinVoucherRequest. onCreate reads the intent extras, binds the views,
 * registers a refresh receiver, builds the operation grid and then starts the first load.
 * refreshVouchers takes a ticket list and rebuilds two things: the operation buttons for the
 * current page and the pager. The pager shows dots for 2 to 10 tickets and a seek bar above 10.
 * joinVoucher always points at the ticket whose buttons were last built, and the save, call, map
 * and review handlers read it. Saving a ticket runs on an IO thread through Rx and hands its
 * results to BitmapSaveSubscriber on the main thread.
 */
package com.belnevex.hudongba.activity.mine;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.api.service.JoinVoucherRequest;
import app.api.service.result.entity.JoinVoucher;
import app.api.service.result.entity.ManagerOperateItemEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.MapViewActivity;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginP2PUtil;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.adapter.ManagerOperateItemAdapter;
import com.belnevex.hudongba.base.BaseShareAppCompatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ImageUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.FriendPopup;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我参加的派对 二维码页
 */
public class PartyJoinDetailsActivity extends BaseShareAppCompatActivity implements View.OnClickListener {

    /**
     * Alias of the activity itself, used wherever a Context is needed for inflating, adapters and
     * intents.
     */
    Context context = this;
    private String infoId = "";
    private String infoId36 = "";
    String infoType = "";
    private String payOrderNum = "";
    /**
     * Zero-based start page taken from the intent as a string; initViews and setupPager parse it
     * with Integer.valueOf, so a non-numeric extra throws NumberFormatException.
     */
    private String index = "0";
    /**
     * Ticket count from the intent, kept as a string and parsed in initViews to choose the title
     * format.
     */
    private String sum = "0";


    /**
     * 操作item集合
     */
    private List<ManagerOperateItemEntity> operateItems = new ArrayList<>();

    /**
     * 参加信息实体
     */
    JoinVoucher joinVoucher;

    /**
     * 评价状态
     */
    private String resultState = "";
    /**
     * 点评内容
     */
    String resultContent = "";
    /**
     * 评价分数
     */
    String gradeScore = "";
    /**
     * 邀请url
     */
    String inviteUrl = "";

    /**
     * 用于生成图片的View
     */
    View captureView;

    /**
     * 派对详情布局容器
     */
    LinearLayout postLayout;

    //电子票容器
    RelativeLayout ticketFireLayout;

    ViewPager viewPager;
    SeekBar seekBar;
    //分页轮换数量小于等于10
    private LinearLayout switchLayout;
    //当前选中的圆点
    private ImageView currentDot;

    private ScrollGridView gridView;
    //操作按钮adapter
    ManagerOperateItemAdapter adapter;
    //删除活动
    TextView deleteText;

    //刷新广播
    private VoucherReceiver voucherReceiver;
    /**
     * 视图根View
     */
    private View rootView;

    /**
     * loading布局
     */
    RelativeLayout loadingLayout;

    /**
     * 页面加载失败布局
     */
    RelativeLayout errorLayout;

    /**
     * Replaced on every setupPager call, so each reload gets a fresh adapter over the new list.
     */
    private PagerAdapter pagerAdapter;
    //分页指示模式：0无 1圆点 2进度条
    int pagerMode = 0;
    boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);

        // Inflated with a null parent and kept so ActionClickListener can anchor its popup to the
        // root view.
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_party_join_details_new, null);
        setContentView(rootView);
        // Order matters: extras must be read before initViews, which uses sum, index and
        // partyType. setupGrid runs last because it starts loadData, which needs infoId36,
        // payOrderNum and the bound views.
        initGlobalMonitor();
        initViews();
        setupGrid();
        playEnterAnimation();
    }

    private void initGlobalMonitor() {
        Intent monitor = getIntent();
        if (monitor != null) {
            if (monitor.hasExtra("infoId")) {
                infoId = monitor.getStringExtra("infoId");
            }
            if (monitor.hasExtra("infoId36")) {
                infoId36 = monitor.getStringExtra("infoId36");
            }
            if (monitor.hasExtra("infoType")) {
                infoType = monitor.getStringExtra("infoType");
            }
            if (monitor.hasExtra("payOrderNum")) {
                payOrderNum = monitor.getStringExtra("payOrderNum");
            }
            if (monitor.hasExtra("party_type")) {
                partyType = monitor.getStringExtra("party_type");
            }
            if (monitor.hasExtra("index")) {
                index = monitor.getStringExtra("index");
            }
            if (monitor.hasExtra("sum")) {
                sum = monitor.getStringExtra("sum");
            }
        }
    }

    private void initViews() {
        initTitleBar("", "电子票", "查看邀请函");
        // Example: index "2" and sum "5" give the title 电子票3/5, since index counts from zero.
        if (Integer.valueOf(sum) > 1) {
            titleView.setText("电子票" + (Integer.valueOf(index) + 1) + "/" + sum);
        } else {
            titleView.setText("电子票");
        }


        postLayout = (LinearLayout) findViewById(R.id.layout_post);
        gridView = (ScrollGridView) findViewById(R.id.gv_destails_gridview);

        // Date-type events get no operation grid; updateButtons also returns early for them, so
        // the grid stays empty as well as hidden.
        if ("date".equals(partyType)) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
        }

        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        errorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        //加载动画
        AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.pb_vote_details_loading)).getDrawable();
        //开始执行动画
        animationDrawable.start();

        errorLayout.setOnClickListener(this);

        ticketFireLayout = (RelativeLayout) findViewById(R.id.layout_details_ticket_fire);
        deleteText = (TextView) findViewById(R.id.tv_delete);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        switchLayout = (LinearLayout) findViewById(R.id.ll_switch);

        // Registered here and unregistered in onDestroy. Any of the three actions makes
        // VoucherReceiver call reloadData.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belnevex.hudongba.MyJoinVoucherActivity.isOkJoin");
        intentFilter.addAction("com.belnevex.hudongba.MyJoinVoucherActivity.isOkJoinNoWeb");
        intentFilter.addAction("com.belnevex.hudongba.MyOrder.cancel_refund");
        voucherReceiver = new VoucherReceiver();
        registerReceiver(voucherReceiver, intentFilter);
    }

    /**
     * 初始化轮换分页
     */
    private void setupPager(List<JoinVoucher> joinVoucherBeanlist) {
        // Example: 1 ticket gives mode 0, 7 tickets give mode 1 (dots) and 12 tickets give mode 2
        // (seek bar). An empty list also falls to mode 0.
        if (joinVoucherBeanlist.size() > 1 && joinVoucherBeanlist.size() <= 10) {
            //10格以内，和10格以上模式不一样
            pagerMode = 1;
            switchLayout.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);
        } else if (joinVoucherBeanlist.size() > 10) {
            pagerMode = 2;
            switchLayout.setVisibility(View.GONE);
            seekBar.setVisibility(View.VISIBLE);
        } else {
            pagerMode = 0;
            switchLayout.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
        }

        if (pagerMode == 1) {
            initDots(joinVoucherBeanlist.size());
        } else if (pagerMode == 2) {
            // The range is 500 units for each gap between pages; for 12 tickets the max is 11 ×
            // 500 = 5500.
            seekBar.setMax((joinVoucherBeanlist.size() - 1) * 500);
            seekBar.setOnSeekBarChangeListener(new PartyJoinDetailsSeekListener(this));
        }

        pagerAdapter = new TicketPagerAdapter(this, joinVoucherBeanlist);

        // setupPager runs on every refresh, so old listeners are cleared here; otherwise each
        // reload would add another listener.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new TicketPageChangeListener(this, joinVoucherBeanlist));
        // Keeps every ticket page built at once. With an empty list the limit is 0, which
        // ViewPager raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(joinVoucherBeanlist.size());
        viewPager.setAdapter(pagerAdapter);
        // Starts on the page from the intent extra. ViewPager clamps an index past the end to the
        // last page.
        viewPager.setCurrentItem(Integer.valueOf(index), false);
    }

    /**
     * Set from the "party_type" extra and null when that extra is absent, which is why comparisons
     * are written as "date".equals(partyType).
     */
    String partyType;

    /**
     * 活动状态详情颜色设置
     *
     * @param tvPartyTopic 文字
     * @param state        状态
     */
    final void setStateColor(TextView tvPartyTopic, String state) {
        // The default matches state "1", so any state not listed below keeps this color. Example:
        // state "7" gives #999999.
        int color = Color.parseColor("#0099e9");
        if ("1".equals(state)) {
            color = Color.parseColor("#0099e9");
        } else if ("2".equals(state) || "3".equals(state)) {
            color = Color.parseColor("#81d4ff");
        } else if ("4".equals(state) || "5".equals(state)) {
            color = Color.parseColor("#64ca69");
        } else if ("6".equals(state) || "7".equals(state) || "8".equals(state) || "10".equals(state)) {
            color = Color.parseColor("#999999");
        } else if ("11".equals(state)) {
            color = Color.parseColor("#ff9933");
        }
        tvPartyTopic.setTextColor(color);
    }

    private void setupGrid() {
        adapter = new ManagerOperateItemAdapter(context);
        // The adapter holds the same operateItems list that updateButtons clears and refills. The
        // list must be mutated in place, not reassigned, for notifyDataSetChanged to show the
        // changes.
        adapter.setItems(operateItems);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new OperateItemClickListener(this));
        loadData(true);
    }

    /**
     * 分享请求（保存图片）
     */
    final void shareVoucher() {
        needsRefresh = false;
        exportVoucher();
    }

    //返回
    @Override
    protected void goBack() {
        StatisticsUtils.onEvent("voucher_back");
        finishWithAnimation();
    }

    //邀请函
    @Override
    protected void onSkipAction() {
        StatisticsUtils.onEvent("parter_voucher_invitation");
        // Only the statistics event fires when inviteUrl is empty; the web page opens only for a
        // non-empty link.
        if (!HudongbaUtils.isNullOrEmpty(inviteUrl)) {
            //查看自己邀请函
            HudongbaUtils.openWebDetails(this, inviteUrl, "");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_init_net_error:    //活动界面加载信息错误时
                //重新加载
                loadData(true);
                break;
        }
    }

    /**
     * 初始化引导小圆点
     */
    private void initDots(int count) {
        // Existing dots are removed first so their count matches the new list size after a reload.
        switchLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView pointView = new ImageView(context);
            pointView.setImageResource(R.drawable.post_dot_gary);
            //设置圆点之间的间隙
            if (i != 0) {
                // Left padding on every dot except the first makes the gaps between dots.
                pointView.setPadding(15, 0, 0, 0);
            }
            switchLayout.addView(pointView);
        }
        //默认选中第0个
        selectDot(0);
    }

    /**
     * 选中第position个小圆点
     *
     * @param position
     */
    void selectDot(int position) {
        // The previous dot is reset before the new one is chosen. A position past the last child
        // gives null from getChildAt, so currentDot becomes null and no dot is highlighted.
        if (currentDot != null) {
            currentDot.setImageResource(R.drawable.post_dot_gary);
        }
        currentDot = (ImageView) switchLayout.getChildAt(position);
        if (currentDot == null) {
            return;
        }
        currentDot.setImageResource(R.drawable.voucher_dot_black);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode; 50002 is the value treated as the review
        // result.
        switch (resultCode) {
            case 50002://评价回调
                if (data == null) {
                    return;
                }
                resultState = data.getStringExtra("state");
                resultContent = data.getStringExtra("content_text");
                gradeScore = data.getStringExtra("grade_score_have");
                // State "1" sets mark "1" and the label 已评价; any other value, including null, sets
                // mark "2" and the label 评价. The shared item and joinVoucher are changed in place,
                // and then the grid is redrawn.
                if ("1".equals(resultState)) {
                    item.NameItem = "已评价";
                    joinVoucher.mark = "1";
                } else {
                    joinVoucher.mark = "2";
                    item.NameItem = "评价";
                }
                adapter.notifyDataSetChanged();

                break;

            default:
                break;
        }
    }


    /**
     * 加载数据
     *
     * @param showLoading 是否展示loading动画
     */
    private void loadData(boolean showLoading) {
        // Same request as reloadData; the only difference is the callback, which here also
        // receives the showLoading flag.
        JoinVoucherRequest voucherRequest = new JoinVoucherRequest();
        voucherRequest.loadJoinVouchers(infoId36, payOrderNum, new JoinDetailsCallback(this, showLoading));
    }

    private void reloadData() {
        JoinVoucherRequest voucherRequest = new JoinVoucherRequest();
        voucherRequest.loadJoinVouchers(infoId36, payOrderNum, new JoinDetailsRefreshCallback(this));
    }

    void refreshVouchers(List<JoinVoucher> details) {
        // Buttons are built first because updateButtons reads viewPager.getCurrentItem() before
        // setupPager moves the pager back to index.
        updateButtons(details);
        setupPager(details);
    }

    ManagerOperateItemEntity item;

    void updateButtons(List<JoinVoucher> details) {
        int curPosition = viewPager.getCurrentItem();
        // The current page picks the ticket; if the new list is shorter than the current position,
        // get throws IndexOutOfBoundsException.
        joinVoucher = details.get(curPosition);
        // This early return leaves operateItems and the grid as they were, but joinVoucher is
        // still updated to the current ticket.
        if (CacheUtil.getBoolean(this, "isfromweb", false) || "date".equals(partyType)) {//isfromweb或约会类型时不显示操作按钮
            return;
        }
        operateItems.clear();

        //保存电子票
        ManagerOperateItemEntity saveItem = new ManagerOperateItemEntity();
        // The ids 1 and 5 tell the save and confirm actions apart in the grid's click handling.
        saveItem.id = 1;
        saveItem.NameItem = "保存电子票";
        saveItem.ImageItemId = R.drawable.icon_down_certificat;
        operateItems.add(saveItem);
        if (details.size() > 1) {
            // Example: the first of 3 tickets shows 电子票(1/3).
            titleView.setText("电子票(" + (curPosition + 1) + "/" + details.size() + ")");
        }

        // For these states only the save button is shown. The column count always equals the
        // button count, so the buttons fill exactly one row.
        if ("11".equals(joinVoucher.joinState) || "6".equals(joinVoucher.joinState) || "7".equals(joinVoucher.joinState) || "8".equals(joinVoucher.joinState) || "10".equals(joinVoucher.joinState)) {
            gridView.setNumColumns(operateItems.size());
            adapter.notifyDataSetChanged();
        } else {
            //完成活动
            if ("0".equals(joinVoucher.joinIsConfirm)) {
                ManagerOperateItemEntity confirmItem = new ManagerOperateItemEntity();
                confirmItem.id = 5;
                confirmItem.NameItem = "完成活动";
                confirmItem.ImageItemId = R.drawable.icon_ok_join;
                operateItems.add(confirmItem);
            }
            gridView.setNumColumns(operateItems.size());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    Subscription subscription;
    private String savedImagePath;
    boolean needsRefresh = true;

    /**
     * 导出电子票
     */
    private void exportVoucher() {
        showUploadLoading(false, "图片生成中");

        // captureAndSave runs on an IO thread, and its events reach BitmapSaveSubscriber on the
        // main thread. bindUntilEvent(DESTROY) ends the stream when the activity is destroyed. The
        // subscription is kept for onDestroy.
        subscription = Observable.create((Observable.OnSubscribe<Bitmap>) subscriber -> captureAndSave(subscriber)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BitmapSaveSubscriber(this));
    }

    private void captureAndSave(Subscriber<? super Bitmap> s) {
        try {
            // The bitmap has captureView's current size. A width or height of 0 makes createBitmap
            // throw IllegalArgumentException, which the catch below passes to onError.
            Bitmap bitmap = Bitmap.createBitmap(captureView.getWidth(), captureView.getHeight(), Bitmap.Config.ARGB_8888);
            // The bitmap is emitted to the subscriber first; the IO thread then waits 500 ms
            // before writing files.
            s.onNext(bitmap);
            Thread.sleep(500);

            String path = getExternalDirPath() + "/hudongba/二维码";//设置路径
            File dir = new File(path);
            // Example: payItemName "VIP", second page, joinPartyId "abc" give 电子票_VIP_第2张_abc.jpg.
            // Saving the same page again writes over the same file.
            String fileUrl = path + "/电子票_" + joinVoucher.payItemName + "_第" + (viewPager.getCurrentItem() + 1) + "张_" + joinVoucher.joinPartyId + ".jpg";
            File file = new File(fileUrl).getAbsoluteFile();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // The stream is closed in finally even if compress or flush throws; the exception
                // still reaches the outer catch.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // The cache copy is named by the current time to the second, so two exports in the
            // same second share one name.
            File fileCache = new File(AppConfig.appRootDir + "/电子票/voucher_" + HudongbaUtils.formatNow("yyyyMMddHHmmss") + ".jpg");
            FileUtils2.createFileIfAbsent(fileCache);
            boolean result = ImageUtils.compressFile(new File(fileUrl), fileCache);
            // savedImagePath holds the compressed copy, or the full-size file when compression
            // reports failure.
            if (result) { //保存的压缩后的图片地址
                savedImagePath = fileCache.getAbsolutePath();
            } else { //压缩失败保存原图地址
                savedImagePath = fileUrl;
            }


            // The media scan runs before onCompleted, so savedImagePath is final by the time the
            // subscriber is told the save is done.
            FileUtils2.scanMediaFile(context, savedImagePath);
            //保存完毕
            s.onCompleted();

        } catch (Exception e) {
            // Any exception in capture, file creation, writing or compression ends the stream
            // through onError, so onCompleted is not called.
            e.printStackTrace();
            s.onError(e);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        FileUtils2.deleteRecursive(AppConfig.appRootDir + "/voucher");
        // Pairs with registerReceiver in initViews and must run exactly once per registration.
        unregisterReceiver(voucherReceiver);
    }

    /**
     * 获取SD path
     */
    private String getExternalDirPath() {
        String state = Environment.getExternalStorageState();
        // Uses the external storage root when it is mounted and the app's internal files directory
        // otherwise.
        File sdDir = state.equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory() : getFilesDir();//获取根目录
        return sdDir.toString();
    }

    /**
     * 直接拨打电话咨询
     */
    final void callPhone() {
        // With the permission granted, it opens the dialer with the contact number. Otherwise it
        // requests the permission with code 101, which onRequestPermissionsResult checks, and
        // shows an explanation dialog in the meantime.
        if (HudongbaUtils.hasActivityPermissions(this, new String[]{Manifest.permission.CALL_PHONE})) {
            Uri uri = Uri.parse("tel:" + joinVoucher.contactMobile);
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            StatisticsUtils.onEvent("voucher_call_phone");
            startActivity(intent);
        } else {
            HudongbaUtils.requestPermissions(this, 101, new String[]{Manifest.permission.CALL_PHONE});
            DialogHelper.showJurisdictionDialog(PartyJoinDetailsActivity.this, "拨打电话权限使用说明", "用于为您提供直接拨打电话的便捷服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read because one permission is requested. A denial shows the
        // settings hint, and the explanation dialog is dismissed in both cases. An empty result
        // array, as when the request is cancelled, skips both steps.
        if (requestCode == 101 && grantResults.length > 0) {
            int i = grantResults[0];
            if (i != PackageManager.PERMISSION_GRANTED) {//没获取到权限
                DialogUtils.showOneButtonLayoutDialog((Context) PartyJoinDetailsActivity.this, (CharSequence) "手机拨打电话权限被禁用,无法拨打电话\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限", "提示", "我知道了", (View.OnClickListener) new EmptyClickListener(PartyJoinDetailsActivity.this));
            }
            DialogHelper.dismissDialog();
        }
    }

    class VoucherReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Repeats the filter's three actions; each of them triggers reloadData, which uses
            // JoinDetailsRefreshCallback instead of the loading callback.
            if (action.equals("com.belnevex.hudongba.MyJoinVoucherActivity.isOkJoin") || action.equals("com.belnevex.hudongba.MyJoinVoucherActivity.isOkJoinNoWeb") || action.equals("com.belnevex.hudongba.MyOrder.cancel_refund")) {
                reloadData();
            }
        }
    }

    /**
     * Dispatches clicks on ticket-page views by view id, using whatever ticket joinVoucher
     * currently points at.
     */
    class ActionClickListener implements View.OnClickListener {
        final PartyJoinDetailsActivity activity = PartyJoinDetailsActivity.this;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_manage_join_location://活动地点
                    Intent intent = new Intent(context, MapViewActivity.class);
                    // The map opens only when both longitude and latitude are present; the
                    // statistics event is logged either way.
                    if (!HudongbaUtils.isNullOrEmpty(joinVoucher.lon) && !HudongbaUtils.isNullOrEmpty(joinVoucher.lat)) {
                        intent.putExtra("longitude", joinVoucher.lon);
                        intent.putExtra("latitude", joinVoucher.lat);
                        intent.putExtra("destination", joinVoucher.location);
                        startActivity(intent);
                    }
                    StatisticsUtils.onEvent("voucher_location");
                    break;

                case R.id.layout_party_detail: //派对详情
                    // An empty party URL returns before the statistics event is logged.
                    if (HudongbaUtils.isNullOrEmpty(joinVoucher.partyUrl)) {
                        return;
                    }
                    Intent web = new Intent(context, WebDetailsActivity.class);
                    web.putExtra("from", "manage");
                    web.putExtra("url", joinVoucher.partyUrl);
                    startActivity(web);
                    //统计
                    StatisticsUtils.onEvent("voucher_details");
                    break;

                case R.id.ll_call_phone: //联系电话
                    StatisticsUtils.onEvent("voucher_call");
                    // Without a contact mobile, this opens an in-app chat with the organizer. The
                    // organizer's base-36 id is converted to a decimal string for that chat; for
                    // example, "1z" becomes 71.
                    if (joinVoucher == null || HudongbaUtils.isNullOrEmpty(joinVoucher.contactMobile)) {
                        StatisticsUtils.onEvent("voucher_call_im");
                        NetEaseLoginP2PUtil.startP2P(PartyJoinDetailsActivity.this, joinVoucher.isRegistRongcloud, String.valueOf(HudongbaUtils.base36ToLong(joinVoucher.userId36)), joinVoucher.shopName, "0");
                        return;
                    }
                    // With a number, a popup offers calling, online chat or cancel. Its background
                    // is made fully transparent, and it is shown at the bottom centre of rootView.
                    FriendPopup friendPopup = new FriendPopup(context, new ContactClickListener(ActionClickListener.this));
                    friendPopup.setButtonTexts("拨打电话", "在线咨询", "取消");
                    friendPopup.getBackground().setAlpha(0);//0~255透明度值 ，0为完全透明，255为不透明
                    friendPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    break;

                default:
                    break;
            }
        }
    }
}
