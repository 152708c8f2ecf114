/*
 * Builds a bottom-anchored, full-width publish dialog from dialog_home_publish. It fills three
 * title and description pairs from CopywriterConfig and, when one is stored, shows an ad image
 * whose URLs and promotion id come from shared preferences. Each child row of ll_release passes
 * its index to the listener given through setItemClickListener, then dismisses the dialog, and the
 * close button logs a statistics event and dismisses. All setup runs in the constructor, so
 * callers chain setItemClickListener and setDismissCallback before showing the dialog.
 */
package com.belnevex.hudongba.activity.publish.model;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.ViewRecordRequest;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 发布单个活动dialog
 */

public class CircleVagueDialog extends Dialog {

    /**
     * Receives row taps; it must be set before any row is tapped, since onItemClicked calls it
     * without a null check.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Returns this so it can be chained with setDismissCallback right after construction.
     */
    public CircleVagueDialog setItemClickListener(AdapterView.OnItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
        return this;
    }

    public CircleVagueDialog setDismissCallback(OnDismissListener listener) {
        setOnDismissListener(listener);
        return this;
    }

    @SuppressWarnings("deprecation")
    public CircleVagueDialog(@NonNull Context context, View anchor, int maxHeight) {
        super(context, R.style.circle_vague_dialog_style);
        // Any exception during setup is printed and swallowed, so the dialog can end up with
        // partial content or none.
        try {
            Window window = getWindow();

            //保证window的布局为最底部为1
            window.setGravity(Gravity.BOTTOM);

            //首先，没有padding
            View localView = window.getDecorView();
            // Removes the decor view's default padding so the content can span the full screen
            // width.
            localView.setPadding(0, 0, 0, 0);

            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.width = LayoutParams.MATCH_PARENT;
            localLayoutParams.height = LayoutParams.WRAP_CONTENT;
            // inflate the content
            LayoutInflater inflater = LayoutInflater.from(context);
            @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.dialog_home_publish, null);

            TextView mOfflineTitleTv = (TextView) contentView.findViewById(R.id.tv_release_circle);
            TextView mOfflineContentTv = (TextView) contentView.findViewById(R.id.offline_content);
            TextView mOnlineTitleTv = (TextView) contentView.findViewById(R.id.tv_release_dynamic);
            TextView mOnlineContentTv = (TextView) contentView.findViewById(R.id.online_content);

            TextView mOtherTitleTv = (TextView)contentView.findViewById(R.id.tv_release_active);
            TextView mOtherContentTv = (TextView)contentView.findViewById(R.id.other_content);

            mOfflineTitleTv.setText(CopywriterConfig.getCopywriter(CopywriterConfig.releaseOffline));
            mOfflineContentTv.setText(CopywriterConfig.getCopywriter(CopywriterConfig.releaseOfflineContent));
            mOnlineTitleTv.setText(CopywriterConfig.getCopywriter(CopywriterConfig.releaseOnlineTitle));
            mOnlineContentTv.setText(CopywriterConfig.getCopywriter(CopywriterConfig.releaseOnlineContent));
            mOtherTitleTv.setText(CopywriterConfig.getCopywriter(CopywriterConfig.releaseOtherTitle));
            mOtherContentTv.setText(CopywriterConfig.getCopywriter(CopywriterConfig.releaseOtherContent));


            ImageView imageView = (ImageView) contentView.findViewById(R.id.image_ad);
            String imageViewUrl = SharedPrefsUtils.getString(MainApplication.appContext, "SPNewUtil.issue_adver", "");
            // With no stored ad URL the image is hidden and no ad statistics are sent.
            if (AppUtils.isNotBlank(imageViewUrl)){
                GlideLoader.loadWithFade(context, imageViewUrl, R.drawable.face_default_ad, imageView);
                imageView.setVisibility(View.VISIBLE);
                String clickUrl = SharedPrefsUtils.getString(MainApplication.appContext, "SPNewUtil.issue_appUrl", "");
                String clickLink = SharedPrefsUtils.getString(MainApplication.appContext, "SPNewUtil.issue_clickLink", "");
                String promotionId36 = SharedPrefsUtils.getString(MainApplication.appContext, "SPNewUtil.issue_content", "");
                // View statistics are sent only when a promotion id is stored: the cached views
                // for that id are submitted, then the cache entry for that id is removed.
                if (AppUtils.isNotBlank(promotionId36)){
                    //发布页广告浏览统计
                    AppUtils.recordStatistic(promotionId36, promotionId36, "发布页", "", "", "");
                    ViewRecordRequest viewRecordRequest = new ViewRecordRequest();
                    viewRecordRequest.submitViews(AppUtils.getInfoViewCache(promotionId36));
                    AppUtils.removeInfoViewCache(promotionId36);
                }

                // clickUrl is passed before clickLink, and the listener tries them in that order.
                imageView.setOnClickListener(new RecommendPayClickListener(this, clickUrl, clickLink, context));
            }else {
                imageView.setVisibility(View.GONE);
            }

            // Both MeasureSpecs are 0, which is UNSPECIFIED, so the content reports its natural
            // height.
            contentView.measure(0, 0);
            int height = maxHeight;
            // For example, a maxHeight of 800 with content measuring 600 gives a window height of
            // 600; maxHeight itself is never applied as a limit.
            if (-1 != height) {
                localLayoutParams.height = contentView.getMeasuredHeight();
            }
            // set the size of the window
            window.setAttributes(localLayoutParams);

            LinearLayout mReleaseLayout = (LinearLayout)contentView.findViewById(R.id.ll_release);
            // set the listener on each item
            for (int i = 0; i < mReleaseLayout.getChildCount(); i++) {
                final View itemView = mReleaseLayout.getChildAt(i);
                final int position = i;
                // Each row reports its child index as both position and id, so the third child of
                // ll_release reports position 2.
                itemView.setOnClickListener((v) -> onItemClicked(itemView, position, v));
            }
            // set the listener on the close button

            final RelativeLayout button = (RelativeLayout) contentView.findViewById(R.id.iv_close);
            button.setAnimation(new RotateAnimation(270, 0, button.getWidth()/2, button.getHeight()/2));
            button.setOnClickListener((v) -> onCloseClicked(v));

            // Close clicks log "release_closed" and dismiss the dialog through
            // CircleVagueCloseListener.
            button.setOnClickListener(new CircleVagueCloseListener(this));
            setContentView(contentView);
            // Records one exposure for the three publish types shown in the dialog.
            AppUtils.recordExposure("offline_party,online_party,other_party", "1", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a null AdapterView, so the listener must not rely on its parent argument; the dialog
     * closes after every row tap.
     */
    private void onItemClicked(View view, int position, View v) {
        itemClickListener.onItemClick(null, view, position, position);
        dismiss();
    }

    private void onCloseClicked(View anchor) {
        dismiss();
    }
}
