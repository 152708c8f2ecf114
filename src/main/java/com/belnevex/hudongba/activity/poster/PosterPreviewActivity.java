/*
 * Pages through store posters passed as the serializable poster_list extra, and lets the user
 * confirm the one at curUrl, returning its URL and image id with result code 100. onCreate must
 * call readExtras, then initViews, then showCurrentPage. showCurrentPage needs the list from the
 * first step and the title and pager views from the second. curUrl, imageId and currentIndex are
 * package-visible fields shared with the page listener built in initViews, and onClick reads
 * curUrl and imageId when replying.
 */
package com.belnevex.hudongba.activity.poster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.PosterImageEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.ImageViewPager;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.zoom.image.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PosterPreviewActivity extends BaseActivity implements View.OnClickListener {

    TextView titleView;
    private ImageViewPager viewPager;
    private PosterPagerAdapter adapter;

    /**
     * These two are what the add-poster reply sends back; imageId is filled from the entry that
     * matches curUrl.
     */
    String curUrl, imageId;
    ArrayList<PosterImageEntity> posterList = new ArrayList<>();
    int currentIndex = 0;
    String imageType = "";
    String previewType = "";

    private TextView addPosterView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_preview);

        readExtras();
        initViews();
        showCurrentPage();
    }

    private void readExtras() {
        Bundle bundle = getIntent().getExtras();
        curUrl = bundle.getString("curUrl");
        imageType = bundle.getString("imageType");
        // previewType reads the same imageType key as the line above.
        previewType = bundle.getString("imageType");
        posterList = (ArrayList) bundle.getSerializable("poster_list");
    }

    /**
     * 初始化views
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleView.setText(R.string.preview_image);

        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        Button saveBtn = (Button) findViewById(R.id.btn_title_bar_skip);
        saveBtn.setVisibility(View.GONE);
        addPosterView = (TextView) findViewById(R.id.tv_add_poster);
        addPosterView.setOnClickListener(this);
        viewPager = (ImageViewPager) findViewById(R.id.preview_pager);
        // Adds 10 dp between pages, converted to pixels for this display.
        viewPager.setPageMargin(HudongbaUtils.dp2px(this, 10.0));
        backLayout.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new PosterPreviewPageListener(this));
    }

    /**
     * 查看当前页面
     */
    private void showCurrentPage() {
        // Without a curUrl no adapter is attached, so the pager stays empty.
        if (!HudongbaUtils.isNullOrEmpty(curUrl)) {
            int i = 0;
            if (posterList != null) {
                // Every entry is scanned and the last match wins; if none matches, the index stays
                // 0 and imageId is not set. For example, a match at entry 2 of five shows the
                // title 3/5.
                for (int j = 0; j < posterList.size(); j++) {
                    if (curUrl.equals(posterList.get(j).image_url)) {
                        i = j;
                        imageId = posterList.get(j).image_id;
                    }
                }
            }
            currentIndex = i;
            titleView.setText(i + 1 + "/" + posterList.size());
            adapter = new PosterPagerAdapter(this);
            adapter.setPosters(posterList);
            viewPager.setAdapter(adapter);
            // true scrolls smoothly to the matched page.
            viewPager.setCurrentItem(i, true);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_title_bar_back:// 点击按钮返回
                finish();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                break;
            case R.id.tv_add_poster:// 添加海报
                StatisticsUtils.trackEvent("release_poster_library_confirm");
                Intent intent = new Intent();
                intent.putExtra("filePath", curUrl);
                intent.putExtra("poster_id", imageId);
                // Replies with code 100, carrying curUrl and imageId as they stand at the moment
                // of the tap.
                setResult(100, intent);
                finish();
                break;
        }
    }

    /**
     * Builds a fresh page per position with no view reuse, each sized to the screen width at a
     * 12:7 height like PosterImageActivity.
     */
    public class PosterPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater;

        private List<PosterImageEntity> posters;


        /**
         * Only a LayoutInflater is taken from the context.
         */
        public PosterPagerAdapter(Context applicationContext) {
            inflater = LayoutInflater.from(applicationContext);
        }

        /**
         * Must be called before the adapter is attached, because getCount reads the list directly;
         * showCurrentPage does this.
         */
        public void setPosters(List<PosterImageEntity> posters) {
            this.posters = posters;
        }

        @Override
        public int getCount() {
            return posters.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object objectIn) {
            // Each page's key object is its inflated layout, so comparing identities is enough.
            return view == objectIn;
        }

        @Override
        public Object instantiateItem(View container, int position) {//初始化position对应的位置
            PosterItemHolder holder = new PosterItemHolder();
            RelativeLayout layout = (RelativeLayout) inflater.inflate(
                    R.layout.layout_poster_preview_item, null);
            holder.photoView = (PhotoView) layout
                    .findViewById(R.id.iv_preview_image);
            String imageUrl = posters.get(position).image_url;
            // poster_default shows until the image at the URL has loaded.
            GlideLoader.loadWithFade(PosterPreviewActivity.this, imageUrl, R.drawable.poster_default, holder.photoView);
            ViewGroup.LayoutParams layoutParams = holder.photoView.getLayoutParams();
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // With a 720 px wide screen, the page is 720*7/12 = 420 px high.
            layoutParams.height = width * 7 / 12;
            layoutParams.width = width;
            holder.photoView.setLayoutParams(layoutParams);
            ((ViewPager) container).addView(layout);
            return layout;

        }

        @Override
        public int getItemPosition(Object object) {

            // POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping the
            // existing ones.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {//把那个位置的item清除掉（这里仅仅是不显示该位置的layout布局）
            ((ViewGroup) container).removeView((View) object);
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores what it is given.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        /**
         * Built for each call to instantiateItem and not kept once that call returns.
         */
        class PosterItemHolder {
            PhotoView photoView;
        }
    }
}
