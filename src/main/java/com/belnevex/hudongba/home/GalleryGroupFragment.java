/*
 * Lists the device's image folders, each with a cover and a count, and reports the chosen folder
 * with its paths to a GroupSelectListener. Building the view starts ImageScanTask, which fills
 * folderImages in the background and then rebuilds groups from it through buildGroups. The adapter
 * shows groups, and GroupItemClickListener maps a tapped row back to its folder's paths. Without a
 * mounted SD card no scan runs and the error layout is shown.
 */
package com.belnevex.hudongba.home;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.GalleryGroupAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.mine.LabeledValue;
import com.belnevex.hudongba.utils.FileUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GalleryGroupFragment extends BaseFragment implements View.OnClickListener {
    GalleryGroupAdapter groupAdapter;
    ListView groupList;
    GroupSelectListener selectListener;
    RelativeLayout errorLayout;
    /**
     * Folder name to image paths; insertion order puts folders in the order they first appear in
     * the scan, which is sorted newest first. Kept across view rebuilds, as the instance is
     * retained.
     */
    LinkedHashMap<String, ArrayList<String>> folderImages = new LinkedHashMap();
    /**
     * Backing list of groupAdapter, one entry per folder; it is cleared and refilled after each
     * scan, never replaced, so the adapter keeps seeing it.
     */
    List<LabeledValue> groups = new ArrayList();
    RelativeLayout loadingLayout;
    private TextView noImageText;


    public interface GroupSelectListener {
        void onBack();
        void onGroupSelected(String value,ArrayList<String> images);
    }

    public void setSelectListener(GroupSelectListener listener) {
        this.selectListener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_gallery_group, (ViewGroup) null);
        LinearLayout back = (LinearLayout) view.findViewById(R.id.layout_title_bar_back);
        back.setVisibility(View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_title_bar_back_text)).setText(R.string.back);
        ((TextView) view.findViewById(R.id.tv_title_bar_title)).setText(R.string.gallery);
        ((Button) view.findViewById(R.id.btn_title_bar_skip)).setVisibility(View.GONE);
        this.groupList = (ListView) view.findViewById(R.id.gallery_group_list);
        this.loadingLayout = (RelativeLayout) view.findViewById(R.id.layout_details_loading);
        this.errorLayout = (RelativeLayout) view.findViewById(R.id.layout_init_net_error);
        ((AnimationDrawable) ((ImageView) view.findViewById(R.id.pb_vote_details_loading)).getDrawable()).start();
        this.noImageText = (TextView) view.findViewById(R.id.tv_init_net_text);
        // The error layout doubles as the empty-result view, so its text is set to say there are
        // no images.
        this.noImageText.setText("没有图片");
        back.setOnClickListener(this);
        initAdapter();
        return view;
    }

    private void initAdapter() {
        this.groupAdapter = new GalleryGroupAdapter(getActivity(), this.groups, this.groupList);
        this.groupList.setAdapter(this.groupAdapter);
        loadImages();
        this.groupList.setOnItemClickListener(new GroupItemClickListener(this));
    }

    private void loadImages() {
        if (!isAdded()) {
            return;
        }
        if (FileUtils2.isSdCardMounted()) {
            // The two null params are ignored by doInBackground.
            new ImageScanTask(this).execute(new Void[]{null, null});
            return;
        }
        showToast(R.string.sdcard_fail, 0);
        this.errorLayout.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
    }

    // One entry per folder: folder name, image count and the first image as cover
    ArrayList<LabeledValue> buildGroups(HashMap<String, ArrayList<String>> images) {
        ArrayList<LabeledValue> groups = new ArrayList();
        // Each list holds at least one path, since ImageScanTask only creates a folder entry
        // together with its first image, so get(0) always finds the cover.
        if (images.size() == 0) {
            return groups;
        }
        for (Map.Entry<String, ArrayList<String>> entry : images.entrySet()) {
            LabeledValue group = new LabeledValue();
            String tag = entry.getKey();
            ArrayList<String> images2 = (ArrayList) entry.getValue();
            // value carries the folder name that GroupItemClickListener later uses as the key into
            // folderImages; type carries the image count.
            group.setValue(tag);
            group.setType(images2.size());
            group.setLabel(images2.get(0));
            groups.add(group);
        }
        return groups;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                // selectListener must be set before the user can tap back.
                this.selectListener.onBack();
                return;
            default:
                return;
        }
    }

    public void onDestroyView() {
        super.onDestroyView();
    }
}
