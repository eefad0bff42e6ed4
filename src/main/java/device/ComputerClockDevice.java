package device;

import java.util.Calendar;

import org.cybergarage.upnp.UPnP;
import org.cybergarage.upnp.device.InvalidDescriptionException;

import service.ComputerTimer;

public class ComputerClockDevice extends ClockDevice
{
    public ComputerClockDevice() throws InvalidDescriptionException
    {
        super();
        
        UPnP.setEnable(2);

        Calendar defaultCal = Calendar.getInstance();

        setTimer(new ComputerTimer());
    }
}
