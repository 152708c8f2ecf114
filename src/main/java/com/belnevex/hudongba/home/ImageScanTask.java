/*
 * Scans the media store off the main thread and groups image paths by folder into the host's
 * folderImages. onPreExecute hides the list and shows the loading layout, doInBackground fills the
 * map, and onPostExecute shows either the list or the empty view and rebuilds the host's groups.
 */
package com.belnevex.hudongba.home;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;

import com.belnevex.hudongba.mine.LabeledValue;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class ImageScanTask extends AsyncTask<Void, Void, HashMap<String, ArrayList<String>>> {
    final GalleryGroupFragment host;

    ImageScanTask(GalleryGroupFragment galleryGroupFragment) {
        this.host = galleryGroupFragment;
    }

    // Groups all images in the media store by the name of their parent folder
    @Override
    protected HashMap<String, ArrayList<String>> doInBackground(Void... params) {
        try {
            // Only JPEG, PNG, JPG and GIF mime types are read, newest modification first, so each
            // folder's list starts with its latest image.
            Cursor cursor = this.host.getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "mime_type = ? or mime_type = ? or mime_type = ? or mime_type = ? ", new String[]{"image/jpeg", "image/png", "image/jpg", "image/gif"}, "date_modified DESC ");
            if (cursor != null) {
                try {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    File parent = new File(path).getParentFile();
                    // Only the folder name is the key, so same-named folders in different places
                    // fall into one group; a path with no parent uses its own file name.
                    String directory = parent != null ? parent.getName() : new File(path).getName();
                    if (this.host.folderImages.containsKey(directory)) {
                        // The map outlives rescans, so this check keeps a rebuilt view from adding
                        // a path twice.
                        if (!this.host.folderImages.get(directory).contains(path)) {
                            ((ArrayList) this.host.folderImages.get(directory)).add(path);
                        }
                    } else {
                        ArrayList<String> values = new ArrayList();
                        if (!values.contains(path)) {
                            values.add(path);
                        }
                        this.host.folderImages.put(directory, values);
                    }
                }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception ioe) {
            // Any failure, including a detached host whose getActivity is null, is printed, and
            // the scan returns what was gathered so far.
            ioe.printStackTrace();
        }
        return this.host.folderImages;
    }

    @Override
    protected void onPostExecute(HashMap<String, ArrayList<String>> images) {
        super.onPostExecute(images);
        this.host.loadingLayout.setVisibility(View.GONE);
        // An empty map leaves the list hidden and shows the error layout, whose text the host sets
        // to say there are no images.
        if (images.size() == 0) {
            this.host.errorLayout.setVisibility(View.VISIBLE);
        } else {
            this.host.groupList.setVisibility(View.VISIBLE);
        }
        ArrayList<LabeledValue> groups = this.host.buildGroups(images);
        this.host.groups.clear();
        this.host.groups.addAll(groups);
        this.host.groupAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.host.groupList.setVisibility(View.GONE);
        this.host.loadingLayout.setVisibility(View.VISIBLE);
        this.host.errorLayout.setVisibility(View.GONE);
    }

}
