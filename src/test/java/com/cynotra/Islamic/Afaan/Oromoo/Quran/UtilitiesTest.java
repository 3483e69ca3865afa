/*
 * Pins Utilities' conversions between milliseconds, timer text and percent, each of which
 * truncates rather than rounds in these cases.
 */
package com.cynotra.Islamic.Afaan.Oromoo.Quran;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest {
    private final Utilities utils = new Utilities();

    @Test
    public void convertsBetweenMillisecondsTimerTextAndPercent() {
        assertEquals("1:2:03", utils.milliSecondsToTimer(3723000));
        // 205999 ms is 205.999 s and shows as 3:25, so partial seconds are dropped.
        assertEquals("3:25", utils.milliSecondsToTimer(205999));
        assertEquals("0:00", utils.milliSecondsToTimer(0));

        assertEquals(25, utils.getProgressPercentage(30500, 120000));
        assertEquals(0, utils.getProgressPercentage(999, 120000));

        // Half of 181500 ms comes out as 90000 rather than 90750, so the result lands on whole
        // seconds.
        assertEquals(90000, utils.progressToTimer(50, 181500));
        assertEquals(0, utils.progressToTimer(0, 181500));
    }
}
