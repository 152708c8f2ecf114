/*
 * Dispatches clicks inside a sharer row by the clicked view's id. The details control opens
 * SignUpMsgDetailsActivity for this item and sharer. The edit icon opens a two-button input dialog
 * prefilled with the current note. Its confirm action reads the dialog's input through DialogUtils
 * and, if it is non-empty, hands it to the fragment's saveNote.
 */
package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.content.Intent;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.activity.marketing.SignUpMsgDetailsActivity;
import com.belnevex.pro.hudongba.adapter.SharerListAdapter;
import com.belnevex.pro.hudongba.entity.SharedPeopleListEntity;

class SharerItemClickListener implements SharerListAdapter.SharerItemClickListener {
    final SharedPeopleFragment fragment;

    SharerItemClickListener(SharedPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position, SharedPeopleListEntity.SharerListBean sharer) {
        switch (view.getId()) {
            case R.id.tv_details:
                Intent intent = new Intent(fragment.getActivity(), SignUpMsgDetailsActivity.class);
                intent.putExtra("partyTitle", fragment.partyTitle);
                intent.putExtra("dataId36", fragment.dataId);
                intent.putExtra("dataType", fragment.dataType);
                intent.putExtra("sharerId", sharer.getSharerId());
                fragment.startActivity(intent);
                break;
            case R.id.iv_edit_name:
                // A null note name becomes "", so the dialog opens with an empty field.
                String note = HudongbaUtils.isNullOrEmpty(sharer.getNoteName()) ? "" : sharer.getNoteName();
                DialogUtils.showEditTwoButtonDialog(fragment.getActivity(), "设置备注", "取消", "确认", note,
                        v -> submitNote(sharer, v), null);
                break;
        }
    }

    private void submitNote(SharedPeopleListEntity.SharerListBean sharer, View v) {
        // The text is read from DialogUtils, not from the view passed in; an empty entry shows a
        // toast and nothing is submitted.
        if (HudongbaUtils.isNullOrEmpty(DialogUtils.getNoteNameInput())) {
            ToastUtils.showCenterToast(fragment.getActivity(), "请输入备注");
            return;
        }
        fragment.saveNote(sharer, DialogUtils.getNoteNameInput());
    }
}
