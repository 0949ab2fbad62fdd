/*
 * Robolectric test of the favourites screen. Two products are favourited through MineModel, then
 * MyCollectionActivity's list is checked, one entry is cancelled, and the remaining one is bought.
 * Buying must start WriteOrderActivity with a one-item ShopBean list and finish the screen.
 */
package com.valdania.smallkai.business.me.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.car.ShopBean;
import com.valdania.smallkai.business.order.WriteOrderActivity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J26: favourites — the grid, removing one, buying one. */
public class CollectionTest extends ShopAppTest {

    @Test
    public void listRemoveAndBuy() {
        loginBusiness("13800000001");
        AtomicInteger added = new AtomicInteger();
        // Each add is awaited before the next, so the two favourites are stored one after the
        // other. The counter reaches 1 and then 2 only through the success callbacks.
        MineModel.favorite_add(41).subscribe(r -> added.incrementAndGet());
        waitUntil(() -> added.get() == 1);
        MineModel.favorite_add(42).subscribe(r -> added.incrementAndGet());
        waitUntil(() -> added.get() == 2);

        MyCollectionActivity a = launch(MyCollectionActivity.class);
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        // Row 0 is product 42 and row 1 is product 41: once row 0 is cancelled the survivor is 41,
        // the one bought below.
        assertEquals("双开双控开关", ((TextView) row(rv, 0).findViewById(R.id.tv_p_name)).getText().toString());
        assertEquals("¥9.90", ((TextView) row(rv, 1).findViewById(R.id.tv_p_price)).getText().toString());

        click(row(rv, 0).findViewById(R.id.btn_cancel));
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("单开单控开关", ((TextView) row(rv, 0).findViewById(R.id.tv_p_name)).getText().toString());

        // Starts queued by earlier steps are cleared, so getNextStartedActivity returns the one
        // made by the buy tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(row(rv, 0).findViewById(R.id.btn_buy));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WriteOrderActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<ShopBean> beans = (ArrayList<ShopBean>) next.getSerializableExtra("ArrayList");
        assertEquals(41, beans.get(0).sl_pid);
        // Buying from favourites orders one unit of the product.
        assertEquals(1, beans.get(0).sl_counts);
        assertTrue(a.isFinishing());
    }
}
