// Stand-in for com.bumptech.glide.n, the app's shortened name for Glide's RequestManager, and for
// the request builders its loads return. Written from its callers; every call is handed on to
// Glide 3.7.0's RequestManager, DrawableTypeRequest and BitmapTypeRequest.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.a.b_2;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public final class n {
    private final RequestManager manager;

    public n(RequestManager manager) {
        this.manager = manager;
    }

    public DrawableRequest a(String url) {
        return new DrawableRequest(manager.load(url));
    }

    public DrawableRequest a(Uri uri) {
        return new DrawableRequest(manager.load(uri));
    }

    public DrawableRequest a(Integer resourceId) {
        return new DrawableRequest(manager.load(resourceId));
    }

    /** A load that gives a drawable (DrawableTypeRequest). */
    public static final class DrawableRequest {
        private final DrawableTypeRequest<?> typeRequest;
        private final DrawableRequestBuilder<?> request;

        DrawableRequest(DrawableTypeRequest<?> typeRequest) {
            this.typeRequest = typeRequest;
            this.request = typeRequest;
        }

        private DrawableRequest(DrawableTypeRequest<?> typeRequest, DrawableRequestBuilder<?> request) {
            this.typeRequest = typeRequest;
            this.request = request;
        }

        private DrawableRequest next(DrawableRequestBuilder<?> builder) {
            return new DrawableRequest(typeRequest, builder);
        }

        /** crossFade(duration). */
        public DrawableRequest a(int duration) {
            return next(request.crossFade(duration));
        }

        /** crossFade(). */
        public DrawableRequest d() {
            return next(request.crossFade());
        }

        /** centerCrop(). */
        public DrawableRequest e() {
            return next(request.centerCrop());
        }

        /** placeholder(resourceId). */
        public DrawableRequest b(int resourceId) {
            return next(request.placeholder(resourceId));
        }

        /** error(resourceId). */
        public DrawableRequest e(int resourceId) {
            return next(request.error(resourceId));
        }

        /** thumbnail(sizeMultiplier). */
        public DrawableRequest a(float sizeMultiplier) {
            return next(request.thumbnail(sizeMultiplier));
        }

        /** override(width, height). */
        public DrawableRequest a(int width, int height) {
            return next(request.override(width, height));
        }

        /** skipMemoryCache(skip). */
        public DrawableRequest a(boolean skip) {
            return next(request.skipMemoryCache(skip));
        }

        /** diskCacheStrategy(strategy). */
        public DrawableRequest a(DiskCacheStrategy strategy) {
            return next(request.diskCacheStrategy(strategy));
        }

        /** bitmapTransform(transformations). */
        @SafeVarargs
        public final DrawableRequest a(Transformation<Bitmap>... transformations) {
            return next(request.bitmapTransform(transformations));
        }

        /** asBitmap(). */
        public BitmapRequest l() {
            return new BitmapRequest(typeRequest.asBitmap());
        }

        /** asBitmap(), for GlideLoader.loadBitmap, which shows the still image in a view. */
        public BitmapRequest m() {
            return new BitmapRequest(typeRequest.asBitmap());
        }

        /** downloadOnly(width, height): the cached source file. */
        public FutureTarget<File> c(int width, int height) {
            return typeRequest.downloadOnly(width, height);
        }

        /** into(view). */
        public Target<GlideDrawable> a(ImageView view) {
            return request.into(view);
        }

        /** into(target). */
        public <Y extends Target<GlideDrawable>> Y a(Y target) {
            return request.into(target);
        }

        /** into(target) for a target of the shortened drawable type. */
        public com.bumptech.glide.g.b.e<b_2> a(com.bumptech.glide.g.b.e<b_2> target) {
            request.into(new ShortenedDrawableTarget(target));
            return target;
        }
    }

    /** A load that gives a bitmap (BitmapTypeRequest). */
    public static final class BitmapRequest {
        private final BitmapRequestBuilder<?, Bitmap> request;

        BitmapRequest(BitmapRequestBuilder<?, Bitmap> request) {
            this.request = request;
        }

        /** diskCacheStrategy(ALL): keeps the source and the result. */
        public BitmapRequest c() {
            return new BitmapRequest(request.diskCacheStrategy(DiskCacheStrategy.ALL));
        }

        /** skipMemoryCache(skip). */
        public BitmapRequest a(boolean skip) {
            return new BitmapRequest(request.skipMemoryCache(skip));
        }

        /** diskCacheStrategy(strategy). */
        public BitmapRequest a(DiskCacheStrategy strategy) {
            return new BitmapRequest(request.diskCacheStrategy(strategy));
        }

        /** into(view). */
        public Target<Bitmap> a(ImageView view) {
            return request.into(view);
        }

        /** into(target). */
        public <Y extends Target<Bitmap>> Y a(Y target) {
            return request.into(target);
        }
    }

    /** Hands Glide's drawable target calls on to a target of the shortened drawable type. */
    private static final class ShortenedDrawableTarget implements Target<GlideDrawable> {
        private final com.bumptech.glide.g.b.e<b_2> target;

        ShortenedDrawableTarget(com.bumptech.glide.g.b.e<b_2> target) {
            this.target = target;
        }

        @Override public void onLoadStarted(Drawable placeholder) {
            target.onLoadStarted(placeholder);
        }

        @Override public void onLoadFailed(Exception e, Drawable errorDrawable) {
            target.onLoadFailed(e, errorDrawable);
        }

        @Override public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
            target.onResourceReady(new b_2(resource), com.bumptech.glide.g.a.c_2.of(animation));
        }

        @Override public void onLoadCleared(Drawable placeholder) {
            target.onLoadCleared(placeholder);
        }

        @Override public void getSize(SizeReadyCallback cb) {
            target.getSize(cb);
        }

        @Override public void setRequest(Request request) {
            target.setRequest(request);
        }

        @Override public Request getRequest() {
            return target.getRequest();
        }

        @Override public void onStart() {
            target.onStart();
        }

        @Override public void onStop() {
            target.onStop();
        }

        @Override public void onDestroy() {
            target.onDestroy();
        }
    }
}
