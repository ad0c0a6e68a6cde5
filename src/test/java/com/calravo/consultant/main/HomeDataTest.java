/*
 * Checks the home tab against the stub server. For a logged-in user, the fund amounts, promotion
 * count, report title and three notices must appear; a notice tap must open its page and write a
 * statistic log; and a pull must make a new fund request. Further cases cover a user with no
 * income, the thousands grouping, and an unknown token that is refused with an expiry message and
 * sends the user to the login screen. The setup and wait helpers come from MainTesting.
 */
package com.calravo.consultant.main;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.consultant.R;
import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.consultant.base.pullrefresh.PullRefreshView;
import com.calravo.consultant.main.fragment.HomeFragment;
import com.calravo.consultant.utils.NumberFormatter;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.stub.server.StubServer;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.calravo.consultant.main.MainTesting.*;
import static org.junit.Assert.*;

/**
 * The home data job: fund, notices and report of the logged-in user fill the home tab on show and
 * on pull; a tap opens its page and is counted; a refused call shows its message.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDataTest {

    @Test
    public void homeShowsTheUsersDataAndUpdatesOnPull() throws Exception {
        StubServer server = server();
        login(TOKEN_1);
        final MainActivity main = launchMain();
        awaitText(main, R.id.report_title, "今日报表");
        // Amounts appear grouped by thousands with two decimals, as in "1,280.50".
        awaitText(main, R.id.have_amount, "1,280.50");
        awaitText(main, R.id.cumulative_amount, "512.00");
        assertEquals("推广人数：18", text(main, R.id.tv_promotion_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.bezier_view).getVisibility());
        assertEquals("拼团", text(main, R.id.title_group));
        LinearLayout notices = (LinearLayout) main.findViewById(R.id.ll_announce_container);
        // Notice rows are added asynchronously, so the test waits until the container holds three
        // children.
        await("notices", () -> notices.getChildCount() == 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_announce_title).getVisibility());
        assertEquals("更多公告请进入公告中心查看", text(main, R.id.tv_announce_desc));

        // Clearing the log first makes the first StatisticManager entry the one written by this
        // tap.
        ShadowLog.clear();
        notices.getChildAt(0).performClick();
        Intent page = nextStarted(WebViewActivity.class);
        // The notice page opens in WebViewActivity, with the notice id in its URL.
        assertEquals("https://app-h5.shop.example/app/pages/notice.html?id=21", page.getStringExtra(WebViewActivity.EXTRA_URL));
        assertTrue(ShadowLog.getLogsForTag("StatisticManager").get(0).msg.contains("index_news list_news"));

        // Kept by reference; the refresh must record a new request object, which the != check
        // below detects.
        final RecordedRequest before = server.lastRequest("/fund/user/get");
        HomeFragment home = (HomeFragment) ((MainPagerAdapter) main.getViewPager().getAdapter()).getItem(0);
        // Calls the pull-to-refresh callback directly on page 0, the home fragment, instead of
        // dragging the view.
        home.onRefreshBegin((PullRefreshView) main.findViewById(R.id.pull_refresh_view));
        await("a new fund call", () -> server.lastRequest("/fund/user/get") != before);
    }

    @Test
    public void noIncomeShowsTheEmptyCurve() throws Exception {
        server();
        login(TOKEN_2);
        MainActivity main = launchMain();
        awaitText(main, R.id.have_amount, "0.00");
        // With no income, the curve is INVISIBLE rather than GONE, so it still takes up its layout
        // space.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.bezier_view).getVisibility());
    }

    @Test
    public void amountsGroupByThousands() {
        // Digits are grouped from the right in threes, so "1234567" becomes "1,234,567", while a
        // three-digit string such as "512" is unchanged.
        assertEquals("1,234,567", NumberFormatter.formatThousands("1234567"));
        assertEquals("1,280", NumberFormatter.formatThousands("1280"));
        assertEquals("512", NumberFormatter.formatThousands("512"));
    }

    @Test
    public void aRefusedCallShowsItsMessage() throws Exception {
        server();
        // The server does not know this token, so its calls are refused; the app then shows the
        // expiry message and opens LoginActivity.
        login("tk-unknown");
        launchMain();
        await("the message", () -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        nextStarted(LoginActivity.class);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void awaitText(final MainActivity main, final int id, final String expected) throws Exception {
        await(expected, () -> expected.equals(text(main, id)));
    }
}
