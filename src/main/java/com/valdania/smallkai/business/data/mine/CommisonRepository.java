/*
 * Persists the Alipay and WeChat pay configuration models as JSON strings in SPUtils storage,
 * through one lazily created shared instance. Each setter serialises its model with Gson under a
 * fixed key. The matching getter reads that key and deserialises it.
 */
package com.valdania.smallkai.business.data.mine;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.valdania.smallkai.business.data.mine.model.AliPayTypeModle;
import com.valdania.smallkai.business.data.mine.model.WeChatPayTypeModle;
import com.valdania.smallkai.tool.SPUtils;

public class CommisonRepository {

    private static CommisonRepository instance = null;

    private CommisonRepository() {

    }

    public static CommisonRepository getInstance() {

        // Locking on the class object on every call means concurrent first calls create only one
        // instance.
        synchronized (CommisonRepository.class) {
            if (instance == null) {
                instance = new CommisonRepository();
            }
        }
        return instance;
    }

    /**
     * 保存支付配置
     */
    public void setAliPayTypeModle(AliPayTypeModle aliPayTypeModle){

        // Overwrites any earlier value stored under the same key, so only the latest configuration
        // is kept.
        SPUtils.getInstance().put("alipay_model",new Gson().toJson(aliPayTypeModle));
    }

    public AliPayTypeModle getAlipayModel(){

        String alipay_model=SPUtils.getInstance().getString("alipay_model");

        // An empty or absent string yields null instead of being parsed, so this returns null
        // until setAliPayTypeModle has run.
        return TextUtils.isEmpty(alipay_model)?null:new Gson().fromJson(alipay_model,AliPayTypeModle.class);
    }

    /**
     * 保存支付配置
     */
    public void setWeChatPayTypeModle(WeChatPayTypeModle weChatPayTypeModle){

        SPUtils.getInstance().put("wechatpay_model",new Gson().toJson(weChatPayTypeModle));
    }

    public WeChatPayTypeModle getWeChatPayTypeModle(){

        String wechatpay_model=SPUtils.getInstance().getString("wechatpay_model");

        // Same rule as the Alipay getter: no stored string gives null rather than an empty model.
        return TextUtils.isEmpty(wechatpay_model)?null:new Gson().fromJson(wechatpay_model,WeChatPayTypeModle.class);
    }



}
