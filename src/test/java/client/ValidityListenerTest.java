/*
 * Checks that once a ValidityListener exists, Time events of a started ticker clock are printed to
 * standard output, which the test swaps for a buffer and polls.
 */
package client;

import static org.junit.Assert.assertTrue;

import device.ClockDevice;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Pattern;

import org.junit.Test;

import service.TickerTimer;

public class ValidityListenerTest
{
    @Test
    public void printsTimeEventsOfAClock() throws Exception
    {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        new ValidityListener();
        ClockDevice clock = new ClockDevice();
        clock.setTimer(new TickerTimer());
        clock.start();
        // Only a value from 12:00:00 to 12:09:59 matches.
        Pattern timeEvent = Pattern.compile("Name: \"Time\"\\s+Value: \"12:0\\d:\\d\\d\"");
        try
        {
            // Up to 300 polls 100 ms apart, about 30 seconds in all.
            for (int i = 0; i < 300 && !timeEvent.matcher(printed.toString()).find(); i++)
                Thread.sleep(100);
        }
        finally
        {
            clock.stop();
            // Restored in finally so a failing wait still leaves later tests the real console.
            System.setOut(console);
        }
        assertTrue("no Time event of the clock was printed", timeEvent.matcher(printed.toString()).find());
    }
}
