/*
 * Part of the stand-in for the smallkai shop's backend (development and tests only): the rows of its
 * in-memory store. Field names are the JSON keys the app's beans read; transient fields stay private.
 */
package smallkai.backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class Rows {
    private Rows() {
    }

    static final class User {
        int id, u_bid; // u_bid 0 = business (商家), else the electrician's business
        String u_name = "", u_storename = "", u_recommend = "", u_phone, u_nc = "", u_face = "", u_openid = "",
                u_city = "", u_province = "", u_address = "", u_source = "", u_latitude = "", u_longitude = "",
                adddate, u_s_type = "", u_s_skr = "", u_s_phone = "", u_s_account = "";
        transient String password;
        transient int recommender;
    }

    static final class ProductType {
        int id;
        String pt_name, pt_name_en = "", pt_icon = "", pt_info = "", pt_floor, pt_bigpic = "";
        boolean pt_viewxl;
    }

    static final class Product {
        int id, p_ptid, p_inventorys, p_boxcount, p_trunkcount, p_salecounts, p_hits;
        String p_name, p_smallinfo = "", p_info = "", p_piclist = "", p_rebate = "0";
        BigDecimal p_prices, p_marketprices, p_proxyprices;
        boolean p_home, p_elite, p_view = true;
    }

    static final class CartLine {
        int id, sl_uid, sl_pid, sl_counts;
        String adddate;
    }

    static final class Favorite {
        int f_uid, f_pid;
        String adddate;
    }

    static final class Elite { // business ue_fromuid added electrician ue_touid
        int ue_fromuid, ue_touid;
        String adddate;
    }

    static final class Address {
        int id, a_uid, a_regid;
        String a_name, a_phone, a_area = "", a_address, adddate;
        boolean a_default;

        Address copy() {
            Address a = new Address();
            a.id = id; a.a_uid = a_uid; a.a_regid = a_regid; a.a_name = a_name; a.a_phone = a_phone;
            a.a_area = a_area; a.a_address = a_address; a.adddate = adddate; a.a_default = a_default;
            return a;
        }
    }

    /** An order, or an after-sale request (then o_num is its own number and o_oldnum the order's). */
    static final class Order {
        int id, o_uid, o_bid, o_status, o_counts;
        String o_num, o_oldnum = "", o_info = "", o_piclist = "", o_paytype = "", o_paynum = "", o_sendtype = "",
                o_sendnum = "", adddate, enddate;
        BigDecimal o_money, o_proxymoney, o_commission;
        List<Address> address = new ArrayList<>();
        List<Line> productlist = new ArrayList<>();
        List<OrderRecord> orderrecord = new ArrayList<>();
        List<Logistic> logistics = new ArrayList<>();
        transient boolean deleted;
        transient int oe_oid; // after-sale: the original order
    }

    static final class Line {
        int id, op_pid, op_counts, p_ptid, p_boxcount, p_trunkcount;
        BigDecimal op_prices, p_marketprices, p_proxyprices;
        String op_units = "", p_name, p_smallinfo, p_piclist;
        Integer oep_pid, oep_counts; // after-sale lines only
        BigDecimal oep_money;
    }

    static final class OrderRecord {
        int or_status;
        String or_name, or_info, adddate;

        OrderRecord(int status, String name, String info, String date) {
            or_status = status; or_name = name; or_info = info; adddate = date;
        }
    }

    static final class Logistic {
        String time, ftime, context;

        Logistic(String time, String context) {
            this.time = time; ftime = time; this.context = context;
        }
    }

    static final class Commission {
        int id, c_uid, c_oid, o_counts;
        BigDecimal c_money, o_money;
        String adddate, o_num;
    }

    static final class Withdrawal {
        int id, w_uid;
        BigDecimal w_money;
        boolean w_status; // false 处理中, true 已完成
        String w_paynum = "", adddate, w_info, u_s_type, u_s_skr, u_s_phone, u_s_account;
    }

    static final class Content {
        int id;
        String c_name, c_pic = "", c_loc, c_link = "", c_context = "", adddate;
    }

    static final class Notice {
        int id;
        String n_title, n_context = "", n_type, adddate;
    }

    static final class Site {
        String name, value, icon = "";
    }

    static final class Feedback {
        int id, o_uid;
        String o_context, o_piclist, adddate;
    }
}
