/*
 * Shows a list of audio items and lets the user pick one, returning it to the caller as the
 * activity result. The list loads on a background thread after a loading dialog is shown, and the
 * result goes to a subscriber that holds the main adapter. A second list sits in a search panel
 * that two buttons show and hide, and it has its own adapter. Both adapters share one click
 * listener, so a tap in either list ends the screen the same way, and typed search text goes to a
 * text watcher built with this activity.
 */
package com.belnevex.hudongba.activity.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.MusicInfoEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.MusicInfoAdapter;
import com.belnevex.hudongba.base.BaseAbsActivity;
import com.belnevex.hudongba.base.BaseRecyclerAdapter;
import com.belnevex.hudongba.utils.DialogUtils;

import java.io.Serializable;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @class describe 音频选择界面
 */
public class AudioSelecterActivity extends BaseAbsActivity {
    private RecyclerView recyclerView;

    private LinearLayout searchLayout;

    RecyclerView searchRecyclerView;
    List<MusicInfoEntity> musicList;

    private EditText searchInput;

    MusicInfoAdapter searchAdapter;

    TextView emptyView;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_audio_selecter;
    }

    @Override
    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        initTitleBar("", "选择音频", "");

        recyclerView = findViewById(R.id.recycler_view);
        searchRecyclerView = findViewById(R.id.recycler_view_seaech);
        emptyView = findViewById(R.id.tv_manage_tab_no_data);
        searchInput = findViewById(R.id.et_find_search);
        searchLayout = findViewById(R.id.layout_search);

        // Both lists use a vertical linear layout, because a RecyclerView with no layout manager
        // shows no items.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        searchRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * One listener instance is shared by the main and search adapters, so the chosen item is
     * returned the same way from either list.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener = (v, position, data) -> finishWithResult(v, position, data);

    /**
     * The clicked item is cast to Serializable so it can travel in the intent under the key
     * "audio", and an item that does not implement it throws ClassCastException here. The caller
     * gets it with RESULT_OK, and the view and position are not used.
     */
    private void finishWithResult(View v, int position, Object data) {
        Intent intent = new Intent();
        intent.putExtra("audio", (Serializable) data);
        setResult(RESULT_OK, intent);
        finishAnimRightOut();
    }

    @Override
    @SuppressLint("StaticFieldLeak")
    protected void initData() {
        MusicInfoAdapter adapter = new MusicInfoAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(itemClickListener);


        searchAdapter = new MusicInfoAdapter(this);
        searchAdapter.setOnItemClickListener(itemClickListener);
        searchRecyclerView.setAdapter(searchAdapter);

        showLoadingDialog(true);
        // The list is built on an io thread and delivered on the main thread, so the subscriber
        // can touch the adapter. Only the main-list adapter is handed to the subscriber, not the
        // search adapter.
        Observable.<List<MusicInfoEntity>>create(AudioSelecterActivity::emitMusicList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AudioListSubscriber(this, adapter));
    }

    /**
     * Emits one value per subscription, the whole list returned by the loader, on the thread
     * chosen by subscribeOn.
     */
    private static void emitMusicList(Subscriber subscriber) {
        subscriber.onNext(AudioLoader.loadAudioList());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.layout_search_btn).setOnClickListener(this);
        findViewById(R.id.btn_find_cancel).setOnClickListener(this);
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    protected void leftClick() {
        super.leftClick();
        DialogUtils.hideSoftInput(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //前往搜索
            case R.id.layout_search_btn:
                // The input is made focusable again before focus is requested, so the keyboard can
                // target it when the panel opens.
                searchLayout.setVisibility(View.VISIBLE);
                searchInput.setFocusable(true);//设置输入框可聚集
                searchInput.setFocusableInTouchMode(true);//设置触摸聚焦
                searchInput.requestFocus();//请求焦点
                showSoftInput();
                break;
            //取消搜索
            case R.id.btn_find_cancel:
                // The keyboard is hidden first, and then the text is cleared. setText also
                // notifies the text watcher with an empty string before the panel is hidden.
                DialogUtils.hideSoftInput(this);
                searchInput.setText("");
                searchLayout.setVisibility(View.GONE);
                break;
        }
    }

        private void showSoftInput() {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The assert is only checked when assertions are enabled, and otherwise a null manager
            // fails on the next line.
            assert imm != null;
            // toggleSoftInput flips the keyboard state, so the keyboard appears only if it is
            // hidden at this moment.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }

}
