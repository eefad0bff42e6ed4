/*
 * Drives a ticker clock over the network: it starts invalid near 12:00, and a SetTime makes it
 * valid and running from the new time.
 */
package device;

import static device.ClockControl.assertNear;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import service.TickerTimer;

public class TickerClockDeviceTest
{
    @Test
    public void tickerStartsInvalidAndTakesSetTime() throws Exception
    {
        ClockDevice clock = new ClockDevice();
        clock.setTimer(new TickerTimer());
        clock.start();
        ClockControl control = new ClockControl(clock);
        try
        {
            assertEquals("false", control.post("TimeValid", "Valid", null));
            // Allows 15 s either way, so any time from 12:00:00 to 12:00:30 passes.
            assertNear("12:00:15", control.post("GetTime", "CurrentTime", null), 15);

            control.post("SetTime", "NewTime", "08:30:00");
            assertEquals("true", control.post("TimeValid", "Valid", null));
            Thread.sleep(1500);
            // Accepts 08:30:01 through 08:30:07, room for the 1.5 s wait plus network delay.
            assertNear("08:30:04", control.post("GetTime", "CurrentTime", null), 3);
            assertNear("08:30:04", control.query("Time"), 3);
        }
        finally
        {
            control.stop();
            clock.stop();
        }
    }
}
