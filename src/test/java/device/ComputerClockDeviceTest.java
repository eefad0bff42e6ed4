/*
 * Runs one ComputerClockDevice for the whole class and checks, through a network control point,
 * that it reports a valid time near the computer's own even after SetTime, and that a started
 * ticker clock turns valid with a time near now.
 */
package device;

import static device.ClockControl.assertNear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalTime;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import service.TickerTimer;

public class ComputerClockDeviceTest
{
    private static ComputerClockDevice computerClock;

    /**
     * Started once before all tests; the ticker test needs this clock running to take its time
     * from.
     */
    @BeforeClass
    public static void startComputerClock() throws Exception
    {
        computerClock = new ComputerClockDevice();
        computerClock.start();
    }

    @AfterClass
    public static void stopComputerClock()
    {
        computerClock.stop();
    }

    @Test
    public void answersComputerTimeAndIgnoresSetTime() throws Exception
    {
        ClockControl control = new ClockControl(computerClock);
        try
        {
            assertEquals("true", control.post("TimeValid", "Valid", null));
            // Three seconds of slack either way, wrapping across midnight.
            assertNear(LocalTime.now().toString(), control.post("GetTime", "CurrentTime", null), 3);

            // Six hours ahead, trimmed to whole seconds; the next GetTime must still match the
            // computer's time.
            control.post("SetTime", "NewTime", LocalTime.now().plusHours(6).withNano(0).toString());
            assertNear(LocalTime.now().toString(), control.post("GetTime", "CurrentTime", null), 3);
        }
        finally
        {
            control.stop();
        }
    }

    @Test
    public void tickerClockTakesTheComputerClocksTime() throws Exception
    {
        ClockDevice ticker = new ClockDevice();
        ticker.setTimer(new TickerTimer());
        ticker.start();
        try
        {
            // Waits up to about 30 seconds for the ticker to become valid.
            for (int i = 0; i < 300 && !ticker.isValidTime(); i++)
                Thread.sleep(100);
            assertTrue("ticker clock never became valid", ticker.isValidTime());
            assertNear(LocalTime.now().toString(), ticker.getTime().toString(), 3);
        }
        finally
        {
            ticker.stop();
        }
    }
}
