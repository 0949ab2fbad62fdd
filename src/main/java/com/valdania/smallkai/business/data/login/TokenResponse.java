/*
 * Extends BaseResponse with the token string that LoginModle.accesstoken reads.
 */
package com.valdania.smallkai.business.data.login;

import com.valdania.smallkai.tool.net.BaseResponse;

public class TokenResponse extends BaseResponse {
    public String token;
}
