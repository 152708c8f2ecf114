/*
 * Shows the images of one folder in a grid and hands the chosen paths back through
 * ChildSelectionListener. onCreateView reads the folder title, image paths, limit and mode from
 * the fragment arguments, builds the title bar, and then calls setupGrid, which passes those
 * values to ImageGridAdapter. In single-select mode the confirm button is hidden and a tap on a
 * cell confirms at once. In multi-select mode the confirm button checks the limit before calling
 * onConfirm. The listener must be set before either title bar button is pressed or a confirmation
 * runs.
 */
package com.belnevex.hudongba.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.ImageGridAdapter;
import com.belnevex.hudongba.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片列表
 * <p/>
 * 用于显示文件夹中的图片
 */
public class GalleryChildFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 选择图片回调
     */
    public interface ChildSelectionListener {
        /**
         * 标题栏返回按钮回调
         */
        void onBack();

        /**
         * 确定选择图片
         *
         * @param selectedList
         */
        void onConfirm(ArrayList<String> selectedList);
    }

    // 标题栏返回
    private ChildSelectionListener selectionListener;

    // 标题头部栏
    private String title;

    // 当前文件夹里面所有的图片
    private List<String> imagePaths = new ArrayList<>();
    // 最大选择的图片数量
    private int imageSizeDefault = 30;

    // 是否单选，true,则单选，点击一次，直接跳动到上一步
    private boolean singleSelect;
    private GridView gridView;
    private ImageGridAdapter gridAdapter;

    // 当前已经选择的图片的数量
    private int curSize;
    // 提示文字
    private int hintResId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the fields survive while the view
        // is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_gallery_child, null);

        // 读取参数数据
        readArguments();

        LinearLayout backButton = (LinearLayout) rootView.findViewById(R.id.layout_title_bar_back);
        backButton.setVisibility(View.VISIBLE);

        TextView backText = (TextView) rootView.findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);

        TextView titleView = (TextView) rootView.findViewById(R.id.tv_title_bar_title);
        titleView.setText(title);

        Button confirmButton = (Button) rootView.findViewById(R.id.btn_title_bar_skip);

        confirmButton.setText(R.string.sure);

        // Single-select needs no confirm button, because a tap confirms directly.
        if (singleSelect) {
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setVisibility(View.VISIBLE);
        }
        gridView = (GridView) rootView.findViewById(R.id.child_grid);

        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        setupGrid();

        return rootView;
    }

    /**
     * Runs on every onCreateView and overwrites any values set through the setters. The arguments
     * and their "data" list must be present, because addAll of a null list throws. Missing keys
     * fall back to a limit of 30, a prior count of 0, hint 0 and single-select.
     */
    private void readArguments() {
        Bundle mBundle = getArguments();

        // 得到目录名
        String mTitle = mBundle.getString("title");
        // 得到目录列表
        ArrayList<String> mChildList = mBundle.getStringArrayList("data");
        // 得到最大可选图片数量
        int mImageSize = mBundle.getInt("imageSize", 30);
        // 得到已选择图片数量
        int mSize = mBundle.getInt("curSize", 0);
        // 得到当前选择图片的提示
        hintResId = mBundle.getInt("hint", 0);
        // 是否单选
        boolean mIsSingleSelect = mBundle.getBoolean("isSingleSelect", true);

        imageSizeDefault = mImageSize;
        title = mTitle;
        imagePaths.clear();
        imagePaths.addAll(mChildList);
        singleSelect = mIsSingleSelect;
        curSize = mSize;
    }

    private void setupGrid() {
        // Skips setup when the fragment is not attached, because the adapter is built with the
        // activity.
        if (!isAdded()) {
            return;
        }
        gridAdapter = new ImageGridAdapter(getActivity(), imagePaths, gridView);
        gridAdapter.setHintResId(hintResId);
        gridAdapter.setSingleSelect(singleSelect);
        gridAdapter.setMaxSize(imageSizeDefault);
        gridAdapter.setCurSize(curSize);

        gridAdapter.setOnHintListener(new ImageGridAdapter.OnHintListener() {
            @Override
            public void onHint(int messageResId) {
                showToast(messageResId, Toast.LENGTH_SHORT);
            }
        });
        gridView.setAdapter(gridAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView child = (ImageView) view.findViewById(R.id.child_image);
                // The path comes from the tag of the cell's ImageView, not from imagePaths by
                // position.
                String path = (String) child.getTag();

                CheckBox checkBox = (CheckBox) view.findViewById(R.id.child_checkbox);
                gridAdapter.toggleSelection(path, checkBox);
                if (singleSelect) {
                    // In single-select mode the toggle is followed at once by confirmSelection, so
                    // one tap both selects and confirms.
                    confirmSelection();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_bar_skip:
                // 确定
                confirmSelection();
                break;
            case R.id.layout_title_bar_back:
                // 返回文件夹列表
                selectionListener.onBack();
                break;
        }
    }

    /**
     * 确定选择图片
     */
    private void confirmSelection() {
        // 如果fragment依赖的Activity已经消失，则不初始化.在生命周期结束前
        if (!isAdded()) {
            return;
        }
        ArrayList<String> selectedList = gridAdapter.getSelectedList();
        // 判断图片数量
        if (!singleSelect && (selectedList.size() + curSize) > imageSizeDefault) {
            showToast(hintResId, Toast.LENGTH_SHORT);
            return;
        }
        // An empty selection never reaches the listener; a toast asks the user to pick an image.
        if (selectedList.size() != 0) {
            // 通知选择结果
            selectionListener.onConfirm(selectedList);
        } else {
            showToast("请选择图片", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setSelectionListener(ChildSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Refills the list in place. The adapter is notified only once setupGrid has built it.
     */
    public void setImagePaths(List<String> data) {
        imagePaths.clear();
        imagePaths.addAll(data);
        if (gridView != null && gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Changes this fragment's own checks at once. The adapter keeps the value it was given in
     * setupGrid, and readArguments overwrites this field on the next onCreateView.
     */
    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    public void setCurSize(int curSize) {
        this.curSize = curSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSizeDefault = imageSize;
    }
}
