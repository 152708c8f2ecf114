/*
 * Sets Glide's global options: bitmaps decode preferring RGB_565, requests are kept under a fixed
 * view tag id, and memory use is lowered.
 */
package com.belnevex.hudongba.engine;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.MemoryCategory;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;
import com.bumptech.glide.request.target.ViewTarget;
import com.belnevex.hudongba.R;

/*图片缓存配置类
 */

public class GlideModuleConfig implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Apply options to the builder here.
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
        // Glide stores each request on the view under this id rather than the plain view tag,
        // leaving setTag free for other uses.
        ViewTarget.setTagId(R.id.chatroommsgviewholderthumbbase);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // LOW shrinks Glide's memory cache and bitmap pool below their default sizes.
        glide.setMemoryCategory(MemoryCategory.LOW);
    }


}
