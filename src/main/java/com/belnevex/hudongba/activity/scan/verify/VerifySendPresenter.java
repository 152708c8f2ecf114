/*
 * Drives SMS verification for a ScanCheckView by sending a code or checking participation. Each
 * call uses its own request and a callback that reports back through view.
 */
package com.belnevex.hudongba.activity.scan.verify;

import com.belnevex.hudongba.activity.scan.api.CheckCodeRequest;
import com.belnevex.hudongba.activity.scan.api.SendSmsRequest;
import com.belnevex.hudongba.activity.scan.view.ScanCheckView;

/**
 * 短信验证，业务层
 */
public class VerifySendPresenter {

    ScanCheckView view;

    public VerifySendPresenter(ScanCheckView view) {
        this.view = view;
    }

    public void sendVerify(String activeId, String vanityUrl) {

        SendSmsRequest request = new SendSmsRequest();
        request.send(activeId, vanityUrl, new VerifySendCallback(this));
    }

	public void checkParticipation( String idOrVanity,String userId, String code) {

		CheckCodeRequest request = new CheckCodeRequest();
		// The request takes the user id and code first, so the arguments are reordered here.
		request.check(userId, code, idOrVanity, new ParticipationCheckCallback(this));

	}

}
