/*
 * Shows the current poster and lets the user replace it or delete it, reporting back with result
 * code 10086. parseIntent decides from the extras whether the image is a remote URL or a local
 * name|path string. initViews loads it at a 12:7 frame, and its load branch depends on the fields
 * parseIntent filled, so the two must run in that order. Replacing opens PosterAddActivity and
 * relays its 10088 reply, while deleting returns an empty filePath.
 */
package com.belnevex.hudongba.activity.poster;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 修改海报
 */
public class PosterImageActivity extends BaseActivity implements View.OnClickListener {

    private View rootView;
    private TextView titleView;
    private ImageView posterView;
    /**
     * fileName and localPath are filled only for a local name|path string; otherwise they stay
     * empty.
     */
    private String fileName = "";
    private String localPath = "";
    private String imageUrl = "";
    private String originalPath = "";

    /**
     * Empty unless the intent carries a from extra, and it picks the load branch in initViews.
     */
    private String source = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置layout
        rootView = LayoutInflater.from(this).inflate(
                R.layout.activity_poster_image, null);
        setContentView(rootView);
        parseIntent();
        initViews();
    }

    /**
     * 解析intent
     */
    private void parseIntent() {
        Intent intent = this.getIntent();
        // With a from extra, only the PartyDetailsUpdateFragment value sets imageUrl; it is loaded
        // as given, with no splitting.
        if (intent.hasExtra("from")) {
            source = intent.getStringExtra("from");
            if (source.equals("PartyDetailsUpdateFragment")) {
                imageUrl = intent.getStringExtra("filePath");
                originalPath = "";
            }
        } else {
            imageUrl = intent.getStringExtra("filePath");
            originalPath = intent.getStringExtra("filePath");
            // A local string such as a.jpg|/x/DCIM/Camera/a.jpg splits into fileName a.jpg and
            // localPath /x/DCIM/Camera/a.jpg, and the split needs the escaped bar because split
            // takes a regex.
            if ((!imageUrl.startsWith("http") && !imageUrl.startsWith("https")) && imageUrl.contains("|")) {
                String[] pathArr = imageUrl.split("\\|");
                fileName = pathArr[0];
                localPath = pathArr[1];
            }
        }
    }

    private void initViews() {
        // 封装标题栏
        LinearLayout backBtn = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backBtn.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        backText.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleView.setText("修改海报");
        Button delBtn = (Button) findViewById(R.id.btn_title_bar_delete);
        delBtn.setText(R.string.delete);
        // The delete button stays hidden; the skip button is relabelled and acts as delete in
        // onClick.
        delBtn.setVisibility(View.GONE);
        Button skipBtn = (Button) findViewById(R.id.btn_title_bar_skip);
        skipBtn.setText(R.string.delete);
        skipBtn.setOnClickListener(this);
        posterView = (ImageView) findViewById(R.id.iv_poster);
        ViewGroup.LayoutParams layoutParams = posterView.getLayoutParams();
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // Sized to the screen width at 12:7, e.g. 1080 px wide gives 1080*7/12 = 630 px high,
        // matching the crop ratio.
        layoutParams.height = width * 7 / 12;
        layoutParams.width = width;
        posterView.setLayoutParams(layoutParams);

        // 加载海报
        if (source.equals("PartyDetailsUpdateFragment")) {
            GlideLoader.loadWithFade(this, imageUrl, R.drawable.poster_default, posterView);
        } else {
            if (imageUrl.startsWith("http") || imageUrl.startsWith("https")) {
                GlideLoader.loadWithFade(this, imageUrl, R.drawable.poster_default, posterView);
            } else {
                // Local images load from localPath, the second half of the bar-joined string.
                GlideLoader.loadWithFade(this, "file://" + localPath, R.drawable.poster_default, posterView);
            }
        }
        findViewById(R.id.btn_change_poster).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_change_poster: // 修改海报
                Intent intent = new Intent(PosterImageActivity.this, PosterAddActivity.class);
                StatisticsUtils.trackEvent("release_poster_update");
                // Request code 1 is matched in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_title_bar_back_text: // 关闭按钮
                // Finishes without setResult, so the caller gets the default cancelled result.
                intent = new Intent();
                finishAnimRightOut();
                break;
            case R.id.btn_title_bar_skip: // 删除按钮
                intent = new Intent();
                intent.putExtra("filePath", "");
                // An empty filePath under 10086 is how deletion is reported to the caller.
                setResult(10086, intent);
                StatisticsUtils.trackEvent("release_poster_delete");
                finishAnimRightOut();
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 返回
                finishAnimRightOut();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 10088 reply is relayed. A cropped image carries just filePath, while a store pick
        // also carries from and poster_id, which are copied only when from is present.
        if (requestCode == 1 && resultCode == 10088) {
            Intent intent = new Intent();
            String filePath = data.getStringExtra("filePath");
            String posterId = "";
            String locationFrom = "";
            if (data.hasExtra("from")) {
                locationFrom = data.getStringExtra("from");
                if (data.hasExtra("poster_id")) {
                    posterId = data.getStringExtra("poster_id");
                }
                intent.putExtra("poster_id", posterId);
                intent.putExtra("from", locationFrom);
            }
            intent.putExtra("filePath", filePath);
            setResult(10086, intent);
            finishAnimRightOut();
        }
    }
}
