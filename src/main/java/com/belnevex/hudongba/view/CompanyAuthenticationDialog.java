/*
 * Shows instructions for uploading an organisation verification photo. authType "2" selects the
 * business-licence example image and the bulleted hint layout. Any other value selects the
 * organisation-certificate image and a single hint line. Three text views get fixed text with
 * parts recoloured orange by spans at hard-coded character indices. Tapping the root layout
 * dismisses the dialog. The public uploadButton is given no listener here.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;

public class CompanyAuthenticationDialog extends Dialog implements View.OnClickListener {

	private RelativeLayout rootLayout;
	private TextView mTextView;
	private TextView mTextView2;
	/** 上传图片 */
	public View uploadButton;
	/**拍摄图片demo*/
	private final ImageView examplePhoto;
	private String authType;
	private final View contentView;

	public CompanyAuthenticationDialog(Context context, String authType) {
		super(context, R.style.TransDialog);
		this.authType=authType;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.layout_company_authentication_dialog, null);
		setContentView(contentView);
		rootLayout = (RelativeLayout) this.contentView.findViewById(R.id.rl_company_authentication_dialog);
		rootLayout.setOnClickListener(this);
		uploadButton = this.contentView.findViewById(R.id.btn_uploading_photo);
		examplePhoto = (ImageView) this.contentView.findViewById(R.id.iv_example_photo);
		TextView organization_type = (TextView) this.contentView.findViewById(R.id.organization_type);

		LinearLayout hint_layout = (LinearLayout) this.contentView.findViewById(R.id.hint_layout);
		TextView mInfoTextView = (TextView) this.contentView.findViewById(R.id.hint_tv);
		// authType is compared with equals on itself, so it must not be null.
		if(authType.equals("2")){
			examplePhoto.setImageResource(R.drawable.icon_business_license);
			organization_type.setText("工商营业执照照片要求:");
			mInfoTextView.setVisibility(View.GONE);
			hint_layout.setVisibility(View.VISIBLE);
		}else{
			mInfoTextView.setVisibility(View.VISIBLE);
			hint_layout.setVisibility(View.GONE);
			examplePhoto.setImageResource(R.drawable.icon_organization_code);
			organization_type.setText("请上传组织登记证书照片（社会团体法人登记证书、民办非企业单位登记证书、组织机构代码证、工商营业执照等任选一种）");
		}
		SpannableStringBuilder mSpannableString = new SpannableStringBuilder("图片要求：图片要求四角对齐，如有模糊、太暗、遮挡，则不予认证;");
		// The span bounds are character indices into the literal above. Here 5 to 13 colours the
		// eight characters after the leading label and colon. Any edit to the text means
		// recounting them. SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at a span's end inherit the
		// colour.
		mSpannableString.setSpan(
				new ForegroundColorSpan(Color.parseColor("#ff9933")),
				5,
				13,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mSpannableString.setSpan(
				new ForegroundColorSpan(Color.parseColor("#ff9933")),
				16,
				24,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mInfoTextView.setText(mSpannableString);

		mTextView = (TextView) this.contentView.findViewById(R.id.tv_company_authentication_request_one);

		// The offsets 12-23 and 25-36 count the two spaces that follow each comma in this string.
		SpannableStringBuilder mSpannableString2 = new SpannableStringBuilder("请上传工商营业执照，  图片要求四角对齐，  如有模糊、太暗、遮挡，  则不予认证；");
		mSpannableString2.setSpan(
				new ForegroundColorSpan(Color.parseColor("#ff9933")),
				12,
				23,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mSpannableString2.setSpan(
				new ForegroundColorSpan(Color.parseColor("#ff9933")),
				25,
				36,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mTextView.setText(mSpannableString2);

		mTextView2 = (TextView) this.contentView.findViewById(R.id.tv_company_authentication_request_two);

		SpannableStringBuilder mSpannableString3 = new SpannableStringBuilder("只支持中国大陆工商局或市场监督管理局颁发的工商营业执照，  且必须在有效期内。");
		mSpannableString3.setSpan(
				new ForegroundColorSpan(Color.parseColor("#ff9933")),
				31,
				38,
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mTextView2.setText(mSpannableString3);
	}

	/**
	 * rootLayout is the only view registered with this listener, so the switch has just that one
	 * case.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_company_authentication_dialog:
				dismiss();
				break;
		}
	}
}
