/*
 * Data holder for one content entry in the list that OtherApi.context_list returns.
 */
package com.valdania.smallkai.business.data.other;

import com.valdania.smallkai.business.data.BusinessBean;

public class CommonInfo extends BusinessBean {
    public int id;
    public String c_name, c_pic, c_loc, c_link, c_context, adddate;
}
