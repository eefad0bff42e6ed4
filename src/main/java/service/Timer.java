package service;

import org.cybergarage.upnp.Service;

import solvimex.Time;

/**
 * This is an interface for accessing information from a clock service.
 */
public interface Timer {
    
    /**
     * Set the time to the given time.  If the timer can't support this
     * operation, it can just ignore this request.
     *
     * @param t The new time.
     */
    public void setTime( Time t );
    
    /**
     * Returns the current time of the timer.
     *
     * @return The current time.  If the time isn't valid yet (because the
     * timer isn't running yet or the time has never been set), then the
     * time will be 12:00:00.
     */
    public Time getTime();
    
    /**
     * Returns an indication as to whether the time is valid or not.  
     * Technically, <code>getTime()</code> might return a valid time if 
     * this returns <code>false</code>.
     *
     * @return <code>true</code> if the time is known to be valid; <code>false
     * </code> if the time returned by <code>getTime()</code> may not
     * be valid.
     */
    public boolean isValidTime();
    
    /**
     * Since the timer has to be able to update the internal state
     * variables, it needs to know the service in which it is embedded.
     *
     * @param s The service in which the timer is embedded.
     */
    public void setService( Service s );

} // Timer
