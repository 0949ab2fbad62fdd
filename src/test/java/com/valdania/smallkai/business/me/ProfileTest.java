/*
 * Covers the profile screen. It uploads a picked avatar, edits the name and the shop address
 * through the modify screen, and checks an electrician's view, where the shop rows are hidden and
 * a blank nickname is refused. It also holds two helpers that other tests in the package use: a
 * recursive search for a view by its text, and an answer to the system picture picker that writes
 * small files and returns their URIs.
 */
package com.valdania.smallkai.business.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdania.smallkai.R;
import com.valdania.smallkai.ShopAppTest;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.widget.SetItemView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** J18: view and edit the profile. */
public class ProfileTest extends ShopAppTest {

    /**
     * Depth-first search of the view tree. It returns the first TextView, in child order, whose
     * text equals the given string, or null; the tests use it to find the save button by its
     * label.
     */
    static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * The screen must already have asked for a result, otherwise the shadow returns null and the
     * call fails. Each of the n files gets its own small byte content. All URIs go into one
     * ClipData, and the result is delivered with RESULT_OK. With n of 0 the clip stays null.
     */
    static List<byte[]> pickPictures(Activity activity, int n) throws Exception {
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        List<byte[]> pictures = new ArrayList<>();
        ClipData clip = null;
        for (int i = 0; i < n; i++) {
            File file = new File(activity.getFilesDir(), "pick" + i + ".png");
            // The last byte is the index, which makes every file's content differ from the others.
            pictures.add(new byte[]{(byte) 0x89, 'P', 'N', 'G', (byte) i});
            Files.write(file.toPath(), pictures.get(i));
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first item creates the clip with a png MIME type; later items are added to it.
            if (clip == null) clip = new ClipData("pictures", new String[]{"image/png"}, item);
            else clip.addItem(item);
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        return pictures;
    }

    /**
     * Reads the subtitle of a SetItemView row, where the profile shows the saved value.
     */
    private static String sub(Activity activity, int id) {
        return ((SetItemView) activity.findViewById(id)).getSubTitle();
    }

    /** J18: a picked avatar is uploaded and saved as u_face. */
    @Test
    public void changeAvatar() throws Exception {
        loginBusiness("13800000001");
        UserProfileActivity profile = launch(UserProfileActivity.class);
        click(profile, R.id.item_user_avater);
        byte[] bytes = pickPictures(profile, 1).get(0);
        // The upload and the save run asynchronously; the test waits until the cached user has a
        // face URL.
        waitUntil(() -> !GlobalCache.getInstance().getUserData().u_face.isEmpty());
        // Only one upload was made, so the first key belongs to the avatar. Both the stored and
        // the cached u_face are that key behind the CDN prefix.
        String key = server.uploadKeys().iterator().next();
        assertTrue(key.startsWith("p1031/"));
        assertArrayEquals(bytes, server.upload(key));
        assertEquals("http://cdn-two.example/" + key, server.user("13800000001").get("u_face").getAsString());
        assertEquals("http://cdn-two.example/" + key, GlobalCache.getInstance().getUserData().u_face);
    }

    /** J18: a new name is saved, the modify screen closes and the profile row shows it. */
    @Test
    public void editName() {
        loginBusiness("13800000001");
        UserProfileActivity profile = launch(UserProfileActivity.class);
        click(profile, R.id.item_user_name);
        Activity modify = launchNextStarted();
        // The modify screen opens filled with the current name.
        assertEquals("老板0001", ((TextView) modify.findViewById(R.id.edit_modify)).getText().toString());
        type(modify, R.id.edit_modify, "王老板");
        // The save control is found by its text rather than by an id.
        click(findText(modify.getWindow().getDecorView(), "保存"));
        waitUntil(modify::isFinishing);
        assertEquals("王老板", server.user("13800000001").get("u_name").getAsString());
        assertEquals("王老板", sub(profile, R.id.item_user_name));
    }

    /** J18: a business picks its shop's province and city and types the street. */
    @Test
    public void editShopAddress() {
        loginBusiness("13800000001");
        UserProfileActivity profile = launch(UserProfileActivity.class);
        click(profile, R.id.item_shop_address);
        Activity modify = launchNextStarted();
        click(modify, R.id.rl_city);
        pickRegion("四川省", "成都市", "武侯区");
        assertEquals("四川省", ((TextView) modify.findViewById(R.id.tv_province)).getText().toString());
        type(modify, R.id.tv_detail_address, "南京东路1号");
        click(findText(modify.getWindow().getDecorView(), "保存"));
        waitUntil(modify::isFinishing);
        assertEquals("四川省", server.user("13800000001").get("u_province").getAsString());
        assertEquals("成都市", server.user("13800000001").get("u_city").getAsString());
        assertEquals("南京东路1号", server.user("13800000001").get("u_address").getAsString());
        // The profile row joins province, city and street, leaving the picked district out.
        assertEquals("四川省成都市南京东路1号", sub(profile, R.id.item_shop_address));
    }

    /** J18: shop rows are for businesses only; a blank nickname is not saved. */
    @Test
    public void blankNicknameIsIgnoredAndShopRowsHiddenForElectrician() {
        // The business is created directly so that the electrician can be attached to it by its
        // returned id.
        int boss = server.createUser("13800000001", "123456", "老板", 0);
        loginElectrician("13800000002", boss);
        UserProfileActivity profile = launch(UserProfileActivity.class);
        assertEquals(View.GONE, profile.findViewById(R.id.item_shop_name).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.item_shop_address).getVisibility());
        click(profile, R.id.item_user_nickname);
        Activity modify = launchNextStarted();
        type(modify, R.id.edit_modify, "   ");
        click(findText(modify.getWindow().getDecorView(), "保存"));
        // A refusal gives nothing to wait on, so the test lets time pass and then checks that the
        // screen stayed open and the old nickname is kept.
        settle(500);
        assertFalse(modify.isFinishing());
        assertEquals("师傅0002", server.user("13800000002").get("u_nc").getAsString());
    }
}
