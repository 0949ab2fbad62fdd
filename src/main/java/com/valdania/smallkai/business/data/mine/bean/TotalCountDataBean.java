/*
 * Data part of the ordrelist_totalcounts reply. The ds list pairs each order status code with its
 * count, for example count 6 for o_status 1.
 */
package com.valdania.smallkai.business.data.mine.bean;

import java.io.Serializable;
import java.util.List;

public class TotalCountDataBean implements Serializable {

    public List<DsBean> ds;


    public static class DsBean implements Serializable {
        /**
         * count : 6
         * o_status : 1
         */

        public int count;
        public int o_status;
    }
}
