/*
 * A clickable text span that opens its URL directly when the host is partner.example or one of its
 * subdomains; for any other host it first shows a two-button warning dialog and opens the link
 * only when the browser button is tapped, with the cancel button given no listener.
 */
package com.belnevex.hudongba.activity.chat.netease.helper;

import android.content.Context;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;

import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StringUtils2;

import java.util.Locale;

public class CustomUrlSpan extends ClickableSpan {
    String url;
    Context context;

    public CustomUrlSpan(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(final View tv) {
        if (!isPartnerUrl(url)) {
            DialogUtils.showTwoButtonDialog(context, "提示", "可能存在风险,是否打开此链接？\n" + url, "在浏览器中打开",
                    "取消", Gravity.CENTER, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringUtils2.openUrl(context, url, "");
                        }
                    }, null);
        } else if (isPartnerUrl(url)) {
            StringUtils2.openUrl(context, url, "");
        }
    }

    private static boolean isPartnerUrl(String url) {
        if (url == null) {
            return false;
        }
        String target = url.trim();
        if (!target.contains("://")) {
            target = "http://" + target;
        }
        String host = Uri.parse(target).getHost();
        if (host == null) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        // The leading dot in the suffix check keeps a host like "evilpartner.example" from
        // matching, and a null URL or missing host falls back to the warning dialog.
        return host.equals("partner.example") || host.endsWith(".partner.example");
    }
}
