/*
 * Search-screen tests. The search helper types into et_search and sends IME_ACTION_DONE, as the
 * keyboard would. Results and history are then checked on the screen, the cart on the server, and
 * stored history through SPUtils.
 */
package com.valdania.smallkai.business.home;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.example.library.AutoFlowLayout;
import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.series.SeriesProductListAdapter;
import com.valdania.smallkai.tool.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J5: search products by name, with the search history, and add a result to the cart. */
public class SearchTest extends ShopAppTest {

    private static void search(SearchActivity search, String text) {
        EditText field = search.findViewById(R.id.et_search);
        field.setText(text);
        // The editor action, not the text change, starts the search.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    @Test
    public void searchAndAddToCart() {
        int uid = loginBusiness("13800000001");
        SearchActivity search = launch(SearchActivity.class);
        search(search, "开关");
        RecyclerView results = search.findViewById(R.id.recyclerView1);
        // Waits for the results list to be visible and filled, since the request finishes on a
        // background thread.
        waitUntil(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() > 0);
        assertEquals(2, ((SeriesProductListAdapter) results.getAdapter()).getData().size());
        assertEquals("单开单控开关", ((TextView) row(results, 0).findViewById(R.id.tv_name)).getText().toString());
        // The add button puts one of product 41 in the cart; the toast marks the request as done
        // before the server cart is checked.
        click(row(results, 0).findViewById(R.id.tv_add));
        waitUntil(() -> "加入购物车成功".equals(lastToast()));
        assertEquals(1, server.cart(uid).size());
        assertEquals(41, server.cart(uid).get(0).get("sl_pid").getAsInt());
        assertEquals(1, server.cart(uid).get(0).get("sl_counts").getAsInt());
        ((SeriesProductListAdapter) results.getAdapter()).getData().get(1).p_prices = null;
        results.getAdapter().notifyDataSetChanged();
        assertEquals("", ((TextView) row(results, 1).findViewById(R.id.tv_price)).getText().toString());
    }

    /** The answer comes after the screen closed: the base fails the test if that crashes. */
    @Test
    public void answerAfterLeaving() {
        loginBusiness("13800000001");
        ActivityController<SearchActivity> c = Robolectric.buildActivity(SearchActivity.class).setup();
        search(c.get(), "开关");
        // The activity is destroyed right after the search starts, so the answer arrives
        // afterwards; settle gives it time.
        c.pause().stop().destroy();
        settle(1000);
    }

    @Test
    public void noResultAndHistory() {
        loginBusiness("13800000001");
        SearchActivity search = launch(SearchActivity.class);
        search(search, "开关");
        // A search with results hides the history.
        waitUntil(() -> search.findViewById(R.id.ll_history).getVisibility() == View.GONE);
        search(search, "水龙头");
        // A search without results shows a toast, brings the history back and hides the result
        // list.
        waitUntil(() -> "无相关产品".equals(lastToast()));
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_history).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.recyclerView1).getVisibility());
        search.finish();

        SearchActivity again = launch(SearchActivity.class);
        AutoFlowLayout history = again.findViewById(R.id.afl_cotent);
        // Both terms were stored; child 1 is the second search, and clicking it fills the field
        // with that term.
        assertEquals(2, history.getChildCount());
        click(history.getChildAt(1));
        assertEquals("水龙头", ((EditText) again.findViewById(R.id.et_search)).getText().toString());
        // The delete control empties both the shown history and the stored "key_history_log"
        // value.
        click(again, R.id.delect);
        assertEquals(0, history.getChildCount());
        assertEquals("", SPUtils.getInstance().getString("key_history_log"));
    }
}
