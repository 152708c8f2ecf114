/*
 * Shows one form record's phone number, taken from the "phone" extra, and opens the dialer with
 * that number when the call icon is tapped.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.pro.hudongba.utils.FastClickGuard;

public class FormDataDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView nameText;
    private TextView phoneText;
    private TextView genderText;
    private TextView timeText;
    private ImageView callButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_data_detail);
        initViews();
        fillPhone();
    }

    private void initViews() {
        initTitleBar("", "表单详情", "");
        nameText=(TextView)findViewById(R.id.text_name);
        phoneText=(TextView)findViewById(R.id.text_phone_num);
        genderText=(TextView)findViewById(R.id.text_gender);
        timeText=(TextView)findViewById(R.id.text_time);
        callButton=(ImageView) findViewById(R.id.call);
        callButton.setOnClickListener(this);
    }

    private void fillPhone() {
        // getExtras() must be non-null, or this throws.
        String phone=getIntent().getExtras().getString("phone");
        phoneText.setText(phone);
    }

    @Override
    public void onClick(View v) {
        // Taps that come within 500 ms of the last one are ignored.
        if(FastClickGuard.isFastClick(500L))return;
        if(v.getId()==R.id.call){
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // Dials the text shown on screen, so the dialed number always matches what is
            // displayed; ACTION_DIAL only prefills the dialer.
            Uri data = Uri.parse("tel:" + phoneText.getText().toString());
            intent.setData(data);
            startActivity(intent);
        }
    }
}
