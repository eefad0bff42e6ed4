package service;

import java.util.Calendar;

import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.StateVariable;

import solvimex.Time;

/**
 * This class is an implementation of the timer that just takes the current
 * computer time as the time.
 */
public class ComputerTimer implements Timer {

    private Service service;
    private StateVariable timeVar, validVar;

    public void setTime( Time t ) {
        // Ignore it...
    }

    /**
     * Reads the system clock on every call and pushes the result into the Time state variable, so
     * the published value only changes when someone asks for the time.
     */
    public Time getTime() {
        Calendar cal = Calendar.getInstance();
        Time rv = new Time( cal.get( Calendar.HOUR_OF_DAY ),
            cal.get( Calendar.MINUTE ),
            cal.get( Calendar.SECOND ) );
        timeVar.setValue( rv.toString() );
        return rv;
    }

    public boolean isValidTime() {
        return true;
    }

    /**
     * Must be called before getTime(), which otherwise fails on a null timeVar; TimeValid is set
     * to "true" once since the computer clock is always taken as valid.
     */
    public void setService( Service s ) {
        service = s;
        timeVar = s.getStateVariable( "Time" );
        validVar = s.getStateVariable( "TimeValid" );
        validVar.setValue( "true" );
    }

} // ComputerTimer
