/*
 * Adjusts the status bar of an Activity window. setStatusBarStyle picks a fullscreen layout and a
 * bar color by API level, and setDarkStatusIcon switches the status-bar icons between dark and
 * light. Icon color goes through a Meizu reflection path when Build has hasSmartBar, a MIUI
 * reflection path when MIUI build properties exist, and system UI visibility flags otherwise.
 * Reflection failures are printed and ignored, so the window keeps its current look. The shared
 * navigationBarHeight becomes bottom padding of the content view on the standard path.
 */
package com.belnevex.hudongba.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belnevex.hudongba.R;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtil {

	/**
	 * 底部导航栏高度，用作内容区底部内边距
	 */
	public static int navigationBarHeight;

	/**
	 * 设置全屏及状态栏颜色
	 *
	 * @param colorAuto 为true时状态栏设为白色
	 * @param navBar    为false时（6.0以上）状态栏图标设为深色
	 */
	@SuppressLint("NewApi")
	public static void setStatusBarStyle(Activity control, boolean colorAuto, boolean navBar) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Lets content draw behind the status bar while keeping its layout stable as system
			// bars show or hide.
			control.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			if (colorAuto) {
				// The white resource color is used whenever colorAuto is true, on every level from
				// LOLLIPOP up.
				control.getWindow().setStatusBarColor(control.getResources().getColor(R.color.white));
			} else {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					control.getWindow().setStatusBarColor(Color.TRANSPARENT);
				} else {
					// Below M, where the light-status-bar flag set below is not applied, a
					// translucent black resource color is used instead of full transparency.
					control.getWindow().setStatusBarColor(control.getResources().getColor(R.color.transparent_20_black));
				}

			}
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			WindowManager.LayoutParams attributes = control.getWindow().getAttributes();
			attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}

		// This call replaces the flags set above rather than adding to them, so LAYOUT_STABLE is
		// dropped and LIGHT_STATUS_BAR is added. navBar false therefore means dark icons on M and
		// later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && false == navBar) {
			// 浅色状态栏，图标为深色
			control.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}


	//==========================================================

	/**
	 * 设置魅族状态栏字体颜色
	 *
	 * @param dark 是否把状态栏字体及图标颜色设置为深色
	 */
	private static void setMeizuDarkIcon(boolean dark, Activity activity) {
		WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
		try {
			Class<?> instance = Class.forName("android.view.WindowManager$LayoutParams");
			// The flag constant is read by reflection and then set or cleared in the meizuFlags
			// bits. For example, originValue 0b101 with value 0b100 stays 0b101 for dark and
			// becomes 0b001 for light.
			int value = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(attributes);
			Field field = instance.getDeclaredField("meizuFlags");
			field.setAccessible(true);
			int originValue = field.getInt(attributes);
			if (dark) {
				field.set(attributes, originValue | value);
			} else {
				field.set(attributes, (~value) & originValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 设置MIUI状态栏字体颜色
	 *
	 * @param dark 是否把状态栏字体及图标颜色设置为深色
	 */
	private static void setMiuiDarkIcon(boolean dark, Activity activity) {
		Window mWindow = activity.getWindow();
		Class<?> clazz = mWindow.getClass();
		try {
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			int darkModeFlag = field.getInt(layoutParams);
			Method method = clazz.getMethod("setExtraFlags", int.class, int.class);
			// setExtraFlags takes a value and a mask; with the mask set to darkModeFlag only that
			// bit changes, turned on for dark and off otherwise.
			method.invoke(mWindow, dark ? darkModeFlag : 0, darkModeFlag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isMiuiRom() {
		try {
			BuildProperties prop = BuildProperties.getInstance();
			// Any one of the three MIUI properties being present counts as MIUI; an IOException
			// while reading them counts as not MIUI.
			if (prop.getProperty("ro.miui.ui.version.code", null) != null
					|| prop.getProperty("ro.miui.ui.version.name", null) != null
					|| prop.getProperty("ro.miui.internal.storage", null) != null) {
				return true;
			} else {
				return false;
			}

		} catch (final IOException e) {
			return false;
		}
	}

	/**
	 * 判断Build是否有hasSmartBar方法（魅族设备）
	 */
	public static boolean hasSmartBar() {
		try {
			Method method = Build.class.getMethod("hasSmartBar");
			// getMethod throws when Build has no public hasSmartBar, so reaching this line means
			// the method exists and the result is true.
			return method != null;
		} catch (Exception e) {
			return false;
		}
	}


	/**
	 * 设置状态栏图标为深色，按魅族、MIUI和其它系统分别处理
	 *
	 * @param dark 是否把状态栏字体及图标颜色设置为深色
	 */
	public static void setDarkStatusIcon(boolean dark, Activity activity) {
		// Meizu is checked before MIUI, so a device matching both takes only the Meizu path.
		if (hasSmartBar()) {
			setMeizuDarkIcon(dark, activity);
		} else if (isMiuiRom()) {
			setMiuiDarkIcon(dark, activity);
		} else {
			// On the standard path, dark below M changes no flags, while light resets the flags to
			// fullscreen plus stable and clears any light-status-bar flag.
			if (dark) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					activity.getWindow().getDecorView().setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
									| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

				}
			} else {
				activity.getWindow().getDecorView().setSystemUiVisibility(
						View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}
			// The bottom padding uses navigationBarHeight, a static int that is 0 until assigned
			// elsewhere; only the standard path applies it.
			activity.getWindow().getDecorView().findViewById(android.R.id.content).setPadding(0,0,0, navigationBarHeight);
		}
	}

}
