/*
 * Describes one paid sign-up item, with string fields defaulted to usable values and Serializable
 * so it can be stored or passed whole. The two setters normalise the sale start and end times to
 * the yyyy-MM-dd HH:mm pattern and fall back to an empty string when the input is null, empty or
 * unparsable. The getters return the stored strings unchanged.
 */
package app.api.service.result.entity;

import com.belnevex.hudongba.utils.HudongbaUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 报名费
 */

public class JoinFeeEntity implements Serializable {

    public String id = "";// 选项id,如果是付费项目有,如果是新增,没有id
    public String name = "";// 付费项目名
    public String price = "";// 报名费用
    public String num = "";// 序号
    public String nameHint = "";// 费用项目提示
    public boolean hasEmpty = false;
    public String join_num = "0";// 上限人数
    public String isAutoCreateFromFree = "0";// 是否是自动创建的收费项目(用于免费改收费的过程,0:不是,1:是),该字段仅在新增时需要添加
    public boolean isUpdate = false;// 用于更新
    public String isAudit = "0";// 是否审核通过(0不通过1通过)
    public String hideState = "0";// 是否隐藏(1隐藏0不隐藏)
    public String maxLimit = "20";// 最大报名数
    public String minLimit = "1";// 单次最小报名数
    public String plusPrice = "";// 会员价

    public String saleTimeLimit ="1";//滚动销售限制(0不限制,1限制；)
    public String payItemStartDate = "";//投票没有，必须传完整时间
    public String payItemOverDate = "";//必须传完整时间
    // 默认为限制,投票必传

    public void setTicketStartTime(String startTime){
        // Parsing and then formatting with the same pattern normalises the input: 2015-1-5 9:30
        // becomes 2015-01-05 09:30 because SimpleDateFormat is lenient by default. Text after the
        // pattern, such as trailing seconds, is ignored by parse and dropped from the result.
        if (HudongbaUtils.isNullOrEmpty(startTime)) {
            payItemStartDate = "";
        } else {
            try {
                SimpleDateFormat stf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                long timeStamp = stf.parse(startTime).getTime();
                payItemStartDate = stf.format(new Date(timeStamp));

            } catch (ParseException e) {
                // A parse failure clears the field instead of keeping its previous value, so a bad
                // input always leaves an empty start time.
                e.printStackTrace();
                payItemStartDate = "";
            }
        }
    }

    public void setTicketEndTime(String endTime){
        if (HudongbaUtils.isNullOrEmpty(endTime)) {
            payItemOverDate = "";
        } else {
            try {
                SimpleDateFormat stf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                long timeStamp = stf.parse(endTime).getTime();
                payItemOverDate = stf.format(new Date(timeStamp));

            } catch (ParseException e) {
                e.printStackTrace();
                payItemOverDate = "";
            }
        }
    }

    public String getTicketStartTime(){
        return payItemStartDate;
    }
    public String getTicketEndTime(){
        return payItemOverDate;
    }
}
