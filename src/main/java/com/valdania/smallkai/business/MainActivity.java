/*
 * Hosts the five bottom tabs in one container. onCreate adds or reuses one fragment per tab, and
 * showTab shows one, hides the rest, recolours the labels and posts a ShowTabEvent. Other screens
 * switch tabs by posting CarGoHomeEvent, which arrives in onCarGoHome. current records the visible
 * tab so Back can ask that tab's child fragments first, and onResume copies share settings from
 * GlobalCache into static fields.
 */
package com.valdania.smallkai.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.business.car.CarGoHomeEvent;
import com.valdania.smallkai.business.car.ShopCarFragment;
import com.valdania.smallkai.business.car.ShowTabEvent;
import com.valdania.smallkai.business.data.mine.bean.SiteInfoBean;
import com.valdania.smallkai.business.home.HomeMainFragment;
import com.valdania.smallkai.business.login.WelcomeActivity;
import com.valdania.smallkai.business.me.HomeMineFragment;
import com.valdania.smallkai.business.order.QuickOrderFragment;
import com.valdania.smallkai.business.series.SeriesFragment;
import com.valdania.smallkai.core.BaseActivity;
import com.valdania.smallkai.core.GlobalCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Map;

/**
 * The tab host: 0 home, 1 quick order, 2 series, 3 cart, 4 mine. All five fragments are added at
 * once and shown/hidden, so QuickOrderFragment is registered for the QuickTypeEvent that follows
 * a CarGoHomeEvent(1).
 */
public class MainActivity extends BaseActivity {
    /**
     * Share text and background image of the recommend page, from the site info entries
     * "shareurl" and "sharebg".
     */
    public static String shareUrl;
    public static String sharebg;

    /**
     * Label view ids in page order; index i matches fragments[i], the tag "tab"+i and case i of
     * newTabFragment, so all of these must change together.
     */
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_quick, R.id.tab_series, R.id.tab_car, R.id.tab_mine};

    /**
     * Indexed by page like TAB_IDS; filled in onCreate before any showTab call.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * Page last shown by showTab; onBackPressed uses it to pick the tab whose child back stack is
     * popped.
     */
    private int current;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int page = i;
            // After the activity is recreated, the fragment manager restores the old fragments
            // under their tags, so they are reused; adding new ones would stack a second copy of
            // each tab.
            fragments[i] = fm.findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = newTabFragment(i);
                ft.add(R.id.container_main, fragments[i], "tab" + i);
            }
            findViewById(TAB_IDS[i]).setOnClickListener(v -> showTab(page));
        }
        // One transaction adds every missing tab; it is committed before showTab, so the show/hide
        // transaction queued next finds them added.
        ft.commit();
        EventBus.getDefault().register(this);
        // Every start, recreation included, opens on the home tab rather than the tab shown
        // before.
        showTab(0);
    }

    /**
     * Maps a page index to a new fragment; any index past 3 gives HomeMineFragment, and the cart
     * tab is built with ShopCarFragment.newInstance(0).
     */
    private Fragment newTabFragment(int page) {
        switch (page) {
            case 0:
                return new HomeMainFragment();
            case 1:
                return new QuickOrderFragment();
            case 2:
                return new SeriesFragment();
            case 3:
                return ShopCarFragment.newInstance(0);
            default:
                return new HomeMineFragment();
        }
    }

    /**
     * May run while this activity is stopped (e.g. SeriesDetailActivity switches tabs before it
     * finishes), hence commitAllowingStateLoss.
     */
    private void showTab(int page) {
        // Out-of-range pages are ignored and no ShowTabEvent is posted: CarGoHomeEvent(5) leaves
        // the current tab, while CarGoHomeEvent(3) shows the cart and posts
        // ShowTabEvent(R.id.tab_car).
        if (page < 0 || page >= TAB_IDS.length) return;
        current = page;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            TextView tab = findViewById(TAB_IDS[i]);
            tab.setSelected(i == page);
            // The selected label takes colorPrimary; all others get one fixed colour.
            tab.setTextColor(i == page ? getResources().getColor(R.color.colorPrimary) : 0xFF666666);
            if (i == page) ft.show(fragments[i]);
            else ft.hide(fragments[i]);
        }
        ft.commitAllowingStateLoss();
        // Posted after the commit; it carries the label view id, not the page index.
        EventBus.getDefault().post(new ShowTabEvent(TAB_IDS[page]));
    }

    /**
     * Default thread mode: this runs on the thread that posts the event, and showTab touches
     * views, so posts must come from the main thread.
     */
    @Subscribe
    public void onCarGoHome(CarGoHomeEvent event) {
        showTab(event.page);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Site info is loaded by WelcomeActivity and may arrive after this screen opened.
        Map<String, SiteInfoBean> siteInfo = GlobalCache.getInstance().getSiteInfo();
        // An entry missing from the site info leaves the static field as it was, so a value from
        // an earlier resume is kept.
        if (siteInfo.get("shareurl") != null) shareUrl = siteInfo.get("shareurl").value;
        if (siteInfo.get("sharebg") != null) sharebg = siteInfo.get("sharebg").value;
    }

    /**
     * Back closes a panel the current tab keeps on its own back stack (the quick-order cart);
     * otherwise it leaves the app, as on the login screen.
     */
    @Override
    public void onBackPressed() {
        // Only the visible tab's child fragment manager is asked; each Back pops one entry.
        FragmentManager child = fragments[current].getChildFragmentManager();
        if (child.getBackStackEntryCount() > 0) {
            child.popBackStack();
        } else {
            WelcomeActivity.exitApp(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate; without it EventBus would keep this destroyed
        // activity and go on calling onCarGoHome on it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
