/*
 * Edits a single profile field, or the shop address as province, city and detail, chosen by the
 * int key passed through start. setUpTitleBar reads the extras and sets mTitle, key and value, and
 * setUpContentView uses them to fill the editor. On save, a clone of the cached user is changed
 * and all its fields are sent to MineModel.users_update. Only after success are they copied back
 * into the cached object and a UserInfoUpdateEvent posted. The activity finishes when the request
 * ends, whether it succeeds or fails.
 */
package com.valdania.smallkai.business.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.login.bean.UserData;
import com.valdania.smallkai.business.me.address.CityPicker;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.fragment.BaseTitleActivity;

import org.greenrobot.eventbus.EventBus;

public class ProfileModifyActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * Intent extra names used by start and read back in setUpTitleBar.
     */
    public static final String KEY = "key";
    public static final String VALUE = "VALUE";

    /**
     * Valid key values. A missing extra reads as 0, which matches none of them and gives an empty
     * title.
     */
    public static final int U_NAME = 1;
    public static final int U_NICK_NAME = 2;
    public static final int U_SHOP_NAME = 3;
    public static final int U_SHOP_ADDRESS = 4;

    private int key;
    private String value;

    protected EditText mEditContent;
    protected TextView mTvProvince;
    protected TextView mTvCity;
    protected TextView mTvDetailAddress;

    protected UserData userData;
    protected String mTitle;

    /**
     * value is the field's current text, shown in the editor when the screen opens.
     */
    public static void start(Context context, int key, final String value) {
        Intent starter = new Intent(context, ProfileModifyActivity.class);
        starter.putExtra(KEY, key);
        starter.putExtra(VALUE, value);
        context.startActivity(starter);
    }

    @Override
    protected void setUpTitleBar(TitleBar titleBar) {
        userData = GlobalCache.getInstance().getUserData();
        key = getIntent().getIntExtra(KEY, 0);
        value = getIntent().getStringExtra(VALUE);

        mTitle = getTitle(key);
        titleBar.setTitle(mTitle, Gravity.CENTER);
        titleBar.setActionTextColor(Color.WHITE);
        // In address mode, save sends the three address views. Otherwise the trimmed text is sent
        // only if non-empty; blank input does nothing and the screen stays open.
        titleBar.addAction(new TitleBar.TextAction("保存") {
            @Override
            public void performAction(View view) {
                if (key == U_SHOP_ADDRESS) {
                    modifyAddress();
                } else {
                    final String str = mEditContent.getText().toString().trim();
                    if (!TextUtils.isEmpty(str)) {
                        cacheProfile(str);
                    }
                }
            }
        });
    }

    private void modifyAddress() {
        // The address texts are sent as read, without an emptiness check.
        String province = mTvProvince.getText().toString().trim();
        String city = mTvCity.getText().toString().trim();
        String address = mTvDetailAddress.getText().toString().trim();

        // Changes go to a clone so the cached user stays untouched until the server accepts them.
        UserData clone = userData.clone();
        clone.u_province = province;
        clone.u_city = city;
        clone.u_address = address;
        doModify(clone);
    }

    private void cacheProfile(String str) {
        UserData clone = userData.clone();
        // A key with no case here, such as 0, leaves the clone unchanged, yet it is still sent.
        switch (key) {
            case U_NAME:
                clone.u_name = str;
                break;
            case U_NICK_NAME:
                clone.u_nc = str;
                break;
            case U_SHOP_NAME:
                clone.u_storename = str;
                break;
        }
        doModify(clone);
    }

    @Override
    protected void setUpContentView(ViewGroup container) {
        View view = inflateContentView(R.layout.activity_profile_modify, container);
        mEditContent = view.findViewById(R.id.edit_modify);
        mEditContent.setHint(mTitle);
        // A missing value extra is shown as an empty field.
        mEditContent.setText(TextUtils.isEmpty(value) ? "" : value);

        // Address mode hides the text editor and shows the address block. The province, city and
        // detail views are looked up only in this mode, and modifyAddress and onClick use them.
        if (key == U_SHOP_ADDRESS) {
            mEditContent.setVisibility(View.GONE);
            view.findViewById(R.id.ll_address).setVisibility(View.VISIBLE);
            mTvProvince = view.findViewById(R.id.tv_province);
            mTvCity = view.findViewById(R.id.tv_city);
            mTvDetailAddress = view.findViewById(R.id.tv_detail_address);

            if (!TextUtils.isEmpty(userData.u_province)) {
                mTvProvince.setText(userData.u_province);
            }

            if (!TextUtils.isEmpty(userData.u_province)) {
                mTvProvince.setText(userData.u_province);
            }

            if (!TextUtils.isEmpty(userData.u_city)) {
                mTvCity.setText(userData.u_city);
            }

            if (!TextUtils.isEmpty(userData.u_address)) {
                mTvDetailAddress.setText(userData.u_address);
            }

            // Both rows open the same city picker.
            view.findViewById(R.id.rl_province).setOnClickListener(this);
            view.findViewById(R.id.rl_city).setOnClickListener(this);
        }
    }

    /**
     * Any key outside the four constants returns "".
     */
    public String getTitle(int key) {
        String title = "";
        switch (key) {
            case U_NAME:
                title = "姓名修改";
                break;
            case U_NICK_NAME:
                title = "昵称修改";
                break;
            case U_SHOP_NAME:
                title = "店名修改";
                break;
            case U_SHOP_ADDRESS:
                title = "店铺位置";
                break;
        }
        return title;
    }

    public void doModify(final UserData tempUserData) {
        // All eight fields are sent together, so the fields not being edited are resent with their
        // cached values.
        MineModel.users_update(tempUserData.u_name, tempUserData.u_nc, tempUserData.u_face, tempUserData.u_phone, tempUserData.u_province,
                tempUserData.u_city, tempUserData.u_address, tempUserData.u_storename)
                .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                .doAfterTerminate(() -> {
                    finish();
                })
                .subscribe(baseResponse -> {
                    // The cached user object is updated field by field only after the server
                    // responds with success.
                    userData.u_name = tempUserData.u_name;
                    userData.u_nc = tempUserData.u_nc;
                    userData.u_face = tempUserData.u_face;
                    userData.u_phone = tempUserData.u_phone;
                    userData.u_province = tempUserData.u_province;
                    userData.u_city = tempUserData.u_city;
                    userData.u_address = tempUserData.u_address;
                    userData.u_storename = tempUserData.u_storename;

                    // Tells subscribers such as HomeMineFragment to redraw from the updated cache.
                    EventBus.getDefault().post(new UserInfoUpdateEvent());
                }, throwable -> ToastUtil.showToast(throwable.getMessage()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_province:
            case R.id.rl_city:
                CityPicker.getInstance().showWith(this)
                        .compose(RxLifecycleAndroid.bindActivity(lifecycleSubject))
                        .subscribe(addressBean -> {
                            mTvProvince.setText(addressBean.province);
                            mTvCity.setText(addressBean.city);
                        }, throwable -> ToastUtil.showToast(throwable.getMessage()));
                break;
        }
    }
}
