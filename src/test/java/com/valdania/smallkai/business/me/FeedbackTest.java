/*
 * Tests the feedback screen. Pictures are attached through the picker, a description is typed and
 * the form is submitted, then what the test server received is compared with what was picked. An
 * empty or blank description is rejected on the client, and nothing reaches the server.
 */
package com.valdania.smallkai.business.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** J21: send feedback with pictures. */
public class FeedbackTest extends ShopAppTest {

    /**
     * The description editor sits inside a container view, so the text field is looked up within
     * that container.
     */
    private static void describe(Activity feedback, String text) {
        ((TextView) feedback.findViewById(R.id.fjEdit).findViewById(R.id.fj_edit)).setText(text);
    }

    /** J21: a description and two pictures reach the backend; the screen closes. */
    @Test
    public void sendFeedbackWithPictures() throws Exception {
        loginBusiness("13800000001");
        SettingActivity setting = launch(SettingActivity.class);
        click(setting, R.id.item_feedback);
        Activity feedback = launchNextStarted();
        RecyclerView pictures = feedback.findViewById(R.id.rv_rec_addfile);
        // Position 0 of the picture list is the add tile; clicking it opens the picker that
        // pickPictures then answers.
        click(pictures.findViewHolderForAdapterPosition(0).itemView);
        List<byte[]> picked = ProfileTest.pickPictures(feedback, 2);
        // The two picked pictures plus the add tile make three items.
        assertEquals(3, pictures.getAdapter().getItemCount());
        describe(feedback, "下单页面希望能显示库存");
        click(feedback, R.id.btn_submit);
        waitUntil(() -> "提交成功".equals(lastToast()));
        assertTrue(feedback.isFinishing());
        JsonObject sent = server.feedback().get(0);
        assertEquals("下单页面希望能显示库存", sent.get("o_context").getAsString());
        // o_piclist is a JSON array encoded as a string, so it is parsed again to get the URLs.
        JsonArray urls = new JsonParser().parse(sent.get("o_piclist").getAsString()).getAsJsonArray();
        assertEquals(2, urls.size());
        Set<String> stored = new HashSet<>();
        for (JsonElement url : urls) {
            // Each URL without the CDN prefix is an upload key. The bytes are compared as strings
            // in sets, so the order of the pictures does not matter.
            stored.add(Arrays.toString(server.upload(url.getAsString().replace("http://cdn-two.example/", ""))));
        }
        assertEquals(new HashSet<>(Arrays.asList(Arrays.toString(picked.get(0)), Arrays.toString(picked.get(1)))), stored);
    }

    /** J21: an empty or blank description is asked for and nothing is sent. */
    @Test
    public void descriptionIsRequired() {
        loginBusiness("13800000001");
        FeedBackActivity feedback = launch(FeedBackActivity.class);
        click(feedback, R.id.btn_submit);
        assertEquals("请添加描述内容", lastToast());
        describe(feedback, "   ");
        click(feedback, R.id.btn_submit);
        assertEquals("请添加描述内容", lastToast());
        // Waits a while before checking, so that a request, had one been sent, would have arrived.
        settle(300);
        assertTrue(server.feedback().isEmpty());
    }
}
