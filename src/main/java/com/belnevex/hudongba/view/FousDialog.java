package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.GetLiveTokenEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.MasterActivity;
import com.belnevex.hudongba.utils.StringUtils2;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class FousDialog extends Dialog implements View.OnClickListener{

	private TextView focusButton;

	private Context context;
	private TextView shopName;
	private TextView describeText;
	private TextView shopButton;

    private GetLiveTokenEntity liveToken;
	private View.OnClickListener clickListener;


    public FousDialog(@NonNull Context context, GetLiveTokenEntity liveToken) {
		super(context, R.style.UpdateDialog);
		this.context = context;
		this.liveToken=liveToken;
        setContentView(R.layout.dialog_fous);

		CircleImageView shopImage= (CircleImageView)findViewById(R.id.civ_shopimg);

		findViewById(R.id.layout_fous).setOnClickListener(view -> onCloseClick(view));

		shopName=(TextView)findViewById(R.id.tv_shopname);
		describeText=(TextView)findViewById(R.id.tv_describe);
		focusButton=(TextView)findViewById(R.id.btn_fous);

		describeText.setText(liveToken.getShopDesc());

		 StringUtils2.setShopName(context,shopName,liveToken.getShopName(),""+liveToken.getApplyType(),2);

		GlideLoader.loadWithTransform(context, liveToken.getShopLogo(), R.drawable.face_default_liebiao_new, shopImage);

		shopButton = (TextView) findViewById(R.id.btn_shop);

       	shopButton.setOnClickListener(this);
        focusButton.setOnClickListener(this);

        if(liveToken.getLiveRole().equals("1")){
			focusButton.setVisibility(View.GONE);
			shopButton.setText("个人主页");
		}else{
            if (liveToken.getIsFocus()==1){
				focusButton.setText("取消关注");
            }
		}

	}

	private void onCloseClick(View view) {
		dismiss();
	}

	@Override
	public void onBackPressed() {
		dismiss();
	}
	public void setClickListener(View.OnClickListener view){
		this.clickListener = view;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.btn_fous:
			if(clickListener!=null){
				clickListener.onClick(v);
			}
			break;
		case R.id.btn_shop:
			this.dismiss();
			 ((MasterActivity) context).gotoWebDetail(liveToken.getShopUrl());
			break;
		
		}
	}

}
