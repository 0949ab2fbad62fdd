/*
 * Drives the help centre as a logged-in business against the test server. The list screen is
 * recreated and must load three entries into a single child fragment, and tapping the second entry
 * opens a detail page whose title and HTML body come from that entry. A second case stops the
 * server first and requires a toast instead of an unhandled failure.
 */
package com.valdania.smallkai.business.me.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

/** J28: the help centre list and an entry's page. */
public class HelpTest extends ShopAppTest {

    @Test
    public void listAndEntryPage() {
        loginBusiness("13800000001");
        // setup() then recreate() rebuilds the activity once, so the one-child-fragment check
        // below catches a list fragment added a second time on recreation.
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().recreate().get();
        assertEquals("帮助中心", ((TextView) a.findViewById(R.id.title_bar_title)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(1, a.getSupportFragmentManager().findFragmentByTag(HelpListFragment.TAG).getChildFragmentManager().getFragments().size());
        // Measuring and laying out the list at 720×1280 creates its view holders; without this,
        // findViewHolderForAdapterPosition has no holder to return.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        View second = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("佣金如何提现", ((TextView) second.findViewById(R.id.tv_help)).getText().toString());
        click(second);
        HelpDetailActivity detail = (HelpDetailActivity) launchNextStarted();
        assertEquals("佣金如何提现", ((TextView) detail.findViewById(R.id.title_bar_title)).getText().toString());
        WebView web = detail.findViewById(R.id.webView);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals("<p>订单完成返利后，佣金计入“剩余佣金”，在“我的佣金”中设置收款账户后即可提现。</p>", page.data);
        assertEquals("UTF-8", page.encoding);
    }

    /** J28 offline: the failed request is told, not left unhandled. */
    @Test
    public void listOffline() {
        loginBusiness("13800000001");
        server.stop();
        launch(HelpActivity.class);
        waitUntil(() -> lastToast() != null);
    }
}
