/*
 * Tests Time: parsing colon-separated fields into zero-padded output, what is kept when the part
 * count or a number is bad, and rollover in increment.
 */
package solvimex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeTest
{
    @Test
    public void parsesHoursMinutesAndSecondsWithTwoDigitOutput()
    {
        assertEquals("07:05:00", new Time("7:5").toString());
        assertEquals("23:04:09", new Time("23:4:9").toString());
    }

    @Test
    public void keepsFieldsOnAnotherPartCountOrABadNumber()
    {
        assertEquals("00:00:00", new Time("10:20:30:40").toString());
        // The hour before the bad part is kept, yet the valid seconds after it stay zero.
        assertEquals("10:00:00", new Time("10:xx:05").toString());
    }

    @Test
    public void incrementRollsOverSecondsMinutesAndHours()
    {
        Time t = new Time("10:59:58");
        t.increment();
        assertEquals("10:59:59", t.toString());

        t = new Time(23, 59, 59);
        t.increment();
        assertEquals("00:00:00", t.toString());
    }
}
