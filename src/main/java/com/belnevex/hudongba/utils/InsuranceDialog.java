/*
 * Full-screen insurance notice popup whose body text is built from a copywriter JSON array of
 * segments. Each segment appends its value, optionally followed by a line break. A segment may
 * also add a color span, or a clickable link that opens through HudongbaUtils.openWebDetails.
 * Building the popup dims the host activity window to alpha 0.3. The button's
 * InsuranceDialogDismissListener closes the popup and restores alpha 1, and
 * InsuranceDialogKeyListener consumes the back key.
 */
package com.belnevex.hudongba.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.service.result.entity.CopyWriteEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.uiview.ClickableLinkSpan;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceDialog extends PopupWindow {
    /**
     * Inflated insurance_dialog view; it becomes the popup content and receives the key listener
     * at the end of the constructor.
     */
    private View contentView;

    public InsuranceDialog(Activity context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the inflater applies no layout params from a parent to
        // the root view.
        contentView = inflater.inflate(R.layout.insurance_dialog, null);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ((TextView) contentView.findViewById(R.id.tv_dialog_title)).setText("向报名用户赠送活动保险");
        TextView tv_findpsw_success = (TextView) contentView.findViewById(R.id.tv_findpsw_success);
        LinearLayout layout_isneed = (LinearLayout) contentView.findViewById(R.id.layout_isneed);
        // Only layout_know stays visible; layout_isneed is removed from layout with GONE.
        layout_isneed.setVisibility(View.GONE);
        LinearLayout layout_know = (LinearLayout) contentView.findViewById(R.id.layout_know);
        layout_know.setVisibility(View.VISIBLE);
        TextView btn_dialog_findpsw = (TextView) contentView.findViewById(R.id.btn_dialog_findpsw);
        btn_dialog_findpsw.setText("知道了");

        // If the copy is not a valid JSON array, or an entry lacks value, br, color or link, the
        // JSONException skips the whole text setup. The text view then keeps what the layout gave
        // it.
        String releaseInsurance = CopywriterConfig.getCopywriter(CopywriterConfig.releaseInsurance);
        try {
            JSONArray jsonArray = new JSONArray(releaseInsurance);
            StringBuffer buffer = new StringBuffer();
            List<CopyWriteEntity> colorDataList = new ArrayList<CopyWriteEntity>();
            List<CopyWriteEntity> linkDataList = new ArrayList<CopyWriteEntity>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                String value = json.getString("value");
                // When br is true the segment ends with a newline. For example, segments A (br
                // true) and B (br false) build A, newline, B.
                final boolean br = json.getBoolean("br");
                String color = json.getString("color");
                String link = json.getString("link");

                if (br) {
                    buffer.append(value);
                    buffer.append("\n");
                } else {
                    buffer.append(value);
                }

                // A non-blank color pairs the segment text with its hex color for a span below.
                if (HudongbaUtils.isNotBlank(color)) {
                    CopyWriteEntity colorEntity = new CopyWriteEntity();
                    colorEntity.colors = color;
                    colorEntity.texts = value;

                    colorDataList.add(colorEntity);
                }

                if (HudongbaUtils.isNotBlank(link)) {
                    CopyWriteEntity linkEntity = new CopyWriteEntity();
                    // Link entries reuse the colors field to hold the link target, which
                    // openLinkFromEntry reads back.
                    linkEntity.colors = link;
                    linkEntity.texts = value;

                    linkDataList.add(linkEntity);
                }

            }

            // Spans are placed at indexes found in the trimmed text; a value not found there gets
            // no span. Two trailing spaces are appended after trimming.
            String text = buffer.toString().trim() + "  ";
            SpannableString ss = new SpannableString(text);

            if (colorDataList.size() > 0) {
                for (int i = 0; i < colorDataList.size(); i++) {
                    // indexOf finds only the first occurrence, so repeated segment text gets its
                    // span on the first copy. The color must be hex digits without #: for example,
                    // FF6600 becomes #FF6600 for Color.parseColor.
                    int index = text.indexOf(colorDataList.get(i).texts);
                    if (index >= 0) {
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#" + colorDataList.get(i).colors)), index, index + colorDataList.get(i).texts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            if (linkDataList.size() > 0) {
                for (int i = 0; i < linkDataList.size(); i++) {
                    int index = text.indexOf(linkDataList.get(i).texts);
                    // The loop variable i changes and cannot be captured, so this final copy gives
                    // each lambda its own entry index.
                    final int linkPosition = i;
                    if (index >= 0) {
                        ss.setSpan(new ClickableLinkSpan(v -> openLinkFromEntry(context, linkDataList, linkPosition, v)), index, index + linkDataList.get(i).texts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                }
            }

            // 使链接可点击
            tv_findpsw_success.setMovementMethod(LinkMovementMethod.getInstance());
            // 去掉点击时的背景高亮
            tv_findpsw_success.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            tv_findpsw_success.setText(ss);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 设置按钮监听
        btn_dialog_findpsw.setOnClickListener(new InsuranceDialogDismissListener(this, context));
        // 设置弹出窗体的View
        this.setContentView(contentView);
        // 设置弹出窗体的宽
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(false);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置背景透明度
        setWindowAlpha(context, 0.3f);

        // The key listener only consumes back presses; it neither dismisses the popup nor restores
        // the window alpha.
        contentView.setOnKeyListener(new InsuranceDialogKeyListener(this));
    }

    /**
     * Opens the link target held in the colors field of the tapped entry, passing an empty second
     * argument.
     */
    private static void openLinkFromEntry(Activity context, List<CopyWriteEntity> linkDataList, int position, View v) {
        HudongbaUtils.openWebDetails(context, linkDataList.get(position).colors, "");
    }

    // 设置对话框显示的时候，背景透明度
    public void setWindowAlpha(Activity context, float alpha) {
        // Changes the alpha of the whole activity window and adds FLAG_DIM_BEHIND. The alpha stays
        // at this value until called again, as the dismiss listener does with 1.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        params.alpha = alpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(params);
    }
}
