/*
 * Runs a UPnP control point that watches SSDP notifications and subscribes to the timer services
 * of clock devices it discovers. It then prints every event those subscriptions deliver. On each
 * notification it looks up the device that the notification belongs to. If that device is of the
 * clock type, it subscribes to each of its timer services. Each later state-variable event is
 * printed through eventNotifyReceived.
 */
package client;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.ServiceList;
import org.cybergarage.upnp.StateVariable;
import org.cybergarage.upnp.device.NotifyListener;
import org.cybergarage.upnp.event.EventListener;
import org.cybergarage.upnp.ssdp.SSDPPacket;

public class ValidityListener implements EventListener, NotifyListener
{
    /**
     * Started in the constructor. Its device list is what deviceNotifyReceived searches on every
     * notification.
     */
    private ControlPoint ctrlPoint = new ControlPoint();
    private StateVariable timeVar;
    
    private Device lastDeviceSeen;
    
    public static void main(String[] args) 
    {
        // Constructing the listener starts discovery. The lock is local and never notified, so the
        // main thread stays parked and keeps the process alive; an interrupt just ends main.
        ValidityListener l = new ValidityListener();
        
        Object lock = new Object();
        
        synchronized(lock)
        {
            try
            {
                lock.wait();
            }
            catch(InterruptedException e) {}
        }
    }

    public ValidityListener()
    {
        // Both listeners are registered before start, so notifications that arrive once the
        // control point is running reach this object.
        ctrlPoint.addNotifyListener(this);
        ctrlPoint.addEventListener(this);
        
        ctrlPoint.start();
    }
    
    /**
     * Prints the sending service's uuid and the changed variable's name and value, each quoted on
     * its own line.
     */
    public void eventNotifyReceived(String uuid, long seq, String name, String value)
    {
        System.out.println("UUID: \"" + uuid + "\"");
        System.out.println("Name: \"" + name + "\"");
        System.out.println("Value: \"" + value + "\"");
    }
    
    public void deviceNotifyReceived(SSDPPacket ssdpPacket)
    {
        DeviceList allDevices = ctrlPoint.getDeviceList();
        Device ourDevice = null;
        
        System.out.println("Devices: " + allDevices.size());
        
        for (int i = 0; i < allDevices.size(); i++)
        {
            // The match is by reference, not equals. Only a device whose stored packet is the very
            // object just delivered counts, so if none holds it, the method returns without
            // acting.
            if (allDevices.getDevice(i).getSSDPPacket() == ssdpPacket)
            {
                System.out.println("Found the new device matching SSDP packet");
                ourDevice = allDevices.getDevice(i);
                break;
            }
        }
        
        if (ourDevice == null)
            return;
        
        //otherwise a new device came in
        if (ourDevice.getDeviceType().equals("urn:schemas-upnp-org:device:clock:1"))
        {
            ServiceList ourDevServices = ourDevice.getServiceList();
            
            for (int j = 0; j < ourDevServices.size(); j++)
            {
                Service s = ourDevServices.getService(j);
                
                if (s.getServiceType().equals("urn:schemas-upnp-org:service:timer:1"))
                {
                    System.out.println("Subscribing to timer events");
                    // Subscribes every service of the timer type on the device, so a device
                    // listing two of them gets two subscriptions.
                    ctrlPoint.subscribe(s);
                }
            }
        }
    }
}
