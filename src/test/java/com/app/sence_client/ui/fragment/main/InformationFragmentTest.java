/*
 * Tests the information tab. A canned FrmInformation.infoQuery reply is rendered as a list of
 * titles and dates. A pull-to-refresh replaces the list and stops the spinner, and tapping an item
 * opens SlideMenuWebActivity with the item's url as its web tag.
 */
package com.app.sence_client.ui.fragment.main;

import static com.app.sence_client.AppTestSupport.logIn;
import static com.app.sence_client.AppTestSupport.replyOk;
import static com.app.sence_client.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.sence_client.AppTestSupport;
import com.app.sence_client.Constant;
import com.app.sence_client.R;
import com.app.sence_client.ui.activity.MainActivity;
import com.app.sence_client.ui.activity.web.SlideMenuWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {
    private static final String NEWS = "/forms/FrmInformation.infoQuery";

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
        logIn();
    }

    /**
     * Builds one news item with infoTitle_, createDate_, an imgUrl_ on HOST and url; the values
     * are pasted in unescaped, so they must contain no quotes.
     */
    private static String item(String title, String date, String url) {
        return "{\"infoTitle_\":\"" + title + "\",\"createDate_\":\"" + date + "\",\"imgUrl_\":\"" + AppTestSupport.HOST
                + "/news.png\",\"url\":\"" + url + "\"}";
    }

    @Test
    public void listsTheNewsRefreshesOnPullAndOpensAnItem() throws Exception {
        replyOk(NEWS, "[" + item("保养方法", "2026-12-01", "FrmInfo?id=1") + "]");
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Switching to the information tab triggers the first load of the list.
        activity.findViewById(R.id.rb_information).performClick();
        final RecyclerView list = activity.findViewById(R.id.rv_information);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("保养方法", ((TextView) list.getChildAt(0).findViewById(R.id.tv_info_title)).getText().toString());
        assertEquals("2026-12-01", ((TextView) list.getChildAt(0).findViewById(R.id.tv_info_date)).getText().toString());

        // The new item comes first in this reply, so after the refresh row 0 must show its title.
        replyOk(NEWS, "[" + item("滤芯更换", "2026-12-15", "FrmInfo?id=2") + "," + item("保养方法", "2026-12-01", "FrmInfo?id=1") + "]");
        SwipeRefreshLayout pull = activity.findViewById(R.id.sRefreshView);
        // The spinner is turned on by hand so the test can check that the refresh turns it off;
        // fragment 2 in the manager is cast to OnRefreshListener and called directly to stand in
        // for the pull.
        pull.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) activity.getSupportFragmentManager().getFragments().get(2)).onRefresh();
        waitFor(() -> list.getChildCount() == 2);
        assertEquals("滤芯更换", ((TextView) list.getChildAt(0).findViewById(R.id.tv_info_title)).getText().toString());
        assertFalse(pull.isRefreshing());

        // Row 0 is now the id=2 item, so its url becomes the page's WEB_TAG.
        list.getChildAt(0).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SlideMenuWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("FrmInfo?id=2", page.getStringExtra(Constant.WEB_TAG));
    }
}
