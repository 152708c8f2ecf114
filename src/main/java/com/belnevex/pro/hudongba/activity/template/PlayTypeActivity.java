/*
 * Shows the templates of one play type as a row of tabs over a pager, with one
 * PlayTemplateFragment per first-level industry. onCreate registers with EventBus, sets the title
 * from playType and requests first-level industries and tags, handing the replies to
 * PlayOneIndustryCallback and PlayTwoIndustryCallback. showEmpty then creates the fragments and
 * wires the indicator to the pager. Selecting a tab switches the page and passes the industry
 * lists and the current tag id to that page's fragment; the tag id follows tag clicks that arrive
 * as RecordData events.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseFragmentActivity;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.ScrollIndicatorView;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.Indicator;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.IndicatorViewPager;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.transition.OnTransitionTextListener;
import com.belnevex.hudongba.view.IndicatorViewPager.view.indicator.slidebar.ColorBar;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.uiview.ConflictViewPager;
import com.belnevex.pro.hudongba.request.IndustryExampleRequest;
import com.belnevex.pro.hudongba.request.IndustryTagRequest;
import com.belnevex.pro.hudongba.entity.PlayOneIndustryEntity;
import com.belnevex.pro.hudongba.entity.PlayTwoIndustryEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayTypeActivity extends BaseFragmentActivity implements View.OnClickListener {
    private String playType;
    private ScrollIndicatorView indicatorView;
    private ConflictViewPager viewPager;
    private String title;
    List<PlayOneIndustryEntity> oneIndustryList;
    List<PlayTwoIndustryEntity> twoIndustryList;
    /**
     * Holds one fragment per page, in page order; createFragments fills it, and lookups index it
     * by the pager's current item.
     */
    List<PlayTemplateFragment> fragments = new ArrayList();
    int currentItem = 0;
    LoadingLayout loadingLayout;
    private IndicatorViewPager indicatorViewPager;
    private IndicatorViewPager.IndicatorFragmentPagerAdapter tabAdapter = new PlayTypeTabPagerAdapter(this, getSupportFragmentManager());
    /**
     * Id of the tag last chosen through a RecordData event; it is passed to the current fragment
     * on each tab change.
     */
    private String tagId = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_type);
        // Registering before the requests go out lets RecordData events reach onMessageEvent for
        // the activity's whole lifetime.
        EventBus.getDefault().register(this);
        initViews();
        loadIndustries();
    }

    private void initViews() {
        this.twoIndustryList = new ArrayList();
        Intent intent = getIntent();
        if (intent != null) {
            this.playType = intent.getStringExtra("playType");
        }
        // The title is chosen per play type, and "1" to "5" each have their own.
        if (this.playType.equals("1")) {
            this.title = "H5宣传页";
        } else if (this.playType.equals("2")) {
            this.title = "报名活动";
        } else if (this.playType.equals("3")) {
            this.title = "抽奖活动";
        } else if (this.playType.equals("5")) {
            this.title = "填表活动";
        } else if (this.playType.equals("4")) {
            this.title = "拼团活动";
        }
        this.loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);
        findViewById(R.id.layout_title_bar_back).setOnClickListener(this);
        findViewById(R.id.btn_title_bar_skip).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText(this.title);
        this.oneIndustryList = new ArrayList();
        this.indicatorView = (ScrollIndicatorView) findViewById(R.id.tabs);
        this.viewPager = (ConflictViewPager) findViewById(R.id.vp_home);
        this.loadingLayout.setOnReloadListener(new PlayTypeReloadListener(PlayTypeActivity.this));
    }

    /**
     * Every fragment gets identical arguments: an empty exampleId, currentItem, playType and the
     * whole first-level list. The list is cast to ArrayList and stored as a parcelable list, so
     * oneIndustryList has to remain an ArrayList of parcelable entries.
     */
    private void createFragments(int count) {
        this.fragments.clear();
        for (int i2 = 0; i2 < count; i2++) {
            PlayTemplateFragment playTemplateFragment = new PlayTemplateFragment();
            Bundle bundle = new Bundle();
            bundle.putString("exampleId", "");
            bundle.putInt("currentItem", this.currentItem);
            bundle.putString("playType", this.playType);
            bundle.putParcelableArrayList("industryList", (ArrayList) this.oneIndustryList);
            playTemplateFragment.setArguments(bundle);
            this.fragments.add(playTemplateFragment);
        }
        // This runs after the list is filled, because it looks up the fragment at the pager's
        // current index.
        bindCurrentFragment();
    }

    /**
     * Builds one page per first-level industry. The selected tab gets a 2.5 dp bar that is 37 dp
     * wide and 15.4 text size, other tabs get size 14, and page scrolling is disabled on the
     * pager.
     */
    public void showEmpty() {
        createFragments(this.oneIndustryList.size());
        this.indicatorViewPager = new IndicatorViewPager(this.indicatorView, this.viewPager);
        ColorBar colorBar = new ColorBar(this, -16737815, HudongbaUtils.dp2px(this, 2.5d));
        colorBar.setWidth(HudongbaUtils.dp2px(this, 37.0d));
        this.indicatorViewPager.setAdapter(this.tabAdapter);
        this.indicatorViewPager.setPageScrollable(false);
        this.indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(-16737815, getResources().getColor(R.color.theme_color_8)).setSize(15.400001f, 14.0f));
        this.indicatorView.setScrollBar(colorBar);
        this.indicatorViewPager.setOnIndicatorPageChangeListener(new PlayTypeIndicatorListener(PlayTypeActivity.this));
        this.indicatorView.setOnItemSelectListener((Indicator.OnItemSelectListener) (view, i, i2) -> onTabSelected(view, i, i2));
    }

    private void onTabSelected(View v, int i, int i2) {
        // The page is changed first, without animation, so refreshCurrentFragment reads the new
        // index from the pager.
        this.indicatorViewPager.setCurrentItem(i, false);
        refreshCurrentFragment();
    }

    // Width of the text as drawn by the view's paint
    int measureTextWidth(TextView textView) {
        if (textView == null) {
            return 0;
        }
        // Adding rect.left includes any offset of the glyphs from the drawing origin, so the width
        // is measured from x = 0.
        Rect rect = new Rect();
        String charSequence = textView.getText().toString();
        textView.getPaint().getTextBounds(charSequence, 0, charSequence.length(), rect);
        return rect.left + rect.width();
    }

    final void refreshCurrentFragment() {
        // Refreshes only the visible page's fragment, passing the industry lists and the last tag
        // id.
        this.fragments.get(this.viewPager.getCurrentItem()).refreshCategory(this.viewPager, "", this.currentItem, this.oneIndustryList, this.twoIndustryList, this.tagId);
    }

    private void bindCurrentFragment() {
        this.fragments.get(this.viewPager.getCurrentItem()).setViewPager(this.viewPager);
    }

    final void loadIndustries() {
        new IndustryExampleRequest("2355").queryIndustryExamples(this.playType, new PlayOneIndustryCallback(PlayTypeActivity.this));
        new IndustryTagRequest().queryIndustryTags(new PlayTwoIndustryCallback(PlayTypeActivity.this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_title_bar_back) {
            goBack();
        }
    }

    /**
     * Runs on the main thread. count is the tag position posted by
     * FormCateoryTemplateActivity.selectTag and is used directly as an index into twoIndustryList,
     * so it must be a valid index there. Only that entry ends up with isSelect "1".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordData recordData) {
        int i = recordData.count;
        this.tagId = this.twoIndustryList.get(i).id;
        this.twoIndustryList.get(i).isSelect = "1";
        for (int i2 = 0; i2 < this.twoIndustryList.size(); i2++) {
            if (i2 != i) {
                this.twoIndustryList.get(i2).isSelect = "0";
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 20021 from a child screen is passed on to this screen's caller, and this
        // screen closes as well.
        if (resultCode == 20021) {
            setResult(20021);
            finish();
        }
    }
}
