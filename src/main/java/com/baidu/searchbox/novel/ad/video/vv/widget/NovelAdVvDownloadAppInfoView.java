/*
 * Shows a downloadable app's version, developer, privacy and permission entries in four text
 * views. initViews looks the views up and applies the text color straight away. bindAppInfo makes
 * the view visible and passes each text view to the matching DownloadAppInfo binder.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import novelsdk.core.lib.business.download.core.DownloadAppInfo;
import novelsdk.core.lib.business.download.ui.NovelAdViewUtils;

public class NovelAdVvDownloadAppInfoView extends BaseNovelCustomView {

    public TextView versionView;

    public TextView developerView;

    public TextView privacyView;

    public TextView permissionView;

    public NovelAdVvDownloadAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean supportNightMode() {
        return true;
    }

    @Override
    public void initAttrs(AttributeSet attrs) {

    }

    @Override
    public void initViews() {
        this.versionView = (TextView)findViewById(R.id.inner_vv_tv_version);
        this.developerView = (TextView)findViewById(R.id.inner_vv_tv_developer_name);
        this.privacyView = (TextView)findViewById(R.id.inner_vv_tv_privacy);
        this.permissionView = (TextView)findViewById(R.id.inner_vv_tv_permission);
        // Applies the color right after the lookup, so the texts are colored before the first mode
        // change arrives.
        onNightModeChanged();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.novel_view_ad_inner_vv_download_app_info;

    }

    @Override
    public void initListeners() {
    }

    @Override
    public void onNightModeChanged() {
        if (this.versionView != null) {
            this.versionView.setTextColor(NovelAdViewUtils.getColor(R.color.NC51));
        }
        if (this.developerView != null) {
            this.developerView.setTextColor(NovelAdViewUtils.getColor(R.color.NC51));
        }
        if (this.privacyView != null) {
            this.privacyView.setTextColor(NovelAdViewUtils.getColor(R.color.NC51));
        }
        if (this.permissionView != null) {
            this.permissionView.setTextColor(NovelAdViewUtils.getColor(R.color.NC51));
        }
    }

    @Override
    public void onReset() {
    }

    /**
     * info must not be null, because it is dereferenced without a check. Visibility is set before
     * binding, and any of the text views may be null if initViews found no match.
     */
    public void bindAppInfo(DownloadAppInfo info) {
        setVisibility(View.VISIBLE);
        info.bindVersion(this.versionView);
        info.bindDeveloperName(this.developerView);
        info.bindPrivacy(this.privacyView);
        info.bindPermission(this.permissionView);
    }
}
