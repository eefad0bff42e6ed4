/*
 * UPnP clock device, defined by an XML description, that answers the GetTime, SetTime and
 * TimeValid actions and the Time and TimeValid queries by delegating to a pluggable Timer. It also
 * runs its own control point. When an SSDP notification matches a known clock device, it asks each
 * of that device's timer services whether its time is valid. It then pushes its own time to the
 * remote clock or pulls the remote time, depending on which side is valid. setTimer must be called
 * before actions or queries arrive, since every handler goes through the timer; notifications are
 * ignored until it is set.
 */
package device;

import java.io.File;

import org.cybergarage.http.HTTPRequest;
import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Argument;
import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.ServiceList;
import org.cybergarage.upnp.StateVariable;
import org.cybergarage.upnp.control.ActionListener;
import org.cybergarage.upnp.control.QueryListener;
import org.cybergarage.upnp.device.InvalidDescriptionException;
import org.cybergarage.upnp.device.NotifyListener;
import org.cybergarage.upnp.ssdp.SSDPPacket;
import org.cybergarage.util.Debug;

import service.Timer;

import solvimex.Time;

public class ClockDevice extends Device implements ActionListener, QueryListener, NotifyListener
{
    /**
     * Both paths are relative, so the description file is looked up from the working directory.
     */
    private static final String DESCRIPTION_FILE_NAME = "description/description.xml";
    
    private static final String PRESENTATION_URI = "clock/presentation";
    
    /**
     * A separate control point used to discover other clocks. It starts in the constructor, before
     * any timer exists.
     */
    private ControlPoint ctrlPoint = new ControlPoint();
    
    //the timer can be a TickerTimer or a ComputerTimer
    private Timer timer;
    
    //since our device has only one service, we need 
    //to have a reference to that service once we set
    //the timer
    private Service timerService;
    
    private Device lastDeviceSeen;
    
    public ClockDevice() throws InvalidDescriptionException
    {
        // The description is parsed here, and an invalid one throws out of the constructor.
        super(new File(DESCRIPTION_FILE_NAME));
        
        ctrlPoint.addNotifyListener(this);
        
        ctrlPoint.start();
        
        // Each of the three actions named in the description is routed to actionControlReceived.
        Action getTimeAction = getAction("GetTime");
        getTimeAction.setActionListener(this);
        
        Action setTimeAction = getAction("SetTime");
        setTimeAction.setActionListener(this);
        
        Action isTimeValidAction = getAction("TimeValid");
        isTimeValidAction.setActionListener(this);
        
        // Index 0 is taken, so the description's first service must be the timer service.
        timerService = getServiceList().getService(0);
        timerService.setQueryListener(this);

        // The advertisement lease is 60 seconds.
        setLeaseTime(60);
    }

    //the ComputerClock & TickerClock main methods call this one
    //to initialize the timer to a ComputerTimer or a TickerTimer
    public void setTimer(Timer timer)
    {
        this.timer = timer;
        System.out.println("Timer " + this.timer +" service " + timerService);
        // Gives the timer the same service object that queries and actions are answered on.
        this.timer.setService(timerService);
        
        System.out.println("Our timer service is " + timer);
    }

    /**
     * Returns true once the output argument is filled, and false for any other action name to
     * signal it wasn't handled.
     */
    public boolean actionControlReceived(Action action)
    {
        String actionName = action.getName();
        
        if (actionName.equals("GetTime"))
        {
            System.out.println("GetTime action control");
            
            Time t = timer.getTime();
            Argument timeArg = action.getArgument("CurrentTime");
            
            // Serialized with Time.toString. SetTime and tryClockValidation rebuild the value with
            // new Time(String), so the two formats must round-trip.
            timeArg.setValue(t.toString());
            return true;
        }
        else if (actionName.equals("SetTime"))
        {
            System.out.println("SetTime action control");
            
            Argument timeArg = action.getArgument("NewTime");
            
            String timeStr = timeArg.getValue();
            
            timer.setTime(new Time(timeStr));
            
            System.out.println("SetTime action to " + timeStr);
            return true;
        }
        else if (actionName.equals("TimeValid"))
        {
            System.out.println("TimeValid action control");
            boolean isTimeValid = timer.isValidTime();
            
            Argument timeValidArgument = action.getArgument("Valid");
            
            // Concatenating the boolean yields "true" or "false", the exact strings
            // tryClockValidation compares against.
            timeValidArgument.setValue(isTimeValid + "");
            
            return true;
        }
        
        return false;
    }

    /**
     * Both variables are answered live from the timer instead of from a stored value.
     */
    public boolean queryControlReceived(StateVariable stateVar)
    {
        System.out.println("query control");
        
        if(stateVar.getName().equals("Time"))
        {
            stateVar.setValue(getTime().toString());
            return true;
        }
        
        if(stateVar.getName().equals("TimeValid"))
        {
            stateVar.setValue(isValidTime() + "");
            return true;
        }

        return false;
    }

    public void httpRequestRecieved(HTTPRequest httpReq)
    {
        System.out.println("HTTP request: " + httpReq);
        
        // Only URIs without the presentation prefix go on to the default Device handling. For
        // prefixed ones, the method does nothing more.
        if (httpReq.getURI().startsWith(PRESENTATION_URI) == false)
        {
            super.httpRequestRecieved(httpReq);
            return;
        }
    }

    //setTime/getTime read or change the time kept by the timer
    public void setTime(Time time)
    {
        System.out.println("setTime in clock device to " + time);
        timer.setTime(time);
    }

    public Time getTime()
    {
        return timer.getTime();
    }
    
    public boolean isValidTime()
    {
        return timer.isValidTime();
    }

    public void deviceNotifyReceived(SSDPPacket advPacket)
    {
        System.out.println("New SSDPPacket, all " + advPacket);
        
        DeviceList allDevices = ctrlPoint.getDeviceList();
        Device ourDevice = null;
        
        System.out.println("Devices: " + allDevices.size());
        
        for (int i = 0; i < allDevices.size(); i++)
        {
            // Matched by reference to the packet object just delivered, so a device whose stored
            // packet is a different object isn't matched.
            if (allDevices.getDevice(i).getSSDPPacket() == advPacket)
            {
                System.out.println("Found the new device matching SSDP packet");
                ourDevice = allDevices.getDevice(i);
                break;
            }
        }
        
        //no timer yet to compare with before setTimer is called
        if (ourDevice == null || timer == null)
            return;
        
        // Stays empty for a non-clock device, and then tryClockValidation loops zero times.
        ServiceList ourClocksTimerServices = new ServiceList();
        
        if (ourDevice.getDeviceType().equals("urn:schemas-upnp-org:device:clock:1"))
        {
            ServiceList ourDevServices = ourDevice.getServiceList();
            
            for (int j = 0; j < ourDevServices.size(); j++)
            {
                Service s = ourDevServices.getService(j);
                
                if (s.getServiceType().equals("urn:schemas-upnp-org:service:timer:1"))
                {
                    ourClocksTimerServices.add(s);
                }
            }
        }
        
        tryClockValidation(ourClocksTimerServices);
    }
    
    private ServiceList getTimerServices()
    {
        // Same filter as deviceNotifyReceived, but over every device the control point knows
        // rather than just the one that was announced.
        ServiceList ourClockTimerServices = new ServiceList();
        
        DeviceList allDevices = ctrlPoint.getDeviceList();
        
        System.out.println("Devices: " + allDevices.size());
        
        for (int i = 0; i < allDevices.size(); i++)
        {
            Device d = allDevices.getDevice(i);
            
            if (d.getDeviceType().equals("urn:schemas-upnp-org:device:clock:1"))
            {
                //found a clock device
                ServiceList ourDevServices = d.getServiceList();
                
                for (int j = 0; j < ourDevServices.size(); j++)
                {
                    Service s = ourDevServices.getService(j);
                    
                    if (s.getServiceType().equals("urn:schemas-upnp-org:service:timer:1"))
                        ourClockTimerServices.add(s);
                }
            }
        }
        
        return ourClockTimerServices;
    }

    private void tryClockValidation(ServiceList services)
    {
        // Switches on the library's static debug output for the whole process from this point on.
        Debug.on();
        
        for (int i = 0; i < services.size(); i++)
        {
            Service s = (Service) services.elementAt(i);
            
            System.out.println("Checking service " + s);
            
            Action checkValidAction = s.getAction("TimeValid");
            
            // A failed TimeValid request skips this service entirely.
            if (checkValidAction.postControlAction())
            {
                System.out.println("Checking TimeValid succeeded");
                
                String remoteTimeValid = checkValidAction.getArgument("Valid").getValue();
                
                System.out.println("valid time? " + remoteTimeValid);
                
                //if we have a valid local time, correct remote clocks that don't
                if ((isValidTime()) && (remoteTimeValid.equals("false")))
                {
                    Action setTimeAction = s.getAction("SetTime");
                    
                    setTimeAction.setArgumentValue("NewTime", getTime().toString());
                    
                    setTimeAction.postControlAction();
                }
                //otherwise, if we don't have a valid local time and
                //a remote clock has a valid time - we want our time to get the remote clocks
                else if ((! isValidTime()) && (remoteTimeValid.equals("true")))
                {
                    Action getTimeAction = s.getAction("GetTime");
                    
                    if (! getTimeAction.postControlAction())
                    {
                        System.out.println("GetTime post action failed");
                        // Moves on to the next service without changing the local time.
                        continue;
                    }
                    
                    Argument a = getTimeAction.getArgument("CurrentTime");
                    
                    System.out.println("Arg type " + a.getValue().getClass());
                    
                    System.out.println("setTime in clock validation to " + a.getValue());
                    
                    // isValidTime is re-read on every iteration, so a time pulled here can change
                    // the branch taken for later services.
                    setTime(new Time(a.getValue()));
                }
            }
        }
    }
}
