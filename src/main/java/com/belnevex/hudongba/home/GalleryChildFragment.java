/*
 * Shows the images of one folder in a grid and lets the user pick one or several. The caller
 * passes the title, paths, limits and mode through the arguments bundle and must set a
 * SelectListener. Each tap goes through ChildItemClickListener to the GalleryGridAdapter, and
 * confirmSelection checks the picks against the limit before handing them to the listener.
 */
package com.belnevex.hudongba.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.GalleryGridAdapter;
import com.belnevex.hudongba.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GalleryChildFragment extends BaseFragment implements View.OnClickListener {
    GalleryGridAdapter adapter;
    /**
     * Read from "isSingleSelect", true when absent; ChildItemClickListener also reads it to
     * confirm right after a tap.
     */
    boolean singleSelect;
    /**
     * Count of images the caller already holds; in multi-select mode it counts against imageSize.
     */
    private int curSize;
    private SelectListener listener;
    private String title;
    private List<String> imagePaths = new ArrayList();
    private int imageSize = 30;
    private int hint;
    private GridView gridView;

    public interface SelectListener {
        void onCancel();
        void onImagesSelected(ArrayList<String> paths);
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The instance survives configuration changes, but onCreateView still re-reads the
        // arguments each time the view is built.
        setRetainInstance(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_gallery_child, (ViewGroup) null);
        readArguments();
        LinearLayout backlayout = (LinearLayout) view.findViewById(R.id.layout_title_bar_back);
        backlayout.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_title_bar_back_text)).setText(R.string.back);
        ((TextView) view.findViewById(R.id.tv_title_bar_title)).setText(this.title);
        Button skipButton = (Button) view.findViewById(R.id.btn_title_bar_skip);
        skipButton.setText(R.string.sure);
        if (this.singleSelect) {
            skipButton.setVisibility(View.GONE);
        } else {
            skipButton.setVisibility(View.VISIBLE);
        }
        this.gridView = (GridView) view.findViewById(R.id.child_grid);
        backlayout.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        setupGrid();
        return view;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        String title = bundle.getString("title");
        ArrayList<String> paths = bundle.getStringArrayList("data");
        int size = bundle.getInt("imageSize", 30);
        int cur = bundle.getInt("curSize", 0);
        int hint = bundle.getInt("hint", 0);
        boolean isSingleSelect = bundle.getBoolean("isSingleSelect", true);
        this.imageSize = size;
        this.title = title;
        this.imagePaths.clear();
        // Clearing first keeps a rebuilt view from listing each path twice; the "data" list must
        // be present, as addAll throws on null.
        this.imagePaths.addAll(paths);
        this.singleSelect = isSingleSelect;
        this.curSize = cur;
        this.hint = hint;
    }

    private void setupGrid() {
        // getActivity returns null once the fragment is detached, so no adapter is built then.
        if (!isAdded()) {
            return;
        }
        this.adapter = new GalleryGridAdapter(getActivity(), this.imagePaths, this.gridView);
        this.adapter.setCurrentPosition(this.hint);
        this.adapter.setSingleChoice(this.singleSelect);
        this.adapter.setMaxCount(this.imageSize);
        this.adapter.setSelectedCount(this.curSize);
        this.adapter.setSelectionLimitListener(new LimitToastListener(this));
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new ChildItemClickListener(this));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                // setSelectListener must have been called before the user can tap back or confirm,
                // since listener is used without a null check.
                this.listener.onCancel();
                return;
            case R.id.btn_title_bar_skip:
                confirmSelection();
                return;
            default:
                return;
        }
    }

    final void confirmSelection() {
        if (!isAdded()) {
            return;
        }
        ArrayList<String> paths = this.adapter.getSelectedPaths();
        // Example with imageSize 30 and curSize 25: six picks make 31 and show the hint toast,
        // five make 30 and pass. Single-select mode skips this limit check.
        if (!this.singleSelect && paths.size() + this.curSize > this.imageSize) {
            showToast(this.hint, 0);
        } else if (paths.size() != 0) {
            this.listener.onImagesSelected(paths);
        } else {
            // An empty pick never reaches the listener; the user gets a prompt to choose an image
            // instead.
            showToast("请选择图片", 0);
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setSelectListener(SelectListener listener) {
        this.listener = listener;
    }
}
