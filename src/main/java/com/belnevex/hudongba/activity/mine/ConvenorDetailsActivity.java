/*
 * Loads one convenor's details by the id in the intent and lets the user change the note name,
 * call the convenor or open their join list. ConvenorDetailsCallback fills the name, phone and id
 * fields. Those fields start as empty strings, so the actions below check for empty values before
 * the details arrive. A saved note name goes through ConvenorUpdateCallback.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.pro.hudongba.request.ConvenorInfoRequest;
import com.belnevex.pro.hudongba.request.NoteCreateRequest;

/**
 * 召集人详情：头像、备注名/昵称、带来的报名数和收入；可修改备注名、拨打电话、查看其召集的报名
 */
public class ConvenorDetailsActivity extends BaseActivity implements View.OnClickListener {

    private View rootView;
    ImageView headImage;
    TextView nameText;
    TextView nicknameText;
    TextView inviteCountText;
    TextView incomeText;

    /**
     * Filled by ConvenorDetailsCallback from the details response.
     */
    String convenorName = "";
    String convenorPhone = "";
    String convenorUserId36 = "";
    String defaultName = "";
    private String convenorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_convenor_details, null);
        setContentView(rootView);
        // getIntent().getStringExtra returns null when the extra is missing, and that value is
        // passed on to both requests as it is.
        convenorId = getIntent().getStringExtra("convenorId");
        initTitleBar("", "召集人详情", "");

        headImage = (ImageView) findViewById(R.id.iv_head);
        headImage.setOnClickListener(new ConvenorDetailsClickListener(this));
        nameText = (TextView) findViewById(R.id.tv_name);
        nicknameText = (TextView) findViewById(R.id.tv_nickname);
        inviteCountText = (TextView) findViewById(R.id.tv_invite_count);
        incomeText = (TextView) findViewById(R.id.tv_income);
        findViewById(R.id.layout_edit_name).setOnClickListener(this);
        findViewById(R.id.layout_phone).setOnClickListener(this);
        findViewById(R.id.layout_join_list).setOnClickListener(this);

        loadDetails();
    }

    /**
     * 请求召集人详情
     */
    void loadDetails() {
        new ConvenorInfoRequest().requestConvenorInfo(convenorId, new ConvenorDetailsCallback(this));
    }

    /**
     * 修改备注名；空名不提交，弹窗留着供改正
     */
    private void showEditNameDialog() {
        // The dialog starts with the current note name, which is empty until the details have
        // loaded.
        EditText2BtnDialog dialog = new EditText2BtnDialog(this, "请输入备注名", "修改备注名", convenorName, "确定", "取消");
        dialog.setInputMaxLines(1);
        dialog.showKeyboard();
        dialog.show();
        // Confirm always goes through saveNoteName, which decides whether the dialog closes.
        dialog.setConfirmListener(editText -> saveNoteName(dialog, editText));
    }

    private void saveNoteName(EditText2BtnDialog dialog, EditText editText) {
        String noteName = editText.getText().toString().trim();
        // A blank or spaces-only name shows a toast and returns early. The dialog stays open so
        // the user can correct the name.
        if (HudongbaUtils.isNullOrEmpty(noteName)) {
            ToastUtils.showCenterToast(this, "请输入备注名");
            return;
        }
        // The dialog closes before the request is sent, so a failed save has to be reported by
        // ConvenorUpdateCallback.
        dialog.dismiss();
        new NoteCreateRequest().requestNoteCreate(convenorId, noteName, new ConvenorUpdateCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_edit_name:
                showEditNameDialog();
                break;
            case R.id.layout_phone:
                // A tap does nothing until a phone number has loaded.
                if (!HudongbaUtils.isNullOrEmpty(convenorPhone)) {
                    DialogUtils.showPhoneChooser(this, rootView, convenorPhone);
                }
                break;
            case R.id.layout_join_list:
                // ConvenorJoinListActivity titles the page "<name>召集的报名".
                Intent intent = new Intent(this, ConvenorJoinListActivity.class);
                intent.putExtra("convenorUserId36", convenorUserId36);
                // When there is no note name, defaultName is sent instead for the join list page's
                // title.
                intent.putExtra("name", HudongbaUtils.isNullOrEmpty(convenorName) ? defaultName : convenorName);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
