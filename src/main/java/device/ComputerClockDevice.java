/*
 * Clock device variant that turns on the UPnP library's loopback-address option and installs a
 * ComputerTimer itself, so callers need not call setTimer.
 */
package device;

import org.cybergarage.upnp.UPnP;
import org.cybergarage.upnp.device.InvalidDescriptionException;

import service.ComputerTimer;

public class ComputerClockDevice extends ClockDevice
{
    public ComputerClockDevice() throws InvalidDescriptionException
    {
        super();
        
        UPnP.setEnable(UPnP.USE_LOOPBACK_ADDR);

        setTimer(new ComputerTimer());
    }
}
