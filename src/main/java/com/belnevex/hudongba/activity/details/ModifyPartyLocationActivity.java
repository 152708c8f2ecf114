/*
 * Screen for editing an event's location. It reads the current region, details and coordinates
 * from the launching intent. A bottom popup lets the user either pick a place on a map or mark the
 * event as online. Save asks for confirmation and then sends the update through LocationModifier.
 * Two copies of the location are kept: area, areaDetails, initialLat and initialLon hold the
 * opening values, while areaText, lat, lon and the text views hold the edit in progress. The
 * helper listeners in this package change that second set directly, and returnResult reports a
 * saved location back to the caller.
 */
package com.belnevex.hudongba.activity.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.LocationModifier;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.ExportOptionPopup;

public class ModifyPartyLocationActivity extends BaseActivity implements View.OnClickListener {

    private Context context = ModifyPartyLocationActivity.this;

    private ImageView locationButton;
    private TextView locationTitleView;
    private TextView locationLabelView;
    private TextView detailsLabelView;
    /**
     * These views are package-visible so LocationPickerListener can rewrite them when online is
     * chosen.
     */
    TextView locationView;
    TextView detailsView;
    View locationLayout;

    /**
     * These are the values as they arrived from the intent; they stay unchanged so the save button
     * can tell whether anything was edited.
     */
    private String area = "";
    private String areaDetails = "";

    private String infoId;
    private String infoType;

    private View rootView;

    /**
     * Opening coordinates, also handed to the map picker as its starting point.
     */
    double initialLat = 0;
    double initialLon = 0;

    /**
     * Coordinates of the edit in progress; 0 and 0 mean online or cleared.
     */
    double lat = 0;
    double lon = 0;

    /**
     * Region text being edited, with words separated by single spaces; saveLocation turns each
     * space into "|".
     */
    String areaText="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(context).inflate(R.layout.activity_modify_party_location, null);
        setContentView(rootView);
        // Extras must be read before bindTexts, which picks the display from area, and views must
        // be found before any text is set.
        readIntentExtras();
        initViews();
        bindTexts();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // With no intent, area and areaDetails stay empty strings and every coordinate stays 0.
        if (intent != null) {
            infoId = intent.getStringExtra("infoId");
            infoType = intent.getStringExtra("infoType");
            area = intent.getStringExtra("area");
            areaDetails = intent.getStringExtra("area_details");

            initialLat = intent.getDoubleExtra("lat", 0);
            initialLon = intent.getDoubleExtra("lon", 0);

            // The edit starts as a copy of the original, so saving without touching anything is
            // detected as no change.
            areaText = area;
            lon = initialLon;
            lat = initialLat;
        }
    }

    private void initViews() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);

        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        backLayout.setOnClickListener(this);

        Button skipButton = (Button) findViewById(R.id.btn_title_bar_skip);
        skipButton.setText(R.string.save);
        skipButton.setOnClickListener(this);

        locationTitleView = (TextView) findViewById(R.id.tv_title_bar_title);

        locationButton = (ImageView) findViewById(R.id.layout_publish_location1);
        locationButton.setOnClickListener(this);

        locationLabelView = (TextView) findViewById(R.id.tv_party_location_province);
        locationView = (TextView) findViewById(R.id.tv_party_set_location_province);
        locationView.setOnClickListener(this);

        locationLayout = findViewById(R.id.layout_party_location_details);

        detailsLabelView = (TextView) findViewById(R.id.tv_party_location_details);

        detailsView = (TextView) findViewById(R.id.et_party_set_location_details);
    }

    private void bindTexts() {
        locationTitleView.setText("修改活动地点");
        locationLabelView.setText("活动地点：");
        detailsLabelView.setText("详细位置：");

        // There are three display cases. A blank area shows nothing and hides the details row. An
        // area containing the online marker shows the fixed online sentence and also hides
        // details. Any other area is shown as is, with details visible.
        if (StringHelper.isBlankOrNull(area)) {
            locationView.setText("");
            locationLayout.setVisibility(View.GONE);
        } else if (area.contains("线上活动")) {
            locationView.setText("这是一个线上活动");
            locationLayout.setVisibility(View.GONE);
        } else {
            locationView.setText(area);
            locationLayout.setVisibility(View.VISIBLE);
        }

        detailsView.setText(areaDetails);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back: {
                finishAnimRightOut();
            }
            break;
            case R.id.btn_title_bar_skip: {
                // Details are trimmed, so added surrounding spaces alone do not count as an edit.
                String newDetails = detailsView.getText().toString().trim();
                String newArea = locationView.getText().toString();

                // Exact double equality works here because lat and lon remain copies of the
                // initial values until the popup or a 20022/20023 result assigns new ones. For
                // example, a map result with any other code leaves both pairs equal, and the
                // screen simply closes without a request.
                if (areaDetails.equals(newDetails) && area.equals(newArea)&&initialLon==lon&&initialLat==lat) {
                    finishAnimRightOut();
                    break;
                }

                // Any difference asks for confirmation first. Confirm saves through
                // SaveLocationClickListener, while cancel closes the screen through
                // CancelLocationClickListener.
                DialogUtils.showTwoButtonDialog(this,
                        "确定要修改活动地点？",
                        "修改后，建议你群发短信通知报名者",
                        "确定",
                        "取消",
                        Gravity.CENTER,
                        new SaveLocationClickListener(this),
                        new CancelLocationClickListener(this));
            }
            break;
            // The icon and the region text both open the same popup.
            case R.id.layout_publish_location1:
            case R.id.tv_party_set_location_province: {
                showLocationPicker();
            }
            break;
        }
    }

    private void showLocationPicker() {
        LocationPickerListener pickerListener = new LocationPickerListener(this);
        ExportOptionPopup popup = new ExportOptionPopup(ModifyPartyLocationActivity.this, pickerListener);
        popup.setButtonTexts("设置地点", "线上活动");
        Drawable drawable=popup.getBackground();
        // Alpha 0 makes the popup's background drawable fully transparent.
        drawable.setAlpha(0);
        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Package-visible entry point used by SaveLocationClickListener. For example, areaText "P C D"
     * is sent as "P|C|D", and the online choice sends the marker word three times joined by "|".
     */
    final void saveLocation() {
        String newDetails = detailsView.getText().toString().trim();
        requestUpdate(areaText.replaceAll(" ", "|"),newDetails);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only resultCode is checked, not requestCode, so 20023 and 20022 are handled whichever
        // request produced them.
        super.onActivityResult(requestCode, resultCode, intent);

        // Result 20023 clears the location completely: no region, no details and zero coordinates,
        // with a hint asking for a place.
        if (resultCode == 20023) {
            lat = 0;
            lon = 0;
            locationView.setText("");
            locationView.setHint("请选择活动地点");
            areaText = "";

            detailsView.setText("");
            locationLayout.setVisibility(View.GONE);
        } else if (resultCode == 20022) {
            // Result 20022 carries a picked place; a missing intent leaves the current edit
            // untouched.
            if (intent == null) {
                return;
            }
            lat = intent.getDoubleExtra("lat", 0);
            lon = intent.getDoubleExtra("lon", 0);
            String province = intent.getStringExtra("addressProvice");
            String city = intent.getStringExtra("addressCity");
            String district = intent.getStringExtra("addressDistrict");
            String six = intent.getStringExtra("addressName");
            // Strips province, then city, then district from the front of the full address so only
            // the street part is left for details. For example, province "P", city "C", district
            // "D" and addressName "PCDRoad 1" leave "Road 1". Each step removes its part only when
            // it sits at the very front after the earlier removals.
            if (six.startsWith(province)) {
                six = six.substring(province.length());
            }
            if (six.startsWith(city)) {
                six = six.substring(city.length());
            }
            if (six.startsWith(district)) {
                six = six.substring(district.length());
            }
            detailsView.setText(six);
            // The display and areaText use the same space-joined form that saveLocation later
            // converts.
            locationView.setText(province + " " + city + " " + district);
            areaText=province + " " + city + " " + district;
            locationLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The parameters shadow the fields, so area here is the "|"-joined text, not the original
     * value. Coordinates go out as decimal strings (0 becomes "0.0"). ModifyLocationCallback
     * receives the same area and details that were sent.
     */
    private void requestUpdate(String area, String areaDetails) {

        new LocationModifier().modifyLocation(AppConfig.getUserId(),
                infoId,
                infoType,
                "" + lat,
                "" + lon,
                areaDetails,
                area,
                "",
                "",
                new ModifyLocationCallback(this, area, areaDetails));

    }

    /**
     * Hands the new location to the caller under result code 20022, the same code this screen
     * accepts from the map picker, then closes with the right-out animation.
     */
    final void returnResult(String area, String areaDetails) {
        Intent intent = new Intent();
        intent.putExtra("area", area);
        intent.putExtra("area_details", areaDetails);
        intent.putExtra("lat", lat);
        intent.putExtra("lon", lon);
        setResult(20022, intent);
        finishAnimRightOut();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes with the exit animation before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAnimRightOut();
        }
        return super.onKeyDown(keyCode, event);
    }

}
