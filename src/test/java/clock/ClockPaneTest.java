package clock;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import device.ClockDevice;

import java.awt.image.BufferedImage;

import org.junit.Test;

import service.ComputerTimer;
import service.TickerTimer;

public class ClockPaneTest
{
    private static boolean paintsBlack(ClockPane pane)
    {
        BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
        pane.paint(image.getGraphics());
        for (int x = 0; x < image.getWidth(); x++)
            for (int y = 0; y < image.getHeight(); y++)
                if ((image.getRGB(x, y) & 0xFFFFFF) == 0)
                    return true;
        return false;
    }

    @Test
    public void validTimeIsSteadyBlackAndInvalidTimeBlinks() throws Exception
    {
        ClockDevice clockDevice = new ClockDevice();
        ClockPane pane = new ClockPane(clockDevice);
        pane.setSize(pane.getPreferredSize());

        clockDevice.setTimer(new ComputerTimer());
        assertTrue(paintsBlack(pane));
        assertTrue(paintsBlack(pane));

        clockDevice.setTimer(new TickerTimer());
        assertNotEquals(paintsBlack(pane), paintsBlack(pane));
    }
}
