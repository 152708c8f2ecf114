/*
 * Shows a full-screen, four-page guide and then opens TabMainActivity. initViews gives the pager a
 * GuidePagerAdapter, whose instantiateItem calls back into bindPage for each page; bindPage
 * chooses the title, image and bottom drawables by position and, on page 3, shows the enter button
 * in place of the bottom image. The enter button's enabled state comes from a cached agreement
 * flag, and an activity result with code 11256 can also switch it on. A "closeAgreement"
 * broadcast, registered in onCreate and unregistered in onDestroy, calls enterMain directly;
 * enterMain stores that the first run is over and the current version name, then finishes.
 */
package com.belnevex.hudongba.activity.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.RectPageIndicator;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * @Filename GuideActivity.java
 * @Description 引导页
 */
public class GuideActivity extends FragmentActivity {

    private ViewPager viewPager;
    private RectPageIndicator indicator;
    private Context context;
    /**
     * Set only when page 3 is bound, so it stays null until the last page has been instantiated;
     * onActivityResult dereferences it.
     */
    private ImageView enterButton;

    /**
     * Kept in a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    private CloseAgreementReceiver closeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen is requested before setContentView so that the guide layout is drawn without
        // the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_guide);
        this.context = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction("closeAgreement");
        closeReceiver = new CloseAgreementReceiver();
        // Passing the permission means the receiver only gets broadcasts from senders that hold
        // HudongbaUtils.BROADCAST_PERMISSION.
        registerReceiver(closeReceiver, filter, HudongbaUtils.BROADCAST_PERMISSION, null);
        initViews();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void initViews() {
        ImageView backgroundView = (ImageView) findViewById(R.id.guide_bg);
        GlideLoader.loadResourceWithFade(this, R.drawable.guide_bg, R.drawable.guide_bg, backgroundView);
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        indicator = (RectPageIndicator) findViewById(R.id.indicator);
        indicator.setOnPageChangeListener(new GuidePageListener(this));
        GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        // The adapter is set on the pager before the indicator is bound to that pager.
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
    }

    /**
     * Called by GuidePagerAdapter.instantiateItem with a freshly inflated page, for positions 0 to
     * 3.
     */
    final void bindPage(View container, final int position) {
        ImageView topImage = (ImageView) container.findViewById(R.id.top_image);
        ImageView bottomImage = (ImageView) container.findViewById(R.id.bottom_image);
        ImageView image = (ImageView) container.findViewById(R.id.image);
        ImageView button = (ImageView) container.findViewById(R.id.iv_button);
        GlideLoader.loadResource(this, getTitleRes(position), topImage);
        GlideLoader.loadResource(this, getImageRes(position), image);
        // Enabled once the agreement is accepted: a last page bound again still lets the user in.
        button.setEnabled(CacheUtil.getBoolean(this, CacheUtil.clickUserAgreementConfigKey, false));
        // Every page gets the listener, but only page 3 leaves the button visible.
        button.setOnClickListener(v -> onEnterClick(v));
        // Position 3 is the last page, since the adapter reports 4. getBottomImageRes has no case
        // for it, so the bottom image is hidden there instead.
        if (position == 3) {
            enterButton = button;
            bottomImage.setVisibility(View.GONE);
            enterButton.setVisibility(View.VISIBLE);
        } else {
            GlideLoader.loadResource(this, getBottomImageRes(position), bottomImage);
            bottomImage.setVisibility(View.VISIBLE);
            button.setVisibility(View.GONE);
        }

    }

    private void onEnterClick(View view) {
        enterMain();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 首次进入主页
     */
    public void enterMain() {
        // Clearing isFirstInAPP and storing the version name record that the guide has been shown
        // for this version.
        CacheUtil.putBoolean(this, "isFirstInAPP", false);
        CacheUtil.putString(this, "historyVersion", HudongbaUtils.getVersionName(this));
        Intent intent = new Intent(this, TabMainActivity.class);
        startActivity(intent);
        // Finishing removes the guide from the back stack, so Back from the main screen does not
        // return here.
        finish();
        overridePendingTransition(R.anim.fade_in_1, R.anim.fade_out_1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The button is enabled only when both the request code and the result code are 11256.
        if (requestCode == 11256 && resultCode == 11256) {
            enterButton.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewPager.removeAllViews();
        unregisterReceiver(closeReceiver);
    }

    private int getImageRes(int position) {
        // Positions outside 0 to 3 fall through the switch and return 0.
        int res = 0;
        switch (position) {
            case 0:
                res = R.drawable.guide_img1;
                break;
            case 1:
                res = R.drawable.guide_img2;
                break;
            case 2:
                res = R.drawable.guide_img3;
                break;
            case 3:
                res = R.drawable.guide_img4;
                break;
        }
        return res;
    }

    private int getBottomImageRes(int position) {
        // Only positions 0 to 2 have a bottom image; bindPage never asks for position 3.
        int res = 0;
        switch (position) {
            case 0:
                res = R.drawable.guide_bottom1;
                break;
            case 1:
                res = R.drawable.guide_bottom2;
                break;
            case 2:
                res = R.drawable.guide_bottom3;
                break;
        }
        return res;
    }

    private int getTitleRes(int position) {
        int res = 0;
        switch (position) {
            case 0:
                res = R.drawable.guide_title1;
                break;
            case 1:
                res = R.drawable.guide_title2;
                break;
            case 2:
                res = R.drawable.guide_title3;
                break;
            case 3:
                res = R.drawable.guide_title4;
                break;
        }
        return res;
    }

    private class CloseAgreementReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter only admits "closeAgreement".
            if ("closeAgreement".equals(intent.getAction())) {
                enterMain();
            }
        }
    }
}
