package com.belnevex.hudongba.activity.publish;

import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;

/** The local server answering the publish screens' requests by API method. */
public final class PublishServer {

    private PublishServer() {
    }

    public static ApiAnswers answering(LocalServer local) {
        ApiAnswers answers = new ApiAnswers();
        local.server.setDispatcher(answers);
        return answers;
    }
}
