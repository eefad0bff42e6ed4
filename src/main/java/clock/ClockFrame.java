package clock;

import device.ClockDevice;

import javax.swing.JFrame;
import javax.swing.Timer;

/**
 * The window of a clock: shows a ClockPane for the clock device and
 * repaints it each second, so the time moves and blinks while not valid.
 */
public class ClockFrame extends JFrame
{
    private static final String DEFAULT_TITLE = "Clock";
    
    private static final int REPAINT_INTERVAL = 1000;
    
    private ClockDevice clockDevice;
    
    private ClockPane clockPane;

    public ClockFrame(ClockDevice clockDevice)
    {
        this(clockDevice, DEFAULT_TITLE);
    }

    public ClockFrame(ClockDevice clockDevice, String title)
    {
        super(title);
        
        this.clockDevice = clockDevice;
        clockPane = new ClockPane(clockDevice);
        
        getContentPane().add(clockPane);
        // Closing this window ends the whole program.
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        pack();
    }

    public void start()
    {
        clockDevice.start();
        
        setVisible(true);
        
        // A Swing Timer runs the repaint on the event thread every REPAINT_INTERVAL ms, so the
        // pane follows the device's time without extra threads.
        new Timer(REPAINT_INTERVAL, e -> clockPane.repaint()).start();
    }
}
