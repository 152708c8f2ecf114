/*
 * Loads the ticket usage count for the ticket-code settings screen and sets chosenState, the count
 * row and the tip text from it. A network error shows loading state 3. A data error with code
 * 720198 is handled as a normal screen with chosenState "1" and the count row hidden, and any
 * other code shows state 2. On success, a cntCustMax of "0" hides the count and sets chosenState
 * "4". Any other cntCustMax shows usage as used/max and sets "3" when the limit is reached, or "2"
 * when usage is below it.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.view.View;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.R;

import org.json.JSONException;
import org.json.JSONObject;

class TicketCountCallback extends ResultCallbackAdapter<String> {

    final TicketCodeSettingActivity activity;

    TicketCountCallback(TicketCodeSettingActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onBeginConnect() {
    }

    @Override
    public void onNetError(String errorDescription) {
        this.activity.loadingLayout.setState(3);
    }

    @Override
    public void onDataError(ResultErrorEntity result) {
        if ("720198".equals(result.errorCode)) {
            this.activity.loadingLayout.setState(0);
            this.activity.chosenState = "1";
            this.activity.llCount.setVisibility(View.GONE);
            this.activity.tvTip1.setVisibility(View.GONE);
            this.activity.setTipText(true, false, "");
        } else {
            this.activity.loadingLayout.setState(2);
        }

    }

    @Override
    public void onComplete(String response) {
        onTicketCountLoaded(response);
    }

    public void onTicketCountLoaded(String response) {
        super.onComplete(response);
        this.activity.loadingLayout.setState(0);
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The max is kept on the activity as ticketCountText and is passed to setTipText
            // below.
            this.activity.ticketCountText = jsonObject.optString("cntCustMax");
            String ticketCountCurrent = jsonObject.optString("cntCust");
            if (!"0".equals(this.activity.ticketCountText)) {
                this.activity.llCount.setVisibility(View.VISIBLE);
                this.activity.tvTip1.setVisibility(View.VISIBLE);
                // For cntCust 5 and cntCustMax 10, the row reads 5/10(人次).
                this.activity.tvCount.setText(ticketCountCurrent + "/" + this.activity.ticketCountText + "(人次)");
                // The values are compared as numbers. Usage of 10 out of 10 takes the equal branch
                // with the normal colors, and 12 out of 10 takes the over-limit colors. Both set
                // chosenState "3".
                if (Double.valueOf(ticketCountCurrent) >= Double.valueOf(this.activity.ticketCountText)) {
                    //限数
                    if (ticketCountCurrent.equals(this.activity.ticketCountText)) {
                        this.activity.tvCount.setTextColor(this.activity.getResources().getColor(R.color.man_click));
                        this.activity.tvTip1.setTextColor(this.activity.getResources().getColor(R.color.hdb_color_15));
                    } else {
                        this.activity.tvCount.setTextColor(this.activity.getResources().getColor(R.color.hdb_color_16));
                        this.activity.tvTip1.setTextColor(this.activity.getResources().getColor(R.color.hdb_color_16));
                    }
                    this.activity.chosenState = "3";
                } else {
                    //未限数
                    this.activity.tvCount.setTextColor(this.activity.getResources().getColor(R.color.man_click));
                    this.activity.tvTip1.setTextColor(this.activity.getResources().getColor(R.color.hdb_color_15));
                    this.activity.chosenState = "2";
                }
                // Every success path passes true as the first flag to setTipText, and the second
                // flag is true only when a limit is shown.
                this.activity.setTipText(true, true, this.activity.ticketCountText);
            } else {
                //不限数
                this.activity.llCount.setVisibility(View.GONE);
                this.activity.tvTip1.setVisibility(View.GONE);
                this.activity.setTipText(true, false, this.activity.ticketCountText);
                this.activity.chosenState = "4";
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
