/*
 * Tests ClockPane two ways: a child JVM in an empty temporary folder must build a pane with a null
 * device and exit with status 0, and a sized pane painted off screen must show black on both
 * paints with a computer timer but differ between two paints in a row with a ticker timer.
 */
package clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import device.ClockDevice;

import java.awt.image.BufferedImage;
import java.nio.file.Files;

import org.junit.Test;

import service.ComputerTimer;
import service.TickerTimer;

public class ClockPaneTest
{
    /**
     * Paints once and reports whether any pixel is pure black; the pane needs a nonzero size
     * first, as BufferedImage rejects a zero width or height.
     */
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

    /** Run by the test below in a folder with no images/, where the pane reads only the image. */
    public static void main(String[] args)
    {
        new ClockPane(null);
    }

    @Test
    public void missingImageStillMakesAPane() throws Exception
    {
        // Starts this class's main in a new JVM from the same Java home and class path; headless
        // mode lets it run with no display.
        Process child = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Djava.awt.headless=true",
            "-cp", System.getProperty("java.class.path"), ClockPaneTest.class.getName())
            .directory(Files.createTempDirectory("clock").toFile()).redirectErrorStream(true).start();
        String output = new String(child.getInputStream().readAllBytes());
        // The child's combined output becomes the failure message, so a constructor error shows in
        // the report.
        assertEquals(output, 0, child.waitFor());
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
