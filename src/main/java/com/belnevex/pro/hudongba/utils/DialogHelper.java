/*
 * Builds and shows the app's Android dialogs from static methods: bottom sheets of share and
 * action options, centered confirm and input dialogs, popup menus placed at a caller-given y
 * offset, a form-field picker, an invite reward sheet and a VIP purchase sheet. Each method
 * inflates a layout, puts caller-supplied click listeners on its views, sizes and positions the
 * window, and shows it. Most methods store the new dialog in the shared static dialog field, which
 * dismissDialog and the menu click handlers later close; centerDialog holds only the dialog from
 * showCenterDefineDialog, and four methods keep their dialog in a local variable. Views that
 * callers read back after showing live in static fields that each call overwrites. The VIP sheet
 * keeps its selection in the static tagIndex, currentPage and goodsId, which its column clicks and
 * helper methods update together.
 */
package com.belnevex.pro.hudongba.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.mine.LoadWechatCodeActivity;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.adapter.DefinePropertyAdapter;
import com.belnevex.pro.hudongba.adapter.DefineSignUpTypeAdapter;
import com.belnevex.pro.hudongba.adapter.FormPopupAdapter;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.belnevex.pro.hudongba.entity.DefineSignUpBean;
import com.belnevex.pro.hudongba.entity.FormPopEntity;
import com.belnevex.pro.hudongba.entity.IsShareTemplateBean;
import com.belnevex.pro.hudongba.entity.VipDetailsEntity;
import com.belnevex.pro.hudongba.request.FormPopRequest;

import app.api.config.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, so there is one set of dialog state for the whole process; a show method
 * called while another dialog is open replaces the stored reference and does not dismiss the older
 * dialog.
 */
public class DialogHelper {

    /**
     * Holds the dialog from the latest show call that assigns it; dismissDialog and the popup-menu
     * click lambdas read it when they run, so they act on whatever is stored at that moment. It is
     * null before any such call and after dismissDialog.
     */
    public static Dialog dialog;
    /**
     * Root of the layout inflated by the latest show call, including the calls that keep their
     * dialog in a local variable; each method reads its child views from it right after inflating.
     */
    private static View dialogView;
    /**
     * Cached form structure for showFormDialog: it starts as a default-constructed entity, is
     * replaced whenever a caller passes an entity with a non-empty elementTypeList, and is reused
     * when a later caller passes an empty one.
     */
    static FormPopEntity formPopEntity = new FormPopEntity();
    /**
     * Set by showActivityActions and showFourOptionDialog and returned by getOffShelfText, so a
     * listener can change the off-shelf label of the sheet shown last.
     */
    private static TextView offShelfText;
    private static ImageView offShelfImage;
    /**
     * EditText of the latest email or H5 edit dialog; getEditInput reads it, so one of those two
     * dialogs must have been shown first.
     */
    private static EditText editText;
    /**
     * Used only by showCenterDefineDialog and dismissCenterDialog, so closing it leaves the dialog
     * field untouched, and dismissDialog leaves it untouched in turn.
     */
    public static Dialog centerDialog = null;
    /**
     * Set only by showActivityActions; showFourOptionDialog does not touch it.
     */
    private static TextView formText;
    /**
     * Index, kept as a string, of the tag chosen in the VIP sheet; the three highlight methods
     * parse it with Integer.valueOf to pick the goods id, so every path assigns it before calling
     * them.
     */
    private static String tagIndex = "0";
    /**
     * 分享
     *
     * @param layout
     */
    public static void showShareOptions(int layout, Context context, View.OnClickListener onClickListenerWx, View.OnClickListener onClickListenerQ
            , View.OnClickListener onClickListenerCode, View.OnClickListener onClickListenerLink) {
        // Replaces the stored dialog without dismissing one already stored. The layout must
        // contain text_wechat, text_poster, text_qr_code and text_link, otherwise findViewById
        // returns null and setting the listener throws.
        dialog = new Dialog(context, R.style.bottomDialog);
        dialogView = LayoutInflater.from(context).inflate(layout, null);
        TextView wx = dialogView.findViewById(R.id.text_wechat);
        TextView qzone = dialogView.findViewById(R.id.text_poster);
        TextView code = dialogView.findViewById(R.id.text_qr_code);
        TextView link = dialogView.findViewById(R.id.text_link);
        wx.setOnClickListener(onClickListenerWx);
        qzone.setOnClickListener(onClickListenerQ);
        code.setOnClickListener(onClickListenerCode);
        link.setOnClickListener(onClickListenerLink);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        // Zero decor padding, MATCH_PARENT width, WRAP_CONTENT height and BOTTOM|FILL_HORIZONTAL
        // gravity make the dialog a full-width sheet on the bottom edge; the same steps recur in
        // every bottom-sheet method below.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialog.show();
    }

    /**
     * 分享方式
     *
     * @param layout
     */
    public static void showWechatShareOptions(int layout, Context context,
                                              View.OnClickListener onClickListenerFri
            , View.OnClickListener onClickListenerFircle) {
        // Same bottom-sheet pattern with two options; the layout must contain wechat_share and
        // friendCircle.
        dialog = new Dialog(context, R.style.bottomDialog);
        dialogView = LayoutInflater.from(context).inflate(layout, null);
        TextView wx = dialogView.findViewById(R.id.wechat_share);
        TextView qzone = dialogView.findViewById(R.id.friendCircle);
        wx.setOnClickListener(onClickListenerFri);
        qzone.setOnClickListener(onClickListenerFircle);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialog.show();
    }

    /**
     * Action sheet for one activity. The status string sets the default visibility of the
     * write-off and form rows, then null listeners hide the optional rows; status must be non-null
     * because equals is called on it.
     */
    public static void showActivityActions(int layout, Context context, String status, View.OnClickListener editLink, View.OnClickListener settingLink, View.OnClickListener formListener, View.OnClickListener onClickListenerCopy
            , View.OnClickListener writeOffLink, View.OnClickListener offShelf, View.OnClickListener onClickListenerDelete) {
        dialog = new Dialog(context, R.style.bottomDialog);
        dialogView = LayoutInflater.from(context).inflate(layout, null);
        LinearLayout editLayout = dialogView.findViewById(R.id.text_edit);
        LinearLayout settingLayout = dialogView.findViewById(R.id.text_setting);
        LinearLayout formLayout = dialogView.findViewById(R.id.text_form);
        LinearLayout copyLayout = dialogView.findViewById(R.id.text_copy_activity);
        LinearLayout offShelfLayout = dialogView.findViewById(R.id.text_off_shelf);
        LinearLayout deleteLayout = dialogView.findViewById(R.id.text_delete);
        LinearLayout writeOffLayout = dialogView.findViewById(R.id.text_write_off);
        // Example: status "1" with a writeOffLink shows both the write-off and form rows, while
        // status "0" hides both. This check runs before the null check below, so a null
        // writeOffLink hides the write-off row even when status is "1".
        if (status.equals("1")) {
            writeOffLayout.setVisibility(View.VISIBLE);
            formLayout.setVisibility(View.VISIBLE);
        } else {
            writeOffLayout.setVisibility(View.GONE);
            formLayout.setVisibility(View.GONE);
        }
        // Kept in static fields so the caller's listeners can update the form label and off-shelf
        // label and image after the sheet is shown, through the getters below.
        formText = dialogView.findViewById(R.id.form_tv);
        offShelfText = dialogView.findViewById(R.id.off_shelf);
        offShelfImage = dialogView.findViewById(R.id.image_off_shelf);
        editLayout.setOnClickListener(editLink);
        settingLayout.setOnClickListener(settingLink);
        formLayout.setOnClickListener(formListener);
        // A null copy or delete listener hides its row. The edit, setting, form and off-shelf rows
        // always get the listener passed in, even when it is null.
        if (onClickListenerCopy == null) {
            copyLayout.setVisibility(View.GONE);
        } else {
            copyLayout.setOnClickListener(onClickListenerCopy);
        }
        offShelfLayout.setOnClickListener(offShelf);
        if (onClickListenerDelete == null) {
            deleteLayout.setVisibility(View.GONE);
        } else {
            deleteLayout.setOnClickListener(onClickListenerDelete);
        }
        if (writeOffLink == null) {
            writeOffLayout.setVisibility(View.GONE);
        } else {
            writeOffLayout.setOnClickListener(writeOffLink);
        }
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialog.show();
    }

    /**
     * Returns the label from the latest showActivityActions or showFourOptionDialog call, null
     * before either has run; the view may belong to a dialog that has already been dismissed.
     */
    public static TextView getOffShelfText() {
        return offShelfText;
    }

    /**
     * Stays null if only showFourOptionDialog has run, since only showActivityActions assigns it.
     */
    public static TextView getFormText() {
        return formText;
    }

    /**
     * Same source and lifetime as getOffShelfText: the image from whichever of the two action
     * sheets was shown last.
     */
    public static ImageView getOffShelfImage() {
        return offShelfImage;
    }

    public static void showFourOptionDialog(int layout, Context context, View.OnClickListener onClickListenerCopy
            , View.OnClickListener onClickListenerSe, View.OnClickListener onClickListenerOrCode, View.OnClickListener onClickListenerOf) {
        // isActivityAlive returns true when the context is null, not an Activity, finishing or
        // destroyed, so this guard shows nothing in those cases and leaves the stored dialog as it
        // was.
        if (isActivityAlive(context)) {
            return;
        }
        dialog = new Dialog(context, R.style.bottomDialog);
        dialogView = LayoutInflater.from(context).inflate(layout, null);
        LinearLayout copyLayout = dialogView.findViewById(R.id.ll_1);
        LinearLayout settingLayout = dialogView.findViewById(R.id.ll_2);
        LinearLayout orCodeLayout = dialogView.findViewById(R.id.ll_3);
        LinearLayout offShelfLayout = dialogView.findViewById(R.id.ll_4);
        offShelfText = dialogView.findViewById(R.id.off_shelf);
        offShelfImage = dialogView.findViewById(R.id.image_off_shelf);
        copyLayout.setOnClickListener(onClickListenerCopy);
        settingLayout.setOnClickListener(onClickListenerSe);
        orCodeLayout.setOnClickListener(onClickListenerOrCode);
        offShelfLayout.setOnClickListener(onClickListenerOf);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialog.show();
    }

    public static void showEditEmailDialog(Context context, String titleText, String no, String yes,
                                           View.OnClickListener onClickListenerSure) {
        //设置对话框的基本属性
        dialog = new Dialog(context, R.style.centerDialog);
        //对话框的xml格式的布局
        dialogView = LayoutInflater.from(context).inflate(R.layout.edit_email_dialog, null);
        //标题TextView
        TextView title = dialogView.findViewById(R.id.pop_title);

        //邮箱
        editText = dialogView.findViewById(R.id.pop_content);

        TextView noText = dialogView.findViewById(R.id.pop_cancel);

        TextView yesText = dialogView.findViewById(R.id.pop_sure);

        title.setText(titleText);
        noText.setText(no);

        yesText.setText(yes);

        // Only the confirm button gets the caller's listener; that listener can read the typed
        // address with getEditInput before the dialog is closed.
        yesText.setOnClickListener(onClickListenerSure);
        // The cancel button uses an ExitClickListener, not a caller-supplied listener.
        noText.setOnClickListener(new ExitClickListener());
        dialog.setContentView(dialogView);
        // Not cancelable: the back key and outside touches leave the dialog open, so it has to be
        // closed from code, such as the buttons' listeners or dismissDialog.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        // Only the vertical centering is set here; width and height come from the centerDialog
        // style and the layout.
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialog.show();//显示对话框
    }

    public static String getEditInput() {
        return editText.getText().toString().trim();
    }

    public static void dismissDialog() {
        // If dismiss throws, the exception is swallowed and the null assignment is skipped, so the
        // field keeps the dialog and a later call tries again.
        try {
            if (dialog != null) {
                dialog.dismiss();
                // Clearing the field makes a repeated call a no-op.
                dialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Closes only the dialog from showCenterDefineDialog. There is no try/catch here, so an
     * exception from dismiss reaches the caller.
     */
    public static void dismissCenterDialog(){
        if (centerDialog!=null){
            centerDialog.dismiss();
            centerDialog = null;
        }

    }

    /**
     * Generic confirm dialog. no and desc must be non-null; an empty string hides the matching
     * view, and the cancel text also decides how the dialog may be closed.
     */
    public static void showDefineDialog(Context context, String titleText, String desc, String no, String yes,
                                        View.OnClickListener onClickListenerSure) {
        //设置对话框的基本属性
        dialog = new Dialog(context, R.style.centerDialog);
        //对话框的xml格式的布局
        dialogView = LayoutInflater.from(context).inflate(R.layout.define_dialog, null);
        //标题TextView
        TextView title = dialogView.findViewById(R.id.pop_title);

        TextView decContentView = dialogView.findViewById(R.id.pop_content);

        TextView noText = dialogView.findViewById(R.id.pop_cancel);

        TextView yesText = dialogView.findViewById(R.id.pop_sure);

        title.setText(titleText);
        // With a cancel button, setCancelable(false) blocks both the back key and outside touches.
        // Without one, only outside touches are blocked and the back key still closes it. Example:
        // no="" gives a single-button dialog the user can close with back.
        if (!no.equals("")){
            noText.setVisibility(View.VISIBLE);
            noText.setText(no);
            dialog.setCancelable(false);
        }else {
            noText.setVisibility(View.GONE);
            dialog.setCanceledOnTouchOutside(false);
        }
        // An empty desc hides the content line entirely, so the title sits directly above the
        // buttons.
        if (!desc.equals("")){
            decContentView.setVisibility(View.VISIBLE);
            decContentView.setText(desc);
        }else {
            decContentView.setVisibility(View.GONE);
        }
        yesText.setText(yes);

        yesText.setOnClickListener(onClickListenerSure);
        // The cancel button uses CancelClickListener, not a caller listener; when the button is
        // hidden this has no visible effect.
        noText.setOnClickListener(new CancelClickListener());



        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialog.show();//显示对话框
    }
    /**
     * Same rules as showDefineDialog with the define_dialog_1 layout, except the dialog goes into
     * centerDialog and the cancel listener comes from the caller.
     */
    public static void showCenterDefineDialog(Context context, String titleText, String desc, String no, String yes,
                                        View.OnClickListener onClickListenerSure, View.OnClickListener onClickListenerCancel) {
        //设置对话框的基本属性
        centerDialog = new Dialog(context, R.style.centerDialog);
        //对话框的xml格式的布局
        dialogView = LayoutInflater.from(context).inflate(R.layout.define_dialog_1, null);
        //标题TextView
        TextView title = dialogView.findViewById(R.id.pop_title);

        TextView decContentView = dialogView.findViewById(R.id.pop_content);

        TextView noText = dialogView.findViewById(R.id.pop_cancel);

        TextView yesText = dialogView.findViewById(R.id.pop_sure);

        title.setText(titleText);
        // Same cancelability rule as showDefineDialog, applied to centerDialog: with a cancel
        // button neither back nor outside touch closes it, without one the back key still does.
        if (!no.equals("")){
            noText.setVisibility(View.VISIBLE);
            noText.setText(no);
            centerDialog.setCancelable(false);
        }else {
            noText.setVisibility(View.GONE);
            centerDialog.setCanceledOnTouchOutside(false);
        }
        if (!desc.equals("")){
            decContentView.setVisibility(View.VISIBLE);
            decContentView.setText(desc);
        }else {
            decContentView.setVisibility(View.GONE);
        }
        yesText.setText(yes);

        yesText.setOnClickListener(onClickListenerSure);
        // No dismissal is attached to either button here, so the caller's listeners must close the
        // dialog themselves, for example through dismissCenterDialog.
        noText.setOnClickListener(onClickListenerCancel);



        centerDialog.setContentView(dialogView);

        Window dialogWindow = centerDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        if (centerDialog!=null){
            centerDialog.show();//显示对话框
        }


    }

    /**
     * Like showDefineDialog but with the close icon shown and a caller-supplied cancel listener
     * instead of CancelClickListener.
     */
    public static void showDefineDialogWithClose(Context context, String titleText, String desc, String no, String yes,
                                        View.OnClickListener onClickListenerSure, View.OnClickListener onClickListenerCancel) {
        //设置对话框的基本属性
        dialog = new Dialog(context, R.style.centerDialog);
        //对话框的xml格式的布局
        dialogView = LayoutInflater.from(context).inflate(R.layout.define_dialog, null);
        //标题TextView
        TextView title = dialogView.findViewById(R.id.pop_title);

        TextView decContentView = dialogView.findViewById(R.id.pop_content);

        TextView noText = dialogView.findViewById(R.id.pop_cancel);

        TextView yesText = dialogView.findViewById(R.id.pop_sure);
        ImageView close = dialogView.findViewById(R.id.close);
        // The close icon is made visible and given a PermissionDialogDismissListener, separate
        // from the two text buttons.
        close.setVisibility(View.VISIBLE);

        title.setText(titleText);
        // Same cancelability rule as showDefineDialog: a non-empty cancel text makes the dialog
        // non-cancelable, an empty one only blocks outside touches.
        if (!no.equals("")){
            noText.setVisibility(View.VISIBLE);
            noText.setText(no);
            dialog.setCancelable(false);
        }else {
            noText.setVisibility(View.GONE);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (!desc.equals("")){
            decContentView.setVisibility(View.VISIBLE);
            decContentView.setText(desc);
        }else {
            decContentView.setVisibility(View.GONE);
        }
        yesText.setText(yes);

        yesText.setOnClickListener(onClickListenerSure);
        noText.setOnClickListener(onClickListenerCancel);
        close.setOnClickListener(new PermissionDialogDismissListener());



        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialog.show();//显示对话框
    }

    /**
     * Full-screen editor prefilled with text; the confirm listener can read the edited value with
     * getEditInput.
     */
    public static void showH5EditDialog(final Context context, String text, View.OnClickListener onClickListener) {
        // Shows nothing when the context is null, not an Activity, finishing or destroyed.
        if (isActivityAlive(context)) {
            return;
        }
        //设置对话框的基本属性
        dialog = new Dialog(context, R.style.centerDialog);
        dialogView = LayoutInflater.from(context).inflate(R.layout.h5_edit_layout, null);
        editText = dialogView.findViewById(R.id.edit_text);

        // The text is shown as given; getEditInput returns it trimmed if the user changes nothing.
        editText.setText(text);

        TextView noText = dialogView.findViewById(R.id.cancel);

        TextView yesText = dialogView.findViewById(R.id.confirm);

        yesText.setOnClickListener(onClickListener);
        // Cancel uses a GuideDialogDismissListener; only confirm runs the caller's listener.
        noText.setOnClickListener(new GuideDialogDismissListener());



        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();
        // Focus and the always-visible soft-input mode are set after show(), on the window that is
        // now showing, so the keyboard is requested as the editor opens.
        dialog.show();//显示对话框
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        //获得窗体的属性
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // These layout params are applied after show(); setAttributes on a showing window updates
        // it in place, giving a full-screen window with no decor padding, anchored at the bottom.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        //将属性设置给窗体
        dialogWindow.setAttributes(params);
    }

    /**
     * Like showH5EditDialog, this creates a new dialog and stores it in the shared field.
     * The image path is appended to ApiConfig.imageHost, so imageUrl must be a relative path.
     */
    public static void showImagePreview(Context context, String imageUrl) {
        //设置对话框的基本属性
        dialog = new Dialog(context, R.style.centerDialog);
        dialogView = LayoutInflater.from(context).inflate(R.layout.image_preview_layout, null);
        ImageView previewImage = dialogView.findViewById(R.id.previewImage);
        // face_default_ad is passed as the default drawable. Example: imageUrl "a/b.png" loads
        // ApiConfig.imageHost followed directly by "a/b.png", with no separator added.
        GlideLoader.loadWithFade(context, ApiConfig.imageHost + imageUrl, R.drawable.face_default_ad, previewImage);
        // Tapping the image runs a ToastDismissListener; the layout gets no other click handler
        // here.
        previewImage.setOnClickListener(new ToastDismissListener());
        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();
        // As in showH5EditDialog, the full-screen params below are applied after show().
        dialog.show();//显示对话框


        //获得窗体的属性
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);

        //将属性设置给窗体
        dialogWindow.setAttributes(params);
    }


    /**
     * 显示原因说明的弹框
     *
     * @param context
     * @param y
     * @param text
     */
    public static void showCauseDialog(Context context, int y, String text) {

        //设置对话框的基本属性
        dialog = new Dialog(context, R.style.centerDialog);
        //对话框的xml格式的布局
        dialogView = LayoutInflater.from(context).inflate(R.layout.cause_layout, null);
        // The text is shown as given; there is no empty check, so an empty string gives an empty
        // box.
        TextView activityDetailsDialogCause = dialogView.findViewById(R.id.dialog_cause);
        activityDetailsDialogCause.setText(text);
        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();

        // TOP|RIGHT anchors the box at the top-right corner; with TOP gravity, lp.y is a pixel
        // offset down from the top edge, so y=300 places the box 300 px below the top.
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = y;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);

        dialog.show();//显示对话框
    }

    /**
     * Bottom sheet with two grids, properties and sign-up types. The caller supplies both adapters
     * and both lists, and the lists are loaded into the adapters here.
     */
    public static void showDefineSignUpDialog(Context context, List<DefineSignUpBean.PropertyListBean> pls, List<DefineSignUpBean.TypeListBean> ts, DefinePropertyAdapter definePropertyAdapter, DefineSignUpTypeAdapter templateAdapter) {

        //设置对话框的基本属性
        dialog = new Dialog(context, R.style.centerDialog);
        //对话框的xml格式的布局
        dialogView = LayoutInflater.from(context).inflate(R.layout.define_sign_up_layout, null);

        TextView cancel = dialogView.findViewById(R.id.cancel);
        // Cancel uses a NoticeDismissListener.
        cancel.setOnClickListener(new NoticeDismissListener());

        GridView propertyGv = dialogView.findViewById(R.id.property_gridView);
        propertyGv.setAdapter(definePropertyAdapter);
        definePropertyAdapter.updateProperties(pls);

        GridView typeGv = dialogView.findViewById(R.id.type_gridView);
        templateAdapter.updateTypes(ts);
        typeGv.setAdapter(templateAdapter);



        // Each item listener is given the GridView it serves, so its handler knows which grid the
        // click came from.
        propertyGv.setOnItemClickListener(new CategoryGridItemClickListener(propertyGv));

        typeGv.setOnItemClickListener(new TemplateGridItemClickListener(typeGv));

        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialog.show();
    }

    /**
     * Public static listener fields, set through the setters below; a listener stays in place for
     * every later dialog until it is replaced.
     */
    public static TypeItemClickListener typeItemListener;
    public static PropertyItemClickListener propertyItemListener;

    public static void setPropertyItemListener(PropertyItemClickListener listener) {
        propertyItemListener = listener;
    }

    public static void setTypeItemListener(TypeItemClickListener listener) {
        typeItemListener = listener;
    }

    /**
     * Grid item callback that receives the GridView clicked in addition to the usual AdapterView
     * arguments.
     */
    public interface PropertyItemClickListener {

        void onItemClick(AdapterView<?> parent, View view, int position, long id, GridView gridView);

    }

    /**
     * Same signature as PropertyItemClickListener, kept as a separate type for the sign-up type
     * grid.
     */
    public interface TypeItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id, GridView gridView);

    }

    /**
     * 推广二维码
     *
     */
    public static void showWechatQrDialog(Context context, String picUrl, int layout, View.OnClickListener onClickListenerCopy) {
        // The dialog lives in a local variable, not the static field, so dismissDialog cannot
        // close it; the copy button's DismissThenClickListener gets this local dialog together
        // with the caller's listener.
        Dialog dialog = new Dialog(context, R.style.bottomDialog);
        dialogView = LayoutInflater.from(context).inflate(layout, null);
        TextView content = dialogView.findViewById(R.id.content);
        ImageView codeImg = dialogView.findViewById(R.id.wechat_qrcode);
        TextView conCopy = dialogView.findViewById(R.id.copy_btn);
        // When the online_service_point copywriter value is non-blank, the layout's default
        // content text is replaced by fixed save-and-scan instructions; otherwise the layout text
        // stays.
        if (HudongbaUtils.isNotBlank(CopywriterConfig.getCopywriter("online_service_point"))) {
            String serviceSubContent = "保存二维码，打开微信\"扫一扫\"，从相册中选取\n该二维码进行关注，即可接收已订阅的消息";
            content.setText(serviceSubContent);
        }
        // picUrl is passed to GlideLoader as given, unlike the preview and reward images, which
        // prefix ApiConfig.imageHost.
        GlideLoader.loadImage(context, picUrl, codeImg);
        conCopy.setOnClickListener(new DismissThenClickListener(dialog, onClickListenerCopy));
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialog.show();
    }

    /**
     * 表单popup
     *
     * @param arrowType      为"1"时显示form_triangle，否则显示form_triangle2
     * @param y
     * @param formPopEntity  表单结构
     * @param popupCallback  选项设置callback
     */
    public static void showFormDialog(Context context, String arrowType, int y, FormPopEntity formPopEntity, FormPopupAdapter.PopupItemCallback popupCallback) {
        // Local dialog: it is handed to DialogDismissItemListener below and never stored in the
        // field.
        Dialog dialog = new Dialog(context, R.style.centerDialog);
        dialogView = LayoutInflater.from(context).inflate(R.layout.form_dialog_layout, null);
        LinearLayout formLayout = dialogView.findViewById(R.id.common_layout);
        TextView formTx = dialogView.findViewById(R.id.common_tv);
        TextView formTxv = dialogView.findViewById(R.id.common_line);
        TextView formTriT = dialogView.findViewById(R.id.form_triangle);
        TextView formTri2T = dialogView.findViewById(R.id.form_triangle2);
        if (arrowType.equals("1")) {
            formTriT.setVisibility(View.VISIBLE);
            formTri2T.setVisibility(View.GONE);
        } else {
            formTriT.setVisibility(View.GONE);
            formTri2T.setVisibility(View.VISIBLE);
        }
        // An empty elementTypeList sends a FormPopRequest with FormPopCallback, and the grid is
        // filled right after that call from whatever the cached entity holds at that moment, which
        // can be earlier or default data. A non-empty list replaces the cache first, so the grid
        // shows it at once.
        if (formPopEntity.elementTypeList.size() <= 0) {
            FormPopRequest request = new FormPopRequest();
            request.requestFormPop(new FormPopCallback());
        } else {
            DialogHelper.formPopEntity = formPopEntity;
        }
        LinearLayout lLayout = dialogView.findViewById(R.id.contact_layout);
        TextView nTx = dialogView.findViewById(R.id.contact_tv);
        TextView lineView = dialogView.findViewById(R.id.contact_line);
        ScrollGridView mGridView = dialogView.findViewById(R.id.field_grid);
        // The adapter and both tab listeners share this copy, not the cached list itself.
        List<CommonElementListEntity> tempList = new ArrayList<>();
        tempList.addAll(DialogHelper.formPopEntity.elementTypeList);
        FormPopupAdapter popupAdapter = new FormPopupAdapter(context, tempList);
        mGridView.setAdapter(popupAdapter);
        popupAdapter.notifyDataSetChanged();
        formLayout.setOnClickListener(new ElementTypeTabListener(formTxv, formTx, nTx, lineView, tempList, popupAdapter));
        // The callback is set twice; the DialogDismissItemListener, which wraps both the dialog
        // and the caller's callback, is set last.
        popupAdapter.setPopupCallback(popupCallback);
        popupAdapter.setPopupCallback(new DialogDismissItemListener(dialog, popupCallback));
        lLayout.setOnClickListener(new CommonElementTabListener(formTxv, formTx, nTx, lineView, tempList, popupAdapter));
        dialog.setContentView(dialogView);

        Window dialogWindow = dialog.getWindow();
        // A transparent background and dimAmount 0 leave the screen behind the popup undimmed and
        // visible around it.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        //获得窗体的属性
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // Top-centered, with y as a pixel offset down from the top edge.
        dialogWindow.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.dimAmount = 0.0f;
        params.y = y;
        //将属性设置给窗体
        dialogWindow.setAttributes(params);
        dialog.show();

    }


    /**
     * Invite sheet with two modes chosen by from: "2" parses earn as IsShareTemplateBean JSON and
     * shows template-invite progress; any other value treats earn as a plain marker string.
     */
    public static void showRewardDialog(Context context, String from, String earn, int layout
            , View.OnClickListener onClickListenerOne, View.OnClickListener onClickListenerSec, View.OnClickListener onClickListenerThi) {
        // Local dialog, so dismissDialog does not close it; the close icon's DismissClickListener
        // gets this instance.
        Dialog dialog = new Dialog(context, R.style.bottomDialog);
        dialogView = LayoutInflater.from(context).inflate(layout, null);
        ImageView clearImage = dialogView.findViewById(R.id.close);
        clearImage.setOnClickListener(new DismissClickListener(dialog));
        TextView one = dialogView.findViewById(R.id.my_reward);
        TextView wechat = dialogView.findViewById(R.id.wechat);
        TextView friend = dialogView.findViewById(R.id.friend);
        one.setOnClickListener(onClickListenerOne);
        wechat.setOnClickListener(onClickListenerSec);
        friend.setOnClickListener(onClickListenerThi);
        TextView inviteTv = dialogView.findViewById(R.id.text2);
        // prizes comes from CopywriterHelper and is used only outside the "2" branch.
        String prizes = CopywriterHelper.getCopywriter("pro_give_hudou");
        if (from.equals("2")){
            LinearLayout stateLayout = dialogView.findViewById(R.id.state1);
            LinearLayout stateLayout2 = dialogView.findViewById(R.id.state2);
            Gson gson = new Gson();
            // Malformed JSON makes Gson throw, and a null isShare throws at the equals below;
            // neither case is caught here.
            IsShareTemplateBean isShareTemplate = gson.fromJson(earn,IsShareTemplateBean.class);
            String isShare = isShareTemplate.getIsShare();
            // isShare "1" shows the progress layout, "0" the simple layout; any other value
            // changes neither state layout and leaves the invite text as the layout has it.
            if (isShare.equals("1")){
                TextView textView = dialogView.findViewById(R.id.inviteNum);
                inviteTv.setText("邀请"+isShareTemplate.getNeedNum()+"名新用户，即可免费使用当前模板");
                LinearLayout rootLayout = dialogView.findViewById(R.id.linear_images);
                List<IsShareTemplateBean.UserHelpListBean> userHelpList = isShareTemplate.getUserHelpList();
                // Remaining invites equal needNum minus helpNum: needNum "5" and helpNum "2" give
                // 3, shown in blue in the line below. Non-numeric strings make Integer.valueOf
                // throw.
                int num_temp = Integer.valueOf(isShareTemplate.getNeedNum()) - Integer.valueOf(isShareTemplate.getHelpNum());
                textView.setText(Html.fromHtml("再邀请<font color='#0099E9'>"+num_temp+"</font>名用户，就能免费用模板了"));
                // Appends num_temp blank entries to the parsed helper list, one avatar slot per
                // remaining invite: two listed helpers plus num_temp 3 give five avatars. A zero
                // or negative num_temp adds nothing.
                for(int i =0;i<num_temp;i++){
                    IsShareTemplateBean.UserHelpListBean bean = new IsShareTemplateBean.UserHelpListBean();
                    bean.setHead("");
                    bean.setName("");
                    userHelpList.add(bean);
                }
                for (int i = 0; i < userHelpList.size(); i++) {
                    View item = View.inflate(context, R.layout.add_image_item, null);
                    // A non-empty head makes the bg_circle ring visible; blank placeholders keep
                    // the layout's default for it.
                    if (!userHelpList.get(i).getHead().equals("")){
                        ImageView imageView = item.findViewById(R.id.bg_circle);
                        imageView.setVisibility(View.VISIBLE);
                    }

                    ImageView imageView = item.findViewById(R.id.invite_head);
                    // Blank placeholders load ApiConfig.imageHost with nothing appended, with
                    // invite_6 given as the default drawable.
                    GlideLoader.loadWithFade(context, ApiConfig.imageHost + userHelpList.get(i).getHead(), R.drawable.invite_6, imageView);
                    rootLayout.addView(item);
                }
                stateLayout.setVisibility(View.GONE);
                stateLayout2.setVisibility(View.VISIBLE);
            }else if (isShare.equals("0")){
                stateLayout.setVisibility(View.VISIBLE);
                stateLayout2.setVisibility(View.GONE);
                inviteTv.setText("邀请"+isShareTemplate.getNeedNum()+"名新用户，即可免费使用当前模板");
            }



        }else {
            // The reward text replaces the layout text only when prizes is non-blank; prizes "10"
            // gives a line offering 10 互豆 per invited user.
            if (HudongbaUtils.isNotBlank(prizes)) {
                inviteTv.setText("邀请1名新用户，奖励" + prizes + "个互豆");
            }
            // INVISIBLE hides the button but keeps its space in the layout.
            if (earn.equals("noMyReward")) {
                one.setVisibility(View.INVISIBLE);
            } else {
                one.setVisibility(View.VISIBLE);
            }
        }

        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialog.show();
    }

    /**
     * Top-right popup menu at y. status "0" labels the switch row 开启活动; any other value, including
     * null, gives 关闭活动, because "0".equals is null-safe.
     */
    public static void showMoreMenu4(Context context, int y, String status, View.OnClickListener editClick,
                                     View.OnClickListener copyClick, View.OnClickListener offClick,
                                     View.OnClickListener deleteClick) {
        dialog = new Dialog(context, R.style.centerDialog1);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_more_layout_4, null);
        LinearLayout updateLayout = dialogView.findViewById(R.id.ll_bianji);
        LinearLayout copyLayout = dialogView.findViewById(R.id.ll_fuzhi);
        LinearLayout offSwitchLayout = dialogView.findViewById(R.id.ll_guanbi);
        TextView offTv = dialogView.findViewById(R.id.tv_guanbi);
        LinearLayout deleteLayout = dialogView.findViewById(R.id.ll_shanchu);
        if ("0".equals(status)) {
            offTv.setText("开启活动");
        } else {
            offTv.setText("关闭活动");
        }
        /**编辑*/
        updateLayout.setOnClickListener(view -> {
            // Each handler reads the static dialog field when clicked, so it dismisses whatever
            // dialog is stored there then and needs that field to be non-null. The caller's
            // listener runs after the dismissal and may be null.
            dialog.dismiss();
            if (editClick != null) editClick.onClick(view);
        });
        copyLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (copyClick != null) copyClick.onClick(view);
        });
        offSwitchLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (offClick != null) offClick.onClick(view);
        });
        deleteLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (deleteClick != null) deleteClick.onClick(view);
        });
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        // TOP|RIGHT with lp.y as a pixel offset places the menu at the top-right, y pixels below
        // the top edge.
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = y;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    /**
     * Same menu pattern as showMoreMenu4 with share and traffic rows added and a live-Activity
     * check first.
     */
    public static void showMoreMenu5(Context context, int y, String status, View.OnClickListener shareClick,
                                     View.OnClickListener editClick, View.OnClickListener copyClick,
                                     View.OnClickListener trafficClick, View.OnClickListener offClick,
                                     View.OnClickListener deleteClick) {
        // Shows nothing when the context is null, not an Activity, finishing or destroyed.
        if (isActivityAlive(context)) {
            return;
        }
        dialog = new Dialog(context, R.style.centerDialog1);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_more_layout_5, null);
        LinearLayout shareLayout = dialogView.findViewById(R.id.ll_fenxiang);
        LinearLayout updateLayout = dialogView.findViewById(R.id.ll_bianji);
        LinearLayout copyLayout = dialogView.findViewById(R.id.ll_fuzhi);
        LinearLayout trafficLayout = dialogView.findViewById(R.id.ll_yinliu);
        LinearLayout offSwitchLayout = dialogView.findViewById(R.id.ll_guanbi);
        TextView offTv = dialogView.findViewById(R.id.tv_guanbi);
        LinearLayout deleteLayout = dialogView.findViewById(R.id.ll_shanchu);
        if ("0".equals(status)) {
            offTv.setText("开启活动");
        } else {
            offTv.setText("关闭活动");
        }
        // Dismisses through the static field, then calls the caller's listener if it is non-null,
        // as in showMoreMenu4.
        shareLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (shareClick != null) shareClick.onClick(view);
        });
        updateLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (editClick != null) editClick.onClick(view);
        });
        copyLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (copyClick != null) copyClick.onClick(view);
        });
        trafficLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (trafficClick != null) trafficClick.onClick(view);
        });
        offSwitchLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (offClick != null) offClick.onClick(view);
        });
        deleteLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (deleteClick != null) deleteClick.onClick(view);
        });
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = y;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    /**
     * 活动列表
     */
    public static void showMoreMenu9(Context context, int y, String status, String subStatus, View.OnClickListener overviewClick,
                                     View.OnClickListener editClick, View.OnClickListener derivativeClick,
                                     View.OnClickListener shareClick, View.OnClickListener massMessageClick,
                                     View.OnClickListener promotionChannelClick, View.OnClickListener offClick,
                                     View.OnClickListener codeClick, View.OnClickListener republishClick, View.OnClickListener deleteClick) {
        // Ten-row menu with the same top-right placement; each row dismisses and then calls its
        // listener if that listener is non-null.
        dialog = new Dialog(context, R.style.centerDialog1);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_more_layout_9, null);
        LinearLayout overviewLayout = dialogView.findViewById(R.id.ll_gaikuang);
        LinearLayout updateLayout = dialogView.findViewById(R.id.ll_bianji);
        LinearLayout derivativeLayout = dialogView.findViewById(R.id.ll_haibao);
        LinearLayout shareLayout = dialogView.findViewById(R.id.ll_fenxiang);
        LinearLayout massMessageLayout = dialogView.findViewById(R.id.ll_qunfa);
        LinearLayout promotionChannelLayout = dialogView.findViewById(R.id.ll_qudao);
        LinearLayout offSwitchLayout = dialogView.findViewById(R.id.ll_guanbi);
        LinearLayout codeLayout = dialogView.findViewById(R.id.ll_code);
        LinearLayout republishLayout = dialogView.findViewById(R.id.ll_zaifa);
        TextView offTv = dialogView.findViewById(R.id.tv_guanbi);
        LinearLayout deleteLayout = dialogView.findViewById(R.id.ll_shanchu);
        // Switch label from status and subStatus: status "1" with subStatus "0" gives 关闭活动, status
        // "1" with anything else 开启活动; any other status reverses this, so subStatus "0" gives
        // 开启活动. Both checks are null-safe.
        if ("1".equals(status)) {
            if ("0".equals(subStatus)) {
                offTv.setText("关闭活动");
            } else {
                offTv.setText("开启活动");
            }
        } else {
            if ("0".equals(subStatus)) {
                offTv.setText("开启活动");
            } else {
                offTv.setText("关闭活动");
            }
        }
        overviewLayout.setOnClickListener(v -> {
            dialog.dismiss();
            if (overviewClick != null) {
                overviewClick.onClick(v);
            }
        });
        updateLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (editClick != null) editClick.onClick(view);
        });
        derivativeLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (derivativeClick != null) derivativeClick.onClick(view);
        });
        shareLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (shareClick != null) shareClick.onClick(view);
        });
        massMessageLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (massMessageClick != null) massMessageClick.onClick(view);
        });
        promotionChannelLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (promotionChannelClick != null) promotionChannelClick.onClick(view);
        });
        codeLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (codeClick != null) codeClick.onClick(view);
        });
        republishLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (republishClick != null) republishClick.onClick(view);
        });
        offSwitchLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (offClick != null) offClick.onClick(view);
        });
        deleteLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (deleteClick != null) deleteClick.onClick(view);
        });
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = y;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    /**
     * Nine-row menu with the same top-right placement and status rule as showMoreMenu4.
     */
    public static void showMoreMenu8(Context context, int y, String status, View.OnClickListener overviewClick,
                                     View.OnClickListener shareClick, View.OnClickListener distributeClick,
                                     View.OnClickListener promotionChannelClick, View.OnClickListener trafficClick,
                                     View.OnClickListener editClick, View.OnClickListener copyClick,
                                     View.OnClickListener offClick, View.OnClickListener deleteClick) {
        dialog = new Dialog(context, R.style.centerDialog1);
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_more_layout_8, null);
        LinearLayout overviewLayout = dialogView.findViewById(R.id.ll_gaikuang);
        LinearLayout shareLayout = dialogView.findViewById(R.id.ll_fenxiang);
        LinearLayout distributeLayout = dialogView.findViewById(R.id.ll_fenxiao);
        LinearLayout promotionChannelLayout = dialogView.findViewById(R.id.ll_qudao);
        LinearLayout trafficLayout = dialogView.findViewById(R.id.ll_yinliu);
        LinearLayout updateLayout = dialogView.findViewById(R.id.ll_bianji);
        LinearLayout copyLayout = dialogView.findViewById(R.id.ll_fuzhi);
        LinearLayout offSwitchLayout = dialogView.findViewById(R.id.ll_guanbi);
        TextView offTv = dialogView.findViewById(R.id.tv_guanbi);
        LinearLayout deleteLayout = dialogView.findViewById(R.id.ll_shanchu);
        if ("0".equals(status)) {
            offTv.setText("开启活动");
        } else {
            offTv.setText("关闭活动");
        }
        // Most rows log a tracking event before dismissing; the promotion-channel and open/close
        // rows log none.
        overviewLayout.setOnClickListener(v -> {
            HudongbaUtils.trackEvent("裂变活动列表-【数据概况】点击量");
            dialog.dismiss();
            if (overviewClick != null) {
                overviewClick.onClick(v);
            }
        });
        shareLayout.setOnClickListener(v -> {
            HudongbaUtils.trackEvent("裂变活动列表-【分享的人】点击量");
            dialog.dismiss();
            if (shareClick != null) {
                shareClick.onClick(v);
            }
        });
        distributeLayout.setOnClickListener(v -> {
            HudongbaUtils.trackEvent("裂变活动列表-【分销用户】点击量");

            dialog.dismiss();
            if (distributeClick != null) {
                distributeClick.onClick(v);
            }
        });
        promotionChannelLayout.setOnClickListener(v -> {
            dialog.dismiss();
            if (promotionChannelClick != null) {
                promotionChannelClick.onClick(v);
            }
        });
        trafficLayout.setOnClickListener(v -> {
            HudongbaUtils.trackEvent("裂变活动列表-【引流活码】点击量");

            dialog.dismiss();
            if (trafficClick != null) {
                trafficClick.onClick(v);
            }
        });
        updateLayout.setOnClickListener(view -> {
            HudongbaUtils.trackEvent("裂变活动列表-【编辑活动】点击量");

            dialog.dismiss();
            if (editClick != null) editClick.onClick(view);
        });
        copyLayout.setOnClickListener(view -> {
            HudongbaUtils.trackEvent("裂变活动列表-【再发一个】点击量");

            dialog.dismiss();
            if (copyClick != null) copyClick.onClick(view);
        });
        offSwitchLayout.setOnClickListener(view -> {
            dialog.dismiss();
            if (offClick != null) offClick.onClick(view);
        });
        /**删除*/
        deleteLayout.setOnClickListener(view -> {
            HudongbaUtils.trackEvent("裂变活动列表-【删除活动】点击量");

            dialog.dismiss();
            if (deleteClick != null) deleteClick.onClick(view);
        });
        dialog.setContentView(dialogView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = y;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();//显示对话框
    }

    /**
     * VIP purchase sheet. index picks the memberPop entry and the icon set, curr picks the column
     * highlighted at open; the tag, page and goods state lives in the static fields after this
     * method.
     */
    public static void showOpenVipDialog(Context context, int index, String curr, String trackId, String trackId1, String trackId2, String tracId3, String accountId, String dicAccountId, String consulantAccountId, View.OnClickListener onClickListenerClose) {
        // Local dialog captured by the lambdas and listeners below; the static dialog field is
        // untouched, so dismissDialog does not close this sheet.
        Dialog dialog = new Dialog(context, R.style.bottomDialog);
        dialogView = LayoutInflater.from(context).inflate(R.layout.open_vip_dialog_layout, null);
        // A non-blank trackId is logged as soon as the sheet is built, before anything is shown.
        if (HudongbaUtils.isNotBlank(trackId)) {
            HudongbaUtils.trackEvent(trackId);
        }
        String jsonStr = CopywriterConfig.getCopywriter("app_dictionaries_json_new");
        TextView title = dialogView.findViewById(R.id.tv_title);
        TextView open = dialogView.findViewById(R.id.open_btn);
        ImageView close = dialogView.findViewById(R.id.iv_close);
        LinearLayout parentLayout = dialogView.findViewById(R.id.ll_parent);
        LinearLayout layout1 = dialogView.findViewById(R.id.ll_1);
        LinearLayout layout2 = dialogView.findViewById(R.id.ll_2);
        LinearLayout layout3 = dialogView.findViewById(R.id.ll_3);
        RelativeLayout rl2 = dialogView.findViewById(R.id.rl_2);
        TextView tvName1 = dialogView.findViewById(R.id.tv_name1);
        TextView tvName2 = dialogView.findViewById(R.id.tv_name2);
        TextView tvName3 = dialogView.findViewById(R.id.tv_name3);
        TextView tvContent1 = dialogView.findViewById(R.id.tv_content1);
        TextView tvContent2 = dialogView.findViewById(R.id.tv_content2);
        TextView tvContent3 = dialogView.findViewById(R.id.tv_content3);
        TextView tvPrice1 = dialogView.findViewById(R.id.tv_price1);
        TextView tvPrice2 = dialogView.findViewById(R.id.tv_price2);
        TextView tvPrice3 = dialogView.findViewById(R.id.tv_price3);
        TextView tvTag2 = dialogView.findViewById(R.id.tv_tag2);
        TextView gotoInterests = dialogView.findViewById(R.id.tv_goto_interests);
        TextView gotoAdviser = dialogView.findViewById(R.id.tv_goto_adviser);
        TextView cornerType = dialogView.findViewById(R.id.text_type);
        RadioGroup rg = dialogView.findViewById(R.id.rg_parent);
        RadioButton rb1 = dialogView.findViewById(R.id.rb1);
        RadioButton rb3 = dialogView.findViewById(R.id.rb3);

        // The whole sheet is driven by the app_dictionaries_json_new copywriter JSON; iconList
        // needs at least 8 entries and memberPop more than index entries, or get throws.
        VipDetailsEntity vipDetailsEntity = new Gson().fromJson(jsonStr, VipDetailsEntity.class);
        // Example: index 3 gives rb1 icon 2 and rb3 icon 7; index 1 gives icons 0 and 5, the same
        // pairs applyGoodsIcons loads for type 0.
        if (3 == index || 4 == index) {
            loadRadioIcon(context, vipDetailsEntity.getIconList().get(2), rb1);
            loadRadioIcon(context, vipDetailsEntity.getIconList().get(7), rb3);
        } else {
            loadRadioIcon(context, vipDetailsEntity.getIconList().get(0), rb1);
            loadRadioIcon(context, vipDetailsEntity.getIconList().get(5), rb3);
        }
        // Radio changes go to a VipPeriodCheckedListener built with the entity, both buttons and
        // index.
        rg.setOnCheckedChangeListener(new VipPeriodCheckedListener(context, vipDetailsEntity, rb1, rb3, index));
        List<VipDetailsEntity.MemberPopBean> memberPopBeanList = vipDetailsEntity.getMemberPop();

        VipDetailsEntity.MemberPopBean memberPopBean = memberPopBeanList.get(index);
        List<VipDetailsEntity.MemberPopBean.TagsBean> tagsBeanList = memberPopBean.getTags();
        title.setText(memberPopBean.getTitle());
        // Tags fill the columns from the right: with 3 tags, tag i goes to column i+1; with 2,
        // layout1 is hidden and tags 0 and 1 fill columns 2 and 3; with 1, layout1 and rl2 are
        // hidden and tag 0 fills column 3. Other sizes leave the layout's texts.
        if (tagsBeanList.size() == 3) {
            tvName1.setText(tagsBeanList.get(0).getName());
            tvName2.setText(tagsBeanList.get(1).getName());
            tvName3.setText(tagsBeanList.get(2).getName());

            tvPrice1.setText(tagsBeanList.get(0).getPrice());
            tvPrice2.setText(tagsBeanList.get(1).getPrice());
            tvPrice3.setText(tagsBeanList.get(2).getPrice());
            // Only the first tag's text is tested; if it is blank, every used content line is
            // hidden even when later tags have text.
            if (HudongbaUtils.isNotBlank(tagsBeanList.get(0).getText())) {
                tvContent1.setText(tagsBeanList.get(0).getText());
                tvContent2.setText(tagsBeanList.get(1).getText());
                tvContent3.setText(tagsBeanList.get(2).getText());
            } else {
                tvContent1.setVisibility(View.GONE);
                tvContent2.setVisibility(View.GONE);
                tvContent3.setVisibility(View.GONE);
            }

            // The single tvTag2 badge ends up with the nameText of the last tag that has one: if
            // tags 0 and 2 both have it, tag 2's text stays.
            for (int j = 0; j < tagsBeanList.size(); j++) {
                if (HudongbaUtils.isNotBlank(tagsBeanList.get(j).getNameText())) {
                    tvTag2.setVisibility(View.VISIBLE);
                    tvTag2.setText(tagsBeanList.get(j).getNameText());
                }
            }
        } else if (tagsBeanList.size() == 2) {
            layout1.setVisibility(View.GONE);

            tvName2.setText(tagsBeanList.get(0).getName());
            tvName3.setText(tagsBeanList.get(1).getName());

            tvPrice2.setText(tagsBeanList.get(0).getPrice());
            tvPrice3.setText(tagsBeanList.get(1).getPrice());
            if (HudongbaUtils.isNotBlank(tagsBeanList.get(0).getText())) {
                tvContent2.setText(tagsBeanList.get(0).getText());
                tvContent3.setText(tagsBeanList.get(1).getText());
            } else {
                tvContent2.setVisibility(View.GONE);
                tvContent3.setVisibility(View.GONE);
            }

            for (int j = 0; j < tagsBeanList.size(); j++) {
                if (HudongbaUtils.isNotBlank(tagsBeanList.get(j).getNameText())) {
                    tvTag2.setVisibility(View.VISIBLE);
                    tvTag2.setText(tagsBeanList.get(j).getNameText());
                }
            }

        } else if (tagsBeanList.size() == 1) {
            layout1.setVisibility(View.GONE);
            rl2.setVisibility(View.GONE);

            tvName3.setText(tagsBeanList.get(0).getName());

            tvPrice3.setText(tagsBeanList.get(0).getPrice());
            if (HudongbaUtils.isNotBlank(tagsBeanList.get(0).getText())) {
                tvContent3.setText(tagsBeanList.get(0).getText());
            } else {
                tvContent3.setVisibility(View.GONE);
            }

            for (int j = 0; j < tagsBeanList.size(); j++) {
                if (HudongbaUtils.isNotBlank(tagsBeanList.get(j).getNameText())) {
                    tvTag2.setVisibility(View.VISIBLE);
                    tvTag2.setText(tagsBeanList.get(j).getNameText());
                }
            }
        }
        // curr "2" opens on column 3 with tagIndex on the last tag; "1" opens on column 2 with tag
        // 1 for three tags, else tag 0; anything else opens on column 1 with tag 0. tagIndex is
        // set before each highlight call because those read the goods id at that tag.
        if ("2".equals(curr)) {
            if (tagsBeanList.size() == 3) {
                tagIndex = "2";
                showTagFunctions(context, tagsBeanList, 2, parentLayout);
            } else if (tagsBeanList.size() == 2) {
                tagIndex = "1";
                showTagFunctions(context, tagsBeanList, 1, parentLayout);
            } else {
                tagIndex = "0";
                showTagFunctions(context,tagsBeanList,0,parentLayout);
            }
            highlightTabThree(context, memberPopBean, layout1, layout2, layout3, tvName1, tvName2, tvName3, tvContent1, tvContent2, tvContent3, cornerType, parentLayout, rg);
        } else if ("1".equals(curr)) {
            if (tagsBeanList.size() == 3) {
                tagIndex = "1";
                showTagFunctions(context, tagsBeanList, 1, parentLayout);
            } else {
                tagIndex = "0";
                showTagFunctions(context, tagsBeanList, 0, parentLayout);
            }
            highlightTabTwo(context, memberPopBean, layout1, layout2, layout3, tvName1, tvName2, tvName3, tvContent1, tvContent2, tvContent3, cornerType, parentLayout, rg);
        } else {
            tagIndex = "0";
            highlightTabOne(context, memberPopBean, layout1, layout2, layout3, tvName1, tvName2, tvName3, tvContent1, tvContent2, tvContent3, cornerType, parentLayout, rg);
            showTagFunctions(context, tagsBeanList, 0, parentLayout);
        }
        // currentPage is read when the link is tapped, so it reflects the value set below or by
        // the column clicks. Example: consultant id "88" and currentPage "1" open wwwRealm
        // followed by /pages/vip?sales=88&currentPage=1.
        gotoInterests.setOnClickListener(v -> {
            if (HudongbaUtils.isNotBlank(trackId1)) {
                HudongbaUtils.trackEvent(trackId1);
            }
            dialog.dismiss();
            HudongbaUtils.openWebDetails(context, ApiConfig.wwwRealm + "/pages/vip?sales=" + consulantAccountId + "&currentPage=" + currentPage, "successzqb");
        });
        // Logs trackId2 if non-blank, then starts LoadWechatCodeActivity with tracId3 as the
        // "event" extra.
        gotoAdviser.setOnClickListener(v -> {
            if (HudongbaUtils.isNotBlank(trackId2)) {
                HudongbaUtils.trackEvent(trackId2);
            }
            dialog.dismiss();
            Intent intent = new Intent(context, LoadWechatCodeActivity.class);
            intent.putExtra("event", tracId3);
            context.startActivity(intent);
        });
        // Initial page: curr "0" stays "0", otherwise it is curr minus one, so "2" gives "1". A
        // non-numeric or null curr throws here. It runs after the listeners are built but before
        // any click can fire.
        if (curr.equals("0")) {
            currentPage = curr;
        } else {
            String nowPosition = (Integer.valueOf(curr) - 1) + "";
            currentPage = nowPosition;
        }
        // A click on column 1 always resets both tag and page to 0.
        layout1.setOnClickListener(v -> {
            tagIndex = "0";
            currentPage = "0";
            highlightTabOne(context, memberPopBean, layout1, layout2, layout3, tvName1, tvName2, tvName3, tvContent1, tvContent2, tvContent3, cornerType, parentLayout, rg);
            showTagFunctions(context, tagsBeanList, 0, parentLayout);
        });
        // Column 2 maps to tag 1 with three tags, or tag 0 with two; with one tag tagIndex keeps
        // its previous value. The page resets to "0" in every case.
        layout2.setOnClickListener(v -> {
            if (tagsBeanList.size() == 3) {
                tagIndex = "1";
                showTagFunctions(context, tagsBeanList, 1, parentLayout);
            } else if (tagsBeanList.size() == 2) {
                tagIndex = "0";
                showTagFunctions(context, tagsBeanList, 0, parentLayout);
            }
            currentPage = "0";
            highlightTabTwo(context, memberPopBean, layout1, layout2, layout3, tvName1, tvName2, tvName3, tvContent1, tvContent2, tvContent3, cornerType, parentLayout, rg);
        });
        // Column 3 maps to the last tag. After highlightTabThree takes goodsId from that tag, a
        // checked radio button overrides it: rb1 gives getGoodsId1998 and page "1", rb3 gives
        // getGoodsId5998 and page "2"; with neither checked, the tag's goods id and the old page
        // stay.
        layout3.setOnClickListener(v -> {
            if (tagsBeanList.size() == 3) {
                tagIndex = "2";
                showTagFunctions(context, tagsBeanList, 2, parentLayout);
            } else if (tagsBeanList.size() == 2) {
                tagIndex = "1";
                showTagFunctions(context, tagsBeanList, 1, parentLayout);
            } else {
                tagIndex = "0";
                showTagFunctions(context, tagsBeanList, 0, parentLayout);
            }
            highlightTabThree(context, memberPopBean, layout1, layout2, layout3, tvName1, tvName2, tvName3, tvContent1, tvContent2, tvContent3, cornerType, parentLayout, rg);
            if(rb1.isChecked()){
                goodsId = vipDetailsEntity.getGoodsId1998();
                currentPage = "1";
            }
            if(rb3.isChecked()){
                goodsId = vipDetailsEntity.getGoodsId5998();
                currentPage = "2";
            }
        });
        // Close and open both receive the local dialog; the pay listener also gets the account id
        // and the dictionary account id.
        close.setOnClickListener(new ClickWithDismissListener(dialog, onClickListenerClose));
        open.setOnClickListener(new VipPayClickListener(accountId, dialog, context, dicAccountId));

        // For index 3 or 4 the second and third content labels get a fixed 130x25 dp size with 10,
        // 4, 10, 15 dp margins; gravity 1 is Gravity.CENTER_HORIZONTAL. Both views share one
        // LayoutParams object.
        if (index == 3 || index == 4) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.height = HudongbaUtils.dp2pxFloat(context, 25);
            layoutParams.width = HudongbaUtils.dp2pxFloat(context, 130);
            layoutParams.gravity = 1;
            layoutParams.setMargins(HudongbaUtils.dp2pxFloat(context, 10), HudongbaUtils.dp2pxFloat(context, 4), HudongbaUtils.dp2pxFloat(context, 10), HudongbaUtils.dp2pxFloat(context, 15));
            tvContent2.setLayoutParams(layoutParams);
            tvContent3.setLayoutParams(layoutParams);
        }

        // Neither outside touches nor the back key close the sheet; only the close, open and link
        // handlers above dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        dialog.show();

    }

    /**
     * Page value sent to the membership web page; starts at "0" and is set by showOpenVipDialog
     * and its column clicks. Being static, it carries over from one sheet to the next.
     */
    static String currentPage = "0";
    /**
     * Goods id of the current choice, written by the highlight methods, the third-column click and
     * applyGoodsIcons; package-visible, so other classes in this package can read the latest
     * value.
     */
    static String goodsId = "";
    /**
     * Rebuilds ff with one item_vip_tip row per function of the tag at index: text, an optional
     * key badge and an icon. An empty function list leaves the old rows in place. Any exception,
     * such as an index past the tag list, is swallowed and can leave the rows partly built.
     */
    private static void showTagFunctions(Context context, List<VipDetailsEntity.MemberPopBean.TagsBean> list, int index, LinearLayout ff) {
        try {
            if (list.get(index).getFunctionList().size() != 0) {

                // Old rows are cleared first, so switching columns replaces the list instead of
                // appending to it.
                if (ff.getChildCount() != 0) {
                    ff.removeAllViews();
                }

                for (int i = 0; i < list.get(index).getFunctionList().size(); i++) {
                    View view = View.inflate(context, R.layout.item_vip_tip, null);
                    TextView tvType = view.findViewById(R.id.tv_tip);
                    TextView tvContent = view.findViewById(R.id.tv_introduce);
                    ImageView ivImg = view.findViewById(R.id.iv_img);

                    LinearLayout layout_item = view.findViewById(R.id.ll_item);

                    tvContent.setText(list.get(index).getFunctionList().get(i).getText());
                    // INVISIBLE, not GONE, hides a blank key while keeping its space in the row.
                    if (HudongbaUtils.isNotBlank(list.get(index).getFunctionList().get(i).getKey())) {
                        tvType.setVisibility(View.VISIBLE);
                        tvType.setText(list.get(index).getFunctionList().get(i).getKey());
                    } else {
                        tvType.setVisibility(View.INVISIBLE);
                    }
                    GlideLoader.loadImage(context, list.get(index).getFunctionList().get(i).getIcon(), ivImg);
                    ff.addView(view);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置第一个tab的样式
     *
     * @param memberPopBean
     * @param layout1
     * @param layout2
     * @param layout3
     * @param tvName1
     * @param tvName2
     * @param tvName3
     * @param tvContent1
     * @param tvContent2
     * @param tvContent3
     * @param ff
     * @param rg
     */
    private static void highlightTabOne(Context context, VipDetailsEntity.MemberPopBean memberPopBean, LinearLayout layout1, LinearLayout layout2, LinearLayout layout3,
                                        TextView tvName1, TextView tvName2, TextView tvName3, TextView tvContent1, TextView tvContent2, TextView tvContent3,
                                        TextView cornerType, LinearLayout ff, RadioGroup rg) {

        // The selected column gets bg_vip_chose, hdb_color_11 for the name and bg_83500a_circle
        // with hdb_color_12 for the content; the other two get the unselected drawables and
        // hdb_color_8.
        layout1.setBackgroundResource(R.drawable.bg_vip_chose);
        layout2.setBackgroundResource(R.drawable.bg_vip_chose_no);
        layout3.setBackgroundResource(R.drawable.bg_vip_chose_no);
        tvName1.setTextColor(context.getResources().getColor(R.color.hdb_color_11));
        tvName2.setTextColor(context.getResources().getColor(R.color.hdb_color_8));
        tvName3.setTextColor(context.getResources().getColor(R.color.hdb_color_8));
        tvContent1.setBackgroundResource(R.drawable.bg_83500a_circle);
        tvContent2.setBackgroundResource(R.drawable.bg_eeeeee_circle);
        tvContent3.setBackgroundResource(R.drawable.bg_eeeeee_circle);
        tvContent1.setTextColor(context.getResources().getColor(R.color.hdb_color_12));
        tvContent2.setTextColor(context.getResources().getColor(R.color.hdb_color_8));
        tvContent3.setTextColor(context.getResources().getColor(R.color.hdb_color_8));
        cornerType.setText("还可获得如下权限");
        // Columns one and two show the function list and hide the period radio group; column three
        // does the opposite.
        ff.setVisibility(View.VISIBLE);
        rg.setVisibility(View.GONE);
        // Needs tagIndex set first: with "1" and two tags this reads the second tag's goods id,
        // and an index past the list throws.
        goodsId = memberPopBean.getTags().get(Integer.valueOf(tagIndex)).getGoodsId();
    }

    /**
     * 设置第二个tab的样式
     *
     * @param memberPopBean
     * @param layout1
     * @param layout2
     * @param layout3
     * @param tvName1
     * @param tvName2
     * @param tvName3
     * @param tvContent1
     * @param tvContent2
     * @param tvContent3
     * @param ff
     * @param rg
     */
    private static void highlightTabTwo(Context context, VipDetailsEntity.MemberPopBean memberPopBean, LinearLayout layout1, LinearLayout layout2, LinearLayout layout3,
                                        TextView tvName1, TextView tvName2, TextView tvName3, TextView tvContent1, TextView tvContent2, TextView tvContent3,
                                        TextView cornerType, LinearLayout ff, RadioGroup rg) {

        // Same styling as highlightTabOne with column two as the selected one.
        layout1.setBackgroundResource(R.drawable.bg_vip_chose_no);
        layout2.setBackgroundResource(R.drawable.bg_vip_chose);
        layout3.setBackgroundResource(R.drawable.bg_vip_chose_no);
        tvName1.setTextColor(context.getResources().getColor(R.color.hdb_color_8));
        tvName2.setTextColor(context.getResources().getColor(R.color.hdb_color_11));
        tvName3.setTextColor(context.getResources().getColor(R.color.hdb_color_8));
        tvContent1.setBackgroundResource(R.drawable.bg_eeeeee_circle);
        tvContent2.setBackgroundResource(R.drawable.bg_83500a_circle);
        tvContent3.setBackgroundResource(R.drawable.bg_eeeeee_circle);
        tvContent1.setTextColor(context.getResources().getColor(R.color.hdb_color_8));
        tvContent2.setTextColor(context.getResources().getColor(R.color.hdb_color_12));
        tvContent3.setTextColor(context.getResources().getColor(R.color.hdb_color_8));
        cornerType.setText("还可获得如下权限");
        ff.setVisibility(View.VISIBLE);
        rg.setVisibility(View.GONE);
        // Reads the tag at tagIndex, so callers set tagIndex before calling, as in
        // highlightTabOne.
        goodsId = memberPopBean.getTags().get(Integer.valueOf(tagIndex)).getGoodsId();
    }

    /**
     * 设置第三个tab的样式
     *
     * @param memberPopBean
     * @param layout1
     * @param layout2
     * @param layout3
     * @param tvName1
     * @param tvName2
     * @param tvName3
     * @param tvContent1
     * @param tvContent2
     * @param tvContent3
     * @param ff
     * @param rg
     */
    private static void highlightTabThree(Context context, VipDetailsEntity.MemberPopBean memberPopBean, LinearLayout layout1, LinearLayout layout2, LinearLayout layout3,
                                          TextView tvName1, TextView tvName2, TextView tvName3, TextView tvContent1, TextView tvContent2, TextView tvContent3,
                                          TextView cornerType, LinearLayout ff, RadioGroup rg) {

        // Same styling as highlightTabOne with column three as the selected one.
        layout1.setBackgroundResource(R.drawable.bg_vip_chose_no);
        layout2.setBackgroundResource(R.drawable.bg_vip_chose_no);
        layout3.setBackgroundResource(R.drawable.bg_vip_chose);
        tvName1.setTextColor(context.getResources().getColor(R.color.hdb_color_8));
        tvName2.setTextColor(context.getResources().getColor(R.color.hdb_color_8));
        tvName3.setTextColor(context.getResources().getColor(R.color.hdb_color_11));
        tvContent1.setBackgroundResource(R.drawable.bg_eeeeee_circle);
        tvContent2.setBackgroundResource(R.drawable.bg_eeeeee_circle);
        tvContent3.setBackgroundResource(R.drawable.bg_83500a_circle);
        tvContent1.setTextColor(context.getResources().getColor(R.color.hdb_color_8));
        tvContent2.setTextColor(context.getResources().getColor(R.color.hdb_color_8));
        tvContent3.setTextColor(context.getResources().getColor(R.color.hdb_color_12));
        // Column three replaces the function list with the period radio group and changes the
        // corner label.
        cornerType.setText("钻石会员套餐");
        ff.setVisibility(View.GONE);
        rg.setVisibility(View.VISIBLE);
        // This goods id can be replaced right away by the radio check in the column 3 click
        // handler.
        goodsId = memberPopBean.getTags().get(Integer.valueOf(tagIndex)).getGoodsId();
    }

    /**
     * 切换按钮勾选修改图标
     * @param context
     * @param type
     * @param vipDetailsEntity
     * @param rb1
     * @param rb3
     * @param index
     */
    static void applyGoodsIcons(Context context, int type,VipDetailsEntity vipDetailsEntity,RadioButton rb1,RadioButton rb3,int index) {
        // Type 0 and any unknown type load icons 0 and 5 (2 and 7 for index 3 or 4) and pick
        // getGoodsId1998; type 1 loads 4 and 1 (6 and 3 for index 3 or 4) and picks
        // getGoodsId5998. Example: type 1 with index 4 gives rb1 icon 6 and rb3 icon 3.
        if (type == 0) {
            if (3 == index || 4 == index) {
                loadRadioIcon(context, vipDetailsEntity.getIconList().get(2), rb1);
                loadRadioIcon(context, vipDetailsEntity.getIconList().get(7), rb3);
            } else {
                loadRadioIcon(context, vipDetailsEntity.getIconList().get(0), rb1);
                loadRadioIcon(context, vipDetailsEntity.getIconList().get(5), rb3);

            }
            goodsId = vipDetailsEntity.getGoodsId1998();
        } else if (type == 1) {
            if (3 == index || 4 == index) {
                loadRadioIcon(context, vipDetailsEntity.getIconList().get(6), rb1);
                loadRadioIcon(context, vipDetailsEntity.getIconList().get(3), rb3);
            } else {
                loadRadioIcon(context, vipDetailsEntity.getIconList().get(4), rb1);
                loadRadioIcon(context, vipDetailsEntity.getIconList().get(1), rb3);
            }
            goodsId = vipDetailsEntity.getGoodsId5998();
        } else {
            if (3 == index || 4 == index) {
                loadRadioIcon(context, vipDetailsEntity.getIconList().get(2), rb1);
                loadRadioIcon(context, vipDetailsEntity.getIconList().get(7), rb3);
            } else {
                loadRadioIcon(context, vipDetailsEntity.getIconList().get(0), rb1);
                loadRadioIcon(context, vipDetailsEntity.getIconList().get(5), rb3);
            }
            goodsId = vipDetailsEntity.getGoodsId1998();
        }
    }

    /**
     * 加载图片并设置为单选按钮的图标
     */
    private static void loadRadioIcon(Context context, String url, RadioButton radioButton) {
        // The loaded image is passed to a RadioButtonBackgroundTarget for this button, so the icon is
        // set once loading finishes.
        com.bumptech.glide.Glide.with(context).load(url).asBitmap().into(new RadioButtonBackgroundTarget(radioButton));
    }

    /**
     * 权限dialog
     */
    public static void showJurisdictionDialog(Context context, String title, String desc) {
        // The whole body sits in a try that swallows exceptions, so a missing view or an unusable
        // context shows nothing instead of throwing.
        try {
            if (isActivityAlive(context)){
                return;
            }
            dialog = new Dialog(context, R.style.centerDialog);
            //对话框的xml格式的布局
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_jurisdiction_layout2, null);
            TextView titleTV = dialogView.findViewById(R.id.tv_title);
            TextView descTV = dialogView.findViewById(R.id.tv_content);

            titleTV.setText(title);
            descTV.setText(desc);

            dialog.setContentView(dialogView);
            Window window = dialog.getWindow();
            // The padding values are raw pixels, 12 on the left, top and right and none at the
            // bottom; gravity TOP places the full-width box at the top edge.
            window.getDecorView().setPadding(12, 12, 12, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.TOP);
            window.setAttributes(lp);
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when, by these checks, the context cannot host a dialog: null, not an Activity
     * (such as an Application context), finishing, or on API 17 and later destroyed. Returns false
     * for a running Activity and also when the checks throw. Callers treat true as the signal to
     * skip showing.
     */
    public static boolean isActivityAlive(Context context) {
        if (context != null && context instanceof Activity) {
            try {
                if (((Activity) context).isFinishing()) {
                    return true;
                }
                // isDestroyed exists only from JELLY_BEAN_MR1 (API 17), so older devices rely on
                // isFinishing alone.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed()) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
        // Reached only for null or non-Activity contexts.
        return true;
    }
}
