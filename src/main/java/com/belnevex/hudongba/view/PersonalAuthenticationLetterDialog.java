/*
 * Shows the official-letter upload dialog with a fixed requirement line, built entirely in the
 * constructor under the TransDialog style. A tap on the rl_personal_authentication_front_dialog
 * layout dismisses it, while the public uploadButton is left for the caller to handle.
 */
package com.belnevex.hudongba.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;

/**
 * 上传公函dialog
 */
public class PersonalAuthenticationLetterDialog extends Dialog implements View.OnClickListener {

    private final View rootView;
    private RelativeLayout frontLayout;
    /**
     * Public so the caller can attach its own click handling; nothing here listens on it.
     */
    public View uploadButton;
    private TextView requestText;
    private ShareEntity shareEntity;

    public PersonalAuthenticationLetterDialog(Activity activity, ShareEntity shareEntity) {
        super(activity, R.style.TransDialog);
        this.shareEntity = shareEntity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.layout_personal_authentication_letter_dialog, null);
        setContentView(rootView);

        frontLayout = rootView.findViewById(R.id.rl_personal_authentication_front_dialog);
        frontLayout.setOnClickListener(this);

        uploadButton = rootView.findViewById(R.id.btn_uploading_photo);

        requestText = rootView.findViewById(R.id.tv_personal_authentication_letter_request);
        requestText.setText("上传清晰无残缺加盖公章的公函扫描件或原件照片。");

    }

    @Override
    public void onClick(View v) {
        // The front layout is the only view that registers this listener, so only its taps reach
        // this check.
        if (v.getId() == R.id.rl_personal_authentication_front_dialog) {
            dismiss();
        }
    }
}
