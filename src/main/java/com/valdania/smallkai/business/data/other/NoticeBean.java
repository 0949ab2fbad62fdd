/*
 * Data holder for one notice entry in the notices_list reply.
 */
package com.valdania.smallkai.business.data.other;

import com.valdania.smallkai.business.data.BusinessBean;

public class NoticeBean extends BusinessBean{
    public int id;
    public String n_title, n_context, n_type, adddate;
}
