/*
 * A full-screen popup that lets the user pick a party category and one of its child categories on
 * two wheels. The menu slides up over a dimmed background. setCateData fills the parent wheel from
 * the given list and picks starting rows from a space-separated "category child" string. Turning
 * the parent wheel refills the child wheel from that entry's child_list. Each button, and a tap
 * above the menu, starts a 300 ms slide-out and posts a dismiss message with the same delay; a
 * button also posts a click message, and for confirm the handler reads both wheels and reports
 * names and ids to CateSelectListener. setCateData relies on the view and context set by the
 * three-argument constructor.
 */
package com.belnevex.hudongba.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import app.api.service.result.entity.ResultPartyCateEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.wheelview.OnWheelChangedListener;
import com.belnevex.hudongba.view.wheelview.WheelDataAdapter;
import com.belnevex.hudongba.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.List;

public class PartyCateSelectPopWindow extends PopupWindow implements OnClickListener {
    /**
     * Receives the confirm result. child_cate and childId are empty strings when the chosen
     * category has no children.
     */
    public interface CateSelectListener {
        public void onCateSelected(String cate, String child_cate, String cateId, String childId);
    }

    private Context context;
    private CateSelectListener listener;
    private View contentView;
    private LinearLayout menuLayout;
    private ImageView bgImage;
    private Button sureButton;
    private Button cancelButton;

    private WheelView wheelCate;
    private WheelView wheelCateItem;
    /**
     * cateList is a copy of the list given to setCateData, in wheel order. childCateList holds the
     * children of the parent wheel's current entry and backs the child wheel, so wheel positions
     * index straight into these lists.
     */
    private ArrayList<ResultPartyCateEntity> cateList;
    private ArrayList<ResultPartyCateEntity> childCateList;
    /**
     * Both codes are posted 300 ms after animateOut starts, which is the animation length, so the
     * dismiss and the result only happen once the slide-out has finished.
     */
    protected final int dismissMsg = 1212; // 关闭pop
    protected final int clickMsg = 1213; // 点击
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the popup.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case dismissMsg:
                    dismiss();
                    break;
                case clickMsg:
                    View v = (View) msg.obj;
                    // Only the confirm button reaches the listener; cancel ends with just the
                    // dismiss message posted by animateOut.
                    if (v.getId() == R.id.btn_party_cate_sure) {
                        int posCate = wheelCate.getCurrentItem();
                        String cate = cateList.get(posCate).name;
                        int pos = wheelCateItem.getCurrentItem();
                        // An empty child list gives "" for both the name and the id, so get(pos)
                        // is never called on an empty list.
                        String childCate = childCateList.isEmpty() ? "" : childCateList.get(pos).name;
                        String childId = childCateList.isEmpty() ? "" : childCateList.get(pos).category_id;
                        // The positions are read when the message runs, 300 ms after the tap, not
                        // at the moment of the tap.
                        listener.onCateSelected(cate, childCate, cateList.get(posCate).category_id, childId);
                    }
                    break;
            }
        }
    };

    /**
     * Only the three-argument constructor inflates the layout and stores context and listener;
     * with this constructor and the next one those fields stay null.
     */
    public PartyCateSelectPopWindow() {
        cateList = new ArrayList<ResultPartyCateEntity>();
        childCateList = new ArrayList<ResultPartyCateEntity>();
    }

    public PartyCateSelectPopWindow(Context context) {
        super(context);
        cateList = new ArrayList<ResultPartyCateEntity>();
        childCateList = new ArrayList<ResultPartyCateEntity>();
    }

    public PartyCateSelectPopWindow(Context context, CateSelectListener listener) {
        super(context);
        cateList = new ArrayList<ResultPartyCateEntity>();
        childCateList = new ArrayList<ResultPartyCateEntity>();

        this.context = context;
        this.listener = listener;
        // Inflated with a null parent, because the popup window itself becomes the parent through
        // setContentView.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_party_cate_pop, null);

        bgImage = (ImageView) contentView.findViewById(R.id.iv_pop_bg);
        menuLayout = (LinearLayout) contentView.findViewById(R.id.layout_menu);
        sureButton = (Button) contentView.findViewById(R.id.btn_party_cate_sure);
        cancelButton = (Button) contentView.findViewById(R.id.btn_party_cate_cancel);

        sureButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        setContentView(contentView);
        // Filling the whole screen lets the content view's touch listener see taps on the dimmed
        // area above the menu.
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        setFocusable(true);
        // A focusable popup with outside touches turned off, so touches are handled by the content
        // view's listener rather than by the outside-touch handling.
        setOutsideTouchable(false);
        // A translucent black background drawable, shown behind the content view.
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // 点击菜单上方区域时关闭
        contentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The menu's top edge in content-view coordinates. Only ACTION_DOWN above that
                // edge closes the popup; for example, with the top at 1200 px, a press at y=800
                // closes it and a press at y=1300 does not. Returning true consumes every event
                // that reaches this view.
                int height = contentView.findViewById(R.id.layout_menu).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (y < height) {
                        animateOut();
                    }
                }
                return true;
            }
        });

        // The slide-in starts as soon as the popup is built, before the caller shows it.
        animateIn();
    }

    @Override
    public void onClick(View v) {
        // Drops a second tap while a click message is pending; two taps within 300 ms give one
        // callback and one animation.
        if (handler.hasMessages(clickMsg)) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_party_cate_cancel:// 取消
                // Each button records its own statistics event before the shared close path below.
                StatisticsUtils.onEvent("release_party_type_cancel");

                break;

            case R.id.btn_party_cate_sure:// 完成
                StatisticsUtils.onEvent("release_party_type_sure");

                break;
        }
        Message msg = handler.obtainMessage(clickMsg);
        msg.obj = v;

        // The delay equals the 300 ms animation duration in animateOut.
        handler.sendMessageDelayed(msg, 300);
        animateOut();
    }

    public void setCateData(List<ResultPartyCateEntity> dataList, String defaultSelection) {
        setupWheels(dataList, defaultSelection);
    }

    private void setupWheels(List<ResultPartyCateEntity> dataList, String defaultSelection) {
        String defaultCate = "";
        String defaultItem = "";
        // defaultSelection must not be null. For example, "Sports Running" gives defaultCate
        // "Sports" and defaultItem "Running". Any string that does not split into exactly two
        // parts leaves both empty, so both wheels start at row 0.
        String[] strs = defaultSelection.split(" ");
        if (strs != null && strs.length == 2) {
            defaultCate = strs[0];
            defaultItem = strs[1];
        }

        wheelCate = (WheelView) contentView.findViewById(R.id.wv_cate);
        wheelCateItem = (WheelView) contentView.findViewById(R.id.wv_cate_item);
        // The dimension resource is converted to pixels and cut to an int, and the same size is
        // used on both wheels.
        int textSize = (int) context.getResources().getDimension(R.dimen.time_dialog_text_size);
        wheelCate.textSize = textSize;
        wheelCateItem.textSize = textSize;
        // 设置wheel显示默认值
        int cureent_item = 0;
        // The first entry whose name matches is chosen; with no match the parent wheel stays at
        // row 0.
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).name.equals(defaultCate)) {
                cureent_item = i;
                break;
            }
        }
        if (cureent_item < 0) {
            cureent_item = 0;
        }

        cateList.clear();
        cateList.addAll(dataList);
        wheelCate.setScrollEnabled(false);
        WheelDataAdapter cateAdapter = new WheelDataAdapter();
        cateAdapter.setData(cateList);
        wheelCate.setAdapter(cateAdapter);
        wheelCate.setCyclic(false);
        wheelCate.setDrawShadows(true);
        wheelCate.setVisibleItems(5);
        wheelCate.setCurrentItem(cureent_item);
        // dataList must not be empty, since row cureent_item (at least 0) is read here. That
        // entry's child_list fills the child wheel.
        ResultPartyCateEntity cate = cateList.get(cureent_item);
        childCateList.addAll(cate.child_list);

        // Same search for the child row: the first name match, otherwise row 0.
        int current = -1;
        if (childCateList != null) {
            for (int j = 0; j < childCateList.size(); j++) {
                if (childCateList.get(j).name.equals(defaultItem)) {
                    current = j;
                    break;
                }
            }
        }
        if (current < 0) {
            current = 0;
        }

        WheelDataAdapter childCateAdapter = new WheelDataAdapter();
        childCateAdapter.setData(childCateList);
        wheelCateItem.setScrollEnabled(false);
        wheelCateItem.setAdapter(childCateAdapter);
        wheelCateItem.setCyclic(false);
        wheelCateItem.setDrawShadows(true);
        wheelCateItem.setVisibleItems(5);
        wheelCateItem.setCurrentItem(current);

        // When the parent wheel changes, the child list is replaced with the new entry's children
        // and the child wheel is reset to row 0. The adapter is only rebuilt when the new entry
        // has children; the list is still cleared, so confirm then reports empty child strings.
        wheelCate.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                ResultPartyCateEntity cate = cateList.get(newValue);
                childCateList.clear();
                childCateList.addAll(cate.child_list);
                if (childCateList != null && childCateList.size() > 0) {
                    WheelDataAdapter childCateAdapter = new WheelDataAdapter();
                    childCateAdapter.setData(childCateList);
                    wheelCateItem.setAdapter(childCateAdapter);
                    wheelCateItem.setCurrentItem(0);
                }
            }
        });
    }

    /**
     * The menu slides up from one menu height below its resting place (Y fraction 1 to 0 of its
     * own size) while the background fades in, both over 300 ms.
     */
    private void animateIn() {
        menuLayout.setVisibility(View.VISIBLE);
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(300);
        set.addAnimation(animation);

        menuLayout.startAnimation(set);

        bgImage.setVisibility(View.VISIBLE);
        AnimationSet set2 = new AnimationSet(true);
        AlphaAnimation animation2 = new AlphaAnimation(0, 1);
        animation2.setDuration(300);
        set2.addAnimation(animation2);

        bgImage.startAnimation(animation2);
    }

    /**
     * The reverse of animateIn: the menu slides down by its own height while the background fades
     * out. A dismiss message is then queued for when the 300 ms animation ends.
     */
    private void animateOut() {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        animation.setDuration(300);
        set.addAnimation(animation);

        menuLayout.startAnimation(set);

        AnimationSet set2 = new AnimationSet(true);
        AlphaAnimation animation2 = new AlphaAnimation(1, 0);
        animation2.setDuration(300);
        set2.addAnimation(animation2);

        bgImage.startAnimation(animation2);

        handler.sendEmptyMessageDelayed(dismissMsg, 300);
    }
}
