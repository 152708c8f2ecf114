/*
 * Glide module that sets global options: bitmaps decode as RGB_565, which takes two bytes per
 * pixel instead of four and has no alpha; Glide keeps its request on views under a dedicated tag
 * id, leaving the plain view tag free; and the memory cache category is lowered to LOW.
 */
package com.belnevex.hudongba.view.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.belnevex.hudongba.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class GlideModuleConfig implements GlideModule {
    @Override public void applyOptions(Context context, GlideBuilder builder) {
        //设置图片解码格式
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        ViewTarget.setTagId(R.id.chatroommsgviewholderthumbbase);
    }

    /**
     * registerComponents can run on whichever thread first builds Glide, so the change is posted
     * to the main thread, where Glide requires it.
     */
    @Override public void registerComponents(Context context, Glide glide) {
        // 在主线程中降低内存缓存等级
        Observable
                .just("1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    glide.setMemoryCategory(MemoryCategory.LOW);
                });
    }
}
