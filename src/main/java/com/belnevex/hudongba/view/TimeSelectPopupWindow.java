/*
 * Shows a full-screen popup with five wheels (year, month, day, hour, minute) and reports the
 * chosen time through ViewClickCallback. The constructor inflates the layout, fills the wheels
 * from a start time and slides the menu in. Wheel listeners keep the day wheel's length matched to
 * the chosen month and year. On confirm, the time string is stored as the clicked view's tag, and
 * a delayed handler message calls the callback while the exit animation runs. In start-time mode
 * two confirms are needed: the first collects a start time and the second an end time, and the two
 * are joined as a range.
 */
package com.belnevex.hudongba.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.wheelview.IntRange;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeSelectPopupWindow extends PopupWindow implements OnClickListener {
	
	private WheelView yearWheel;
	private WheelView monthWheel;
	private WheelView dayWheel;
	private WheelView hourWheel;
	private WheelView minWheel;
	
	/**
	 * Bounds of the year wheel. The year wheel's index is the year minus startYear, and initDate
	 * also relies on startYear being 1900 because it adds it to Date.getYear(), which counts from
	 * 1900.
	 */
	private int startYear = 1900;
	private int endYear = 2100;
	
	/**
	 * What-codes for handler messages: msgDismiss closes the window after the exit animation, and
	 * msgClick delivers a confirmed click to the callback.
	 */
	protected final int msgDismiss = 1212;  
	protected final int msgClick = 1213; 
	
	private View contentView;
	private ImageView bgImage;
	private LinearLayout menuLayout;
	private TextView titleView;
	private Button cancelButton;
	private Button sureButton;
	private Context context;
	
	private ViewClickCallback listener;
	
	@SuppressLint("HandlerLeak")
	private Handler handler= new Handler() {   
        public void handleMessage(Message msg) { 
            switch (msg.what) { 
            case msgDismiss:  
            	dismiss();  
                break;  
  
            case msgClick:
            	View view = (View) msg.obj;
            	listener.onClick(view);
            	break;
  
            default:  
                break;  
            }   
        }   
	}; 
	
	/**
	 * Empty until the first confirm in start-time mode, after which it holds the start time. After
	 * a valid second confirm it holds two yyyy-MM-dd HH:mm strings joined by a tilde.
	 */
	private String rangeText = ""; 
	private boolean isStartTimeMode;
	public String startTitle = "活动开始时间";
	public String endTitle = "活动结束时间";
	
	public TimeSelectPopupWindow() {
	}
	
	public TimeSelectPopupWindow(Context context) {
		super (context);
	}
	
	public TimeSelectPopupWindow(Context context, ViewClickCallback listener, String time) {
		super (context);
		
		// context must be set before initDate, because initWheels reads the text size dimension
		// through it.
		this.context = context;
		this.listener = listener;
		contentView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
				inflate(R.layout.layout_bank_name_dialog, null);
		
		bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
		menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_menu);
		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		
		// Sets every wheel's adapter and position from time, or from the current moment when time
		// is empty or fails to parse.
		initDate(time, contentView);
		cancelButton = (Button) contentView.findViewById(R.id.btn_datetime_cancel);
		sureButton = (Button) contentView.findViewById(R.id.btn_datetime_sure);
		
		cancelButton.setOnClickListener(this);
		sureButton.setOnClickListener(this);
		
		this.setContentView(contentView);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setOutsideTouchable(false);
		// Translucent black fills the full-screen window behind the menu.
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		
		contentView.setOnTouchListener(new OnTouchListener() {
			
			// Consumes every touch so nothing reaches the screen beneath. Only a press that lands
			// above the top edge of the menu layout starts the exit animation, so taps inside the
			// menu never close it.
			public boolean onTouch(View v, MotionEvent event) {
				int menuBottom = contentView.findViewById(R.id.layout_menu).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (y<menuBottom) {
						dismissAnimation();
					}
				}
				
				return true;
			}
		});
		
		showAnimation();
	}
	
	/**
	 * Both titles must be non-empty, or neither is replaced. Call this before setStartTimeMode,
	 * which reads startTitle at once; endTitle is read on the first confirm.
	 */
	public void setTitles(String startTitle, String endTitle) {
		if(StringUtils.isEmpty(startTitle) || StringUtils.isEmpty(endTitle)) {
			return;
		}
		this.startTitle = startTitle;
		this.endTitle = endTitle;
	}
	
	@Override
	public void onClick(View v) {
		// A click callback is already scheduled, so further clicks are ignored until it runs; this
		// keeps a double tap from reporting twice.
		if (handler.hasMessages(msgClick)) {
			return;
		}
		
		Message message = handler.obtainMessage(msgClick);
		message.obj = v;
		
		switch (v.getId()) {
		// Cancel only animates out. The prepared message is never sent, so the callback is not
		// told about cancel.
		case R.id.btn_datetime_cancel:
			dismissAnimation();
			break;

		case R.id.btn_datetime_sure:
			String timeString = getSelectedTime();
			
			// Single-time mode: the chosen time reaches the callback as the button's tag.
			if(!isStartTimeMode) {
				v.setTag(timeString);
				
				handler.sendMessageDelayed(message, 300);
				dismissAnimation();
				break;
			}
			
			// Second confirm in start-time mode, with rangeText holding the start time. When
			// CommonUtils.compareTime accepts the start and end pair, the range is completed and
			// reported. Otherwise a toast is shown and the popup stays open for another choice.
			if(!StringUtils.isEmpty(rangeText)) {
				boolean compare = CommonUtils.compareTime(rangeText, timeString, "yyyy-MM-dd HH:mm");
				if(compare) {
					rangeText = rangeText + "~";
					rangeText = rangeText + timeString;
					dismissAnimation();
					v.setTag(rangeText);
					handler.sendMessageDelayed(message, 300);
				} else {
					CommonUtils.showToast(context, "结束时间不能小于开始时间", Toast.LENGTH_SHORT);
					return;
				}
			} else {
				// First confirm in start-time mode: store the start, switch the title to endTitle
				// in the end color and replay the menu slide-in while the wheels keep their
				// values.
				showMenuAnimation();
				rangeText = rangeText + timeString;
				titleView.setText(endTitle);
				titleView.setTextColor(context.getResources().getColor(R.color.end_data_text_color));
			}
			break;
		default:
			break;
		}
	}
	
	/**
     * 初始化时间
     * 
     */
	public void initDate(String currTimeStr, View view) {
		Calendar cal = Calendar.getInstance();//获取时间
		// 如果时间不为空且有效
		if (!CommonUtils.isEmpty(currTimeStr)) {
			Date currDate = CommonUtils.parseDateTime(currTimeStr);// 存储的时间
			if (currDate != null) { // 时间有效，赋值现实为存储的时间。
				// Date.getYear() counts from 1900, so adding startYear gives the full year. The
				// other fields are copied as they are, and the month is already zero-based like
				// Calendar's.
				cal.set(Calendar.YEAR, currDate.getYear() + startYear);
				cal.set(Calendar.MONTH, currDate.getMonth());
				cal.set(Calendar.DAY_OF_MONTH, currDate.getDate());
				cal.set(Calendar.HOUR_OF_DAY, currDate.getHours());
				cal.set(Calendar.MINUTE, currDate.getMinutes());
			}
		}
		initWheels(cal, view);

	}

	/**
	 * 设置日期。
	 * 
	 */
	private void initWheels(Calendar calendar, View view) {
		
		// Wheel indexes are zero-based. The year index is the year minus startYear, the month
		// index equals Calendar.MONTH, the day index is the date minus one, and the hour and
		// minute indexes equal their values.
		int curYear = calendar.get(Calendar.YEAR);
        int curMonth = calendar.get(Calendar.MONTH);// 月份，0开始。需要加一
        int curDate = calendar.get(Calendar.DATE);
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMin = calendar.get(Calendar.MINUTE);
        
        // Month numbers, counted from 1, that have 31 and 30 days. Any other month is February,
        // whose length depends on the leap-year rule.
        final String months[]={"1", "3", "5", "7", "8", "10", "12"};
        final String months2[]={"4", "6", "9", "11"};
        final List<String> months31 = Arrays.asList(months);
		final List<String> months30 = Arrays.asList(months2);
		
        yearWheel = (WheelView) view.findViewById(R.id.year);
        //控制年显示的范围  
        yearWheel.setAdapter(new IntRange(startYear, endYear));  
        yearWheel.setCyclic(true);
        yearWheel.setScrollEnabled(true);
        yearWheel.setVisibleItems(7);
        yearWheel.setLabel("年");
        yearWheel.setCurrentItem(curYear - startYear);  
        
        monthWheel = (WheelView) view.findViewById(R.id.month);
        monthWheel.setAdapter(new IntRange(1, 12));
        monthWheel.setCyclic(true);
        monthWheel.setScrollEnabled(true);
        monthWheel.setVisibleItems(7);
        monthWheel.setLabel("月");
        monthWheel.setCurrentItem(curMonth);  
        
        dayWheel = (WheelView) view.findViewById(R.id.day);
        dayWheel.setCyclic(true);
        dayWheel.setScrollEnabled(true);
        dayWheel.setVisibleItems(7);
        // Sets the initial day wheel length. For example, 1900 is divisible by 100 but not by 400,
        // so its February gets 28 days, while 2000 gets 29.
        int n = curMonth + 1;
        if (months31.contains(String.valueOf(n))) {
			dayWheel.setAdapter(new IntRange(1, 31));
		} else if (months30.contains(String.valueOf(n))) {
			dayWheel.setAdapter(new IntRange(1, 30));
		} else if ((curYear % 4 == 0 && curYear % 100 != 0) || curYear % 400 == 0) {
			dayWheel.setAdapter(new IntRange(1, 29));
		} else {
			dayWheel.setAdapter(new IntRange(1, 28));
		}
        dayWheel.setLabel("日");
        dayWheel.setCurrentItem(curDate - 1);  
        
        hourWheel = (WheelView) view.findViewById(R.id.hour);
        hourWheel.setAdapter(new IntRange(0, 23));
        hourWheel.setCyclic(true);
        hourWheel.setScrollEnabled(true);
        hourWheel.setVisibleItems(7);
        hourWheel.setLabel("时");
        hourWheel.setCurrentItem(curHour);
                
        minWheel = (WheelView) view.findViewById(R.id.mins);
        minWheel.setAdapter(new IntRange(0, 59, "%02d"));
        minWheel.setCyclic(true);
        minWheel.setScrollEnabled(true);
        minWheel.setVisibleItems(7);
        minWheel.setLabel("分");
        minWheel.setCurrentItem(curMin);
        
     // 添加"年"监听
        OnWheelChangedListener wheelListenerYear = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Rebuilds the day wheel for the newly selected year and the current month. If the
                // chosen day no longer exists, it is clamped to the last day: day 29 in a year
                // whose February has 28 days moves to index 27, which is day 28.
                int year_num = newValue + startYear;
                // 判断大小月及是否闰年,用来确定"日"的数据
				int n = dayWheel.getCurrentItem() + 1;
				
				if (months31.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
					dayWheel.setAdapter(new IntRange(1, 31));
				} else if (months30.contains(String.valueOf(monthWheel.getCurrentItem() + 1))) {
					dayWheel.setAdapter(new IntRange(1, 30));
					if(n > 30) {
						dayWheel.setCurrentItem(29);  
					}
				} else if ((year_num % 4 == 0 && year_num %100 != 0) || (year_num %400 == 0)) {
					dayWheel.setAdapter(new IntRange(1, 29));
					if(n > 29){
						dayWheel.setCurrentItem(28);
					}
				} else {
					dayWheel.setAdapter(new IntRange(1, 28));
					if (n > 28) {
						dayWheel.setCurrentItem(27);
					}

				}
                
            }
        };
        
     // 添加"月"监听
        OnWheelChangedListener wheelListenerMonth = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Makes the same rebuild when the month changes. Moving from day 31 to a 30-day
                // month such as April sets index 29, which is day 30. February uses the year
                // wheel's value for the leap-year test.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                int n = dayWheel.getCurrentItem() + 1;
				
				if (months31.contains(String.valueOf(month_num))) {
					dayWheel.setAdapter(new IntRange(1, 31));
				} else if (months30.contains(String.valueOf(month_num))) {
					dayWheel.setAdapter(new IntRange(1, 30));
					if(n > 30){
						dayWheel.setCurrentItem(29);
					}
				} else {
					if (((yearWheel.getCurrentItem() + startYear) % 4 == 0 && (yearWheel.getCurrentItem() + startYear) %100 != 0) || ((yearWheel.getCurrentItem() + startYear) %400 == 0)) {
						dayWheel.setAdapter(new IntRange(1, 29));
						if(n > 29){
							dayWheel.setCurrentItem(28);
						}
					} else {
						dayWheel.setAdapter(new IntRange(1, 28));
						if (n > 28) {
							dayWheel.setCurrentItem(27);
						}
					}
				}
                
            }
        };
        yearWheel.addChangingListener(wheelListenerYear);  
        monthWheel.addChangingListener(wheelListenerMonth);
        
        // The text size comes from a dimension resource and is written directly into each wheel's
        // textSize field.
        int textSize = (int)context.getResources().getDimension(R.dimen.time_dialog_text_size);
        minWheel.textSize = textSize;  
        hourWheel.textSize = textSize;  
        dayWheel.textSize = textSize;
        monthWheel.textSize = textSize;
        yearWheel.textSize = textSize;
	}
	
	/**
	 * Entrance: the menu slides up from one full own height below its place into its place while
	 * the background image fades in, both over 300 ms.
	 */
	private void showAnimation() {
		menuLayout.setVisibility(View.VISIBLE);
		
		AnimationSet setTranslate = new AnimationSet(true);
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0);
		
		translate.setDuration(300);
		
		setTranslate.addAnimation(translate);
		
		menuLayout.startAnimation(setTranslate);
		
		bgImage.setVisibility(View.VISIBLE);
		
		AnimationSet setAlpha= new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(300);
		setAlpha.addAnimation(alpha);
		
		bgImage.startAnimation(alpha);
		
	}
	
	/**
	 * Replays only the menu slide-in and leaves the background as it is; used when switching from
	 * the start time to the end time.
	 */
	private void showMenuAnimation() {
		menuLayout.setVisibility(View.VISIBLE);
		
		AnimationSet setTranslate = new AnimationSet(true);
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f,
				Animation.RELATIVE_TO_SELF, 0);
		
		translate.setDuration(300);
		
		setTranslate.addAnimation(translate);
		
		menuLayout.startAnimation(setTranslate);
	}
	
	/**
	 * Exit: the menu slides down by its own height and the background fades out over 300 ms. The
	 * real dismiss is posted after the same 300 ms so the animation can play before the window
	 * closes.
	 */
	private void dismissAnimation() {
		AnimationSet setTranslate = new AnimationSet(true);
		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 1f);
		
		translate.setDuration(300);
		
		setTranslate.addAnimation(translate);

		menuLayout.startAnimation(setTranslate);
		
		AnimationSet setAlpha= new AnimationSet(true);
		AlphaAnimation alpha = new AlphaAnimation(1, 0);
		alpha.setDuration(300);
		setAlpha.addAnimation(alpha);
		
		bgImage.startAnimation(alpha);
		
		handler.sendEmptyMessageDelayed(msgDismiss, 300);
	}
	
	/**
	 * Only true changes the title, to startTitle in the start color. False leaves the current
	 * title and makes confirm report a single time.
	 */
	public void setStartTimeMode(boolean isStartTimeMode) {
		this.isStartTimeMode = isStartTimeMode;
		if(this.isStartTimeMode) {
			this.titleView.setText(startTitle);
			this.titleView.setTextColor(context.getResources().getColor(R.color.start_data_text_color));
		}
	}
	
	/**
	 * Sets any title, always in the start color, without changing the mode.
	 */
	public void setTitle(String title) {
		this.titleView.setText(title);
		this.titleView.setTextColor(context.getResources().getColor(R.color.start_data_text_color));
	}
	
	/**
	 * Builds yyyy-MM-dd HH:mm from the wheel indexes. The year is the index plus startYear, month
	 * and day add one, and DecimalFormat 00 pads the fields after the year to two digits, so month
	 * index 0 becomes 01 and minute 5 becomes 05.
	 */
	private String getSelectedTime() {
		DecimalFormat nft = new DecimalFormat("00");
		StringBuilder result = new StringBuilder();
		
		return result.append(yearWheel.getCurrentItem() + startYear).append("-")
                .append(nft.format(monthWheel.getCurrentItem() + 1)).append("-")
                .append(nft.format(dayWheel.getCurrentItem() + 1)).append(" ")
                .append(nft.format(hourWheel.getCurrentItem())).append(":")
                .append(nft.format(minWheel.getCurrentItem())).toString();
	}
}
