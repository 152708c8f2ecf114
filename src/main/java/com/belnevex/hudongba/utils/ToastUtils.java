/*
 * Shows toasts built from the toastlayout layout, whose msg TextView holds the text, placed with
 * Gravity.FILL. showToast and showToastWithDuration cancel the previous toast and build a fresh
 * one on every call, so a new message replaces the one on screen. showCenterToast instead reuses
 * one centerToast and only swaps its view. The static msg field points at the text view of
 * whichever view was inflated last.
 */
package com.belnevex.hudongba.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevex.hudongba.R;

/**
 * Util class only show toast
 * 
 */
public class ToastUtils {
	private static Toast toast;
	private static Toast centerToast;
	private static TextView msg;

	public static void showToast(Context cxt, String str) {
		// The placeholder is made only so cancel has a toast to call on the first call, and it is
		// replaced right after.
		if (toast == null) {
			toast = Toast.makeText(cxt, "", Toast.LENGTH_SHORT);
		}
		toast.cancel();
		toast = new Toast(cxt);
		toast.setDuration(Toast.LENGTH_SHORT);
		View v = ((LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.toastlayout, null);
		msg = (TextView) v.findViewById(R.id.msg);
		msg.setText(str);
		toast.setView(v);
		toast.setGravity(Gravity.FILL, 0, 0);
		toast.show();
	}

	public static void showToastWithDuration(Context cxt, String str,
			int duration) {
		if (toast == null) {
			toast = Toast.makeText(cxt, "", Toast.LENGTH_SHORT);
		}
		toast.cancel();
		toast = new Toast(cxt);
		toast.setDuration(duration);
		View v = ((LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.toastlayout, null);
		msg = (TextView) v.findViewById(R.id.msg);
		msg.setText(str);
		toast.setView(v);
		toast.setGravity(Gravity.FILL, 0, 0);
		toast.show();
	}

	/**
	 * 保证居中
	 */
	public static void showCenterToast(Context cxt, String str) {
		// centerToast is made once with the first caller's context and reused by every later call,
		// whatever context those calls pass.
		if (centerToast == null)
			centerToast = Toast.makeText(cxt, "", Toast.LENGTH_SHORT);
		centerToast.setDuration(Toast.LENGTH_SHORT);
		centerToast.setGravity(Gravity.FILL, 0, 0);
		View v = ((LayoutInflater) cxt
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.toastlayout, null);
		msg = (TextView) v.findViewById(R.id.msg);
		msg.setText(str);
		centerToast.setView(v);
		centerToast.show();
	}
}
