/*
 * Fields of the weixincharge reply; SerializedName binds packageX to the key package, a reserved
 * word in Java.
 */
package com.valdania.smallkai.business.data.pay;

import com.google.gson.annotations.SerializedName;
import com.valdania.smallkai.business.data.BusinessBean;

public class PayWeixinBean extends BusinessBean {
    public String partnerId, prepayId, signType, timeStamp, appId, nonceStr, paySign;
    @SerializedName("package")
    public String packageX;
}
