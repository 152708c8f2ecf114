/*
 * Keeps a static, app-wide list of activities in push order, the last element acting as the top,
 * and uses it to finish one, several or all of them. Activities push themselves in and are removed
 * when gone; the finish helpers both drop an activity from the list and call finish() on it. The
 * list is created lazily by the first push, so finishActivity, finishActivityOfClass and finishAll
 * expect at least one push to have happened.
 */
package com.belnevex.hudongba.mine;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity栈管理工具
 */
public class ActivityStack {

    private static List<Activity> activities;

    /**
     * 退出app。
     */
    public static void exitApp() {
        finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * 添加到栈中
     *
     * @param activity
     */
    public static void push(Activity activity) {
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.add(activity);
    }

    /**
     * activity 从栈中删除
     *
     * @param activity
     */
    public static void remove(Activity activity) {
        if (activities != null && activities.size() > 0) {
            if (activities.contains(activity)) activities.remove(activity);
        }
    }

    public static Activity top() {
        if (activities != null && activities.size() > 0) return activities.get(activities.size() - 1);
        return null;
    }

    /**
     * 栈中是否有该类的Activity
     */
    public static boolean hasActivity(Class<?> cls) {
        if (activities == null) return false;
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) return true;
        }
        return false;
    }

    /**
     * 结束指定的Activity
     */
    public static void finishActivity(Activity activity) {
        if (activity != null) {
            if (activities.contains(activity)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的Activity
     */
    public static void finishActivityOfClass(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                // finishActivity removes from the list being iterated, so the loop must break
                // right after to avoid a ConcurrentModificationException; only the first matching
                // activity is finished.
                finishActivity(activity);
                break;
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public static void finishAll() {
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (i < size) {
                if (activities.get(i) != null) activities.get(i).finish();
            }
        }
        //先finish，后clear
        activities.clear();
    }

    /**
     * 结束栈顶直到指定类之上的所有页面
     *
     * @param clss
     */
    public static void finishActivitiesAbove(Class<?> clss) {
        // Each pass finishes and removes the current top, so the loop stops at the topmost
        // activity of clss; if none is in the list, the list is emptied entirely.
        while (top() != null && !top().getClass().equals(clss)) {
            finishActivity(top());
        }
    }
}
