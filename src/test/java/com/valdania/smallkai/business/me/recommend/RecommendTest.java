/*
 * Covers the recommendation screen for an electrician bound to a business. The first case loads
 * site info, then reads the QR code as a real bitmap; native graphics mode is what gives that
 * bitmap real pixels. It decodes the code with ZXing to check that the link carries both the
 * electrician and business ids, then taps the title-bar share action and inspects the chooser. The
 * second case registers a new user with the electrician's phone as recommender and expects that
 * user in the recommendation list.
 */
package com.valdania.smallkai.business.me.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.login.LoginModle;
import com.valdania.smallkai.core.GlobalCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** J23: my recommendation QR code and sharing it; the people I recommended. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecommendTest extends ShopAppTest {

    @Test
    public void qrCodeShowsAndShares() throws Exception {
        int biz = server.createUser("13800000001", "123456", "老板", 0);
        int me = loginElectrician("13800000002", biz);
        MineModel.getSiteInfo("siteinfo").subscribe();
        // The share settings must be in GlobalCache before the screen opens, so the test waits on
        // the shareurl key before any launch.
        waitUntil(() -> GlobalCache.getInstance().getSiteInfo().containsKey("shareurl"));
        launch(MainActivity.class);
        RecommendActivity a = launch(RecommendActivity.class);
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row with a stride equal to the width,
        // which is the layout RGBLuminanceSource reads.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertEquals("http://app.example/ucenter/recommend/scanafter.aspx?uid=" + me + "&bid=" + biz, text);

        // Clearing earlier started activities means the next one read below is the chooser from
        // the share tap, not a launch made above.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        click(((ViewGroup) a.findViewById(R.id.title_bar_actions)).getChildAt(0));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The chooser carries the actual send intent in its EXTRA_INTENT extra, so action and text
        // are read from that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("http://app.example/download", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void listShowsPeopleIRecommended() {
        int biz = server.createUser("13800000001", "123456", "老板", 0);
        loginElectrician("13800000002", biz);
        // Both callbacks are empty; the test relies on the server recording the SMS code, which is
        // then passed into registration.
        MineModel.sendsms("13700000003").subscribe(r -> { }, e -> { });
        waitUntil(() -> server.lastSmsCode("13700000003") != null);
        // The seventh argument is the electrician's phone, which makes the new user one of the
        // electrician's recommendations.
        LoginModle.register("小王", "13700000003", "pw7777", "四川省", "成都市", server.lastSmsCode("13700000003"),
                "13800000002", "武侯大道1号", "小王电器", "30.6", "104.0").subscribe(r -> { }, e -> { });
        waitUntil(() -> server.user("13700000003") != null);
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_mine);
        // The mine tab's count reaching one shows the registration is visible before the list is
        // opened.
        waitUntil(() -> "1".equals(((TextView) main.findViewById(R.id.tv_eliteuser_count)).getText().toString()));
        click(main, R.id.ll_my_recommend);
        // The activity is built from the intent the tap started and then recreated, so the
        // single-child-fragment check below would catch a duplicated list fragment.
        RecommendActivity a = Robolectric.buildActivity(RecommendActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().recreate().get();
        RecyclerView rv = a.findViewById(R.id.recyclerView);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, a.getSupportFragmentManager().findFragmentByTag(RecommendFragment.TAG).getChildFragmentManager().getFragments().size());
        assertEquals("小王", ((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString());
        // Nothing has been earned from the new user yet, so the amount reads zero.
        assertEquals("+ 0.0", ((TextView) row(rv, 0).findViewById(R.id.tv_amount)).getText().toString());
    }
}
