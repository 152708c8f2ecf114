/*
 * Builds and shows a message dialog from options collected in the nested Builder. The private
 * constructor reads the Builder once and fills the layout with a title, an optional icon, the
 * message and either one or two buttons. Every button or link tap first dismisses the dialog and
 * then calls the caller's listener, if one is set. When ContextUtils.isInvalid reports the context
 * unusable, show(Context) creates nothing and returns null.
 */
package com.belnevex.hudongba.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.uiview.ClickableLinkSpan;

public class CommonBaseDialog extends Dialog {

    /**
     * The layout contains both a one-button row and a two-button row. The constructor hides
     * whichever one the Builder does not need.
     */
    @SuppressLint("SetTextI18n")
    private CommonBaseDialog(@NonNull Context context, Builder builder) {
        super(context, R.style.UpdateDialog);
        setContentView(R.layout.dialog_common_base);
        // cancelable defaults to false, so by default a touch outside the dialog does not close
        // it.
        setCanceledOnTouchOutside(builder.cancelable);
        TextView title = findViewById(R.id.tv_dialog_title);
        title.setText(builder.title);
        TextView tvMsg = findViewById(R.id.tv_dialog_content);
        if (builder.linkEnabled) {
            SpannableString ss = new SpannableString(builder.message);
            // linkText must occur in message, and only its first occurrence becomes clickable. If
            // it is absent, indexOf returns -1 and setSpan gets a negative start. Example: message
            // "阅读协议并同意" with linkText "协议" gives start 2, end 4.
            int start = builder.message.indexOf(builder.linkText);
            int end = start + builder.linkText.length();
            ss.setSpan(new ClickableLinkSpan(v -> onLinkClick(builder, v)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A ClickableSpan only receives taps when LinkMovementMethod is installed. The
            // transparent highlight colour hides the press highlight.
            tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            tvMsg.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            tvMsg.setText(ss);
        } else {
            tvMsg.setText(builder.message);
        }
        tvMsg.setGravity(builder.gravity);
        if (builder.showIcon) {
            ImageView ivTitleImage = findViewById(R.id.tv_dialog_title_image);
            ivTitleImage.setVisibility(View.VISIBLE);
            // An iconRes of 0 means no icon was chosen, so the default success icon is used.
            if (builder.iconRes == 0) {
                ivTitleImage.setImageResource(R.drawable.icon_submit_success);
            } else {
                ivTitleImage.setImageResource(builder.iconRes);
            }
            // The leading space separates the title text from the icon beside it.
            if (!TextUtils.isEmpty(builder.title)) {
                title.setText(" " + builder.title);
            }
        } else {
            // The title row is hidden only when there is no icon and the title is empty. With an
            // icon, the row stays visible even with no text.
            if (TextUtils.isEmpty(builder.title)) {
                findViewById(R.id.layout_title).setVisibility(View.GONE);
            }
        }
        if (builder.hasCancelButton) {
            findViewById(R.id.layout_onebtn).setVisibility(View.GONE);
            TextView tvCancel = findViewById(R.id.btn_dialog_cancel);
            tvCancel.setText(builder.cancelText);
            tvCancel.setOnClickListener(v -> onCancelClick(builder, v));
            TextView tvSure = findViewById(R.id.btn_dialog_sure);
            tvSure.setText(builder.confirmText);
            tvSure.setOnClickListener(v -> onSureClick(builder, v));
        } else {
            findViewById(R.id.layout_twobtn).setVisibility(View.GONE);
            TextView tvSureOne = findViewById(R.id.btn_dialog_know);
            tvSureOne.setText(builder.confirmText);
            tvSureOne.setOnClickListener(v -> onKnowClick(builder, v));
        }
    }

    private void onLinkClick(Builder builder, View view) {
        dismiss();
        if (builder.linkClickListener != null) {
            builder.linkClickListener.onClick(view);
        }
    }

    /**
     * All click handlers dismiss before calling their listener, so a listener that shows another
     * dialog does not stack it on this one.
     */
    private void onCancelClick(Builder builder, View view) {
        dismiss();
        if (builder.cancelListener != null) {
            builder.cancelListener.onClick(view);
        }
    }

    private void onSureClick(Builder builder, View view) {
        dismiss();
        if (builder.confirmListener != null) {
            builder.confirmListener.onClick(view);
        }
    }

    /**
     * The single button reuses confirmListener, so the same callback fires in one-button and
     * two-button modes.
     */
    private void onKnowClick(Builder builder, View view) {
        dismiss();
        if (builder.confirmListener != null) {
            builder.confirmListener.onClick(view);
        }
    }

    /**
     * Defaults: not cancelable outside, no icon, two buttons, centred message, empty title.
     * message stays null until it is set.
     */
    public static class Builder {
        private boolean cancelable = false;
        private String title = "";
        private String message;
        @DrawableRes
        private int iconRes;
        private boolean showIcon = false;

        private boolean linkEnabled = false;
        private String linkText = "";
        private View.OnClickListener linkClickListener;

        private String cancelText = "取消";
        private View.OnClickListener cancelListener;
        private String confirmText = "确定";
        private View.OnClickListener confirmListener;
        private boolean hasCancelButton = true;
        private int gravity = Gravity.CENTER;

        public Builder setHasCancelButton(boolean hasCancelButton) {
            this.hasCancelButton = hasCancelButton;
            return this;
        }

        public Builder setShowIcon(boolean showIcon) {
            this.showIcon = showIcon;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * This turns link mode on permanently for this Builder. A later setMessage replaces the
         * text but leaves link mode on, so linkText must still appear in the new text.
         */
        public Builder setLinkMessage(String content, String linkText, View.OnClickListener listener) {
            this.linkEnabled = true;
            this.message = content;
            this.linkText = linkText;
            this.linkClickListener = listener;
            return this;
        }

        /**
         * Returns null instead of a dialog when the context is invalid, so callers must check the
         * result before using it.
         */
        public CommonBaseDialog show(Context context) {
            boolean isForbJump = com.belnevex.hudongba.utils.ContextUtils.isInvalid(context);
            if (isForbJump) {
                return null;
            } else {
                CommonBaseDialog dialog = new CommonBaseDialog(context, this);
                dialog.show();
                return dialog;
            }
        }
    }
}
