package com.belnevex.hudongba.db;

import android.content.Context;

/**
 * The publish drafts (DraftStore) under the name the article page uses.
 */
public class ArticleDraftDao extends DraftStore {

    public ArticleDraftDao(Context context) {
        super(context);
    }
}
