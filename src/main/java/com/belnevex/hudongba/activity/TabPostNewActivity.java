/*
 * Shows a full-screen chooser of post types ("scenes"), two to a pager page, and plays animations
 * as it opens and closes. onCreate reads the cached release data into scenes, or falls back to two
 * built-in scenes, builds one page per pair, then wires the pager, dots and pin button and fills
 * in titles and images. The first window focus measures item positions, places the note images and
 * plays the entrance slide, then sets clickEnabled so the close buttons work. Touching a scene
 * scales it; a short press plays an exit animation whose listener receives the scene's
 * release_type. Closing rotates the pin back and finishes the activity once that rotation ends.
 */
package com.belnevex.hudongba.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.PostSceneNewEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import android.graphics.BitmapFactory;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.ControlScrollViewPager;
import com.belnevex.hudongba.view.JazzyViewPager;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TabPostNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Dot currently drawn blue; selectDot turns it grey again before picking the next one.
     */
    private ImageView currentDot;
    private RelativeLayout rootLayout;
    ImageView radioPostButton;
    LinearLayout dotLayout;
    /**
     * Screen size and the on-screen positions of the first page's left and right items, in pixels.
     * They are filled on the first window focus, and zero means not yet measured, which the guards
     * in onWindowFocusChanged rely on.
     */
    private float screenWidth = 0;
    private float screenHeight = 0;
    private float leftItemX = 0;
    private float leftItemY = 0;
    private float extraX = 0;
    private float extraY = 0;
    private float rightItemX = 0;
    private float rightItemY = 0;
    /**
     * Height of the first scene container. onClick uses it as the unit for the exit translation,
     * which is measured relative to the view's own size.
     */
    private float pageHeight;
    private ControlScrollViewPager viewPager;
    private Context context;
    /**
     * One entry per post type. Its order fixes each scene's page and side: scene i sits on page i
     * / 2, on the left when i is even.
     */
    ArrayList<PostSceneNewEntity> scenes = new ArrayList<PostSceneNewEntity>();
    String pubDateStyle;
    String pubLiveStyle;
    /**
     * Store opened as "release_post". It holds the scene JSON read by loadReleaseData and the
     * bitmaps read by loadBitmap.
     */
    private CacheManager releaseCache;
    private String backgroundKey = "post_bg";
    private String sceneListKey = "post_scene_list";
    Boolean layoutDone = false;
    private String backgroundName;
    /**
     * Parsed from release_type_background. Here only its size is used, as the modulus that rotates
     * last_post_lg in refreshScenes.
     */
    private List<String> backgroundNames = new ArrayList<String>();
    private List<View> pageViews = new ArrayList<View>();
    /**
     * Holds both the left and the right scene containers, added in pairs by bindPageViews, so
     * index i is always the container of scene i; the other per-scene lists follow the same
     * indexing.
     */
    private List<LinearLayout> leftLayouts = new ArrayList<LinearLayout>();
    private List<ImageView> sceneImages = new ArrayList<ImageView>();
    /**
     * Note image shown above each scene. onWindowFocusChanged hides it when no note bitmap is
     * cached for that scene's type.
     */
    List<ImageView> postImages = new ArrayList<ImageView>();
    private List<TextView> sceneTitles = new ArrayList<TextView>();
    private List<TextView> draftLabels = new ArrayList<TextView>();
    /**
     * Scene images found by loadCachedBitmaps, in scene order. They are applied only when every
     * scene's image was found.
     */
    private List<Bitmap> cachedBitmaps = new ArrayList<Bitmap>();
    private ImageView postButton;
    private Bitmap postBgBitmap;
    /**
     * Stays false until the first focus pass has measured positions. onClick ignores the close
     * buttons before then, because the exit distances would be computed from unmeasured zero
     * values.
     */
    boolean clickEnabled = false;
    private Bitmap defaultBgBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = (RelativeLayout) View.inflate(this, R.layout.activity_tab_post_new, null);
        setContentView(rootLayout);
        context = this;
        pubDateStyle = SharedPrefsUtils.getString(this, "SPNewUtil.pub_date_style", "0");
        pubLiveStyle = CacheUtil.getString(this, "acache.pubvoicelivestyle", "0");
        releaseCache = CacheManager.get(this, "release_post");
        loadReleaseData();
        initPageViews();
        initViews();
        refreshScenes();
    }

    /**
     * Sets up the dots first, because the pager listener calls selectDot on them. Then it sets up
     * the pager over the prebuilt pages and the two close controls.
     */
    private void initViews() {
        dotLayout = (LinearLayout) findViewById(R.id.ll_switch);
        addDotIndicators();
        viewPager = (ControlScrollViewPager) findViewById(R.id.viewpager);
        if (scenes != null) {
            // The limit is ceil(scenes.size() / 2), which equals the page count; for example, 5
            // scenes give 2 + 1 = 3. With every page kept alive, the adapter's empty destroyItem
            // never has a page to take down.
            viewPager.setOffscreenPageLimit(scenes.size() / 2 + scenes.size() % 2);
        }
        viewPager.setAdapter(new ScenePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        postButton = (ImageView) findViewById(R.id.iv_tab_post);
        postButton.setOnClickListener(this);
        radioPostButton = (ImageView) findViewById(R.id.radio_post);
        // The pin button turns in from -45 degrees as the screen opens; rotateBack reverses this
        // on close.
        rotateIn(radioPostButton);
        radioPostButton.setVisibility(View.VISIBLE);
        radioPostButton.setOnClickListener(this);
    }

    /**
     * Inflates one page per even index, so 5 scenes give pages for indices 0, 2 and 4. Each page
     * binds both sides even when the last scene has no partner, so every view list gets an even
     * number of entries, at least scenes.size().
     */
    private void initPageViews() {
        for (int i = 0; i < scenes.size(); i++) {
            if (i % 2 == 0) {
                View pageView = LayoutInflater.from(this).inflate(R.layout.layout_relase_base, null);
                bindPageViews(pageView, i);
                pageViews.add(pageView);
            }
        }

    }

    /**
     * Appends the left view before the right one to every list, so list positions index and index
     * + 1 always match scenes index and index + 1. The touch listeners capture these same indices.
     */
    private void bindPageViews(View pageView, int index) {
        LinearLayout layoutLeft = (LinearLayout) pageView.findViewById(R.id.layout_left);
        layoutLeft.setOnTouchListener(new SceneTouchListener(index));
        leftLayouts.add(layoutLeft);
        LinearLayout layoutRight = (LinearLayout) pageView.findViewById(R.id.layout_right);
        layoutRight.setOnTouchListener(new SceneTouchListener(index + 1));
        leftLayouts.add(layoutRight);
        ImageView ivLeftNote = (ImageView) pageView.findViewById(R.id.iv_post_left);
        postImages.add(ivLeftNote);
        ImageView ivRightNote = (ImageView) pageView.findViewById(R.id.iv_post_right);
        postImages.add(ivRightNote);
        ImageView ivLeftPic = (ImageView) pageView.findViewById(R.id.iv_left);
        sceneImages.add(ivLeftPic);
        ImageView ivRightPic = (ImageView) pageView.findViewById(R.id.iv_right);
        sceneImages.add(ivRightPic);
        TextView tvLeftText = (TextView) pageView.findViewById(R.id.tv_left);
        sceneTitles.add(tvLeftText);
        TextView tvRightText = (TextView) pageView.findViewById(R.id.tv_right);
        sceneTitles.add(tvRightText);
        TextView tvLeftDraft = (TextView) pageView.findViewById(R.id.tv_draft_left);
        draftLabels.add(tvLeftDraft);
        TextView tvRightDraft = (TextView) pageView.findViewById(R.id.tv_draft_right);
        draftLabels.add(tvRightDraft);
    }

    /**
     * Dots appear only with more than two scenes, that is, more than one page. There is one dot
     * per page, every dot after the first gets 15 px of left padding, and the first dot is then
     * selected.
     */
    private void addDotIndicators() {
        dotLayout.removeAllViews();
        if (scenes.size() > 2) {
            for (int i = 0; i < scenes.size(); i++) {
                if (i % 2 == 0) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(R.drawable.post_dot_gary);
                    if (i != 0) {
                        imageView.setPadding(15, 0, 0, 0);
                    }
                    dotLayout.addView(imageView);
                }
            }
            selectDot(0);
        }
    }

    /**
     * With two or fewer scenes there are no dots, so getChildAt returns null. The method then
     * stops after greying the previous dot.
     */
    private void selectDot(int index) {
        if (null != currentDot) {
            currentDot.setImageResource(R.drawable.post_dot_gary);
        }
        currentDot = (ImageView) dotLayout.getChildAt(index);
        if (null == currentDot)
            return;
        currentDot.setImageResource(R.drawable.post_dot_blue);
    }

    /**
     * Pages are built once in initPageViews, so this adapter only attaches existing views and
     * never inflates any.
     */
    private class ScenePagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // When the pager wraps each page in a JazzyViewPager.PageContainer, the page object is
            // that wrapper's first child, so the match is made through the child.
            if (arg0 instanceof JazzyViewPager.PageContainer) {
                return ((JazzyViewPager.PageContainer) arg0).getChildAt(0) == arg1;
            } else {
                return arg0 == arg1;
            }
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Any exception raised by the base class in this overload is printed, and null is
            // returned. The ViewGroup overload below is the one that attaches pages.
            try {
                return super.instantiateItem(container, position);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the prebuilt page at full size and returns the view itself as the key that
            // isViewFromObject compares against.
            container.addView(pageViews.get(position), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Reads the stored "release_post_data" JSON. When it is absent, scenes keep their current
     * content, and updateCacheFlags may then fill in the defaults.
     */
    private void loadReleaseData() {
        JSONObject releaseObject = releaseCache.getAsJSONObject("release_post_data");
        if (null != releaseObject) {
            backgroundName = releaseObject.optString("release_type_background");
            if (!StringHelper.isBlankOrNull(backgroundName)) {
                backgroundNames = JSON.parseArray(backgroundName, String.class);
            }
            String sceneListStr = releaseObject.optString("release_type_list");
            List<PostSceneNewEntity> scenesTemp = new ArrayList<PostSceneNewEntity>();
            if (!StringHelper.isBlankOrNull(sceneListStr)) {
                // 使用fastJson将json字符转换为对象集合
                scenesTemp = JSON.parseArray(sceneListStr, PostSceneNewEntity.class);
            }
            // parseArray may yield null. The list is replaced only when something was parsed, so a
            // null result keeps the current scenes.
            if (scenesTemp != null) {
                scenes.clear();
                scenes.addAll(scenesTemp);
            }
        }
        // Runs whether or not cached data was found, so an empty scene list always ends up with
        // the default scenes.
        updateCacheFlags();
    }

    /**
     * Sets each scene's have_cache to "1" when a draft of its type is stored and to "0" otherwise;
     * showEntranceAnimations shows the draft label from this value. Scenes of any other type keep
     * whatever have_cache they were parsed with.
     */
    private void updateCacheFlags() {
        String isPartyCache = "0";
        String isLiveCache = "0";
        String isVoteCache = "0";
        String isDateCache = "0";
        String isArticleCache = "0";
        CacheManager cacheManager = CacheManager.get(this);
        if (cacheManager.getAsObject("release_atricle") != null) {
            isArticleCache = "1";
        }
        if (cacheManager.getAsObject("release_party") != null) {
            isPartyCache = "1";
        }
        if (cacheManager.getAsObject("release_vote") != null) {
            isVoteCache = "1";
        }
        if (cacheManager.getAsObject("release_date") != null) {
            isDateCache = "1";
        }
        // The live draft is checked through CacheUtil rather than the CacheManager used for the
        // other four types.
        if (CacheUtil.getObject(this, "release_live", (Serializable) null) != null) {
            isLiveCache = "1";
        }
        if (scenes.size() > 0) {
            for (int i = 0; i < scenes.size(); i++) {
                PostSceneNewEntity entity = scenes.get(i);
                switch (entity.release_type) {
                    case "party":
                        entity.have_cache = isPartyCache;
                        break;
                    case "voiceLive":
                        entity.have_cache = isLiveCache;
                        break;
                    case "date":
                        entity.have_cache = isDateCache;
                        break;
                    case "article":
                        entity.have_cache = isArticleCache;
                        break;
                    case "vote":
                        entity.have_cache = isVoteCache;
                        break;
                    default:
                        break;
                }
            }
        } else {
            // With no scenes at all, two defaults are built: party and voiceLive. Their empty
            // image URLs leave refreshScenes showing the per-type placeholder drawables.
            PostSceneNewEntity partyScene = new PostSceneNewEntity();
            partyScene.have_cache = isPartyCache;
            partyScene.release_type_name = "活动";
            partyScene.release_type = "party";
            partyScene.release_type_image_url = "";
            partyScene.release_type_id = "100";
            PostSceneNewEntity liveScene = new PostSceneNewEntity();
            liveScene.have_cache = isLiveCache;
            liveScene.release_type_name = "Live活动";
            liveScene.release_type = "voiceLive";
            liveScene.release_type_image_url = "";
            liveScene.release_type_id = "107";
            scenes.clear();
            scenes.add(partyScene);
            scenes.add(liveScene);
        }
    }

    /**
     * Sets every title, using black when no colour is given. It then applies either the cached
     * bitmaps or, when any is missing, a default background and images loaded by Glide.
     */
    private void refreshScenes() {
        for (int i = 0; i < scenes.size(); i++) {
            PostSceneNewEntity entity = scenes.get(i);
            sceneTitles.get(i).setText(entity.release_type_name);
            sceneTitles.get(i).setTextColor(Color.parseColor(HudongbaUtils.isEmpty(entity.release_type_color) ? "#000000" : entity.release_type_color + ""));
        }
        try {
            if (loadCachedBitmaps()) {
                // 设置随机背景，替换最底部背景
                String lg = CacheUtil.getString(this, "last_post_lg", "0");
                postButton.setImageBitmap(postBgBitmap);
                // The background index is advanced after this open's background was already
                // loaded, so the next open uses the next one. For example, lg "2" with 3 names
                // stores (2 + 1) % 3 = "0". With no names the modulus is 1, so the stored value is
                // always "0".
                CacheUtil.putString(this, "last_post_lg", (Integer.valueOf(lg) + 1) % (backgroundNames.size() != 0 ? backgroundNames.size() : 1) + "");
                for (int i = 0; i < scenes.size(); i++) {
                    // Relies on cachedBitmaps holding one bitmap per scene in scene order, which a
                    // true result from loadCachedBitmaps guarantees.
                    sceneImages.get(i).setImageBitmap(cachedBitmaps.get(i));
                }
            } else {
                // 默认出场、默认背景
                defaultBgBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.post_default_bg);
                postButton.setImageBitmap(defaultBgBitmap);
                for (int i = 0; i < scenes.size(); i++) {
                    PostSceneNewEntity entity = scenes.get(i);
                    switch (entity.release_type) {
                        case "party":
                            GlideLoader.loadCenterCrop(this, entity.release_type_image_url,
                                    R.drawable.post_party, sceneImages.get(i));
                            break;
                        case "voiceLive":
                            GlideLoader.loadCenterCrop(this, entity.release_type_image_url,
                                    R.drawable.post_live, sceneImages.get(i));
                            break;
                        case "date":
                            GlideLoader.loadCenterCrop(this, entity.release_type_image_url,
                                    R.drawable.post_date, sceneImages.get(i));
                            break;
                        case "article":
                            GlideLoader.loadCenterCrop(this, entity.release_type_image_url,
                                    R.drawable.post_article, sceneImages.get(i));
                            break;
                        case "vote":
                            GlideLoader.loadCenterCrop(this, entity.release_type_image_url,
                                    R.drawable.post_vote, sceneImages.get(i));
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // A failure here is printed, and the screen keeps whatever images were set before it.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 加载缓存起来的图像
     */
    private boolean loadCachedBitmaps() {
        try {
            String lg = CacheUtil.getString(this, "last_post_lg", "0");
            postBgBitmap = loadBitmap("postbg_img" + lg);
            if (null == postBgBitmap) {
                cacheReleaseData();
                return false;
            }
            for (int i = 0; i < scenes.size(); i++) {
                Bitmap imageBitmap = loadBitmap("post_" + scenes.get(i).release_type);
                if (null != imageBitmap) {
                    cachedBitmaps.add(imageBitmap);
                } else {
                    cacheReleaseData();
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 加载一个图片
     */
    Bitmap loadBitmap(String cacheName) {
        // Checks the in-memory cache first, and treats a recycled bitmap as missing. On a miss it
        // reads from releaseCache and stores the result back under the same name.
        Bitmap localBitmap = AppConfig.bitmapCache.get(cacheName);
        if (localBitmap == null || localBitmap.isRecycled()) {
            localBitmap = releaseCache.getAsBitmap(cacheName);
            AppConfig.bitmapCache.put(cacheName, localBitmap);
        }
        return localBitmap;
    }

    /**
     * Reads the stored JSON again and passes the background names and the scene list, together
     * with this store, to HudongbaUtils.updateReleaseCache. It does nothing when no JSON is
     * stored.
     */
    private void cacheReleaseData() {
        JSONObject releaseObject = releaseCache.getAsJSONObject("release_post_data");
        if (null == releaseObject) {
            return;
        }
        backgroundName = releaseObject.optString("release_type_background");
        backgroundNames = JSON.parseArray(backgroundName, String.class);
        String sceneListStr = releaseObject.optString("release_type_list");
        List<PostSceneNewEntity> scenesTemp = new ArrayList<PostSceneNewEntity>();
        if (!StringHelper.isBlankOrNull(sceneListStr)) {
            // 使用fastJson将json字符转换为对象集合
            scenesTemp = JSON.parseArray(sceneListStr, PostSceneNewEntity.class);
        }
        HudongbaUtils.updateReleaseCache(releaseCache, backgroundNames, scenesTemp);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !layoutDone) {
            pageHeight = leftLayouts.get(0).getHeight();
            int[] screenSize = HudongbaUtils.getScreenSize();
            screenWidth = screenSize[0];
            screenHeight = screenSize[1];
            // Each position is measured only while it is still zero, so later focus gains keep the
            // first values.
            if (leftItemX == 0 || leftItemY == 0) {
                int[] locations = new int[2];
                leftLayouts.get(0).getLocationOnScreen(locations);
                leftItemX = locations[0];
                leftItemY = locations[1];
            }
            // The right item of the first page exists as a scene only when there are at least two
            // scenes.
            if (scenes.size() >= 2) {
                if (rightItemX == 0 || rightItemY == 0) {
                    int[] locations = new int[2];
                    leftLayouts.get(1).getLocationOnScreen(locations);
                    rightItemX = locations[0];
                    rightItemY = locations[1];
                }
            }
            for (int i = 0; i < scenes.size(); i++) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) postImages.get(i).getLayoutParams();
                PostSceneNewEntity scene = scenes.get(i);
                Bitmap noteImage = loadBitmap("releaseTypeNoteUrl_" + scene.release_type);
                if (null == noteImage) {
                    postImages.get(i).setVisibility(View.GONE);
                } else {
                    postImages.get(i).setVisibility(View.VISIBLE);
                    postImages.get(i).setImageBitmap(noteImage);
                    // Note width is 195dp for voiceLive and 132dp otherwise, compared against
                    // 134dp.
                    int width = HudongbaUtils.dip2px(this, "voiceLive".equals(scene.release_type) ? 195.0 : 132.0);
                    layoutParams.width = width;
                    // Both branches give a margin of half the screen width minus half the gap
                    // |width - 134dp|. For example, at 3 px per dp on a 1080 px screen, voiceLive
                    // gives 540 - (585 - 402) / 2 = 449, and other types give 540 + (396 - 402) /
                    // 2 = 537.
                    if (width > HudongbaUtils.dip2px(this, 134.0)) {
                        float xPostion = (HudongbaUtils.getScreenSize()[0] / 2 - (width - HudongbaUtils.dip2px(this, 134.0)) / 2);
                        // An even index is the left column, so its gap is kept on the right; an
                        // odd index is the right column, so its gap is kept on the left.
                        if (i % 2 == 0) {
                            layoutParams.rightMargin = (int) xPostion;
                        } else {
                            layoutParams.leftMargin = (int) (xPostion);
                        }
                        postImages.get(i).setLayoutParams(layoutParams);
                    } else {
                        float xPosition = (HudongbaUtils.getScreenSize()[0] / 2 + (width - HudongbaUtils.dip2px(this, 134.0)) / 2);
                        if (i % 2 == 0) {
                            layoutParams.rightMargin = (int) xPosition;
                        } else {
                            layoutParams.leftMargin = (int) xPosition;
                        }
                        postImages.get(i).setLayoutParams(layoutParams);
                    }
                }
            }
            // Clicks are enabled only after positions are known and the entrance has started.
            showEntranceAnimations();
            clickEnabled = true;
        }
    }

    // 显示动画
    private void showEntranceAnimations() {
        // Shows every scene. A draft label without a draft is INVISIBLE rather than GONE, so the
        // layout keeps its space. Only indices 0 and 1, the first page, slide in; later pages
        // appear without animation.
        for (int i = 0; i < scenes.size(); i++) {
            leftLayouts.get(i).setVisibility(View.VISIBLE);
            sceneTitles.get(i).setVisibility(View.VISIBLE);
            sceneImages.get(i).setVisibility(View.VISIBLE);
            PostSceneNewEntity scene = scenes.get(i);
            draftLabels.get(i).setVisibility("1".equals(scene.have_cache) ? View.VISIBLE : View.INVISIBLE);
            if (i <= 1) {
                if (i % 2 == 0) {
                    // Starts each item offset downward by its distance to the screen bottom; for
                    // example, 1920 - 1200 = 720 px.
                    slideIn(leftLayouts.get(i), sceneTitles.get(i), sceneImages.get(i), 0, 0, screenHeight - leftItemY, 0);
                } else {
                    slideIn(leftLayouts.get(i), sceneTitles.get(i), sceneImages.get(i), 0, 0, screenHeight - rightItemY, 0);
                }
            }
        }
    }

    // 图钉旋转入场动画
    public void rotateIn(View view) {
        // Turns the view from -45 degrees to upright around its centre over 300 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(-45f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(300);
        view.startAnimation(rotateAnimation);
    }

    // 从底部滑入
    public void slideIn(View view, View title, View image, float fromX, float toX,
                        float fromY, float toY) {
        // Moves the view by absolute pixels back to its place while it fades from 0.3 to 1 over
        // 600 ms. The set shares one overshoot interpolator, and the image is made visible when
        // the animation ends.
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(fromX, 0, fromY, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        alphaAnimation.setFillAfter(true);
        animationSet.setDuration(600);
        animationSet.setInterpolator(new OvershootInterpolator());
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                image.setVisibility(View.VISIBLE);
            }
        });
        view.startAnimation(animationSet);
    }

    public void fadeOutAndScale(View view, View imageView, String type) {
        // The chosen scene grows from 1.2x to 1.8x around its centre and fades out over 120 ms.
        // Fill-after keeps it hidden after the animation ends.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.8f, 1.2f, 1.8f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(120);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        // PostTypeAnimationListener is given the scene's release_type along with this set.
        animationSet.setAnimationListener(new PostTypeAnimationListener(this, type));

        view.startAnimation(animationSet);
    }

    // 淡出并收缩
    public void fadeOutShrink(View view) {
        // The page partner of the chosen scene shrinks to 10% and fades out over 120 ms, then
        // stays hidden.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(120);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animationSet);
    }

    // 按下放大
    public void pressScaleUp(View view) {
        // Pressed scale of 1.1x, reached in 30 ms and held by fill-after until pressScaleDown
        // starts from 1.1x.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(30);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animationSet);
    }

    // 松开还原
    public void pressScaleDown(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(30);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        view.startAnimation(animationSet);
    }

    public void translateAndFade(View view, View imageView, float fromX, float toX,
                                 float fromY, float toY) {
        AnimationSet animationSet = new AnimationSet(true);
        // All four values are multiples of the view's own width or height, not pixels. The view
        // fades to 0.3 over 300 ms and stays there.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX, Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.3f);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setFillAfter(true);
        animationSet.setDuration(300);
        animationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {

            }
        });
        view.startAnimation(animationSet);
    }

    public void rotateBack(View view) {
        // Turns the pin back to -45 degrees over 150 ms. closePage runs from onAnimationEnd, so
        // the activity finishes only after this rotation completes.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, -45f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(150);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new AccelerateInterpolator());
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                closePage();
            }
        });
        view.startAnimation(rotateAnimation);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.iv_tab_post:
            case R.id.radio_post:
                if (!clickEnabled)
                    return;
                StatisticsUtils.onEvent("release_cancel");
                int leftIndex = viewPager.getCurrentItem() * 2 + 0;
                int rightIndex = viewPager.getCurrentItem() * 2 + 1;
                // The downward move is expressed in container heights: (screenHeight - leftItemY)
                // / pageHeight. For example, (1920 - 1200) / 480 = 1.5 heights, or 720 px, which
                // reaches the bottom of the screen.
                translateAndFade(leftLayouts.get(leftIndex), sceneTitles.get(leftIndex), 0, 0,
                        0, (screenHeight - leftItemY) * 1.0f / pageHeight);
                // On the last page of an odd-length list there is no right scene.
                if (rightIndex < scenes.size()) {
                    translateAndFade(leftLayouts.get(rightIndex), sceneTitles.get(rightIndex), 0, 0,
                            0, (screenHeight - leftItemY) * 1.0f / pageHeight);
                }
                // Covers only the current page's notes. The loop starts at the left index and
                // stops after the right index or at the end of the list, and hidden notes are
                // skipped. The distance adds 60dp and is divided by a 50dp unit.
                for (int i = leftIndex; i < scenes.size(); i++) {
                    if (postImages.get(i).getVisibility() == View.VISIBLE)
                        translateAndFade(postImages.get(i), postImages.get(i), 0, 0, 0,
                                (screenHeight - leftItemY + HudongbaUtils.dip2px(this, 60.0)) * 1.0f / HudongbaUtils.dip2px(this, 50.0));
                    if (i == rightIndex)
                        break;
                }
                rotateBack(radioPostButton);
                break;
            default:
                break;
        }
    }

    /**
     * 关闭当前界面
     */
    protected void closePage() {
        // Finishes with a fade transition instead of the default one.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key, not only back, closes the screen; the base class result is still returned.
        closePage();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Handles presses on one scene and returns true for every event, so each gesture that starts
     * on a scene is handled entirely here.
     */
    public class SceneTouchListener implements View.OnTouchListener {
        private int position;

        public SceneTouchListener(int position) {
            this.position = position;
        }

        /**
         * Touch-down position in the view's own coordinates, used to measure how far the finger
         * travelled.
         */
        private int downX = 0;
        private int downY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    pressItemDown(position);
                    // Pager swiping is turned off while a finger is down on a scene.
                    viewPager.setScrollEnabled(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int distanceMoveX = Math.abs((int) event.getX() - downX);
                    int distanceMoveY = Math.abs((int) event.getY() - downY);
                    // Moving more than 400 px from the touch-down point on either axis undoes the
                    // press scale. Any move turns swiping back on.
                    if (distanceMoveX > 400 || distanceMoveY > 400) {
                        cancelItemPress(position);
                    }
                    viewPager.setScrollEnabled(true);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    cancelItemPress(position);
                    viewPager.setScrollEnabled(true);
                    break;
                case MotionEvent.ACTION_UP:
                    int moveX = Math.abs((int) event.getX() - downX);
                    int moveY = Math.abs((int) event.getY() - downY);
                    // Lifting within 400 px of the touch-down point counts as a click on the
                    // scene.
                    if (moveX > 400 || moveY > 400) {
                        cancelItemPress(position);
                    } else {
                        clickItem(position);
                    }
                    viewPager.setScrollEnabled(false);
                    break;
            }
            return true;
        }
    }

    /**
     * Scales up the container of the scene at this index.
     */
    private void pressItemDown(int index) {
        LinearLayout item = leftLayouts.get(index);
        pressScaleUp(item);
    }

    /**
     * Returns the container of the scene at this index to normal size.
     */
    private void cancelItemPress(int index) {
        LinearLayout item = leftLayouts.get(index);
        pressScaleDown(item);
    }

    /**
     * The chosen scene plays its exit animation and its page partner shrinks away. An odd index
     * always has an even partner before it, but an even index has a partner only if a next scene
     * exists.
     */
    private void clickItem(int index) {
        LinearLayout item = leftLayouts.get(index);
        ImageView image = sceneImages.get(index);
        fadeOutAndScale(item, image, scenes.get(index).release_type);
        // 另一个入口淡出收缩
        if (index % 2 == 0) {
            if (index + 1 < scenes.size()) {
                fadeOutShrink(leftLayouts.get(index + 1));
            }
        } else {
            fadeOutShrink(leftLayouts.get(index - 1));
        }
    }
}
