/*
 * Settings screen with a white centered title, a back button that finishes the activity, and an
 * about row that shows the app version. The profile and feedback rows open their screens. Clearing
 * the cache wipes the internal cache, external cache and internal files through CleanUtils and
 * then shows a toast. Logout does not sign the user out here; it posts a LoginOutEvent carrying
 * this activity, and whichever EventBus subscriber receives it does the work.
 */
package com.valdania.smallkai.business.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdania.smallkai.R;
import com.valdania.smallkai.app.AppEvent;
import com.valdania.smallkai.core.realize.BKActivity;
import com.valdania.smallkai.tool.CleanUtils;
import com.valdania.smallkai.tool.Utils;
import com.valdania.smallkai.widget.SetItemView;
import com.valdania.smallkai.widget.TitleBar;
import com.valdania.smallkai.widget.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BKActivity {
    @BindView(R.id.titleBar_set)
    TitleBar mTitleBarSet;
    @BindView(R.id.item_user_profile)
    SetItemView mItemUserProfile;
    @BindView(R.id.item_about)
    SetItemView mItemAbout;
    @BindView(R.id.item_feedback)
    SetItemView mItemFeedback;
    @BindView(R.id.item_clear_cache)
    SetItemView mItemClearCache;
    @BindView(R.id.btn_logout)
    Button mBtnLogout;

    public static void start(Context context) {
        Intent starter = new Intent(context, SettingActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        mTitleBarSet.setTitleColor(Color.WHITE);
        mTitleBarSet.setTitle("设置中心", Gravity.CENTER);
        mTitleBarSet.setLeftImageResource(R.mipmap.ic_back);
        mTitleBarSet.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            // Keeps only the part of the version name before the first "-", so "2.3.1-beta" shows
            // as "V2.3.1". Any exception is swallowed and the subtitle stays as it was.
            mItemAbout.setSubTitle("V" + Utils.getVersionName(this).split("-")[0]);
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.item_user_profile, R.id.item_about, R.id.item_feedback, R.id.item_clear_cache, R.id.btn_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_user_profile:
                UserProfileActivity.start(this);
                break;
            case R.id.item_feedback:
                FeedBackActivity.start(this);
                break;
            case R.id.item_clear_cache:
                CleanUtils.cleanInternalCache();
                CleanUtils.cleanExternalCache();
                CleanUtils.cleanInternalFiles();
                // The success toast is shown after the three clean calls without checking their
                // results.
                ToastUtil.showToast("清除成功");
                break;
            case R.id.btn_logout:
                // The activity is passed in the event so the subscriber can act on this screen.
                EventBus.getDefault().post(new AppEvent.LoginOutEvent(this));
                break;
        }
    }

}
