/*
 * Holds one authorization record (a mobile, a name, a list of menu id strings and a list of info
 * entries) and gives both it and the nested info bean value-based equality. Each equals compares
 * its class's four fields through the shared null-tolerant eq helper, and the info lists are
 * compared element by element under the List.equals contract. Each hashCode feeds the same fields
 * to Objects.hash, so equal objects hash alike.
 */
package app.api.service.result.entity;

import android.os.Build;
import android.support.annotation.RequiresApi;

import java.util.List;
import java.util.Objects;

public class UserAuthDetailEntity {
    private String partyAuthMobile;
    private String partyAuthName;
    private List<String> partyAuthMenuIdList;
    private List<PartyAuthInfoListBean> partyAuthInfoList;

    public String getPartyAuthMobile() {
        return partyAuthMobile;
    }

    public void setPartyAuthMobile(String partyAuthMobile) {
        this.partyAuthMobile = partyAuthMobile;
    }

    public String getPartyAuthName() {
        return partyAuthName;
    }

    public void setPartyAuthName(String partyAuthName) {
        this.partyAuthName = partyAuthName;
    }

    public List<String> getPartyAuthMenuIdList() {
        return partyAuthMenuIdList;
    }

    public void setPartyAuthMenuIdList(List<String> partyAuthMenuIdList) {
        this.partyAuthMenuIdList = partyAuthMenuIdList;
    }

    public List<PartyAuthInfoListBean> getPartyAuthInfoList() {
        return partyAuthInfoList;
    }

    public void setPartyAuthInfoList(List<PartyAuthInfoListBean> partyAuthInfoList) {
        this.partyAuthInfoList = partyAuthInfoList;
    }

    public static class PartyAuthInfoListBean {
        private String infoState;
        private String infoId36;
        private String title;
        private String infoDate;

        public String getInfoState() {
            return infoState;
        }

        public void setInfoState(String infoState) {
            this.infoState = infoState;
        }

        public String getInfoId36() {
            return infoId36;
        }

        public void setInfoId36(String infoId36) {
            this.infoId36 = infoId36;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInfoDate() {
            return infoDate;
        }

        public void setInfoDate(String infoDate) {
            this.infoDate = infoDate;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof PartyAuthInfoListBean)) {
                return false;
            }
            PartyAuthInfoListBean detailEntity = (PartyAuthInfoListBean) obj;
            // The first mismatch returns false; two beans whose four fields are all null are
            // equal.
            if (!eq(infoState, detailEntity.getInfoState()) || !eq(infoId36, detailEntity.getInfoId36()) || !eq(title, detailEntity.getTitle()) || !eq(infoDate, detailEntity.getInfoDate())) {
                return false;
            }
            return true;
        }

        /**
         * Requires API level 19, where java.util.Objects first appears. It uses the same four
         * fields as equals, so the hash contract holds.
         */
        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public int hashCode() {
            return Objects.hash(infoState, infoId36, title, infoDate);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof UserAuthDetailEntity)) {
            return false;
        }
        UserAuthDetailEntity detailEntity = (UserAuthDetailEntity) obj;
        // Lists compare in order, so the same menu ids in a different order make the records
        // unequal. Info list elements are matched through PartyAuthInfoListBean.equals.
        if (!eq(partyAuthMobile, detailEntity.getPartyAuthMobile()) || !eq(partyAuthName, detailEntity.getPartyAuthName()) || !eq(partyAuthMenuIdList, detailEntity.getPartyAuthMenuIdList()) || !eq(partyAuthInfoList, detailEntity.getPartyAuthInfoList())) {
            return false;
        }
        return true;
    }

    /**
     * Two nulls are equal and a null never equals a non-null value; otherwise the first argument's
     * equals decides. The nested bean calls this private static helper too.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * A null field contributes 0 through Objects.hash, which matches eq treating two nulls as
     * equal.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public int hashCode() {
        return Objects.hash(partyAuthMobile, partyAuthName, partyAuthMenuIdList, partyAuthInfoList);
    }
}
