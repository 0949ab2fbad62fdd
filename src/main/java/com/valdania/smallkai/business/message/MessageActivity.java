/*
 * Builds the message center as a centered title over a ViewPager with a linked TabLayout.
 * setUpContentView inflates the layout and gives the pager an adapter. That adapter builds the
 * notice list for position 0 and a logistics list for any other position. setupWithViewPager then
 * makes the tabs follow the pager and take their labels from getPageTitle.
 */
package com.valdania.smallkai.business.message;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;

import com.valdania.smallkai.R;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.fragment.BaseTitleActivity;

/**
 * "消息中心": two tabs, system notices (NoticeListFragment) and trade news (LogisticsListFragment).
 */
public class MessageActivity extends BaseTitleActivity {
    /**
     * Holds the tab labels in page order, and its length is the page count. Adding a third title
     * adds a third page, which getItem would fill with another logistics list.
     */
    private static final String[] TITLES = {"系统消息", "交易动态"};

    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        titleBar.setTitle("消息中心", Gravity.CENTER);
    }

    @Override
    protected void setUpContentView(ViewGroup container) {
        inflateContentView(R.layout.activity_message, container);
        ViewPager pager = findViewById(R.id.vp_message);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for a page that has no fragment yet, so
                // each page's list is normally built once and then reused.
                return position == 0 ? NoticeListFragment.newInstance() : LogisticsListFragment.newInstance();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tab_message)).setupWithViewPager(pager);
    }
}
