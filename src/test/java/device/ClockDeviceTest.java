/*
 * Checks that a ticker clock whose GetTime request to a valid clock is refused stays invalid
 * instead of taking a time it never received.
 */
package device;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.ssdp.SSDPPacket;
import org.junit.Test;

import service.ComputerTimer;
import service.TickerTimer;

public class ClockDeviceTest
{
    private static volatile boolean getTimeRefused;

    @Test
    public void invalidClockKeepsItsTimeWhenGetTimeFails() throws Exception
    {
        //a valid clock that refuses GetTime and sets no other clock itself
        ClockDevice refusing = new ClockDevice()
        {
            // Refuses only GetTime, setting the volatile flag the test thread polls; every other
            // action goes to the inherited handling.
            public boolean actionControlReceived(Action action)
            {
                if (!action.getName().equals("GetTime"))
                    return super.actionControlReceived(action);
                getTimeRefused = true;
                return false;
            }

            // The empty body leaves every device notification unhandled.
            public void deviceNotifyReceived(SSDPPacket advPacket)
            {
            }
        };
        refusing.setTimer(new ComputerTimer());
        ClockDevice ticker = new ClockDevice();
        ticker.setTimer(new TickerTimer());
        ticker.start();
        refusing.start();
        try
        {
            // Waits up to about 30 seconds for the ticker to send GetTime.
            for (int i = 0; i < 300 && !getTimeRefused; i++)
                Thread.sleep(100);
            assertTrue("ticker clock never asked for the time", getTimeRefused);
            // A second of grace after the refusal, so a wrongly taken time would already show in
            // isValidTime.
            Thread.sleep(1000);
            assertFalse("ticker clock took a time it never got: " + ticker.getTime(), ticker.isValidTime());
        }
        finally
        {
            refusing.stop();
            ticker.stop();
        }
    }
}
