/*
 * Receives content shared into the app through a send intent and lets the user pick which
 * publishing template should receive it. onCreate styles the status bar and inflates the template
 * chooser. readShareIntent then stores any shared plain text or image file path in two fields,
 * before initViews wires the rows. Those fields keep their empty-string defaults unless a matching
 * share arrives, and onClick passes them to whichever editor it starts.
 */
package com.belnevex.hudongba.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.publish.NewTemplateArticleActivity;
import com.belnevex.hudongba.activity.publish.TemplateRecruitActivity;
import com.belnevex.hudongba.activity.publish.TemplateSportActivity;
import com.belnevex.hudongba.activity.publish.NewTempleteVoteActivity;
import com.belnevex.hudongba.utils.StatusBarHelper;

public class ReceiveActionSendActivity extends Activity implements View.OnClickListener {

    private String sharedText = "";
    private String sharedImagePath = "";

    /**
     * Resolves a content Uri to a file path by querying the MediaStore DATA column through a
     * CursorLoader and reading the first row. Any failure on the way, such as a null cursor, a
     * missing column or no rows, is swallowed and the method returns "". The finally block closes
     * whatever cursor was opened.
     */
    private String getImagePathFromUri(Uri uri) {
        String path = "";
        Cursor cursor = null;
        try {
            String[] projection = { MediaStore.Images.Media.DATA };
            android.support.v4.content.CursorLoader loader = new android.support.v4.content.CursorLoader(
                    this, uri, projection, null, null, null);
            cursor = loader.loadInBackground();
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    /**
     * Only ACTION_SEND is handled, and both action and MIME type must be present; anything else
     * leaves both shared fields at "". Type matching is a lowercase substring test, so
     * "TEXT/PLAIN; charset=utf-8" counts as text and any "image/..." type counts as an image.
     */
    private void readShareIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            String type = intent.getType();
            if (action != null && type != null) {
                try {
                    if (Intent.ACTION_SEND.equals(action)) {
                        if (type.toLowerCase().contains("text/plain")) {
                            // getStringExtra yields null when EXTRA_TEXT is absent, so the field
                            // can become null here rather than staying "".
                            sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                        } else if (type.toLowerCase().contains("image/")) {
                            sharedImagePath = getImagePathFromUri((Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM));
                        }
                    }
                }catch (Exception e){
                }
            }
        }
    }

    private void initViews(){
        TextView titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText(R.string.menu_publish);

        LinearLayout back = (LinearLayout) findViewById(R.id.ll_back);
        back.setVisibility(View.VISIBLE);

        TextView backTV = (TextView) findViewById(R.id.iv_back);
        backTV.setText(R.string.back);

        Button rightButton = (Button) findViewById(R.id.btn_right);
        rightButton.setVisibility(View.GONE);

        findViewById(R.id.rl_template_live).setOnClickListener(this);
        findViewById(R.id.rl_template_vote).setOnClickListener(this);
        findViewById(R.id.rl_template_sport).setOnClickListener(this);
        findViewById(R.id.rl_template_recruit).setOnClickListener(this);
        findViewById(R.id.rl_template_course).setOnClickListener(this);
        // The back row gets its own listener, so the onClick switch never sees ll_back.
        back.setOnClickListener(new ReceiveClickListener(this));
    }

    private void initExtra(){

    }

    /**
     * Maps the tapped row to its editor and always forwards both "text" and "image" (the sport and
     * recruit editors read them; the vote and article editors do not). An id with no case starts
     * nothing.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()){
            case R.id.rl_template_recruit:
                intent = new Intent(ReceiveActionSendActivity.this,TemplateRecruitActivity.class);
                break;
            case R.id.rl_template_vote:
                intent = new Intent(ReceiveActionSendActivity.this,NewTempleteVoteActivity.class);
                break;
            case R.id.rl_template_sport:
                intent = new Intent(ReceiveActionSendActivity.this,TemplateSportActivity.class);
                break;
            case R.id.rl_template_live:
                intent = new Intent(ReceiveActionSendActivity.this,NewTemplateArticleActivity.class);
                break;
        }
        if(intent != null){
            intent.putExtra("text",sharedText);
            intent.putExtra("image",sharedImagePath);
            startActivity(intent);
        }
    }

    @SuppressLint("NewApi")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The translucent status bar flag exists from API 19, and StatusBarHelper then applies the
        // title_bg tint.
        if(Build.VERSION.SDK_INT >=19){
    		getWindow().setFlags(
    				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
    				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    	}
    	StatusBarHelper statusBarHelper = new StatusBarHelper(this);
    	statusBarHelper.setStatusBarTintEnabled(true);
    	statusBarHelper.setStatusBarTintResource(R.color.title_bg);
        setContentView(R.layout.activity_select_template);

        // The shared content must be read before any row can be tapped, since onClick copies
        // whatever the fields hold at that moment.
        readShareIntent();
        initViews();
        initExtra();
    }

}
