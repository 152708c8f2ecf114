/*
 * Binds the invited-speaker list of a live session. Rows of type "1" are current guests and other
 * rows are past invitations. What each row offers depends on liveRole, liveState and the current
 * user's id, all stored through setters. Role "1" may edit and remove any guest, role "2" may edit
 * only its own entry, and role "0" gets no controls; once liveState is "已结束", the controls are
 * hidden. Each tap goes through ClickListener, which passes an action code, the row position and
 * the entity to the registered OnSpeakerClickListener.
 */
package com.belnevex.hudongba.activity.chat.netease.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.SpeakerEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecyclerAdapter;
import com.belnevex.hudongba.base.RecyclerItemView;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class SpeakerAdapter extends BaseRecyclerAdapter<SpeakerEntity, SpeakerAdapter.ViewHolder> {

    /**
     * Action codes handed to OnSpeakerClickListener to tell which control was tapped.
     */
    public static final int EDIT = 0;
    public static final int DELETE = 2;
    public static final int LOOK = 1;
    public static final int SETSPEAKER = 3;
    public static final int HEADER = 4;

    public SpeakerAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onBindView(RecyclerItemView itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * The setters below only store values; rows change at their next bind, so callers must refresh
     * the adapter themselves.
     */
    private String liveRole = "";

    private String liveState = "";

    private String userId36 = "";

    /**
     * speakerUserId36 of the history row that carries the section header. It must be set before
     * any history row binds while the live is running, since equals is called on it.
     */
    private String firstVisible;

    public class ViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        TextView tv_title_hint, tv_name, tv_editor, tv_delete;
        CircleImageView civ_header;
        LinearLayout ll_onclick;

        public ViewHolder(RecyclerItemView itemView) {
            super(itemView);
            tv_title_hint = (TextView) itemView.findView(R.id.tv_title_hint);
            tv_name = (TextView) itemView.findView(R.id.tv_name);
            tv_editor = (TextView) itemView.findView(R.id.tv_editor);
            tv_delete = (TextView) itemView.findView(R.id.tv_delete);
            civ_header = (CircleImageView) itemView.findView(R.id.civ_header);
            ll_onclick = (LinearLayout) itemView.findView(R.id.ll_onclick);
        }
    }

    @Override
    protected void onBindViewHolder(final ViewHolder holder, final int position, final SpeakerEntity entity) {

        // entity.type must not be null. Guest rows are expected first, as the "受邀嘉宾" header goes
        // only on position 0.
        if (entity.type.equals("1") && !"已结束".equals(liveState)) {
            if (position == 0) {
                holder.tv_title_hint.setText("受邀嘉宾");
                holder.tv_title_hint.setVisibility(View.VISIBLE);
            } else {
                holder.tv_title_hint.setVisibility(View.GONE);
            }

            if ("0".equals(liveRole)) {
                holder.tv_editor.setVisibility(View.GONE);
                holder.tv_delete.setVisibility(View.GONE);
            } else if ("1".equals(liveRole)) {
                holder.tv_editor.setVisibility(View.VISIBLE);
                holder.tv_delete.setText("移除");
                holder.tv_editor.setOnClickListener(new ClickListener(SpeakerAdapter.EDIT, position, entity));
                holder.tv_delete.setOnClickListener(new ClickListener(SpeakerAdapter.DELETE, position, entity));
            } else if ("2".equals(liveRole)) {
                // TextUtils.equals treats two nulls as equal and a single null as different.
                if (TextUtils.equals(entity.speakerUserId36, userId36)) {
                    holder.tv_editor.setVisibility(View.VISIBLE);
                    holder.tv_editor.setOnClickListener(new ClickListener(SpeakerAdapter.EDIT, position, entity));
                    holder.tv_delete.setVisibility(View.GONE);
                } else {
                    holder.tv_editor.setVisibility(View.GONE);
                    holder.tv_delete.setVisibility(View.GONE);
                }
            }
        } else {
            // When the live has ended, both controls are hidden on every row regardless of role.
            if ("已结束".equals(liveState)) {
                // 已经结束的，隐藏设为嘉宾和管理入口
                holder.tv_editor.setVisibility(View.GONE);
                holder.tv_delete.setVisibility(View.GONE);
            } else {
                // The "历史邀请记录" header marks the history row whose user id matches firstVisible,
                // not a fixed position.
                if (firstVisible.equals(entity.speakerUserId36)) {
                    holder.tv_title_hint.setText("历史邀请记录");
                    holder.tv_title_hint.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_title_hint.setVisibility(View.GONE);
                }
                // INVISIBLE still takes its layout space, unlike GONE.
                holder.tv_editor.setVisibility(View.INVISIBLE); // 隐藏编辑
                holder.tv_delete.setVisibility(View.VISIBLE);
                // The delete button is reused as "设为嘉宾" here and reports SETSPEAKER.
                holder.tv_delete.setText("设为嘉宾");
                holder.tv_delete.setOnClickListener(new ClickListener(SpeakerAdapter.SETSPEAKER, position, entity));
            }
        }

        GlideLoader.loadWithTransform(mContext, entity.userHeadUrl,
                R.drawable.face_default_liebiao_new, holder.civ_header);

        holder.tv_name.setText(entity.speakerNick);

        // Tapping the row's clickable area reports HEADER.
        holder.ll_onclick.setOnClickListener(new ClickListener(SpeakerAdapter.HEADER, position, entity));
    }

    /**
     * One instance per control per bind, capturing the action code, position and entity at that
     * moment.
     */
    public class ClickListener implements View.OnClickListener {

        private SpeakerEntity entity;
        private int myId;
        private int position;

        public ClickListener(int myId, int position, SpeakerEntity entity) {
            this.myId = myId;
            this.position = position;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            // mListener is read at click time, so a listener set after binding still gets clicks;
            // with none set, taps are ignored.
            if (mListener != null) {
                mListener.onSpeakerClick(myId, position, entity);
            }
        }
    }

    /**
     * 给adapter添加事件
     */
    public interface OnSpeakerClickListener {
        void onSpeakerClick(int myId, int position, SpeakerEntity entity);
    }

    /**
     * Public and may be null.
     */
    public OnSpeakerClickListener mListener;

    public void setSpeakerClickListener(OnSpeakerClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.item_invited_speaker;
    }

    public void setLiveRole(String liveRole) {
        this.liveRole = liveRole;
    }

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }

    public void setUserId36(String userId36) {
        this.userId36 = userId36;
    }


    public void setFirstVisible(String visible) {
        firstVisible = visible;
    }

}
