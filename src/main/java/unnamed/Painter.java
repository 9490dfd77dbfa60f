package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing contract: paint a frame onto a Graphics, and blend one image into another.
 */
public interface Painter {

    public boolean drawFrame(final Graphics g);

    public void blend(final Image fromImg, final Image toImg);
}
