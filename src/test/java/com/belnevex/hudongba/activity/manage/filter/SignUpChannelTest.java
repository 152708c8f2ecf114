/*
 * Drives the channels tab of one event's manage screen through a local HTTP server whose
 * ApiAnswers dispatcher returns canned JSON for each request key. Each test signs a user in,
 * registers the answers it needs, and opens the tab through PartyManageTest.openEvent and a tap on
 * the sign-up entry. It then waits until the fragment has drawn what the answers hold. The answer
 * under 603 fills the channel rows, and the one under 604 fills the chart and its legend. Answers
 * must be registered before the tab opens, or before a retry tap, because the fragment requests
 * them as it loads.
 */
package com.belnevex.hudongba.activity.manage.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 报名渠道, the channels tab of one event: each channel with its visits, sign-ups and money.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class SignUpChannelTest {

    @Rule
    public LocalServer local = new LocalServer();
    ApiAnswers api = new ApiAnswers();

    /**
     * Runs before every test: it marks user 1001 as logged in and points the local server at api,
     * so every request the screens make is answered from this test's answers.
     */
    @Before
    public void signIn() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        local.server.setDispatcher(api);
    }

    /**
     * Registers one channel, Moments, with 40 visits, 3 sign-ups and 75.00; the chart answer gives
     * it two days of points, 10 and 30 visits, under key 1.
     */
    void answerOneChannel() {
        api.ok("603", "{\"isPay\":\"0\",\"dataSituation\":{\"pvCount\":\"50\",\"joinCount\":\"4\",\"money\":\"75.00\"},"
                + "\"dataChannelList\":[{\"channelId\":\"c1\",\"channelName\":\"Moments\",\"pvCount\":\"40\","
                + "\"joinCount\":\"3\",\"money\":\"75.00\",\"channelUrl\":\"u\",\"appChannelUrl\":\"u\",\"pos\":\"1\"}]}")
                .ok("604", "{\"dataReportForms\":{\"pvMap\":{\"1\":[10,30]},\"joinMap\":{\"1\":[1,2]},\"moneyMap\":{\"1\":[25,50]},"
                        + "\"channelNameMap\":{\"1\":\"Moments\"},\"dateList\":[\"04-01\",\"04-02\"]}}");
    }

    /**
     * Static so that other tests can reach the tab. settle lets the click's fragment transaction
     * and layout finish, and the fragment is then found by its tag signUp; the lookup gives null
     * if the tap added no fragment.
     */
    static SignUpChannelFragment openChannels() {
        TabManageActivity manage = PartyManageTest.openEvent();
        manage.findViewById(R.id.layout_sign_up).performClick();
        Shown.settle();
        return (SignUpChannelFragment) manage.getSupportFragmentManager().findFragmentByTag("signUp");
    }

    @Test
    public void eachChannelIsShownWithItsSignUpsAndMoney() {
        answerOneChannel();
        SignUpChannelFragment channels = openChannels();
        LocalServer.await(() -> Shown.text(channels.getView(), "Moments") != null);

        // The channel request must name the opened event, 3ux.
        assertEquals("3ux", api.last("603").get("infoId36"));
        View row = Shown.rowWith(channels.getView().findViewById(R.id.listView), "Moments");
        assertNotNull(Shown.text(row, "75.00"));
        // The row's 3 is the channel's own joinCount, not the summary's 4.
        assertNotNull(Shown.text(row, "3"));

        // The legend fills from the chart answer, which can arrive after the list, so it has its
        // own wait.
        View legend = channels.getView().findViewById(R.id.color_gridView);
        LocalServer.await(() -> Shown.text(legend, "Moments") != null);
        // tv_screen opens the filter drawer, whose date choices include 近7天.
        channels.getView().findViewById(R.id.tv_screen).performClick();
        View filter = channels.getView().findViewById(R.id.drawer_layout);
        assertNotNull(Shown.text(filter, "近7天"));
        assertTrue(filter.isShown());
    }

    @Test
    public void aRefusedChannelListOffersARetryThatLoadsIt() {
        // With the list request refused, the tab must show its error view and hide the loading
        // view.
        api.refuse("603", "busy");
        SignUpChannelFragment channels = openChannels();
        View retry = channels.getView().findViewById(R.id.layout_init_net_error);
        LocalServer.await(() -> retry.isShown());
        assertFalse(channels.getView().findViewById(R.id.layout_details_loading).isShown());

        // The answers are registered before the tap, so the retried request finds them.
        answerOneChannel();
        retry.performClick();
        LocalServer.await(() -> Shown.text(channels.getView(), "Moments") != null);
        assertFalse(retry.isShown());
    }

    @Test
    public void theChartScaleFitsEverySelectedChannel() {
        // Template for one channel: the three %s take the id suffix, the name and pos, and each
        // channel has 1 visit, 1 sign-up and no money.
        String channel = "{\"channelId\":\"c%s\",\"channelName\":\"%s\",\"pvCount\":\"1\",\"joinCount\":\"1\","
                + "\"money\":\"0\",\"channelUrl\":\"u\",\"appChannelUrl\":\"u\",\"pos\":\"%s\"}";
        api.ok("603", "{\"isPay\":\"0\",\"dataChannelList\":[" + String.format(channel, "1", "Moments", "1") + ","
                + String.format(channel, "2", "Posters", "2") + "]}")
                .ok("604", "{\"dataReportForms\":{\"pvMap\":{\"1\":[10,30],\"2\":[10,70]},\"joinMap\":{\"1\":[1,2],\"2\":[1,2]},"
                        + "\"moneyMap\":{\"1\":[0,0],\"2\":[0,0]},\"channelNameMap\":{\"1\":\"Moments\"},\"dateList\":[\"04-01\",\"04-02\"]}}");
        SignUpChannelFragment channels = openChannels();
        // Waits until both channels' series are in the chart, even though channelNameMap names
        // only channel 1.
        LocalServer.await(() -> channels.lineChart.getData() != null && channels.lineChart.getData().getDataSetCount() == 2);

        // chartMax must cover the highest point of any series. Visits reach 30 for channel 1 and
        // 70 for channel 2, sign-ups reach 2 and money 0, so the scale is 70, not channel 1's 30.
        assertEquals(70f, channels.chartMax, 0f);
    }
}
