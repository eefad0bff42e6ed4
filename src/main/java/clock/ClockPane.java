/*
 * Swing panel that paints a background image and, centred over it, the clock device's current time
 * with a fixed label above it. The image is loaded once at construction and sets the panel's
 * preferred size. Fonts are created on the first paint and cached. Each paint clears the area,
 * draws the image, then draws the text. When the device reports an invalid time, the text colour
 * alternates between white and black on successive paints, so the display blinks.
 */
package clock;

import device.ClockDevice;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import org.cybergarage.util.Debug;

public class ClockPane extends JPanel
{
    private ClockDevice clockDev;
    
    /**
     * Holds the colour used on the previous invalid-time paint and flips on each such paint.
     */
    private Color lastBlink = Color.BLACK; //white for on, black for off
    
    /**
     * A relative path, so java.io.File resolves it against the working directory.
     */
    private static final String CLOCK_PANEL_IMAGE = "images/clock.jpg";
    /**
     * Size of the empty fallback image used when the file can't be read.
     */
    private static final int DEFAULT_PANEL_WIDTH = 320;
    private static final int DEFAULT_PANEL_HEIGHT = 160;
    private BufferedImage panelImage;
    
    private static final String DEFAULT_FONT_NAME = "Lucida Console";
    private static final int DEFAULT_TIME_FONT_SIZE = 48;
    private static final int DEFAULT_DATE_FONT_SIZE = 18;
    private static final int DEFAULT_SECOND_BLOCK_HEIGHT = 8;
    private static final int DEFAULT_SECOND_BLOCK_FONT_SIZE = 10;
    
    private Font timeFont = null;
    private Font dateFont = null;
    private Font secondFont = null;

    public ClockPane(ClockDevice clockDev)
    {
        this.clockDev = clockDev;
        
        // loadImage must run first, because initPanel reads the width and height of panelImage.
        loadImage();
        initPanel();
    }

    private void loadImage()
    {
        File imageFile = new File(CLOCK_PANEL_IMAGE);
        
        try
        {
            panelImage = ImageIO.read(imageFile);
        }
        catch (Exception e)
        {
            // Read failures are logged, not rethrown. ImageIO.read also returns null when no
            // reader matches, and the null check below covers that case too.
            Debug.warning(e);
        }
        
        //a missing or unreadable image leaves a blank, see-through panel
        if (panelImage == null)
            panelImage = new BufferedImage(DEFAULT_PANEL_WIDTH, DEFAULT_PANEL_HEIGHT, BufferedImage.TYPE_INT_ARGB);
    }

    private BufferedImage getPaneImage()
    {
        return panelImage;
    }
    
    private void initPanel()
    {
        BufferedImage panelImage = getPaneImage();
        setPreferredSize(new Dimension(panelImage.getWidth(), panelImage.getHeight()));
    }

    private Font getFont(Graphics gc, int fontSize)
    {
        Font font = new Font(DEFAULT_FONT_NAME, Font.PLAIN, fontSize);

        if (font != null)
            return font;
        else
            return gc.getFont();
    }

    private Font getTimeFont(Graphics gc)
    {
        // Built only once. Later paints reuse the cached font, and the date and second fonts
        // follow the same pattern.
        if (timeFont == null)
            timeFont = getFont(gc, DEFAULT_TIME_FONT_SIZE);

        return timeFont;
    }

    private Font getDateFont(Graphics gc)
    {
        if (dateFont == null)
            dateFont = getFont(gc, DEFAULT_DATE_FONT_SIZE);

        return dateFont;
    }

    private Font getSecondFont(Graphics gc)
    {
        if (secondFont == null)
            secondFont = getFont(gc, DEFAULT_SECOND_BLOCK_FONT_SIZE);

        return secondFont;
    }

    private void drawClockInfo(Graphics gc)
    {
        int w = getWidth();
        int h = getHeight();

        // A valid time is always drawn in black. With an invalid time starting from BLACK, paints
        // one, two and three draw white, black, white.
        if (clockDev.isValidTime())
            gc.setColor(Color.BLACK);
        else if (lastBlink == Color.WHITE)
        {
            gc.setColor(Color.BLACK);
            lastBlink = Color.BLACK;
        }
        else
        {
            gc.setColor(Color.WHITE);
            lastBlink = Color.WHITE;
        }

        // Read fresh on every paint, so the text shows the time as of the latest repaint.
        String timeStr = clockDev.getTime().toString();

        gc.setFont(getTimeFont(gc));

        Rectangle2D timeBounds = gc.getFontMetrics().getStringBounds(timeStr,gc);
        
        int strWidth = (int)timeBounds.getWidth();
        int strHeight = (int)timeBounds.getHeight();

        // Centres the text horizontally and puts the baseline half the text height below the
        // middle. For example, w 320, width 200, h 160 and height 40 give x 60 and baseline 100.
        int strX = (w - strWidth) / 2;
        int strY = (h + strHeight) / 2;

        // Integer division throughout: a text height of 56 gives 56 / 8 = 7, then 7 / 2 = 3 pixels
        // of gap.
        int spaceBetweenParts = (strHeight / DEFAULT_SECOND_BLOCK_HEIGHT) / 2;

        gc.drawString(timeStr, strX, strY);
        
        String dateStr = "Time"; 

        gc.setFont(getDateFont(gc));
        Rectangle2D dateBounds = gc.getFontMetrics().getStringBounds(dateStr, gc);
        strWidth = (int)dateBounds.getWidth();
        strX = (w - strWidth) / 2;

        // The label baseline sits one time-text height plus the gap above the time baseline. The
        // label is centred using its own width.
        gc.drawString(dateStr, strX, strY - strHeight - spaceBetweenParts);
    }

    private void clear(Graphics gc)
    {
        gc.setColor(Color.GRAY);
        // Clears to the component background, so text from the previous frame doesn't linger where
        // the image is transparent.
        gc.clearRect(0, 0, getWidth(), getHeight());
    }

    private void drawPanelImage(Graphics gc)
    {
        gc.drawImage(getPaneImage(), 0, 0, null);
    }

    public void paint(Graphics gc)
    {
        // The order matters: the image must cover the cleared area before the text is drawn on top
        // of it.
        clear(gc);
        drawPanelImage(gc);
        drawClockInfo(gc);
    }
}
