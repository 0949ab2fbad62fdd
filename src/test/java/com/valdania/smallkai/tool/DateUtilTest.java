/*
 * DateUtil.getRestTime turns an end time in the slash pattern into remaining days, hours and
 * minutes before automatic closing, and gives empty text for any other format.
 */
package com.valdania.smallkai.tool;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The countdown that an unpaid order shows until it closes by itself. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

    @Test
    public void restTimeSplitsIntoDaysHoursMinutes() {
        // 90,061,000 ms is 86,400,000 (1 day) + 3,600,000 (1 h) + 60,000 (1 min) + 1,000 ms. The
        // extra 30 s keeps elapsed test time from dropping the minute.
        long end = System.currentTimeMillis() + 90_061_000L + 30_000L;
        String enddate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(end));
        assertEquals("剩余1天1小时1分自动关闭", DateUtil.getRestTime(enddate));
    }

    @Test
    public void unreadableEndDateGivesEmptyText() {
        // Dashes and missing seconds do not match the slash pattern used above, so the result is
        // "".
        assertEquals("", DateUtil.getRestTime("2026-01-01 10:00"));
    }
}
