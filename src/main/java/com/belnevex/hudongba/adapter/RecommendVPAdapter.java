/*
 * Feeds a ViewPager with one page per string in texts. Each page shows the string over a
 * background loaded through GlideLoader, plus a fixed image chosen by position. Pages are built
 * fresh in instantiateItem and removed in destroyItem, with no view reuse between them.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

/**
 * 推荐弹出窗的轮播控件
 */
public class RecommendVPAdapter extends PagerAdapter {
    private Context context;
    private List<String> texts;

    public RecommendVPAdapter(Context context, List<String> texts) {
        this.context = context;
        this.texts = texts;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages instead of failing.
        if (texts != null) {
            return texts.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.view_vp_item, null);
        TextView tv = (TextView) view.findViewById(R.id.recommend_tv);
        ImageView iv = (ImageView) view.findViewById(R.id.recommend_vp);
        ImageView ivImage = (ImageView) view.findViewById(R.id.recommend_image);
        tv.setText(texts.get(position));
        //这里根据不同的位置，设置不同的背景，只写了3页，之后的页都使用第3页的背景
        if (position == 0) {
            GlideLoader.loadResourceWithFade(context, R.drawable.recommend1, R.drawable.face_default_ad, iv);
            ivImage.setImageResource(R.drawable.show1);
        } else if (position == 1) {
            GlideLoader.loadResourceWithFade(context, R.drawable.recommend2, R.drawable.face_default_ad, iv);
            ivImage.setImageResource(R.drawable.show2);
        } else {
            GlideLoader.loadResourceWithFade(context, R.drawable.recommend3, R.drawable.face_default_ad, iv);
            ivImage.setImageResource(R.drawable.show3);
        }
        // The page has to be added to the container here; the pager only gets back the returned
        // key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view instantiateItem returned, so removing it undoes the addView there.
        container.removeView((View) object);
    }
}
