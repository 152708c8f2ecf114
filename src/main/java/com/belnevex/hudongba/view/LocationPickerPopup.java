/*
 * Full-screen popup with three linked wheels for picking a province, city and district. The
 * constructor builds the view and starts a slide-in animation. setLocationData must be called
 * afterwards, because the wheel fields stay null until then. ProvinceChangeListener and
 * CityChangeListener refill the lower wheels by writing the package-visible lists and map here,
 * and LocationPickerHandler reads the same fields on confirm. Taps start a 300 ms slide-out and
 * post delayed messages, so the window closes and the result is reported after the animation ends.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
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
import com.belnevex.hudongba.view.wheelview.WheelDataAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LocationPickerPopup extends PopupWindow implements View.OnClickListener {

	WheelView wheelProvince;
	WheelView wheelCity;
	WheelView wheelDistrict;
	/**
	 * These codes must match the literal cases 1212 and 1213 in LocationPickerHandler's switch.
	 */
	protected final int msgDismiss = 1212;
	protected final int msgConfirm = 1213;
	/**
	 * Created at field initialisation with the no-argument Handler constructor, so it binds to the
	 * Looper of the thread that constructs the popup.
	 */
	private Handler handler = new LocationPickerHandler(this);

	private Context context;
	OnLocationSelectedListener listener;
	View contentView;
	private ImageView ivPopBg;//popWindow背景
	private LinearLayout layoutMenu;//真正的界面布局

	private Button btnCancel;
	private Button btnSure;

	/**
	 * Inflates no view and leaves the listener and all view fields null; only the data collections
	 * below get initialised.
	 */
	public LocationPickerPopup() {
	}

	/**
	 * Shared selection state. cityMap maps each city of the chosen province to its districts, and
	 * each list backs a wheel in index order, so wheel position i is list element i.
	 */
	LinkedHashMap<LocationEntity, ArrayList<LocationEntity>> cityMap = new LinkedHashMap();
	ArrayList<LocationEntity> districtList = new ArrayList();
	ArrayList<LocationEntity> cityList = new ArrayList();
	ArrayList<LocationEntity> provinceList = new ArrayList();

	public LocationPickerPopup(Context context, OnLocationSelectedListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_location_select_pop, null);
		ivPopBg = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		layoutMenu = (LinearLayout) contentView.findViewById(R.id.layout_menu);

		btnCancel = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
		btnSure = (Button) contentView.findViewById(R.id.btn_datetime_sure);

		btnCancel.setOnClickListener(this);
		btnSure.setOnClickListener(this);

		this.setContentView(contentView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		// 0xb0000000 is black with alpha 0xb0 (176 of 255, about 69% opaque).
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// Touches on the content view go to PopupTouchListener, which dismisses only for a press
		// above the menu layout.
		contentView.setOnTouchListener(new PopupTouchListener(this));

		// The slide-in starts here in the constructor, before the caller shows the window.
		showWithAnimation();
	}


	@Override
	public void onClick(View v) {
		// A pending confirm message means a tap is already being handled; ignoring further taps
		// avoids a second report and a second slide-out.
		if (handler.hasMessages(msgConfirm)) {
			return;
		}
		Message message = handler.obtainMessage(msgConfirm);
		message.obj = v;
		// The 300 ms delay equals the slide-out duration, so the listener runs after the menu has
		// left. Cancel posts this message too, but the handler only reports for the confirm
		// button.
		handler.sendMessageDelayed(message, 300);

		dismissWithAnimation();
	}

	/**
	 * 设置三级联动选择数据
	 */
	public void setLocationData(LinkedHashMap<LocationEntity, LinkedHashMap<LocationEntity, ArrayList<LocationEntity>>> provinceCityMap, String place) {
		initWheelData(provinceCityMap, place);
	}

	/**
	 * 初始化三级联动选择器
	 */
	private void initWheelData(LinkedHashMap<LocationEntity, LinkedHashMap<LocationEntity, ArrayList<LocationEntity>>> provinceCityMap, String place) {

		String provinceName = "";
		String cityName = "";
		String districtName = "";

		// place is expected as "province city district" with single spaces. Any other token count,
		// e.g. "A B", leaves all three names empty, so every wheel falls back to position 0.
		String[] strPlace = place.split(" ");
		if (strPlace != null && strPlace.length == 3) {  //有数据
			provinceName = strPlace[0];
			cityName = strPlace[1];
			districtName = strPlace[2];
		}

		wheelProvince = (WheelView) contentView.findViewById(R.id.province);
		wheelCity = (WheelView) contentView.findViewById(R.id.city);
		wheelDistrict = (WheelView) contentView.findViewById(R.id.district);

		//滚轮文字大小
		int textSize = (int) context.getResources().getDimension(R.dimen.time_dialog_text_size);
		wheelProvince.textSize = textSize;
		wheelCity.textSize = textSize;
		wheelDistrict.textSize = textSize;

		int provincePosition = 0;
		// Wheel order follows the map's insertion order, which LinkedHashMap keeps.
		provinceList = new ArrayList<>(provinceCityMap.keySet());
		// Linear search by name: the first match wins, and no match keeps index 0.
		for (int i = 0; i < provinceList.size(); i++) {
			if (provinceList.get(i).name.equals(provinceName)) {
				provincePosition = i;
				break;
			}
		}

		WheelDataAdapter wheelAdapter = new WheelDataAdapter();
		wheelAdapter.setData(provinceList);
		wheelProvince.setCyclic(false);
		wheelProvince.setAdapter(wheelAdapter);

		wheelProvince.setDrawShadows(false);
		wheelProvince.setHighlightCenter(true);
		wheelProvince.setVisibleItems(5);


		wheelProvince.setCurrentItem(provincePosition);

		int cityPosition = 0;
		// cityMap becomes the selected province's city-to-district map; ProvinceChangeListener
		// later replaces this same field.
		cityMap = provinceCityMap.get(provinceList.get(provincePosition));
		cityList = new ArrayList<>(cityMap.keySet());

		for (int i = 0; i < cityList.size(); i++) {
			if (cityList.get(i).name.equals(cityName)) {
				cityPosition = i;
				break;
			}
		}

		wheelCity.setCyclic(false);
		WheelDataAdapter wheelAdapty2 = new WheelDataAdapter();
		wheelAdapty2.setData(cityList);
		wheelCity.setAdapter(wheelAdapty2);
		wheelCity.setDrawShadows(false);
		wheelCity.setHighlightCenter(true);
		wheelCity.setVisibleItems(5);

		wheelCity.setCurrentItem(cityPosition);

		int districtPosition = 0;
		LocationEntity cityData = cityList.get(cityPosition);
		// When the city has no entry, districtList is null, the search is skipped and the district
		// position stays 0.
		districtList = cityMap.get(cityData);
		if (districtList != null) {
			for (int i = 0; i < districtList.size(); i++) {
				if (districtList.get(i).name.equals(districtName)) {
					districtPosition = i;
					break;
				}
			}
		}

		WheelDataAdapter wheelAdapty3 = new WheelDataAdapter();
		wheelAdapty3.setData(districtList);
		wheelDistrict.setCyclic(false);
		wheelDistrict.setAdapter(wheelAdapty3);
		wheelDistrict.setDrawShadows(false);
		wheelDistrict.setHighlightCenter(true);
		wheelDistrict.setVisibleItems(5);

		wheelDistrict.setCurrentItem(districtPosition);

		// Listeners are added only after the initial items are set, so the preset selection does
		// not trigger a refill of the lower wheels.
		wheelProvince.addChangingListener(new ProvinceChangeListener(this, provinceCityMap));

		wheelCity.addChangingListener(new CityChangeListener(this));

	}

	/**
	 * 显示显示界面（动画）
	 */
	private void showWithAnimation() {
		//布局从下向上进入屏幕
		layoutMenu.setVisibility(View.VISIBLE);
		AnimationSet animationSet = new AnimationSet(true);
		// Translates the menu from one full own height below its place up to its place.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0); //Y轴的变化：Y轴以1的比例开始，以0的比例结束
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		layoutMenu.startAnimation(animationSet);
		//背景透明度从0到1
		ivPopBg.setVisibility(View.VISIBLE);
		AnimationSet animationSet2 = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		alphaAnimation.setDuration(300);
		animationSet2.addAnimation(alphaAnimation);
		// Fades the dim background in over the same 300 ms as the slide.
		ivPopBg.startAnimation(alphaAnimation);

	}

	/**
	 * 隐藏弹出框（动画）
	 */
	final void dismissWithAnimation() {
		//布局从上向下移除屏幕
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1); //Y轴的变化：Y轴以0的比例开始，以1的比例结束
		translateAnimation.setDuration(300);
		animationSet.addAnimation(translateAnimation);
		layoutMenu.startAnimation(animationSet);
		//背景透明度从1到0
		AnimationSet animationSet2 = new AnimationSet(true);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		alphaAnimation.setDuration(300);
		animationSet2.addAnimation(alphaAnimation);
		ivPopBg.startAnimation(alphaAnimation);

		// The dismiss message uses the animation's 300 ms, so the window stays until the slide-out
		// finishes; onClick and PopupTouchListener both call this method.
		handler.sendEmptyMessageDelayed(msgDismiss, 300);
	}

	public interface OnLocationSelectedListener {
		/**
		 * Receives the confirmed selection in the "id,name id,name id,name" form built by
		 * LocationPickerHandler.
		 */
		void OnOptionSelected(String address);//返回用户选择好的地址地址
	}

}
