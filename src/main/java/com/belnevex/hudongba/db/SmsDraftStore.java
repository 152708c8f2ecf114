package com.belnevex.hudongba.db;

import android.content.Context;

import com.belnevex.hudongba.dao.SmsContentCacheDao;

/**
 * The SMS content cache (SmsContentCacheDao) in the form the SMS writing pages use: one draft per
 * type, id and order.
 */
public class SmsDraftStore extends SmsContentCacheDao {

    public SmsDraftStore(Context context) {
        super(context);
    }

    public String getDraft(String type, String id, String orderBy) {
        return getContent(type, id, orderBy);
    }

    public void saveDraft(String type, String id, String orderBy, String content) {
        insert(type, id, orderBy, content);
    }

    public void clearDraft() {
        clearContents();
    }
}
