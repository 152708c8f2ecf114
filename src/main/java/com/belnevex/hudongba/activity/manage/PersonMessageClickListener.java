package com.belnevex.hudongba.activity.manage;

import android.view.View;

class PersonMessageClickListener implements View.OnClickListener {
    final PartyJoinPersonMessageActivity p;

    PersonMessageClickListener(PartyJoinPersonMessageActivity p) {
        this.p = p;
    }

    @Override
    public void onClick(View v) {
    }
}
