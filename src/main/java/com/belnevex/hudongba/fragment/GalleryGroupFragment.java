/*
 * Lists the device's image folders and reports the one the user taps. loadImages runs an AsyncTask
 * that queries MediaStore, off the main thread, for JPEG, PNG, JPG and GIF images ordered
 * newest-modified first. The task groups the file paths by parent folder name in imagesByFolder.
 * Back on the main thread, the groups become ImageFolder rows for FolderListAdapter. A tap passes
 * the folder name and its paths to onFolderSelected, and the back button calls onBack, so the
 * listener must be set before either happens.
 */
package com.belnevex.hudongba.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.model.ImageFolder;
import com.belnevex.hudongba.adapter.FolderListAdapter;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 图片目录
 */
public class GalleryGroupFragment extends BaseFragment implements View.OnClickListener {

    private GroupSelectionListener selectionListener;
    private FolderListAdapter adapter;

    private ListView listView;
    private RelativeLayout loadingLayout;

    private RelativeLayout errorLayout;
    private TextView emptyText;

    /**
     * Maps each folder name to its image paths. It is filled on the background thread and read on
     * the main thread by showFolders and the item click. Insertion follows the query's
     * newest-first order, so the folder holding the most recent image comes first. Nothing in this
     * class clears it, so a later load adds to earlier results, skipping duplicate paths.
     */
    private LinkedHashMap<String, ArrayList<String>> imagesByFolder = new LinkedHashMap<>();
    /**
     * Rows of the list, rebuilt from imagesByFolder after each load. List positions index into it.
     */
    private List<ImageFolder> folders = new ArrayList<>();

    /**
     * 文件夹的选择事件
     */
    public interface GroupSelectionListener {
        /**
         * 返回按钮响应事件
         */
        void onBack();

        /**
         * 选择目录
         *
         * @param title
         *            目录名称
         * @param imagePaths
         *            目录中所有图片
         */
        void onFolderSelected(String title, ArrayList<String> imagePaths);
    }

    public void setSelectionListener(GroupSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 让fragment在fragmentmanager里面缓存，再次进来，就可以直接从内存读取
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_gallery_group, null);

        LinearLayout backButton = (LinearLayout) rootView.findViewById(R.id.layout_title_bar_back);
        backButton.setVisibility(View.VISIBLE);

        TextView backText = (TextView) rootView.findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);

        TextView titleView = (TextView) rootView.findViewById(R.id.tv_title_bar_title);
        titleView.setText(R.string.gallery);

        Button confirmButton = (Button) rootView.findViewById(R.id.btn_title_bar_skip);
        // This screen has no confirm action, so the shared title bar button is hidden.
        confirmButton.setVisibility(View.GONE);

        listView = (ListView) rootView.findViewById(R.id.gallery_group_list);

        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_details_loading);

        errorLayout = (RelativeLayout) rootView.findViewById(R.id.layout_init_net_error);

        ImageView pbLoading = (ImageView) rootView.findViewById(R.id.pb_vote_details_loading);
        // 旋转动画
        AnimationDrawable loadingAnimation = (AnimationDrawable) pbLoading.getDrawable();
        loadingAnimation.start();

        emptyText = (TextView) rootView.findViewById(R.id.tv_init_net_text);
        emptyText.setText("没有图片");

        backButton.setOnClickListener(this);

        initListView();

        return rootView;
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        // The adapter is bound to the folders list before loading starts, so showFolders only has
        // to refill that list and notify.
        adapter = new FolderListAdapter(getActivity(), folders, listView);
        listView.setAdapter(adapter);
        // 查询目录下所有图片
        loadImages();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Paths are looked up by the folder's name. Groups are keyed by name alone, so folders
            // with the same name in different directories share one entry.
            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                // 当前目录图片
                ArrayList<String> items = imagesByFolder.get(folders.get(position).getFolderName());
                // 通知选择的目录
                selectionListener.onFolderSelected(folders.get(position).getFolderName(), items);
            }
        });
    }

    /**
     * 遍历所有目录，并查询其中的图片，然后显示
     */
    private void loadImages() {
        // 如果fragment依赖的Activity已经消失，则不初始化.在生命周期结束前
        if (!isAdded()) {
            return;
        }
        // Without external storage no query runs. A toast is shown, the error layout appears and
        // the spinner is hidden.
        if (!StorageUtils.hasSdcard()) {
            showToast(R.string.sdcard_fail, Toast.LENGTH_SHORT);
            errorLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            return;
        }

        /**
         * 开启异步任务 第一个泛型 后台传入的参数（queryImages(Void...ps)方法的参数） 第二个泛型 更新状态的参数
         * （后台传入的参数，用来更改ui） 第三个泛型 后台方法返回值，返回后会在UI线程中更新数据（onPostExecute方法）
         */
        new AsyncTask<Void, Void, HashMap<String, ArrayList<String>>>() {
            /**
             * 后台处理数据信息，得到要处理的数据（queryImages(ps)）
             *
             */
            @Override
            protected HashMap<String, ArrayList<String>> doInBackground(Void... ps) {
                // Runs off the main thread and only builds the map. Views are touched later in
                // onPostExecute.
                return queryImages(ps);
            }

            /**
             * 后台处理完成数据后，返回数据，显示信息
             *
             * @param result
             */
            @Override
            protected void onPostExecute(HashMap<String, ArrayList<String>> result) {
                showFolders(result);
            }

            /**
             * 查询图片
             */
            protected HashMap<String, ArrayList<String>> queryImages(Void... ps) {
                Cursor cursor = null;
                try {

                    ArrayList<String> imagesPath;

                    // 图片URI查询
                    Uri imgUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    ContentResolver resolver = getActivity().getContentResolver();
                    // The four placeholders are bound in order to the four MIME types.
                    // DATE_MODIFIED DESC puts the newest images first, which decides both the
                    // folder order and each folder's cover.
                    cursor = resolver.query(imgUri, null, MediaStore.Images.Media.MIME_TYPE + " = ? or "
                                    + MediaStore.Images.Media.MIME_TYPE + " = ? " + "or " + MediaStore.Images.Media.MIME_TYPE
                                    + " = ? " + "or " + MediaStore.Images.Media.MIME_TYPE + " = ? ",
                            new String[]{"image/jpeg", "image/png", "image/jpg", "image/gif"}, MediaStore.Images.Media.DATE_MODIFIED + " DESC ");
                    // A null cursor returns the map as it stands. If nothing was loaded before,
                    // showFolders then shows the error layout.
                    if (cursor == null) {
                        return imagesByFolder;
                    }

                    while (cursor.moveToNext()) {
                        // 获取图片的路径
                        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                        // 获取该图片的文件夹名称
                        File file = new File(path);
                        File dirFile = null;
                        String folderName = null;

                        // 先检查文件夹是否存在
                        dirFile = file.getParentFile();
                        // A path with no parent directory is grouped under its own file name.
                        if (dirFile != null) {
                            // 有文件夹 以文件夹命名
                            folderName = dirFile.getName();
                        } else {
                            // 没有文件夹 以文件名命名
                            folderName = file.getName();
                        }

                        // Example: rows /a/x.jpg, /b/y.png and /a/z.jpg, in that order, give a:
                        // [x, z] and b: [y].
                        if (!imagesByFolder.containsKey(folderName)) {
                            // 以当前文件夹命名显示分组列表，并把当前的照片添加到分组后面
                            imagesPath = new ArrayList<>();
                            if (!imagesPath.contains(path)) {
                                imagesPath.add(path);
                            }
                            imagesByFolder.put(folderName, imagesPath);
                        } else {
                            // 分组列表包含当前文件夹，遍历当前是否包含该图片，没有则添加
                            if (!imagesByFolder.get(folderName).contains(path)) {
                                // The contains scan stops a path from being added twice when loads
                                // repeat. It walks the whole list for that folder.
                                imagesByFolder.get(folderName).add(path);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any failure while reading is printed, and the rows read so far are still
                    // returned. The finally block closes the cursor either way.
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return imagesByFolder;
            }

            protected void showFolders(HashMap<String, ArrayList<String>> result) {
                // Runs from onPostExecute on the main thread, so it may change views.
                super.onPostExecute(result);
                loadingLayout.setVisibility(View.GONE);
                // An empty result leaves the list hidden, as onPreExecute set it, and shows the
                // error layout.
                if (result.size() == 0) {
                    errorLayout.setVisibility(View.VISIBLE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                }
                ArrayList<ImageFolder> folderArrayList = buildFolders(result);
                folders.clear();
                folders.addAll(folderArrayList);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Runs on the main thread before the query. It hides the list and error layout and
                // shows the spinner.
                listView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            }
        }.execute(new Void[]{null, null});
    }

    /**
     * 生成所有的图片分组
     */
    private ArrayList<ImageFolder> buildFolders(HashMap<String, ArrayList<String>> folderMap) {
        ArrayList<ImageFolder> folders = new ArrayList<>();
        if (folderMap.size() == 0) {
            return folders;
        }

        // The map passed in is imagesByFolder, a LinkedHashMap, so its entries come out in
        // insertion order.
        Iterator<Map.Entry<String, ArrayList<String>>> entries = folderMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, ArrayList<String>> entry = entries.next();
            ImageFolder folder = new ImageFolder();
            String key = entry.getKey();
            ArrayList<String> value = entry.getValue();
            folder.setFolderName(key);
            folder.setImageCount(value.size());
            // Each list is created holding one path, so get(0) always finds an element. That
            // element is the first row seen for the folder, which is its most recently modified
            // image. Example: a: [x, z] gives name a, count 2 and cover x.
            folder.setFirstImagePath(value.get(0));

            folders.add(folder);
        }
        return folders;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                // 返回上一页
                selectionListener.onBack();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
