/*
 * Holds app-wide session state in one eagerly built singleton: a registered context, the login
 * token, the user record and site info keyed by name. Token and user reads fall back to values
 * kept through SPUtils, and the user is cached in memory after its first successful parse.
 */
package com.valdania.smallkai.core;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valdania.smallkai.business.data.login.bean.UserData;
import com.valdania.smallkai.business.data.mine.bean.SiteInfoBean;
import com.valdania.smallkai.tool.SPUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局缓存
 */
public class GlobalCache {

    private Context mContext;

    private static final GlobalCache instance = new GlobalCache();

    public static GlobalCache getInstance() {
        return instance;
    }
    /**
     * Must run before getContext is used; until then getContext returns null.
     */
    public void registerContext(Context mContext) {
        this.mContext = mContext;
    }
    public static Context getContext() {
        return getInstance().mContext;
    }
    public String token;
    public String getToken() {
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        return SPUtils.getInstance().getString("key_token");
    }

    private UserData userData;
    public UserData getUserData() {
        if (userData != null) return userData;
        // A parse failure is only logged, leaving userData null so the next call tries the stored
        // JSON again.
        try {
            userData = new Gson().fromJson(SPUtils.getInstance().getString("key_user"), UserData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userData;
    }
    public void setUserData(UserData userData) {
        this.userData = userData;
        SPUtils.getInstance().put("key_user", new Gson().toJson(userData));
    }


    private Map<String, SiteInfoBean> mSiteInfo = new HashMap<>();
    public void setSiteInfo(List<SiteInfoBean> siteInfo) {
        // Entries are keyed by name, so a later duplicate replaces an earlier one, and names
        // absent from the list keep their old entries.
        for (SiteInfoBean siteInfoBean : siteInfo) {
            mSiteInfo.put(siteInfoBean.name, siteInfoBean);
        }
    }
    public Map<String, SiteInfoBean> getSiteInfo() {
        return mSiteInfo;
    }

    /**
     * The token and the stored user JSON are left alone, so a later getUserData reloads the user
     * through SPUtils.
     */
    public void clear() {
        userData = null;
        mSiteInfo.clear();
    }
}
