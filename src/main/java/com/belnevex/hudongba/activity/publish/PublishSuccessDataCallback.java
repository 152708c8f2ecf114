/*
 * Drives the publish-success page's three states: loading while connecting, content on success,
 * and the error layout on network or data failure. Data failures also get an error dialog. On
 * success it builds styled, partly clickable SMS text from entity.smsTextList, then calls
 * loadManageInfo and applyPublishResult on the activity.
 */
package com.belnevex.hudongba.activity.publish;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import app.api.service.callback.PublishSuccessListener;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPublishSuccessEntity;

import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.uiview.ClickableLinkSpan;

class PublishSuccessDataCallback implements PublishSuccessListener {
    final PublishSuccessActivity activity;

    PublishSuccessDataCallback(PublishSuccessActivity publishSuccessActivity) {
        activity = publishSuccessActivity;
    }

    @Override
    public void onBeginConnect() {
        activity.detailsLoadingLayout.setVisibility(View.VISIBLE);
        activity.postLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPublishSucceeded(final ResultPublishSuccessEntity entity) {
        activity.detailsLoadingLayout.setVisibility(View.GONE);
        activity.postLayout.setVisibility(View.VISIBLE);
        activity.netErrorLayout.setVisibility(View.GONE);
        // Each list item adds its text in order. Items whose isNewLine is not "0" are preceded by
        // two line breaks, e.g. items "A" (0) and "B" (1) give "A\n\nB". isNewLine must not be
        // null.
        if (entity.smsTextList.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < entity.smsTextList.size(); i++) {
                if (entity.smsTextList.get(i).isNewLine.equals("0")) {
                    buffer.append(entity.smsTextList.get(i).text);
                } else {
                    buffer.append("\n");
                    buffer.append("\n");
                    buffer.append(entity.smsTextList.get(i).text);
                }
            }
            SpannableString spannableString = new SpannableString(buffer.toString() + "  ");
            for (int i = 0; i < entity.smsTextList.size(); i++) {
                // Span positions come from the first occurrence of each item's text in the buffer.
                // If two items share the same text, both sets of spans land on the first one.
                int start = buffer.toString().indexOf(entity.smsTextList.get(i).text);
                // size is parsed as an integer and halved into dip units, e.g. "28" gives 14dip. A
                // non-numeric size throws NumberFormatException, and color must be a format
                // Color.parseColor accepts.
                AbsoluteSizeSpan ass = new AbsoluteSizeSpan(Integer.parseInt(entity.smsTextList.get(i).size)/2, true);
                spannableString.setSpan(ass, start, start + entity.smsTextList.get(i).text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(entity.smsTextList.get(i).color));
                spannableString.setSpan(span, start, start + entity.smsTextList.get(i).text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                // index copies i into an effectively final local so the click lambda can capture
                // it.
                int index = i;
                // Only items with a non-blank url get a link span. Clicking the link opens that
                // url through openWebDetails.
                if (HudongbaUtils.isNotBlank(entity.smsTextList.get(i).url)) {
                    spannableString.setSpan(new ClickableLinkSpan(v -> {
                        onSmsLinkClick(entity, index, v);
                    }), start, start + entity.smsTextList.get(i).text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            // LinkMovementMethod lets the ClickableLinkSpans receive clicks, and the transparent
            // highlight hides the press color on a link.
            activity.presentedSmsText.setMovementMethod(LinkMovementMethod.getInstance());
            activity.presentedSmsText.setHighlightColor(activity.getResources().getColor(android.R.color.transparent));
            activity.presentedSmsText.setText(spannableString);
            activity.presentedSmsText.setVisibility(View.VISIBLE);
        } else {
            activity.presentedSmsText.setVisibility(View.GONE);
        }
        // These run only after a successful load, once the SMS text has been set or hidden.
        activity.loadManageInfo();
        activity.applyPublishResult(entity);
    }

    private void onSmsLinkClick(ResultPublishSuccessEntity entity, int index, View view) {
        HudongbaUtils.openWebDetails(activity, entity.smsTextList.get(index).url, "");
    }

    @Override
    public void onNetError(String message) {
        activity.detailsLoadingLayout.setVisibility(View.GONE);
        activity.postLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDataError(ResultErrorEntity dataError) {
        activity.detailsLoadingLayout.setVisibility(View.GONE);
        activity.postLayout.setVisibility(View.GONE);
        activity.netErrorLayout.setVisibility(View.VISIBLE);
        // Only data errors show an error dialog; network errors just show the error layout.
        activity.showErrorDialog(dataError);
    }
}
