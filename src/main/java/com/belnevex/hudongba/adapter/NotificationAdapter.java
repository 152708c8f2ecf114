/*
 * Shows notification settings in a RecyclerView. onCreateViewHolder inflates a row, builds a
 * NotificationHolder and attaches a NotificationItemClickListener to the whole row, and
 * onBindViewHolder fills that row from the SettingNotificationEntity at its position. Two
 * callbacks live in the adapter's fields: itemClickListener for row taps and the package-private
 * childClickListener, which ChildClickListener reads when a row's open button is tapped. The click
 * classes call these fields directly at tap time, so both must be set before rows can be tapped.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.SettingNotificationEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SettingNotificationEntity> notices;
    public OnItemClickListener itemClickListener;
    /**
     * Package-private so ChildClickListener in the same package can read it.
     */
    OnChildClickListener childClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnChildClickListener{
        void onChildClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener){
        childClickListener = listener;
    }

    public NotificationAdapter(Context context, List<SettingNotificationEntity> notices) {
        this.context = context;
        this.notices = notices;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notifications_new_item, parent, false);
        final NotificationHolder holder = new NotificationHolder(view);
        // Attached once per holder rather than on each bind, because the listener asks the holder
        // for its position when clicked.
        view.setOnClickListener(new NotificationItemClickListener(this,holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationHolder notificationHolder = (NotificationHolder) holder;
        notificationHolder.titleView.setText(notices.get(position).notification_type);
        notificationHolder.hintView.setText(notices.get(position).notification_hint);
        // is_open equal to "0" shows the open button and keeps the hint text. Any other value
        // shows the opened marker and replaces the hint set just above with a fixed label followed
        // by joinSuccessCount. is_open must be non-null, since equals is called on it.
        if (notices.get(position).is_open.equals("0")) {
            notificationHolder.openView.setVisibility(View.VISIBLE);
            notificationHolder.hasOpenView.setVisibility(View.GONE);
            notificationHolder.hintView.setText(notices.get(position).notification_hint);
        } else {
            notificationHolder.openView.setVisibility(View.GONE);
            notificationHolder.hasOpenView.setVisibility(View.VISIBLE);
            notificationHolder.hintView.setText("近30天发送人数:" + notices.get(position).joinSuccessCount);
        }
        // Rebuilt on each bind so the captured position matches the item this row now shows.
        notificationHolder.openView.setOnClickListener(new ChildClickListener(this,position));
        // Maps the type code to an icon: 1, 2, 3, 4, 6 and 8 each load their own drawable. Any
        // other code loads nothing here and leaves the image view unchanged. type must be
        // non-null.
        if (notices.get(position).type.equals("1")) {
            loadIcon(R.drawable.apply_notice_icon, notificationHolder.noticeIcon);
        } else if (notices.get(position).type.equals("3")) {
            loadIcon(R.drawable.order_notice_icon, notificationHolder.noticeIcon);
        } else if (notices.get(position).type.equals("6")) {
            loadIcon(R.drawable.audit_notice_icon, notificationHolder.noticeIcon);
        } else if (notices.get(position).type.equals("2")) {
            loadIcon(R.drawable.journey_notice_icon, notificationHolder.noticeIcon);
        } else if (notices.get(position).type.equals("4")) {
            loadIcon(R.drawable.care_notice_icon, notificationHolder.noticeIcon);
        } else if (notices.get(position).type.equals("8")) {
            loadIcon(R.drawable.noread_notice_icon, notificationHolder.noticeIcon);
        }
        // The new badge is visible only for type 8 and hidden for every other type.
        if (notices.get(position).type.equals("8")) {
            notificationHolder.newIcon.setVisibility(View.VISIBLE);
        } else {
            notificationHolder.newIcon.setVisibility(View.GONE);
        }
    }

    static class NotificationHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView hintView;
        TextView openView;
        TextView hasOpenView;
        LinearLayout settingLayout;
        ImageView noticeIcon, newIcon;

        public NotificationHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.notice_type);
            hintView = (TextView) itemView.findViewById(R.id.notification_hint);
            openView = (TextView) itemView.findViewById(R.id.notification_open);
            settingLayout = (LinearLayout) itemView.findViewById(R.id.setting_notification);
            hasOpenView = (TextView) itemView.findViewById(R.id.has_open);
            noticeIcon = (ImageView) itemView.findViewById(R.id.notification_iv);
            newIcon = (ImageView) itemView.findViewById(R.id.iv_new);
        }
    }

    /**
     * The url parameter carries a drawable resource id here. It is passed to
     * GlideLoader.loadResourceWithFade together with the activity_main_bg_color resource.
     */
    public void loadIcon(int url, ImageView imageView) {
        GlideLoader.loadResourceWithFade(context, url, R.color.activity_main_bg_color, imageView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items.
        return notices != null ? notices.size() : 0;
    }

}
