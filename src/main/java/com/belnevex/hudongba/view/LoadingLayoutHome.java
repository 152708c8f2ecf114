/*
 * Lays the same stacked status pages over one content child as LoadingLayout, but with the home
 * loading layout and its own OnReloadListener type. onFinishInflate checks the child and builds
 * the pages from static defaults. setState shows either the content or one page, and taps on the
 * error or no-network page call the reload listener. There is no empty-page button, image setter
 * or custom empty page, so customEmptyView stays null and setState always switches the default
 * empty page.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;

/**
 * Home page variant that switches between the content, empty, error, no-network and loading pages.
 * setState: 0 content, 1 empty, 2 error, 3 no network, 4 loading.
 */
public class LoadingLayoutHome extends FrameLayout {

    /**
     * A separate type from LoadingLayout.OnReloadListener, with the same signature.
     */
    public interface OnReloadListener {
        void onReload(View v);
    }

    private static Lock lock = new Lock();
    /**
     * These shared defaults are never reassigned in this class; initViews applies them once.
     */
    private static String emptyMessage = "暂时没有数据";
    private static String errorMessage = "网络错误，点击重新加载";
    private static String noNetworkMessage = "网络不给力哦";
    private static int emptyImageRes = R.drawable.iv_init_data_empty_allparty;
    private static int errorImageRes = R.drawable.icon_no_data;
    private static int noNetworkImageRes = R.drawable.icon_no_data;
    private static int messageTextSize = 14;
    private static int messageColor = R.color.theme_color_three;
    private static int lightBlueColor = R.color.light_blue_text_color;
    private static int backgroundColor = R.color.activity_main_bg_color;
    private int state;
    private Context context;
    /**
     * Read from the LoadingLayout styleable, the same attribute set that LoadingLayout uses. When
     * it is false, the content starts hidden until setState(0).
     */
    private boolean keepContentVisible;
    private View contentView;
    private View loadingView;
    private View errorView;
    private View emptyView;
    /**
     * Only ever assigned null here, so the custom branches in setState are never taken.
     */
    private View customEmptyView;
    private View noNetworkView;
    private TextView emptyText;
    private TextView errorText;
    private TextView noNetworkText;

    private ImageView emptyImage;
    private ImageView errorImage;
    private ImageView noNetworkImage;
    private OnReloadListener reloadListener;

    public LoadingLayoutHome(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Reuses R.styleable.LoadingLayout; index 0 is its first declared attribute.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingLayout);
        keepContentVisible = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    public LoadingLayoutHome(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // This constructor reads no attributes, so keepContentVisible stays false, as it does in
        // the one-argument constructor.
        this.context = context;
    }

    public LoadingLayoutHome(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Checked before the pages are added, so only the children declared in the layout file
        // count.
        if (getChildCount() > 1) {
            throw new IllegalStateException("LoadingLayout can host only one direct child");
        }
        contentView = getChildAt(0);
        if (!keepContentVisible) contentView.setVisibility(GONE);
        initViews();
    }

    private void initViews() {
        // This is the only inflation that differs from LoadingLayout. All pages are inflated
        // without a parent and get FrameLayout's default match-parent params when they are added.
        loadingView = LayoutInflater.from(context).inflate(R.layout.widget_loading_home_page, null);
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
        // The cast requires the home loading image to hold an AnimationDrawable. The animation is
        // started once and nothing here stops it.
        AnimationDrawable mAnim = (AnimationDrawable) loadingAnim.getDrawable();
        mAnim.start();

        errorText = findView(errorView, R.id.error_text);
        emptyText = findView(emptyView, R.id.empty_text);
        noNetworkText = findView(noNetworkView, R.id.tv_init_net_text);

        errorImage = findView(errorView, R.id.error_img);
        emptyImage = findView(emptyView, R.id.empty_img);
        noNetworkImage = findView(noNetworkView, R.id.no_network_img);

        // Only these two pages forward taps to the reload listener.
        errorView.setOnClickListener(LoadingLayoutHome.this::onErrorClick);
        noNetworkView.setOnClickListener(LoadingLayoutHome.this::onNoNetworkClick);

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


        // The order sets drawing depth: loading, added last, sits on top. All four pages stay
        // visible until setState is first called.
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
     * Unknown values leave visibility untouched and only record state. For example, setState(2)
     * followed by setState(-1) keeps the error page shown.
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

    // updates the message of the no-network page
    public LoadingLayoutHome setEmptyText(String text) {
        noNetworkText.setText(text);
        return this;
    }

    /**
     * Returns this so the call can be chained with setEmptyText.
     */
    public LoadingLayoutHome setOnReloadListener(OnReloadListener listener) {
        this.reloadListener = listener;
        return this;
    }

    private int resolveColor(Context context, @ColorRes int color) {
        // Uses the single-argument Resources.getColor, which resolves the color without any theme.
        return context.getResources().getColor(color);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T findView(View v, int id) {
        return (T) v.findViewById(id);
    }

    public static class Lock {
    }
}
