/*
 * Shows the pages of a fast-edit design as a swipeable image pager and lets the user edit the text
 * layers or replace the image layers of the page in view. The pages arrive as JSON in the "data"
 * extra. They are parsed twice: once into the working list and once into an untouched copy used to
 * detect changes on back. Each page change reloads the two layer lists from the selected page and
 * binds fresh adapters to them. Saving serializes the working pages back to JSON and returns them
 * with result code 101.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.adapter.ChangeImageAdapter;
import com.belnevex.pro.hudongba.adapter.TextEditAdapter;
import com.belnevex.pro.hudongba.entity.FastEditBean;
import com.belnevex.pro.hudongba.imagepicker.GlideImageLoader;
import com.belnevex.pro.hudongba.request.ImageUploadRequest;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.FileBase64Util;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import app.api.config.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * "替换图片或文字"页面
 */
public class ChangeImgOrTextActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    static final String TAG = ChangeImgOrTextActivity.class.getSimpleName();

    private ImageView leftArrow;
    private ImageView rightArrow;
    private ImageView backButton;
    private ViewPager viewPager;
    private ImageView[] pageImages;
    private RecyclerView imageList;
    private RecyclerView textList;
    private LinearLayout changeTextLayout;
    private LinearLayout changeImageLayout;
    private TextView changeTextLabel;
    private TextView changeImageLabel;
    private TextView changeTextLine;
    private TextView changeImageLine;
    private TextView saveButton;
    private LinearLayout emptyLayout;
    private TextView noticeText;

    /**
     * Which tab is active: true for images, false for text; updateEmptyState reads it after every
     * layer reload and tab switch.
     */
    private boolean imageMode = false;      //是否是修改图片状态
    int unusedIndex = 0;

    /**
     * Index of the page in view, kept in step by onPageSelected and used by the arrow buttons.
     */
    private int currentPage = 0;
    private List<FastEditBean> pages;       //返回时提交的page合集
    private List<FastEditBean> originalPages;       //初始传递过来的page合集
    private List<FastEditBean.LayersBean> textLayers; //文字图层合集
    List<FastEditBean.LayersBean> imageLayers; //图片图层合集
    ChangeImageAdapter imageAdapter;
    private TextEditAdapter textAdapter;
    private String jsonData;
    String extraText;
    /**
     * Becomes true once any page has been selected in the pager; while false, saveChanges copies
     * layer data into the first page itself.
     */
    private boolean layersMerged = false;
    private ImagePicker imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colors the status bar and asks for dark status bar icons before the layout is set.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color_15),0);
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.activity_change_img_or_text);
        initViews();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        saveButton = (TextView) findViewById(R.id.save);
        saveButton.setOnClickListener(this);
        leftArrow = (ImageView) findViewById(R.id.left);
        leftArrow.setOnClickListener(this);
        rightArrow = (ImageView) findViewById(R.id.right);
        noticeText = (TextView) findViewById(R.id.notice);
        rightArrow.setOnClickListener(this);

        //初始化左箭头状态
        leftArrow.setVisibility(View.INVISIBLE);

        Intent intent = getIntent();
        jsonData = intent.getStringExtra("data");

        Gson gson = new Gson();
        // Two separate Gson parses of the same JSON give two independent object graphs, so edits
        // made through pages leave originalPages as it arrived.
        pages = gson.fromJson(jsonData, new FastEditListTypeToken(this).getType());
        originalPages = gson.fromJson(jsonData, new FastEditBeanListToken(this).getType());

        textLayers = new ArrayList<>();
        imageLayers = new ArrayList<>();

        // One ImageView per page is created up front and reused by the pager adapter, so the pager
        // count equals pages.size().
        pageImages = new ImageView[pages.size()];
        for (int i = 0; i < pageImages.length; i++) {
            ImageView imageView = new ImageView(this);
            pageImages[i] = imageView;
            GlideLoader.loadWithFade(this, ApiConfig.imageHost + pages.get(i).getImg(), R.drawable.face_default_ad, imageView);
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setOnPageChangeListener(this);

        imageList = (RecyclerView) findViewById(R.id.recycler_image);
        emptyLayout = findViewById(R.id.emptyPage);
        imageList.setLayoutManager(new GridLayoutManager(this, 3));
        imageList.setNestedScrollingEnabled(false);
        textList = (RecyclerView) findViewById(R.id.recycler_text);
        textList.setLayoutManager(new LinearLayoutManager(this));
        textList.setNestedScrollingEnabled(false);

        // Must run after both RecyclerViews have layout managers, because it sets their adapters.
        loadLayers(0);  //加载第一页图层

        changeTextLayout = (LinearLayout) findViewById(R.id.linearLayout_change_text);
        changeTextLayout.setOnClickListener(this);
        changeImageLayout = (LinearLayout) findViewById(R.id.linearLayout_change_image);
        changeImageLayout.setOnClickListener(this);
        changeTextLabel = (TextView) findViewById(R.id.change_text);
        changeImageLabel = (TextView) findViewById(R.id.change_image);
        changeTextLine = (TextView) findViewById(R.id.change_text_line);
        changeImageLine = (TextView) findViewById(R.id.change_image_line);
    }

    /**
     * Splits the given page's layers: type "img" goes to imageLayers, "map" is skipped, and every
     * other type goes to textLayers. Both lists are cleared first and new adapters are built over
     * them each time, so only the selected page's layers are listed.
     */
    private void loadLayers(int postion) {
        textLayers.clear();
        imageLayers.clear();

        for (int j = 0; j < pages.get(postion).getLayers().size(); j++) {
            if (pages.get(postion).getLayers().get(j).getType().equals("img")) {
                imageLayers.add(pages.get(postion).getLayers().get(j));
            } else if (pages.get(postion).getLayers().get(j).getType().equals("map")) {
                //不添加地图图层
            } else {
                textLayers.add(pages.get(postion).getLayers().get(j));
            }
        }
        // Runs before the adapters are replaced; it only needs the layer counts, which are already
        // filled.
        updateEmptyState(imageMode);

        imageAdapter = new ChangeImageAdapter(imageLayers, this);
        imageList.setAdapter(imageAdapter);
        imageAdapter.setChildClickListener(new ImageLayerClickListener(this));

        textAdapter = new TextEditAdapter(textLayers, this);
        textList.setAdapter(textAdapter);
    }

    /**
     * In image mode with no image layers the empty view replaces the notice; in text mode the
     * empty view is hidden and the notice is left to the click handler.
     */
    private void updateEmptyState(boolean mode) {
        if (mode) {
            //图片
            if (imageLayers.size() == 0) {
                noticeText.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                noticeText.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
        } else {
            //文字
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                // Leaves at once when the working pages still match the copy parsed at start;
                // otherwise the dialog asks whether to save.
                if (HudongbaUtils.isSameElements(originalPages, pages)) {
                    finishAnimRightOut();
                } else {
                    DialogHelper.showDefineDialogWithClose(this, "提示", "是否保存更改后的内容？",
                            "不保存", "保存",
                            new ChangeImgOrTextClickListener(this),
                            new CloseClickListener(this));
                }
                break;

            case R.id.left:
                // Moves one page with a smooth scroll; onPageSelected then updates currentPage,
                // the arrows and the layer lists.
                viewPager.setCurrentItem(currentPage - 1, true);
                break;

            case R.id.right:
                viewPager.setCurrentItem(currentPage + 1, true);
                break;

            case R.id.save:
                saveChanges();
                break;

            // Switching tabs re-runs updateEmptyState with the new mode and swaps which list is
            // visible; both lists keep their adapters.
            case R.id.linearLayout_change_text:
                imageMode = false;
                updateEmptyState(imageMode);
                changeTextLabel.setTextColor(getResources().getColor(R.color.theme_color_3));
                changeImageLabel.setTextColor(getResources().getColor(R.color.white));
                changeTextLine.setVisibility(View.VISIBLE);
                changeImageLine.setVisibility(View.INVISIBLE);

                textList.setVisibility(View.VISIBLE);
                imageList.setVisibility(View.INVISIBLE);
                noticeText.setVisibility(View.VISIBLE);
                break;

            case R.id.linearLayout_change_image:
                imageMode = true;
                updateEmptyState(imageMode);

                changeTextLabel.setTextColor(getResources().getColor(R.color.white));
                changeImageLabel.setTextColor(getResources().getColor(R.color.theme_color_3));
                changeTextLine.setVisibility(View.INVISIBLE);
                changeImageLine.setVisibility(View.VISIBLE);

                textList.setVisibility(View.INVISIBLE);
                imageList.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 点击保存操作，修改图层更新后跳转至上页
     */
    final void saveChanges() {
        //未切换过页面时，将图片与文字图层的修改内容写回第一页
        if (!layersMerged) {
            // Layers are matched by their getIndex value, not by list position: each image and
            // text layer copies its data into every layer of the first page with the same index.
            List<FastEditBean.LayersBean> changeLayers = pages.get(0).getLayers();
            for (int j = 0; j < imageLayers.size(); j++) {
                for (int k = 0; k < changeLayers.size(); k++) {
                    if (changeLayers.get(k).getIndex() == imageLayers.get(j).getIndex()) {
                        changeLayers.get(k).setData(imageLayers.get(j).getData());
                    }
                }
            }
            for (int j = 0; j < textLayers.size(); j++) {
                for (int k = 0; k < changeLayers.size(); k++) {
                    if (changeLayers.get(k).getIndex() == textLayers.get(j).getIndex()) {
                        changeLayers.get(k).setData(textLayers.get(j).getData());
                    }
                }
            }
        }
        Intent intent = new Intent();
        Gson gson = new Gson();
        // The whole working page list, including pages never opened, is sent back as JSON under
        // "data".
        intent.putExtra("data", gson.toJson(pages));
        setResult(101, intent);
        finishAnimRightOut();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Example with 3 pages: position 0 hides the left arrow, position 2 hides the right arrow,
        // position 1 shows both.
        currentPage = position;
        if (currentPage == 0) {
            leftArrow.setVisibility(View.INVISIBLE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
        }
        if (currentPage == pages.size() - 1) {
            rightArrow.setVisibility(View.INVISIBLE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
        // Reloads the lists from the new page before the copy below, so the copy works on that
        // page's layers.
        loadLayers(position);
        layersMerged = true;

        // layersMerged is set just above, so this block runs on every page change and matches
        // layers by getIndex the same way saveChanges does.
        if (layersMerged) {
            //切换时，保存当前页修改好的图片与文字图层
            List<FastEditBean.LayersBean> changeLayers = pages.get(position).getLayers();
            for (int j = 0; j < imageLayers.size(); j++) {
                for (int k = 0; k < changeLayers.size(); k++) {
                    if (changeLayers.get(k).getIndex() == imageLayers.get(j).getIndex()) {
                        changeLayers.get(k).setData(imageLayers.get(j).getData());
                    }
                }
            }
            for (int j = 0; j < textLayers.size(); j++) {
                for (int k = 0; k < changeLayers.size(); k++) {
                    if (changeLayers.get(k).getIndex() == textLayers.get(j).getIndex()) {
                        changeLayers.get(k).setData(textLayers.get(j).getData());
                    }
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1004 for request code 100 with non-null data triggers an upload,
        // and only the first returned image is used.
        if (resultCode == 1004) {
            if (data != null && requestCode == 100) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                /** 上传图片 */
                uploadImage(images.get(0).path);
            }
        }
    }

    /**
     * 上传图片
     */
    public void uploadImage(String imagePath) {
        // Reads the picked file and encodes it to Base64; the request receives both the original
        // path and the encoded content, with ChangeImageUploadCallback passed as its callback.
        String filePath = FileBase64Util.encodeFileToBase64(imagePath);
        new ImageUploadRequest().requestImageUpload(imagePath, filePath, new ChangeImageUploadCallback(this));
    }

    /**
     * 按给定的宽高（dp）配置图片选择器的裁剪参数
     */
    final void configImagePicker(int reportWidth, int reportHeight) {
        // Converts the requested dp sizes to pixels so the crop box and output size follow screen
        // density.
        int cropWidth = HudongbaUtils.dp2pxFloat(ChangeImgOrTextActivity.this, reportWidth);
        int cropHeight = HudongbaUtils.dp2pxFloat(ChangeImgOrTextActivity.this, reportHeight);

        // getInstance returns the library's shared picker, so these settings stay in effect for
        // later picker use until changed again.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());//设置图片加载器
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);

        // Multi mode is off, so one image is picked per crop; focus and output sizes are set equal
        // so the saved image has the crop box's pixel size.
        imagePicker.setSelectLimit(5);
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);    //裁剪框的形状
        imagePicker.setFocusWidth(cropWidth);
        imagePicker.setFocusHeight(cropHeight);
        imagePicker.setOutPutX(cropWidth);
        imagePicker.setOutPutY(cropHeight);
    }

    /**
     * Serves the prebuilt page ImageViews; each view is its own key object, which is why
     * isViewFromObject compares by identity.
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageImages[position]);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageImages[position], 0);
            // Returning the view itself lets the pager match it back in isViewFromObject and
            // remove the same view in destroyItem.
            return pageImages[position];
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
