/*
 * Sends JoinVerifyRequest's ticket check to a local server one queued answer at a time and reads
 * both sides: what went out in the form body and what came back through the callback. check()
 * queues a body, fires the request with joinSign js-1 and waits until Answer holds a result or an
 * error. form() decodes the recorded body so that the sign field can be recomputed with SignUtils.
 * The signing tests take the recorded request only after check() has returned.
 */
package com.belnevex.pro.hudongba.base;

import static org.junit.Assert.assertEquals;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.ResultErrorEntity;

import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.request.JoinVerifyRequest;

import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What every signed pro request (SignedRequest, here the ticket check 2506) sends, and how the
 * server's answer reaches the screen: state 0 the result, state 1 the server's error, 100 a fixed
 * "image too large", any other state, no state or an empty body a data error of their own.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Keeps the outcome of one request; result and error both start null, which is what check()
     * waits on.
     */
    static class Answer extends ResultCallbackAdapter<String> {
        String result;
        String error;

        @Override
        public void onComplete(String data) {
            result = data;
        }

        @Override
        public void onDataError(ResultErrorEntity entity) {
            error = entity.errorDescribe;
        }

        @Override
        public void onNetError(String message) {
            // A net error is recorded as "net" so it cannot be mistaken for a server description.
            error = "net";
        }

        @Override
        public void onBeginConnect() {
        }
    }

    /**
     * Splits a URL-encoded body into decoded fields; a pair without "=" maps to an empty string,
     * and a repeated key keeps its last value.
     */
    private static Map<String, String> form(String body) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(java.net.URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? java.net.URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return params;
    }

    private Answer check(String body) {
        local.server.enqueue(new MockResponse().setBody(body));
        // A fresh Answer for each call, so an earlier result cannot satisfy the wait.
        Answer answer = new Answer();
        new JoinVerifyRequest().requestByJoinSign("js-1", answer);
        LocalServer.await(() -> answer.result != null || answer.error != null);
        return answer;
    }

    @Test
    public void aSignedInRequestSendsTheUserInBase36AndSignsItsFieldsWithTheUsersSecret() throws Exception {
        // User 1295 goes out in base 36: 1295 = 35 × 36 + 35, which is two digits of value 35,
        // "zz".
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setPrivateSecret(MainApplication.appContext, "s3cret");
        check("{\"state\":0,\"result\":{}}");

        RecordedRequest request = local.server.takeRequest();
        Map<String, String> sent = form(request.getBody().readUtf8());
        assertEquals("/app/2506", request.getPath());
        assertEquals("zz", sent.get("userId36"));
        assertEquals("js-1", sent.get("joinSign"));
        assertEquals("102", sent.get("appKey"));
        // The sign is taken out before recomputing, because it is not one of the fields it signs.
        String sign = sent.remove("sign");
        assertEquals(SignUtils.sign(sent, "s3cret"), sign);
    }

    @Test
    public void aSignedOutRequestSignsWithTheAnonymousKey() throws Exception {
        // With an empty user id, userId36 is sent empty and the request is signed with the
        // anonymous key instead of a user secret.
        AppConfig.setUserId(MainApplication.appContext, "");
        check("{\"state\":0,\"result\":{}}");

        Map<String, String> sent = form(local.server.takeRequest().getBody().readUtf8());
        assertEquals("", sent.get("userId36"));
        String sign = sent.remove("sign");
        assertEquals(SignUtils.sign(sent, "YOUR_ANONYMOUS_SIGN_KEY"), sign);
    }

    @Test
    public void theAnswerReachesTheScreenByItsState() {
        // State 0 passes the result object on as JSON text, and state 1 passes on the server's
        // errorDescribe.
        assertEquals("{\"name\":\"tea\"}", check("{\"state\":0,\"result\":{\"name\":\"tea\"}}").result);
        assertEquals("票据无效", check("{\"state\":1,\"error\":{\"code\":\"2506001\",\"errorDescribe\":\"票据无效\"}}").error);
        // State 100 gets the fixed image-too-large text, and state 7 here stands for any other
        // state.
        assertEquals("图片过大，请重新选择图片", check("{\"state\":100}").error);
        assertEquals("服务器返回状态码异常，请稍候重试", check("{\"state\":7}").error);
        // A body without a state and an empty body each get their own message.
        assertEquals("服务器返回状态码为空，请稍候重试", check("{\"result\":{}}").error);
        assertEquals("服务器返回结果为空，请稍候重试", check("").error);
    }
}
