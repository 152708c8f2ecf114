/*
 * Shows an introduction page with a close-only title bar, a banner cycling five bundled drawables,
 * and two buttons. onCreate styles the status bar, inflates the layout and builds the views in
 * initView, so the banner exists before onStart turns on its auto-play; onStop turns it off. Each
 * button logs an analytics event first: one opens a poster dialog whose link clicks go to
 * FissionIntroduceLinkClickListener, the other closes the page.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.banner.Banner;
import com.belnevex.hudongba.view.banner.listener.OnBannerClickListener;
import com.belnevex.hudongba.view.glide.BannerGlideImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * 裂变活动介绍页
 */
public class FissionIntroduceActivity extends BaseActivity implements View.OnClickListener,OnBannerClickListener {
    private List imageList;
    private Banner banner;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置状态栏颜色
        StatusBarUtil.setColor(this,getResources().getColor(R.color.white), 0);
        // The light-status-bar flag draws dark status icons, so they stay visible on the white
        // colour set just above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_fission_introduce);

        initView();
    }

    private void initView(){
        initTitleBar("","裂变活动","");
        CommonUtils.trackEvent("裂变介绍页曝光量");

        // The close icon replaces the back arrow, and the back text is cleared, so the title bar
        // shows only the close control.
        ImageView closeIv = findViewById(R.id.black_close);
        ImageView backIv = findViewById(R.id.iv_back_arrow);
        closeIv.setVisibility(View.VISIBLE);
        backIv.setVisibility(View.GONE);
        TextView backTv = findViewById(R.id.tv_title_bar_back_text);
        backTv.setText("");

        banner = (Banner) findViewById(R.id.banner);
        //设置图片加载器
        banner.setImageLoader(new BannerGlideImageLoader2()).setOnBannerClickListener(this);
        findViewById(R.id.tv_get_file).setOnClickListener(this);
        findViewById(R.id.tv_goto_list).setOnClickListener(this);
        // Entries are drawable resource ids rather than URLs, so the banner's image loader
        // receives these ints.
        imageList = new ArrayList();
        imageList.add(R.drawable.bg_ad1);
        imageList.add(R.drawable.bg_ad2);
        imageList.add(R.drawable.bg_ad3);
        imageList.add(R.drawable.bg_ad4);
        imageList.add(R.drawable.bg_ad5);
        // start() lays out the images; timed rotation is switched on separately in onStart.
        banner.setImages(imageList).start();
    }

    @Override public void onStart() {
        super.onStart();
        //开始轮播
        banner.startAutoPlay();

    }

    @Override public void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }


    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.tv_get_file:
                CommonUtils.trackEvent("裂变介绍页-【免费领PSD源文件海报合集】点击量");
                DialogUtils.showPosterDialog(this, new FissionIntroduceLinkClickListener(this));
                break;
            case R.id.tv_goto_list:
                CommonUtils.trackEvent("app_hdb_fission_continue");
                // Closes this page with the right-out animation; no other screen is opened here.
                finishAnimRightOut();
                break;
        }
    }

    /**
     * Banner taps are received but have no effect.
     */
    @Override
    public void onBannerClick(int position) {

    }
}
