/*
 * Exercises the message centre as a business. The notice tab must list two notices, and tapping
 * one opens a detail screen with that notice's title and content. The logistics tab must show its
 * empty view, whose action button finishes the activity. With the server stopped, the notice tab
 * must reveal its error view.
 */
package com.valdania.smallkai.business.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;

import org.junit.Test;

/** J27: the message centre — system notices and their detail; the trade-news tab's empty view. */
public class MessageTest extends ShopAppTest {

    /**
     * Returns the view of the first top-level fragment of the given type; if none matches, it
     * throws an AssertionError naming the type's simple name, which fails the test.
     */
    private static View page(MessageActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void noticesListAndDetailAndEmptyTradeNews() {
        loginBusiness("13800000001");
        MessageActivity a = launch(MessageActivity.class);
        RecyclerView rv = page(a, NoticeListFragment.class).findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        // Layout creates the view holders, so the first row can be read and clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 720, 1280);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("佣金结算规则更新", text(first, R.id.tv_title));
        assertEquals("2019-09-10 09:00:00", text(first, R.id.tv_time));
        click(first);
        NoticeDetail detail = (NoticeDetail) launchNextStarted();
        assertEquals("佣金结算规则更新", text(detail.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("订单确认收货后由平台结算返利，佣金计入我的佣金。", text(detail.getWindow().getDecorView(), R.id.tv_content));

        // The logistics fragment is already among the activity's fragments, so its empty view can
        // be checked without switching tabs.
        View empty = page(a, LogisticsListFragment.class).findViewById(R.id.status_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无交易物流动态", text(empty, R.id.tv_title));
        click(empty.findViewById(R.id.btn_action));
        assertTrue(a.isFinishing());
    }

    @Test
    public void noticesOffline() {
        loginBusiness("13800000001");
        server.stop();
        View error = page(launch(MessageActivity.class), NoticeListFragment.class).findViewById(R.id.status_error);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
    }
}
