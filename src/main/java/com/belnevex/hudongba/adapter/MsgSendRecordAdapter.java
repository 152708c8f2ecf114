/*
 * Binds SMS send records to ListView rows. setData swaps in the caller's list, getCount reads its
 * size, and getView fills a recycled or newly inflated row from the record at that position. Each
 * row shows the title, the time, the count with the 条 suffix and a state label from stateText,
 * which adds the failure reason when there is one.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.api.service.result.entity.MsgSendRecordEntity;

import com.belnevex.hudongba.R;

import java.util.List;

/**
 * 短信发送记录：每批短信的标题、发送时间、条数和审核状态（失败时带原因）。
 */
public class MsgSendRecordAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private List<MsgSendRecordEntity> records;

    public MsgSendRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** 列表由调用方持有，数据变化后由调用方 notifyDataSetChanged。 */
    public void setData(List<MsgSendRecordEntity> records) {
        this.records = records;
    }

    @Override
    public int getCount() {
        // A list that has not been set counts as empty, so the ListView asks for no rows before
        // setData.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecordHolder holder;
        // Views are found once per inflated row and kept in its tag. A recycled row reuses that
        // holder, and every field is rewritten below, so no text from its previous record stays.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_msg_send_record, parent, false);
            holder = new RecordHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_record_title);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_record_time);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_record_count);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_record_state);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }
        MsgSendRecordEntity record = records.get(position);
        holder.titleText.setText(record.title);
        holder.timeText.setText(record.time);
        // A count of 5 shows as 5条.
        holder.countText.setText(record.count + "条");
        holder.stateText.setText(stateText(record));
        return convertView;
    }

    /** 状态 0待审核 1审核中 2审核成功 3失败 */
    static String stateText(MsgSendRecordEntity record) {
        if ("0".equals(record.state)) {
            return "待审核";
        } else if ("1".equals(record.state)) {
            return "审核中";
        } else if ("2".equals(record.state)) {
            return "审核成功";
        } else if ("3".equals(record.state)) {
            // A null or empty reason gives just 失败, and reason X gives 失败：X. Any state outside 0
            // to 3, including null, falls through to an empty label.
            return record.reason == null || record.reason.length() == 0 ? "失败" : "失败：" + record.reason;
        }
        return "";
    }

    static class RecordHolder {
        TextView titleText;
        TextView timeText;
        TextView countText;
        TextView stateText;
    }
}
