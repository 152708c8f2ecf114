package app.api.service.result.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable payment details for an application: whether payment is needed, the fee, the type
 * name, the goods id and type, and success texts and tips. Both lists start empty.
 */
public class AuditPayEntity implements Serializable {
     public String isNeedPay="";
    public String applyFee="";
    public String applyTypeName="";
    public String goodsId36="";
    public String goodsType="";
    public String applySuccessDesc="";
    public List<String> applySuccessTips=new ArrayList<>();
    public List<ApplyTipEntity> applyTips=new ArrayList<>();
    public String applySuccessDescForMember="";
}
