/*
 * Wraps a single content child in a FrameLayout and stacks four status pages over it: no network,
 * empty, error and loading. They are added in that order, so loading draws on top. onFinishInflate
 * picks up the child, then inflates and styles the pages from the shared static defaults. For
 * states 0 to 4, setState then shows either the content or exactly one page. Taps on the error and
 * no-network pages call one OnReloadListener. Fluent setters change the empty page's text, image,
 * size and button, or swap in a custom empty page.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;

/**
 * Switches between the content, empty, error, no-network and loading pages.
 * setState: 0 content, 1 empty, 2 error, 3 no network, 4 loading.
 * The message and image of the empty state can be changed at runtime.
 */
public class LoadingLayout extends FrameLayout {

    /**
     * Called with the error or no-network page view that was tapped.
     */
    public interface OnReloadListener {
        void onReload(View v);
    }

    private static Lock lock = new Lock();
    /**
     * These defaults are shared by every instance and are read only in initViews. Nothing in this
     * class reassigns them, so per-instance changes must go through the fluent setters.
     */
    private static String emptyMessage = "暂时没有数据";
    private static String errorMessage = "网络错误，点击重新加载";
    private static String noNetworkMessage = "网络不给力哦";
    private static int emptyImageRes = R.drawable.iv_init_data_empty_allparty;
    private static int errorImageRes = R.drawable.icon_no_data;
    private static int noNetworkImageRes = R.drawable.icon_no_data;
    /**
     * Applied with setTextSize, which treats the number as sp.
     */
    private static int messageTextSize = 14;
    /**
     * These are color resource ids; resolveColor turns them into color values when they are
     * applied.
     */
    private static int messageColor = R.color.theme_color_three;
    private static int lightBlueColor = R.color.light_blue_text_color;
    private static int backgroundColor = R.color.activity_main_bg_color;
    /**
     * Holds the last value passed to setState, including values that match no case.
     */
    private int state;
    private Context context;
    /**
     * Read from the first attribute of the LoadingLayout styleable. When it is false, the content
     * child stays hidden until setState(0).
     */
    private boolean keepContentVisible;
    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    /**
     * Null until a custom empty page is set. After that, setState switches this view instead of
     * emptyView.
     */
    private View customEmptyView;
    private View noNetworkView;
    private TextView emptyText;
    private TextView gotoButton;
    private TextView errorText;
    private TextView noNetworkText;

    private ImageView emptyImage;
    private ImageView errorImage;
    private ImageView noNetworkImage;
    private OnReloadListener reloadListener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout);
        // Index 0 is the first attribute declared in R.styleable.LoadingLayout.
        keepContentVisible = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This constructor reads no attributes, so keepContentVisible stays false here, as it does
        // in the one-argument constructor.
        this.context = context;
    }

    public LoadingLayout(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The check runs before the status pages are added, so only children declared in the
        // layout file count.
        if (getChildCount() > 1) {
            throw new IllegalStateException("LoadingLayout can host only one direct child");
        }
        contentView = getChildAt(0);
        if (!keepContentVisible) contentView.setVisibility(GONE);
        initViews();
    }

    private void initViews() {
        // The pages are inflated without a parent, so the root layout params in each page file are
        // dropped. addView later gives them FrameLayout's default match-parent size.
        loadingView = LayoutInflater.from(context).inflate(R.layout.widget_loading_page, null);
        errorView = LayoutInflater.from(context).inflate(R.layout.widget_error_page, null);
        emptyView = LayoutInflater.from(context).inflate(R.layout.widget_empty_page, null);
        noNetworkView = LayoutInflater.from(context).inflate(R.layout.widget_nonetwork_page, null);

        // no custom empty view by default
        customEmptyView = null;

        loadingView.setBackgroundColor(resolveColor(context, backgroundColor));
        errorView.setBackgroundColor(resolveColor(context, backgroundColor));
        emptyView.setBackgroundColor(resolveColor(context, backgroundColor));
        noNetworkView.setBackgroundColor(resolveColor(context, backgroundColor));

        ImageView loadingAnim = findView(loadingView, R.id.pb_vote_details_loading);
        // The loading image's drawable must be an AnimationDrawable, or this cast throws. The
        // animation is started once here and nothing in this class stops it.
        AnimationDrawable mAnim = (AnimationDrawable) loadingAnim.getDrawable();
        mAnim.start();

        errorText = findView(errorView, R.id.error_text);
        emptyText = findView(emptyView, R.id.empty_text);
        gotoButton = findView(emptyView, R.id.gotosee);
        noNetworkText = findView(noNetworkView, R.id.tv_init_net_text);

        errorImage = findView(errorView, R.id.error_img);
        emptyImage = findView(emptyView, R.id.empty_img);
        noNetworkImage = findView(noNetworkView, R.id.no_network_img);

        // Only these two pages react to taps; the loading and empty pages trigger no reload.
        errorView.setOnClickListener(LoadingLayout.this::onErrorClick);
        noNetworkView.setOnClickListener(LoadingLayout.this::onNoNetworkClick);

        errorText.setText(errorMessage);
        emptyText.setText(emptyMessage);
        noNetworkText.setText(noNetworkMessage);

        errorText.setTextSize(messageTextSize);
        emptyText.setTextSize(messageTextSize);
        noNetworkText.setTextSize(messageTextSize);

        errorText.setTextColor(resolveColor(context, messageColor));
        emptyText.setTextColor(resolveColor(context, messageColor));
        noNetworkText.setTextColor(resolveColor(context, messageColor));

        errorImage.setImageResource(errorImageRes);
        emptyImage.setImageResource(emptyImageRes);
        noNetworkImage.setImageResource(noNetworkImageRes);


        // Until setState is first called, all four pages are visible and the loading page, added
        // last, covers the rest.
        addView(noNetworkView);
        addView(emptyView);
        addView(errorView);
        addView(loadingView);
    }

    private void onErrorClick(View view) {
        if (reloadListener != null){
            reloadListener.onReload(view);
        }
    }

    private void onNoNetworkClick(View view){
        if (reloadListener != null){
            reloadListener.onReload(view);
        }
    }

    /**
     * Values outside 0 to 4 match no case, so only state changes and the current page stays. For
     * example, setState(4) shows loading, and a later setState(7) leaves loading shown.
     */
    public void setState(int targetState) {
        this.state = targetState;
        switch (targetState) {
            case 0: // content
                contentView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                noNetworkView.setVisibility(GONE);
                if (customEmptyView != null) {
                    customEmptyView.setVisibility(GONE);
                } else {
                    emptyView.setVisibility(GONE);
                }
                break;

            case 1: // empty
                contentView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                noNetworkView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                // Once a custom page is set, the default empty page has already been removed from
                // the layout, so only the custom one is switched.
                if (customEmptyView != null) {
                    customEmptyView.setVisibility(VISIBLE);
                } else {
                    emptyView.setVisibility(VISIBLE);
                }
                break;

            case 2: // error
                contentView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                noNetworkView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                if (customEmptyView != null) {
                    customEmptyView.setVisibility(GONE);
                } else {
                    emptyView.setVisibility(GONE);
                }
                break;

            case 3: // no network
                contentView.setVisibility(GONE);
                loadingView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                noNetworkView.setVisibility(VISIBLE);
                loadingView.setVisibility(GONE);
                if (customEmptyView != null) {
                    customEmptyView.setVisibility(GONE);
                } else {
                    emptyView.setVisibility(GONE);
                }
                break;

            case 4: // loading
                contentView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                noNetworkView.setVisibility(GONE);
                loadingView.setVisibility(VISIBLE);
                if (customEmptyView != null) {
                    customEmptyView.setVisibility(GONE);
                } else {
                    emptyView.setVisibility(GONE);
                }
                break;
        }

    }

    /**
     * Writes to whichever empty text view is current: the default page's, or the empty_text view
     * of a custom page once one is set.
     */
    public LoadingLayout setEmptyText(String text) {
        emptyText.setText(text);
        return this;
    }

    /**
     * Takes a plain View.OnClickListener, which is separate from the reload listener.
     */
    public LoadingLayout setEmptyButton(CharSequence btnText, OnClickListener listener) {
        gotoButton.setVisibility(View.VISIBLE);
        gotoButton.setText(btnText);
        gotoButton.setOnClickListener(listener);
        return this;
    }

    public LoadingLayout setNoNetworkText(String text) {
        noNetworkText.setText(text);
        return this;
    }

    public LoadingLayout setEmptyImage(@DrawableRes int resId) {
        emptyImage.setImageResource(resId);
        return this;
    }

    /**
     * Width and height are passed through HudongbaUtils.dp2px before they replace the image's
     * layout params.
     */
    public LoadingLayout setEmptyImageSize(int width, int height) {
        ViewGroup.LayoutParams params = emptyImage.getLayoutParams();
        params.width = HudongbaUtils.dp2px(getContext(), (double) width);
        params.height = HudongbaUtils.dp2px(getContext(), (double) height);
        emptyImage.setLayoutParams(params);
        return this;
    }

    public LoadingLayout setOnReloadListener(OnReloadListener listener) {
        this.reloadListener = listener;
        return this;
    }

    /**
     * The parameter shadows the field: this.emptyView is the default page being removed, while the
     * bare emptyView added below is the caller's view. That view must contain empty_text and
     * empty_img ids for setEmptyText and setEmptyImage to keep working. It must also have no
     * parent, since addView throws for a view that already has one. It starts hidden until
     * setState(1).
     */
    public LoadingLayout setCustomEmptyView(View emptyView) {
        this.customEmptyView = emptyView;
        removeView(this.emptyView);
        emptyText = findView(customEmptyView, R.id.empty_text);
        emptyImage = findView(customEmptyView, R.id.empty_img);

        customEmptyView.setVisibility(GONE);
        addView(emptyView);
        return this;
    }

    /**
     * Makes the same swap as setCustomEmptyView but inflates the layout here. Because there is no
     * parent, its root gets default match-parent params when added.
     */
    public LoadingLayout setCustomEmptyLayout(@LayoutRes int layoutId) {
        removeView(this.emptyView);
        customEmptyView = LayoutInflater.from(context).inflate(layoutId, null);

        emptyText = findView(customEmptyView, R.id.empty_text);
        emptyImage = findView(customEmptyView, R.id.empty_img);

        customEmptyView.setVisibility(GONE);
        addView(customEmptyView);
        return this;
    }

    public View getCustomEmptyView() {
        return this.customEmptyView;
    }

    /**
     * Uses the single-argument Resources.getColor, which resolves the color without any theme.
     */
    private int resolveColor(Context context, @ColorRes int color) {
        return context.getResources().getColor(color);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(View v, int id) {
        return (T) v.findViewById(id);
    }

    public static class Lock {
    }
}
