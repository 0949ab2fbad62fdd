/*
 * Sets up app-wide state when the process starts and stays subscribed on EventBus for the whole
 * process. A LoginOutEvent posted from any screen becomes a cleared session and a restart of the
 * login flow.
 */
package com.valdania.smallkai.app;

import android.app.Application;
import android.content.Intent;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.valdania.smallkai.business.data.car.CarRepository;
import com.valdania.smallkai.business.login.LoginActivity;
import com.valdania.smallkai.business.login.WelcomeActivity;
import com.valdania.smallkai.business.order.OrderHelper;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.tool.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmallKaiApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered first, so the Application context is in GlobalCache before OrderHelper.init
        // or any event handler runs.
        GlobalCache.getInstance().registerContext(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        OrderHelper.init();
        // Registered last and never unregistered: the Application lives as long as the process, so
        // a logout is handled from any screen.
        EventBus.getDefault().register(this);
    }

    /**
     * Logout: forgets the user in memory and in SP (with the saved password, so WelcomeActivity
     * does not log in again) and marks the cart stale. Site info stays. Then the task is cut back
     * to WelcomeActivity with LoginActivity on top, as after a fresh start: WelcomeActivity must
     * stay at the bottom, since Back on LoginActivity exits through WelcomeActivity.exitApp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOut(AppEvent.LoginOutEvent event) {
        GlobalCache.getInstance().setUserData(null);
        SPUtils.getInstance().remove("key_user");
        SPUtils.getInstance().remove("key_password");
        CarRepository.getInstance().refreshShopCarData();
        // FLAG_ACTIVITY_NEW_TASK is needed because the start comes from the Application, not an
        // Activity; CLEAR_TOP removes whatever sits above an existing WelcomeActivity.
        Intent welcome = new Intent(this, WelcomeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Both intents start in one call, so LoginActivity ends up on top of WelcomeActivity and
        // is what the user sees.
        startActivities(new Intent[]{welcome, new Intent(this, LoginActivity.class)});
    }
}
