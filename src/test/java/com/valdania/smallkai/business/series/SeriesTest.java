/*
 * Tests of the series tab on the main screen and of a series detail page. The series list lives in
 * a view pager page that appears only after loading, so tests poll for it. The detail page loads
 * the series web page, and its order button returns to the quick-order tab with a different
 * product listed first.
 */
package com.valdania.smallkai.business.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.business.order.QuickOrderFragment;
import com.valdania.smallkai.widget.WebViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J7: the series tab, a series page and its "下单" into the quick-order tab. */
public class SeriesTest extends ShopAppTest {

    @Test
    public void seriesDetailOrdersThatType() {
        loginBusiness("13800000001");
        MainActivity main = launch(MainActivity.class);
        // The quick-order tab fragment is registered under the tag "tab1".
        QuickOrderFragment quick = (QuickOrderFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        RecyclerView quickList = quick.getView().findViewById(R.id.container_quick_order).findViewById(R.id.recyclerView);
        // Waits for the quick-order list to load, with 单开单控开关 as the product in row 1, as a
        // baseline for the change checked at the end.
        waitUntil(() -> quickList.getAdapter().getItemCount() > 2 && "单开单控开关".equals(((TextView) row(quickList, 1).findViewById(R.id.tv_pname)).getText().toString()));

        click(main, R.id.tab_series);
        TabLayout tabs = main.findViewById(R.id.tab_orders_type);
        waitUntil(() -> tabs.getTabCount() == 3);
        assertEquals("电线电缆", tabs.getTabAt(1).getText().toString());
        // A one-element array lets the lambda keep the list it finds, since a captured local
        // cannot be assigned. It stays null until the pager has built its page.
        RecyclerView[] series = new RecyclerView[1];
        waitUntil(() -> (series[0] = main.findViewById(R.id.vp_orders).findViewById(R.id.recyclerView)) != null
                && series[0].getAdapter().getItemCount() >= 2);
        click(row(series[0], 1));

        SeriesDetailActivity detail = (SeriesDetailActivity) launchNextStarted();
        WebViewFragment page = (WebViewFragment) detail.getSupportFragmentManager().findFragmentByTag(WebViewFragment.TAG);
        assertEquals("http://weixin.shop.example/ucenter/xk_users/seriesdetails.aspx?id=12", shadowOf((WebView) page.getView()).getLastLoadedUrl());
        // The order button closes the detail page and selects the quick-order tab, whose row 1
        // then changes to 五孔插座.
        click(detail, R.id.tv_order);
        assertTrue(detail.isFinishing());
        assertTrue(main.findViewById(R.id.tab_quick).isSelected());
        waitUntil(() -> "五孔插座".equals(((TextView) row(quickList, 1).findViewById(R.id.tv_pname)).getText().toString()));
    }

    @Test
    public void seriesListAfterRecreate() {
        loginBusiness("13800000001");
        // The controller is kept so the same activity can be recreated. The second pass requires
        // the series list to fill again with its 2 items after recreation.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 2; i++) {
            if (i > 0) c.recreate();
            MainActivity main = c.get();
            click(main, R.id.tab_series);
            RecyclerView[] series = new RecyclerView[1];
            waitUntil(() -> (series[0] = main.findViewById(R.id.vp_orders).findViewById(R.id.recyclerView)) != null
                    && series[0].getAdapter().getItemCount() == 2);
        }
    }
}
