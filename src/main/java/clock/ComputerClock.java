/*
 * Entry point that builds the clock device, attaches its ComputerTimer, and opens the window. If a
 * first command-line argument is given, it is passed through to ClockFrame.
 */
package clock;

import device.ClockDevice;

import org.cybergarage.upnp.device.InvalidDescriptionException;

import service.ComputerTimer;

/**
 * Starts a clock device driven by a ComputerTimer
 * and shows it in a ClockFrame.
 */

public class ComputerClock
{
    public static void main(String args[])
    {
        ClockDevice clockDevice = null;
        
        try
        {
            clockDevice = new ClockDevice();
        }
        catch (InvalidDescriptionException e)
        {
            e.printStackTrace();
            // Exiting here guarantees clockDevice is non-null for the calls below.
            System.exit(1);
        }
        
        clockDevice.setTimer(new ComputerTimer());
        
        ClockFrame clockFrame;
        if (args.length > 0)
            clockFrame = new ClockFrame(clockDevice, args[0]);
        else
            clockFrame = new ClockFrame(clockDevice);

        clockFrame.start();
    }
}
