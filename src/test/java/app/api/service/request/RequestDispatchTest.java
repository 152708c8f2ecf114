/*
 * Drives AccountMsgRequest against the local MockWebServer once for each kind of answer, then
 * reads what the Recorder received and what form the request posted. A logged-in user is saved
 * first, so the request carries that user's uid and is signed with that user's secret. Each
 * loadAccount call enqueues exactly one answer and waits until some callback has fired, so answers
 * and requests pair up in order.
 */
package app.api.service.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.api.config.Signer;
import app.api.service.AccountMsgRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.AccountMsgEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultLoginEntity;

import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.UserSessionManager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules every numbered interface (ApiRequest) rests on, through the local server: it signs what
 * it sends with the user's secret, and each kind of answer goes its way: the result to onComplete,
 * a server error (state 1), any other state, an answer without state, one that is no JSON, an HTTP
 * failure. The pro interfaces (SignedRequest) are SignedRequestTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestDispatchTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Keeps the value each outcome callback delivered. onBeginConnect does nothing, because only
     * outcomes are checked.
     */
    static class Recorder<T> extends ResultCallbackAdapter<T> {
        T completed;
        ResultErrorEntity error;
        String netError;

        @Override public void onNetError(String err) { netError = err; }
        @Override public void onDataError(ResultErrorEntity e) { error = e; }
        @Override public void onBeginConnect() { }
        @Override public void onComplete(T result) { completed = result; }

        /**
         * Any one outcome counts as an answer; LocalServer.await polls this until it holds.
         */
        boolean answered() {
            return completed != null || error != null || netError != null;
        }
    }

    /**
     * Takes the oldest recorded request and parses its URL-encoded body into a map; a repeated key
     * keeps its last value.
     */
    private Map<String, String> sentForm() throws Exception {
        Map<String, String> form = new HashMap<>();
        for (String pair : local.server.takeRequest().getBody().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            // The limit of 2 keeps any '=' inside a value as part of that value.
            form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return form;
    }

    private Recorder<AccountMsgEntity> loadAccount(MockResponse answer) {
        local.server.enqueue(answer);
        Recorder<AccountMsgEntity> recorder = new Recorder<>();
        new AccountMsgRequest().load(recorder);
        LocalServer.await(recorder::answered);
        return recorder;
    }

    @Test
    public void numberedInterfaceSignsWithTheUsersSecretAndRoutesEachAnswer() throws Exception {
        ResultLoginEntity user = new ResultLoginEntity();
        user.uid = "10";
        user.privateSecret = "s1";
        // The saved session supplies the uid "10" and the secret "s1" that the request must use.
        UserSessionManager.saveLoginEntity(RuntimeEnvironment.getApplication(), user);

        Recorder<AccountMsgEntity> ok = loadAccount(new MockResponse().setBody("{\"state\":0,\"result\":{\"loginMobile\":\"13800138000\"}}"));
        assertEquals("13800138000", ok.completed.loginMobile);
        assertNull(ok.error);
        // Only the first call has been made so far, so takeRequest returns that call's form.
        Map<String, String> sent = sentForm();
        assertEquals("1305", sent.get("method"));
        assertEquals("10", sent.get("uid"));
        // The sign is taken out before recomputing, because it covers the other fields only; left
        // in, it would change the digest.
        String sign = sent.remove("sign");
        assertEquals(Signer.signParams(sent, "s1"), sign);

        // State 1 carries an error object: its code becomes errorCode and its errorContext passes
        // through unchanged.
        Recorder<AccountMsgEntity> serverError = loadAccount(new MockResponse()
                .setBody("{\"state\":1,\"error\":{\"code\":\"2001\",\"errorDescribe\":\"bad\",\"errorContext\":\"shown\"}}"));
        assertEquals("2001", serverError.error.errorCode);
        assertEquals("shown", serverError.error.errorContext);

        // An answer with no state, and below one with an unknown state, each reach onDataError
        // with their own fixed description.
        Recorder<AccountMsgEntity> noState = loadAccount(new MockResponse().setBody("{\"result\":{}}"));
        assertEquals("服务器返回状态码为空，请稍候重试", noState.error.errorDescribe);

        Recorder<AccountMsgEntity> otherState = loadAccount(new MockResponse().setBody("{\"state\":7}"));
        assertEquals("服务器返回状态码异常，请稍候重试", otherState.error.errorDescribe);

        // A body that is not JSON reaches onDataError with the raw text as its errorContext.
        Recorder<AccountMsgEntity> notJson = loadAccount(new MockResponse().setBody("<html>busy</html>"));
        assertEquals("<html>busy</html>", notJson.error.errorContext);

        // An HTTP 500 goes to onNetError only, never to onDataError.
        Recorder<AccountMsgEntity> httpError = loadAccount(new MockResponse().setResponseCode(500));
        assertNotNull(httpError.netError);
        assertNull(httpError.error);
    }
}
