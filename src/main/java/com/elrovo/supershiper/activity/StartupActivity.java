/*
 * Splash screen. On first launch, or after an app upgrade, it resets the stored flags and login
 * token, clears a cache directory and copies the bundled links database. It then starts statistics
 * setup on its own thread and posts LoginLaunchTask to open the login screen after one second.
 * loadData stores and logs the first non-blank IP address it finds.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.os.Handler;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.utils.FileUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.NetworkUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.utils.common.StorageUtil;
import com.lidroid.xutils.ViewUtils;

public class StartupActivity extends IBaseActivity {
    private Handler handler = new Handler();
    private Runnable launchTask;
    Context context;
    private boolean launched = false;

    public StartupActivity() {
    }

    protected void onDestroy() {
        // Drops the pending LoginLaunchTask, so the login screen is not opened after this activity
        // is destroyed.
        this.handler.removeCallbacksAndMessages((Object) null);
        super.onDestroy();
    }

    /**
     * Returns the installed versionCode, or 0 if the lookup throws.
     */
    public int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo("com.elrovo.supershiper", 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    @Override
    protected void initView() {
        this.setContentView(R.layout.super_startup_layout);
        // context must be set before StatsInitTask starts, because that thread reads it.
        this.context = this;
        ViewUtils.inject(this);
        int versionCode = this.getVersionCode(this); // 获取versionCode
        // Example: stored 3 and installed 4 gives true. A failed lookup gives 0, which never
        // exceeds a stored value of 0 or more.
        boolean isFirstUse = PrefsUtils.getInt("version", 0) < versionCode; // 保存的versionCode小于当前版本时，升级版本也视为第一次启动
        if (!PrefsUtils.getBoolean("welcome", false) || isFirstUse) {
            // Writing false keeps this branch running on later launches for as long as the flag
            // stays false.
            PrefsUtils.putBoolean2("welcome", false);
            PrefsUtils.putInt2("version", versionCode);
            PrefsUtils.putString2("token", "");
            if (StorageUtil.isExternalStorageReady() && StorageUtil.isExternalStorageMounted() && FileUtils.isDirectory(StorageUtil.getDirectory(26))) {
                FileUtils.clearDirectory(StorageUtil.getDirectory(26));
            }

            LogUtils.log("IBaseActivity", "拷贝数据");
            AddressDbHelper addressDbHelper = new AddressDbHelper(this.context);
            addressDbHelper.copyLinksDb();
            PrefsUtils.putString2("info_version", "5");
        }
        Thread statsThread = new Thread(new StatsInitTask(this));
        statsThread.start();
        this.launchTask = new LoginLaunchTask(this);    // 延迟启动
        this.handler.postDelayed(this.launchTask, 1000L);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        // Tries Wi-Fi, then local, then LAN addresses, calling each getter twice. The stored value
        // stays empty when all three are blank.
        String ipAddress = "";
        if (!TextUtils2.isBlank(NetworkUtils.getWifiIpAddress(this.context))) {
            ipAddress = NetworkUtils.getWifiIpAddress(this.context);
        } else if (!TextUtils2.isBlank(NetworkUtils.getLocalIpAddress())) {
            ipAddress = NetworkUtils.getLocalIpAddress();
        } else if (!TextUtils2.isBlank(NetworkUtils.getLanIpAddress())) {
            ipAddress = NetworkUtils.getLanIpAddress();
        }
        PrefsUtils.putString2("ipAddress", ipAddress);
        LogUtils.log("IBaseActivity", "ip:" + ipAddress);
        LogUtils.log("IBaseActivity", NetworkUtils.getDeviceId(this.context));  // 日志输出设备id
    }
}
