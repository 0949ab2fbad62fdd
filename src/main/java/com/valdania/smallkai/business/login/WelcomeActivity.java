/*
 * Launch screen that asks for runtime permissions each time it starts. After a grant and a
 * two-second delay, it either logs in again with the saved account or opens the login screen.
 * initData separately requests an access token and then the site info. exitApp brings this
 * activity forward with KEY_EXIT set to 1, and onNewIntent reacts by finishing it and killing the
 * process one second later.
 */
package com.valdania.smallkai.business.login;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valdania.smallkai.R;
import com.valdania.smallkai.business.MainActivity;
import com.valdania.smallkai.business.data.MineModel;
import com.valdania.smallkai.business.data.login.LoginModle;
import com.valdania.smallkai.core.GlobalCache;
import com.valdania.smallkai.core.Host;
import com.valdania.smallkai.core.realize.BKActivity;
import com.valdania.smallkai.tool.RequestFailUtil;
import com.valdania.smallkai.tool.SPUtils;
import com.valdania.smallkai.tool.net.BaseResponse;
import com.valdania.smallkai.widget.ToastUtil;
import com.valdania.smallkai.widget.progress.Progress;
import com.valdania.smallkai.widget.progress.ProgressManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import java.util.concurrent.TimeUnit;

public class WelcomeActivity extends BKActivity {
    /**
     * Intent extra read by onNewIntent; only the value 1 triggers the exit.
     */
    public static final String KEY_EXIT = "KEY_EXIT";

    @Override
    public int getLayoutResID() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntExtra defaults to 0, so an intent without the extra leaves the activity running.
        if (intent != null && intent.getIntExtra(KEY_EXIT, 0) == 1) {
            // finish() runs at once, while the process kill waits one second on the timer.
            Observable.timer(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            Log.i("", "杀进程：");
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs in onStart, so the permission check repeats whenever the activity becomes visible
        // again, for example after returning from the settings screen.
        checkPermission();
    }

    private void checkPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) {
                        // The delay is moved back to the main thread because both branches start
                        // activities and one shows a progress dialog.
                        Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                            // A cached user means credentials were saved earlier, so a silent
                            // login is tried; otherwise the login screen opens.
                            if (GlobalCache.getInstance().getUserData() != null) {
                                updateUserInfo();
                            } else {
                                startActivity(new Intent(getContextWithinHost(), LoginActivity.class));
                            }
                        });
                    } else {
                        // Oups permission denied
                        showMissingPermissionDialog();
                    }
                }, throwable -> {
                });

    }

    /**
     * 显示提示框
     */
    private void showMissingPermissionDialog() {
        // The dialog cannot be cancelled, so the user must choose between leaving the app and
        // opening its settings page.
        new AlertDialog
                .Builder(this, R.style.DialogMaterial)
                .setTitle("帮助")
                .setMessage("小开需要你开启一下的基础权限 \n" +
                        "1.读取电话卡状态权限；\n" +
                        "2.SD卡读取权限(用于基础数据的读写) \n" +
                        "3.相机权限(用于上传文件) ")
                .setCancelable(false)
                .setNegativeButton("退出应用", (dialog, which) -> finish())
                .setPositiveButton("设置", (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The "package:" URI points the settings screen at this app's own details
                    // page.
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                })
                .show();
    }

    @Override
    public void initData() {
        // The site info request is made only after the token request emits, because flatMap chains
        // it on that response.
        LoginModle.accesstoken()
                .flatMap(tokenResponse -> MineModel.getSiteInfo("siteinfo"))
                .subscribe();
    }

    @Override
    public void initView() {

    }


    /**
     * 更新用户信息
     */
    private void updateUserInfo() {
        Progress progress = ProgressManager.showProgress(getActivityWithinHost());
        // The password comes from the "key_password" preference, and the account from the cached
        // user; account stays an empty string when no user is cached.
        String password = SPUtils.getInstance().getString("key_password");
        String account = "";
        if (GlobalCache.getInstance().getUserData() != null) {
            account = GlobalCache.getInstance().getUserData().u_phone;
        }
        LoginModle.users_login(account, password)
                .subscribe(new DisposableObserver<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // onNext opens the main screen, and the progress dialog is closed later in
                        // onComplete.
                        MainActivity.start(getActivityWithinHost());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog is closed, the error message is shown, and the
                        // user is sent to the login screen.
                        progress.dismiss();
                        ToastUtil.showToast(RequestFailUtil.getErrMsg(e));
                        startActivity(new Intent(getContextWithinHost(), LoginActivity.class));
                    }

                    @Override
                    public void onComplete() {
                        progress.dismiss();
                    }
                });
    }

    /**
     * 退出应用程序
     */
    public static void exitApp(Host host) {
        Intent intent = new Intent(host.getContextWithinHost(), WelcomeActivity.class);
        intent.putExtra(KEY_EXIT, 1);
        // CLEAR_TOP removes activities stacked above an existing WelcomeActivity in the task; the
        // exit extra is then handled in onNewIntent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        host.startActivityWithinHost(intent);
    }
}
