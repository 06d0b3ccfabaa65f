/*
 * Checks network-backed pieces against the test server: the AdView banner and dialog ad, the
 * HttpEngine calls with their success and failure callbacks, and a direct ApiService call. The
 * server's adType and adUrl fields decide what it answers, and its reports and orders lists record
 * what it received. Tests therefore set those fields first and read the lists afterwards.
 */
package com.rallalio.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.rallalio.mylibrary.bean.AgreeMentResponse;
import com.rallalio.mylibrary.bean.CustomerServiceResponse;
import com.rallalio.mylibrary.bean.UserInfoResponse;
import com.rallalio.mylibrary.net.RetrofitServiceManager;
import com.rallalio.mylibrary.net.observer.BaseObserver;
import com.rallalio.sign.net.ApiService;
import com.rallalio.sign.net.HttpEngine;
import com.rallalio.sign.util.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

public class NetTest extends AppTest {
    /**
     * One plain activity per test instance, used as the context and to record started intents.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void adShowsAfterItsFetchClosesAndOpensItsLink() throws Exception {
        server.adType = 2;
        server.adUrl = "com.example.app";
        AdView adView = new AdView(activity);
        assertEquals(View.GONE, adView.getVisibility());
        // The ad view stays hidden until its fetch answers.
        waitFor(() -> adView.getVisibility() == View.VISIBLE);
        // Reports are counted before the click, so the click's report is found at that index.
        int reports = server.reports.size();
        adView.getChildAt(0).performClick();
        Intent store = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.app", store.getDataString());
        waitFor(() -> server.reports.size() == reports + 1);
        // The report carries the ad type as a string.
        assertEquals("2", server.reports.get(reports).get("type"));
        // The second child is the close control, and it hides the view.
        adView.getChildAt(1).performClick();
        assertEquals(View.GONE, adView.getVisibility());

        // Type 1 with a web address makes the click open that address with ACTION_VIEW.
        server.adType = 1;
        server.adUrl = "http://www.example.org/";
        FrameLayout container = new FrameLayout(activity);
        AdView.loadDialogAd(activity, container);
        // loadDialogAd adds the AdView as the container's first child.
        AdView dialogAd = (AdView) container.getChildAt(0);
        waitFor(() -> dialogAd.getVisibility() == View.VISIBLE);
        dialogAd.getChildAt(0).performClick();
        Intent web = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://www.example.org/", web.getDataString());
        // With no app store installed, a store ad's click opens nothing and is still reported.
        Shadows.shadowOf(activity.getApplication()).checkActivities(true);
        adView.getChildAt(0).performClick();
        // reports + 3 covers the store click, the web click and this unresolved store click.
        waitFor(() -> server.reports.size() == reports + 3);
    }

    @Test
    public void httpEngineDeliversAnswersAndErrors() throws Exception {
        List<Object> answers = new ArrayList<>();
        // The three calls run side by side and may answer in any order, so the checks below search
        // the list instead of indexing it.
        HttpEngine.getAgreementInfo(observer(answers));
        HttpEngine.getCustomerService(observer(answers));
        HttpEngine.getUserInfo(observer(answers));
        waitFor(() -> answers.size() == 3);
        assertTrue(answers.stream().anyMatch(a -> a instanceof AgreeMentResponse && !((AgreeMentResponse) a).getContent().isEmpty()));
        assertTrue(answers.stream().anyMatch(a -> a instanceof CustomerServiceResponse && !((CustomerServiceResponse) a).getWechat().isEmpty()));
        // Here getUserInfo reaches onFail with the server's error message.
        assertTrue(answers.contains("fail: 请先登录"));

        // A network failure reaches onFail too.
        String port = System.getProperty("http.proxyPort");
        // Port 1 is taken to have nothing listening, so the proxy connection fails. The old port
        // is restored in finally because AppTest starts the server and sets the port only once.
        System.setProperty("http.proxyPort", "1");
        try {
            answers.clear();
            HttpEngine.getUserInfo(observer(answers));
            waitFor(() -> answers.size() == 1);
            assertTrue(answers.get(0).toString().startsWith("fail: "));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /**
     * Both callbacks write to one list, with failures as "fail: " plus the message, so a single
     * size check waits for either outcome.
     */
    private static <T> BaseObserver<T> observer(List<Object> answers) {
        return new BaseObserver<T>() {
            @Override
            public void onSuccess(T t) {
                answers.add(t);
            }

            @Override
            public void onFail(String errMsg) {
                answers.add("fail: " + errMsg);
            }
        };
    }

    @Test
    public void getHomeListAnswersTheMakersString() {
        String answer = RetrofitServiceManager.getInstance().create(ApiService.class)
                .getHomeList("李白", "20191123", "3", "3", "#FF0000", "").blockingFirst();
        // The answer is an img tag around a PNG URL under the tmp path.
        assertTrue(answer.matches("<img src=\"http://www.yishuzi.com/tmp/\\w+.png\">"));
    }
}
