/*
 * Shows a header row of tabs, each with an icon and a name, and picks each icon by tab id "1", "2"
 * or "3". It uses either three bitmaps decoded from the app icon directory or bundled drawables.
 * The constructor makes that choice once through loadCustomImages, which fills the three bitmap
 * fields that getView then reads. A click opens HomeTabPartyActivity with the tab's id and name.
 * For tab "3", a user who is not logged in is sent to the WeChat login activity instead.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.TabListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.HomeTabPartyActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.File;
import java.util.List;

/**
 * 各分类：本周末、附近活动、我关注的
 */
public class HotPartyTabAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so getCount, getItem and getView always read the caller's
     * current list.
     */
    private List<TabListEntity> tabs;
    private Context context;
    //图片样式
    private boolean customImages;
    /**
     * Decoded only when the custom style applies; otherwise it stays null and getView uses the
     * bundled drawables.
     */
    private Bitmap weekBitmap;
    private Bitmap nearbyBitmap;
    private Bitmap attentBitmap;

    //如果是自定义图标 本周、附近、关注，剩余的是默认
    public HotPartyTabAdapter(List<TabListEntity> tabs, Context context) {
        this.tabs = tabs;
        this.context = context;
        // Decided once per adapter, so a later change to the style setting or to the icon files is
        // not picked up by this instance.
        customImages = loadCustomImages();
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns true only when the directory exists, the cached style is "custom_821" and all three
     * files exist as regular files. With no cached value the style defaults to "system", which
     * gives false. Files are checked in the order week, near, attent and the method stops at the
     * first missing one. For example, if home_near.png is absent it returns false even though
     * weekBitmap was already decoded.
     */
    private boolean loadCustomImages() {
        File dir = new File(AppConfig.appIconDir);
        String tmpMian = CacheUtil.getString(context, "main_image_style", "system");//资源图标使用的样式
        if (dir.exists() && tmpMian.equals("custom_821")) {
            File weekImageFile = new File(dir, "home_week.png");
            if (weekImageFile.exists() && weekImageFile.isFile()) {
                weekBitmap = BitmapFactory.decodeFile(weekImageFile.getPath());
            } else {
                return false;
            }

            File nearImageFile = new File(dir, "home_near.png");
            if (nearImageFile.exists() && nearImageFile.isFile()) {
                nearbyBitmap = BitmapFactory.decodeFile(nearImageFile.getPath());
            } else {
                return false;
            }

            File attentImageFile = new File(dir, "home_attent.png");
            if (attentImageFile.exists() && attentImageFile.isFile()) {
                attentBitmap = BitmapFactory.decodeFile(attentImageFile.getPath());
            } else {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gv_header_hotparty, null);
        ImageView iv = (ImageView) view.findViewById(R.id.iv_header_iv);
        TextView tv = (TextView) view.findViewById(R.id.tv_header_tv);

        // BitmapFactory.decodeFile returns null for a file it cannot decode, so the bitmaps are
        // checked again here. If any one is null, every tab falls back to the default drawables.
        if (customImages && weekBitmap != null && nearbyBitmap != null && attentBitmap != null) {
            //定制资源图标
            switch (tabs.get(position).tabId) {
                case "1"://最近一周
                    iv.setImageBitmap(weekBitmap);
                    tv.setText(tabs.get(position).tabName);
                    break;
                case "2"://附近活动
                    iv.setImageBitmap(nearbyBitmap);
                    tv.setText(tabs.get(position).tabName);
                    break;
                case "3"://我关注的
                    iv.setImageBitmap(attentBitmap);
                    tv.setText(tabs.get(position).tabName);
                    break;
                // Tab ids other than "1" to "3" keep the layout's own icon and get no name text.
                default:
                    break;
            }
        } else {
            //系统默认图标
            switch (tabs.get(position).tabId) {
                case "1"://最近一周
                    iv.setImageResource(R.drawable.icon_weekend_default);
                    tv.setText(tabs.get(position).tabName);
                    break;
                case "2"://附近活动
                    iv.setImageResource(R.drawable.icon_nearby_default);
                    tv.setText(tabs.get(position).tabName);
                    break;
                case "3"://我关注的
                    iv.setImageResource(R.drawable.icon_focus_default);
                    tv.setText(tabs.get(position).tabName);
                    break;
                default:
                    break;
            }
        }

        // The position captured here is the row index for this view and is passed to onTabClick.
        view.setOnClickListener(v -> onTabClick(position, v));
        return view;
    }

    /**
     * Builds one Intent whose target is chosen by tab id and login state, and starts it from the
     * adapter's context.
     */
    private void onTabClick(int position, View v) {
        Intent intent = new Intent();
        // Only tab "3" requires a login; every other tab opens the party list directly.
        if (tabs.get(position).tabId.equals("3")) {
            if (HudongbaUtils.isLoggedIn()) {
                intent.setClass(context, HomeTabPartyActivity.class);
                intent.putExtra("tabId", tabs.get(position).tabId);// id
                intent.putExtra("tabName", tabs.get(position).tabName);// 名字
                context.startActivity(intent);
            } else {
                intent.setClass(context, LoginByWechatActivity.class);
                context.startActivity(intent);
            }
        } else {
            intent.setClass(context, HomeTabPartyActivity.class);
            intent.putExtra("tabId", tabs.get(position).tabId);// id
            intent.putExtra("tabName", tabs.get(position).tabName);// 名字
            context.startActivity(intent);
        }
    }
}
