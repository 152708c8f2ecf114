/*
 * Hosts a two-step image picker. A group fragment lists albums; choosing one adds a child fragment
 * with that album's images on top, with a back-stack entry. Options read from the launching intent
 * (single or multi select, count already chosen, size limit and hint resource) are handed to the
 * child fragment as arguments. The chosen paths are returned under "data" with result code 10527.
 * Login state from AppConfig is written into the saved-instance bundle and read back from it, so a
 * recreated activity restores the user id, user state, secret and login flag.
 */
package com.belnevex.hudongba.activity.image;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.home.GalleryChildFragment;
import com.belnevex.hudongba.home.GalleryGroupFragment;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.StatusBarColorUtils;

import java.util.ArrayList;

/**
 * @Filename : GalleryActivity.java
 * @Description : 调用系统相册
 */
public class GalleryActivity extends FragmentActivity implements GalleryChildFragment.SelectListener, GalleryGroupFragment.GroupSelectListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The status bar is styled before super.onCreate. Mode 0 gets the plain status-bar colour;
        // any other mode is made translucent with the white background colour.
        if (StatusBarColorUtils.getStatusBarMode(this) != 0) {
            StatusBarColorUtils.setTranslucent(this);
            StatusBarColorUtils.setStatusBarMode(this, StatusBarColorUtils.getStatusBarMode(this));
            StatusBarColorUtils.setStatusBarColor(this, R.color.statusbar_white_bg);
        } else {
            StatusBarColorUtils.setStatusBarColor(this, R.color.statusbar_bg);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        readIntent();
        showSelector();
    }

    private boolean singleSelect;// 是否是单选模式
    private String clazz;
    /**
     * The hint defaults to image_size_too_long and the size limit to 30 unless the intent carries
     * those extras; currentSize defaults to 0.
     */
    private int currentSize, hintRes = R.string.image_size_too_long, imageSize = 30;

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, single select is the default.
            singleSelect = intent.getBooleanExtra("selectType", true);
            clazz = intent.getStringExtra("clazz");
            currentSize = intent.getIntExtra("currentSize", 0);
            // The hasExtra checks keep the field defaults when the caller does not send these
            // values.
            if (intent.hasExtra("imageSize"))
                imageSize = intent.getIntExtra("imageSize", 0);
            if (intent.hasExtra("hint"))
                hintRes = intent.getIntExtra("hint", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The values are stored before super so they sit in the same bundle the system keeps.
        outState.putString("uid", AppConfig.getUserId());
        outState.putString("userState", AppConfig.getUserState());
        outState.putString("secret", AppConfig.privateSecret);
        outState.putBoolean("isLogin", AppConfig.isUserLogin());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // AppConfig is restored before super.onRestoreInstanceState, so the values are back
            // before the base class restores the rest of the state.
            AppConfig.setUserId(this, savedInstanceState.getString("uid"));
            AppConfig.setUserState(this, savedInstanceState.getString("userState"));
            AppConfig.privateSecret = savedInstanceState.getString("secret");
            AppConfig.setUserLogin(this, savedInstanceState.getBoolean("isLogin"));
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    private void showSelector() {
        GalleryGroupFragment fragment = new GalleryGroupFragment();
        fragment.setSelectListener(this);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The group list is added without a back-stack entry; it is the base of the picker, and
        // onBack finishes the activity from it.
        transaction.add(R.id.layout_gallery_content, fragment);
        transaction.commit();
    }

    @Override
    public void onGroupSelected(String title, ArrayList<String> list) {
        GalleryChildFragment fragment = new GalleryChildFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putStringArrayList("data", list);
        bundle.putInt("imageSize", imageSize);
        bundle.putInt("curSize", currentSize);
        bundle.putInt("hint", hintRes);
        bundle.putBoolean("isSingleSelect", singleSelect);
        fragment.setArguments(bundle);
        fragment.setSelectListener(this);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.layout_gallery_content, fragment);
        // The back-stack entry is what lets onCancel pop the child and return to the group list.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onCancel() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // Popping the back stack removes the child fragment added in onGroupSelected and shows the
        // group list again.
        fm.popBackStack();
        trans.commit();
    }

    @Override
    public void onImagesSelected(ArrayList<String> images) {
        Intent data = new Intent();
        data.putStringArrayListExtra("data", images);
        // Callers identify the picked images by result code 10527 and the "data" string list.
        setResult(10527, data);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
