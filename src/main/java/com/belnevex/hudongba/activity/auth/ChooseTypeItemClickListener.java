/*
 * Applies the certificate type picked from the bottom-sheet list to ApplyAuthenticationActivity.
 * It stores the index, id, name and validation pattern and shows the name. If no front image has
 * been chosen yet, it swaps in a sample image. It then closes the dialog and logs the choice. The
 * activity is reached through the ChooseTypeViewCallback that built the list.
 */
package com.belnevex.hudongba.activity.auth;

import android.view.View;
import android.widget.AdapterView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.regex.Pattern;

class ChooseTypeItemClickListener implements AdapterView.OnItemClickListener {
    final ChooseTypeViewCallback parent;

    ChooseTypeItemClickListener(ChooseTypeViewCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list position is used as an index into certificationTypes throughout, so the rows
        // must match that list one to one.
        this.parent.activity.selectedTypeIndex = position;
        this.parent.activity.certificateTypeTv.setText(this.parent.activity.certificationTypes.get(position).documentName);

        String reg = this.parent.activity.certificationTypes.get(position).documentReg;
        // The new pattern replaces the previous one for checking the identity number. A
        // documentReg that is not a valid regex makes Pattern.compile throw
        // PatternSyntaxException.
        this.parent.activity.identityPattern = Pattern.compile(this.parent.activity.certificationTypes.get(position).documentReg);

        this.parent.activity.documentType = this.parent.activity.certificationTypes.get(position).documentId;
        this.parent.activity.documentName = this.parent.activity.certificationTypes.get(position).documentName;
        // 默认的图片也要改
        if (StringHelper.isBlankOrNull(this.parent.activity.identityFrontUri)) {
            // Document ids "0", "3" and "4" each have their own sample image; any other id keeps
            // the image currently shown.
            if ("0".equals(this.parent.activity.documentType)) {
                GlideLoader.loadResource(this.parent.activity.context, R.drawable.bg_identity_card, this.parent.activity.mFormImage);
            } else if("3".equals(this.parent.activity.documentType)){
                GlideLoader.loadResource(this.parent.activity.context, R.drawable.bg_passport, this.parent.activity.mFormImage);
            }else if("4".equals(this.parent.activity.documentType)){
                GlideLoader.loadResource(this.parent.activity.context, R.drawable.bg_pass_check, this.parent.activity.mFormImage);
            }
        }
        this.parent.activity.certificateTypeDialog.dismiss();
        // The chosen type's name is sent as the typeName property of the p_auth_type event, after
        // the dialog has closed.
        StatisticsUtils.trackEvent("p_auth_type", "typeName", this.parent.activity.certificationTypes.get(position).documentName);
    }
}
