/*
 * Shows an example photo of the front of an identity document, chosen by a type code, with two
 * requirement lines whose key phrases are colored. All setup happens in the constructor. A tap on
 * the rl_personal_authentication_reverse_dialog layout dismisses the dialog through onClick, and
 * the public uploadButton is left for the caller to wire up.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 个人身份认证示例图片（证件正面dialog）
 */
public class PersonalAuthenticationIdentityFrontDialog extends Dialog implements View.OnClickListener {
    private final View rootView;
    private final ImageView exampleImage;
    private RelativeLayout reverseLayout;
    public View uploadButton;
    private TextView requestOneText;
    private TextView requestTwoText;

    public PersonalAuthenticationIdentityFrontDialog(Context context, String type) {
        super(context, R.style.TransDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.layout_personal_authentication_frontage_dialog, null);
        setContentView(rootView);

        exampleImage = rootView.findViewById(R.id.iv_example_photo);
        // Only "0", "3" and "4" load an example. Any other type, null included, leaves the image
        // as the layout defines it.
        if ("0".equals(type)) {
            GlideLoader.loadResource(context, R.drawable.icon_identity_card_frontage, exampleImage);
        } else if ("3".equals(type)) {
            GlideLoader.loadResource(context, R.drawable.icon_passport_examples, exampleImage);
        } else if ("4".equals(type)) {
            GlideLoader.loadResource(context, R.drawable.icon_pass_check_examples, exampleImage);
        }

        reverseLayout = rootView.findViewById(R.id.rl_personal_authentication_reverse_dialog);
        reverseLayout.setOnClickListener(this);

        // Public and given no listener here, so the caller attaches the upload action.
        uploadButton = rootView.findViewById(R.id.btn_uploading_photo);

        requestOneText = rootView.findViewById(R.id.tv_personal_authentication_reverse_request_one);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("证件正面信息必须清晰且无遮挡；");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff9933"));
        // Indices 6 to 14 cover 必须清晰且无遮挡 and stop before the final ；. Editing the sentence means
        // recounting these indices.
        stringBuilder.setSpan(foregroundColorSpan, 6, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        requestOneText.setText(stringBuilder);

        requestTwoText = rootView.findViewById(R.id.tv_personal_authentication_reverse_request_two);
        SpannableStringBuilder stringBuilderRequestTwo = new SpannableStringBuilder("照片请勿上下、左右倒置或翻转。");
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#ff9933"));
        // Indices 2 to 14 cover 请勿上下、左右倒置或翻转, leaving 照片 and the closing 。 uncolored.
        stringBuilderRequestTwo.setSpan(foregroundColorSpan1, 2, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        requestTwoText.setText(stringBuilderRequestTwo);
    }

    @Override
    public void onClick(View v) {
        // The reverse layout is the only view that registers this listener, so only its taps reach
        // this check.
        if (v.getId() == R.id.rl_personal_authentication_reverse_dialog) {
            dismiss();
        }
    }

}
