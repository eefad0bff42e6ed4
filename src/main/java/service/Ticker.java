package service;

import org.cybergarage.upnp.StateVariable;

import solvimex.Time;

/**
 * This class defines a thread that will update the time in a timer 
 * service using the <code>TickerTimer</code> class.
 */
class Ticker extends Thread {
    
    private Time time;
    private volatile boolean keepRunning = true;
    private StateVariable timeVar;
    
    public Ticker( Time time, StateVariable timeVar ) {
        this.time = time;
        this.timeVar = timeVar;
    }
    
    public void run() {
        while ( keepRunning ) {
            try {
                Thread.sleep( 1000L );
            } catch ( InterruptedException e ) {
            }
            // Checked again after the sleep so a ticker stopped mid-sleep does not write one more
            // value over the time a newer ticker has just set.
            if ( keepRunning ) {
                time.increment();
                timeVar.setValue( time.toString() );
            }
        }
    }
    
    /**
     * Ends the loop within about one second; the thread is not interrupted, so it finishes its
     * current sleep first.
     */
    public void stopRunning() {
        keepRunning = false;
    }


} // Ticker
