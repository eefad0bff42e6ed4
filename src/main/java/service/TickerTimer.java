/*
 * Keeps a software clock in a UPnP service: setService seeds the "Time" variable with 12:00:00,
 * marks "TimeValid" false and starts a Ticker that advances it each second; setTime restarts the
 * Ticker from a given time, and setService must come first.
 */
package service;

import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.StateVariable;

import solvimex.Time;

/**
 * This class implements the <code>Timer</code> interface against a
 * Ticker instance.
 */
public class TickerTimer implements Timer {

    private Ticker ticker;
    private Service service;
    private StateVariable timeVar, validVar;

    public void setService( Service s ) {
        service = s;
        Time initTime = new Time( "12:00:00" );
        timeVar = service.getStateVariable( "Time" );
        timeVar.setValue( initTime.toString() );
        validVar = service.getStateVariable( "TimeValid" );
        validVar.setValue( "false" );
        ticker = new Ticker( initTime, timeVar );
        ticker.start();
    } 

    /**
     * Stopping the old Ticker first leaves one thread writing "Time"; the old one exits after its
     * current sleep.
     */
    public void setTime( Time t ) {
        if ( ticker != null ) {
            ticker.stopRunning();
        }
        timeVar.setValue( t.toString() );
        validVar.setValue( "true" );
        ticker = new Ticker( t, timeVar );
        ticker.start();
    }

    public Time getTime() {
        return new Time( timeVar.getValue() );
    }

    public boolean isValidTime() {
        if ( validVar.getValue().equals( "true" ) ) {
            return true;
        } else {
            return false;
        }
    }

} // TickerTimer
