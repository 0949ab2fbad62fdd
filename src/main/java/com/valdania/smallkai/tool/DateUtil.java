/*
 * Turns an end timestamp into a Chinese countdown message of whole days, hours and minutes left.
 */
package com.valdania.smallkai.tool;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    public static String getRestTime(String enddate){
        // Stays empty if the input does not parse as yyyy/MM/dd HH:mm:ss.
        String result = "";
        try {

            SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            Date enDate = df.parse(enddate);
            long offDate = enDate.getTime()- System.currentTimeMillis();
            // Each unit subtracts the larger ones: 97,500,000 ms gives day 1, h 27-24=3, m
            // 1625-1440-180=5.
            long day = offDate / (1000 * 60 * 60 * 24);
            long h = offDate / (1000 * 60 * 60 ) - (day * 24);
            long m = offDate / (1000 * 60) - (day * 24 * 60) - (h * 60);

            result =String.format("剩余%s天%s小时%s分自动关闭",day,h,m);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return result;
    }
}
