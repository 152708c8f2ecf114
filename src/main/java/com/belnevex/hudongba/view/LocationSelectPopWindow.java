/*
 * Shows a full-screen popup in which three linked wheels pick a province, a city and a district
 * from a nested map, then reports the choice as text. The two-argument constructor inflates the
 * layout, wires the buttons and starts the slide-in animation. setSelectedData must then be called
 * to fill the wheels, because the wheel fields are only looked up there. Turning the province
 * wheel rebuilds the city and district lists, and turning the city wheel rebuilds the district
 * list, through the shared cityMap, cityList and districtList fields. A button tap or a press
 * above the menu plays the exit animation, and the handler delivers the result and dismisses the
 * window 300 ms later.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.api.service.result.entity.LocationEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelDataAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LocationSelectPopWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private OnLocationSelectedListener listener;

    private View contentView;
    private ImageView bgImage;
    private LinearLayout menuLayout;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private Button cancelButton;
    private Button sureButton;
    /**
     * Handler message codes: dismissWhat closes the window, and sureWhat carries the tapped view,
     * whose id decides whether a result is built.
     */
    protected final int dismissWhat = 1212;
    protected final int sureWhat = 1213;

    /**
     * Cities of the province last chosen, each mapped to its district list. initWheels and the
     * province listener replace it, and the city listener reads districts from it.
     */
    private LinkedHashMap<LocationEntity, ArrayList<LocationEntity>> cityMap = new LinkedHashMap<LocationEntity, ArrayList<LocationEntity>>();//用于显示城市列表
    /**
     * Districts of the current city, or null when the city map holds no list for it; the confirm
     * step then leaves the district out.
     */
    private ArrayList<LocationEntity> districtList = new ArrayList<LocationEntity>();//用于显示区域列表
    private ArrayList<LocationEntity> cityList = new ArrayList<LocationEntity>();//用于显示城市列表
    private ArrayList<LocationEntity> provinceList = new ArrayList<LocationEntity>();//用于显示省份列表

    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the popup.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case dismissWhat:
                    dismiss();
                    break;
                case sureWhat:
                    //选择完成
                    if (((View) msg.obj).getId() == R.id.btn_datetime_sure) {
                        // Builds "provinceId,provinceName cityId,cityName districtId,districtName"
                        // from the current wheel positions; for example, indexes 0, 2 and 1 take
                        // the first province, the third city and the second district of the lists
                        // now shown.
                        String sel = "";
                        int provinceIndex = provinceWheel.getCurrentItem();
                        sel += provinceList.get(provinceIndex).id + "," + provinceList.get(provinceIndex).name + " ";
                        int cityIndex = cityWheel.getCurrentItem();
                        sel += cityList.get(cityIndex).id + "," + cityList.get(cityIndex).name + " ";
                        int districtIndex = districtWheel.getCurrentItem();
                        // The conditional is the whole right-hand side of +=, so with no district
                        // list the string ends right after the city and its trailing space.
                        sel += districtList == null ? "" : districtList.get(districtIndex).id + "," + districtList.get(districtIndex).name;
                        listener.onSelected(sel);
                    }
                    break;
            }
        }
    };

    /**
     * Builds a window with no content view; only the two-argument constructor inflates the layout,
     * keeps the context and listener and starts the enter animation, which the other methods
     * depend on.
     */
    public LocationSelectPopWindow() {
        super();
    }

    public LocationSelectPopWindow(Context context) {
        super(context);
    }

    public LocationSelectPopWindow(Context context, final OnLocationSelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the PopupWindow itself becomes its container through
        // setContentView.
        contentView = inflater.inflate(R.layout.layout_location_select_pop, null);
        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_menu);
        cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
        sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        //设置弹出窗体的View
        this.setContentView(contentView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //contentView添加OnTouchListener监听，触屏位置在选择框上方则关闭弹出框
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Compares the touch y, in content-view coordinates, with the top of the menu
                // layout. A press above it, for example y = 200 with the menu top at 900, starts
                // the exit animation, which dismisses the window after 300 ms without calling the
                // listener.
                int height = contentView.findViewById(R.id.layout_menu).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (y < height) {
                        hideAnimation();
                    }
                }
                // Returns true for every event, so the content view consumes all touches,
                // including those on the dimmed area.
                return true;
            }
        });
        showAnimation();
    }

    @Override
    public void onClick(View v) {
        // While a sureWhat message is still queued, that is within 300 ms of the last tap, further
        // taps are ignored, so a double tap reaches the handler only once.
        if (handler.hasMessages(sureWhat)) {
            return;
        }
        Message msg = handler.obtainMessage(sureWhat);
        msg.obj = v;
        // Queued before hideAnimation queues dismissWhat with the same delay, so the result is
        // handled no later than the dismissal.
        handler.sendMessageDelayed(msg, 300);
        hideAnimation();
    }

    /**
     * 设置选择好的数据到页面
     *
     * @param list
     * @param selAddress
     */
    public void setSelectedData(final LinkedHashMap<LocationEntity, LinkedHashMap<LocationEntity, ArrayList<LocationEntity>>> list, final String selAddress) {
        // Must run before the confirm message is handled, since the wheel fields stay null until
        // initWheels looks them up.
        initWheels(list, selAddress);
    }

    /**
     * Expects selAddress as three space-separated names (province, city, district), matched
     * against LocationEntity.name rather than id; each wheel starts on the first matching entry or
     * on index 0. The map must hold at least one province, and that province a city map with at
     * least one city, because these are read by index without checks; selAddress must not be null,
     * as split is called on it.
     */
    private void initWheels(final LinkedHashMap<LocationEntity, LinkedHashMap<LocationEntity, ArrayList<LocationEntity>>> map, String selAddress) {
        String province = "", city = "", district = "";
        //先获取出要设置的数据
        String[] items = selAddress.split(" ");
        // Only an exact three-part string is used; "A B" or "A B C D" leaves all three names
        // empty.
        if (items != null && items.length == 3) {
            province = items[0];
            city = items[1];
            district = items[2];
        }
        provinceWheel = (WheelView) contentView.findViewById(R.id.province);
        cityWheel = (WheelView) contentView.findViewById(R.id.city);
        districtWheel = (WheelView) contentView.findViewById(R.id.district);
        // getDimension returns pixels as a float; the cast truncates, so 15.75 becomes 15.
        int textSize = (int) context.getResources().getDimension(R.dimen.time_dialog_text_size);
        provinceWheel.textSize = textSize;
        cityWheel.textSize = textSize;
        districtWheel.textSize = textSize;

        // Provinces in the LinkedHashMap's insertion order, so wheel index i is the i-th key
        // added.
        provinceList = new ArrayList<LocationEntity>(map.keySet());

        // -1 marks "no match" so the check below can fall back to the first province.
        int provincePosition = -1;
        for (int i = 0; i < provinceList.size(); i++) {
            if (provinceList.get(i).name.equals(province)) {
                provincePosition = i;
                break;
            }
        }
        if (provincePosition < 0) {
            provincePosition = 0;
        }

        provinceWheel.setDrawShadows(false);
        WheelDataAdapter provinceAdapter = new WheelDataAdapter();
        provinceAdapter.setData(provinceList);
        provinceWheel.setAdapter(provinceAdapter);
        provinceWheel.setCyclic(false);
        provinceWheel.setShowOther(true);
        provinceWheel.setVisibleItems(5);
        provinceWheel.setCurrentItem(provincePosition);
        //获取城市列表
        cityMap = map.get(provinceList.get(provincePosition));
        cityList = new ArrayList<LocationEntity>(cityMap.keySet());

        int cityPosition = -1;
        for (int j = 0; j < cityList.size(); j++) {
            if (cityList.get(j).name.equals(city)) {
                cityPosition = j;
                break;
            }
        }
        if (cityPosition < 0) {
            cityPosition = 0;
        }
        WheelDataAdapter cityAdapter = new WheelDataAdapter();
        cityAdapter.setData(cityList);
        cityWheel.setDrawShadows(false);
        cityWheel.setAdapter(cityAdapter);
        cityWheel.setCyclic(false);
        cityWheel.setShowOther(true);
        cityWheel.setVisibleItems(5);
        cityWheel.setCurrentItem(cityPosition);

        //获取区域列表
        LocationEntity cityLocation = cityList.get(cityPosition);
        // May be null when the city has no entry; the name search is then skipped and position 0
        // is used.
        districtList = cityMap.get(cityLocation);
        int districtPosition = -1;
        if (districtList != null) {
            for (int k = 0; k < districtList.size(); k++) {
                if (districtList.get(k).name.equals(district)) {
                    districtPosition = k;
                    break;
                }
            }
        }
        if (districtPosition < 0) {
            districtPosition = 0;
        }
        WheelDataAdapter districtAdapter = new WheelDataAdapter();
        districtAdapter.setData(districtList);
        districtWheel.setDrawShadows(false);
        districtWheel.setAdapter(districtAdapter);
        districtWheel.setCyclic(false);
        districtWheel.setShowOther(true);
        districtWheel.setVisibleItems(5);
        districtWheel.setCurrentItem(districtPosition);
        // Changing the province rebuilds the city wheel from the new province's city map and moves
        // both the city and district wheels to index 0; oidIndex is not used.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oidIndex, int newIndex) {
                // cityMap is shared with the city listener below, which reads districts from
                // whichever province was set here last.
                cityMap = map.get(provinceList.get(newIndex));
                if (cityMap != null) {
                    cityList = new ArrayList<LocationEntity>(cityMap.keySet());
                    WheelDataAdapter adapter = new WheelDataAdapter();
                    adapter.setData(cityList);
                    cityWheel.setAdapter(adapter);
                    cityWheel.setCurrentItem(0);
                    // The district wheel follows the first city, matching the city wheel's reset
                    // to index 0.
                    LocationEntity cityLocation = cityList.get(0);
                    districtList = cityMap.get(cityLocation);
                    if (districtList != null) {
                        WheelDataAdapter districtAdatpter = new WheelDataAdapter();
                        districtAdatpter.setData(districtList);
                        districtWheel.setAdapter(districtAdatpter);
                        districtWheel.setCurrentItem(0);
                    }
                }
            }
        });
        // Changing the city looks up its districts in cityMap, the map of the province currently
        // chosen, and resets the district wheel to the first entry.
        cityWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oidIndex, int newIndex) {
                LocationEntity cityLocation = cityList.get(newIndex);
                districtList = cityMap.get(cityLocation);
                if (districtList != null) {
                    WheelDataAdapter adapter = new WheelDataAdapter();
                    adapter.setData(districtList);
                    districtWheel.setAdapter(adapter);
                    districtWheel.setCurrentItem(0);
                }
            }
        });
    }

    /**
     * 进入动画
     */
    private void showAnimation() {
        menuLayout.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        // Y goes from 1 to 0 times the menu's own height, so a 600-pixel-tall menu starts 600
        // pixels lower and slides up into place in 300 ms.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0
        );
        animation.setDuration(300);
        set.addAnimation(animation);
        menuLayout.startAnimation(set);
        //背景显示
        bgImage.setVisibility(View.VISIBLE);
        AnimationSet a = new AnimationSet(true);
        // The dimmed background image fades in alongside the slide.
        AlphaAnimation am = new AlphaAnimation(0f, 1.0f);
        am.setDuration(300);
        a.addAnimation(am);
        bgImage.startAnimation(am);
    }

    /**
     * 退出动画
     */
    private void hideAnimation() {
        AnimationSet set = new AnimationSet(true);
        // Mirror of the enter slide: the menu moves down by its full height while the background
        // fades out.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1
        );
        animation.setDuration(300);
        set.addAnimation(animation);
        menuLayout.startAnimation(set);
        //背景隐藏
        AnimationSet a = new AnimationSet(true);
        AlphaAnimation am = new AlphaAnimation(1.0f, 0f);
        am.setDuration(300);
        a.addAnimation(am);
        bgImage.startAnimation(am);
        // Dismisses only after the 300 ms animations end; dismissing at once would cut them off.
        handler.sendEmptyMessageDelayed(dismissWhat, 300);
    }

    /**
     * 选择完成调用的接口
     */
    public interface OnLocationSelectedListener {
        /**
         * Receives the string built in the handler's sureWhat branch.
         */
        void onSelected(String value);
    }
}
