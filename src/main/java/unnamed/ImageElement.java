/*
 * Shows one image chosen by a source string, loading it on a new thread and painting it at its
 * padding's top-left, shifted by the horizontal alignment. setSource turns the string into a path,
 * drops any earlier image and starts the load. The thread stores its result only if the source has
 * not changed meanwhile, so measure and paint see either no image or the current one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A picture (tag <code>picture</code>, attribute <code>src</code>): a resource of the jar
 * (<code>name</code>, <code>url(name)</code> or <code>/name</code>) or an http URL, loaded through
 * {@link ImageLoader} away from the event thread.
 */
public class ImageElement extends Widget {

    private String source;
    private Image image;

    public ImageElement() {
        this("picture");
    }

    public ImageElement(String tagName) {
        super(tagName);
    }

    public boolean setAttribute(String name, String value) {
        if ("src".equals(name)) {
            setSource(value);
            return true;
        }
        return super.setAttribute(name, value);
    }

    public Object getAttribute(String name) {
        if ("src".equals(name)) {
            return source;
        }
        return super.getAttribute(name);
    }

    public ImageElement setSource(String src) {
        // Setting the same non-null source again starts no new load.
        if (src != null && src.equals(source)) {
            return this;
        }
        source = src;
        image = null;
        if (src == null || src.length() == 0) {
            invalidate();
            return this;
        }
        final String requested = src;
        String name = src.startsWith("url(") && src.endsWith(")") ? src.substring(4, src.length() - 1).trim() : src;
        final String path = name.startsWith("/") || name.indexOf("://") != -1 ? name : "/" + name;
        new Thread() {
            public void run() {
                Image loaded = ImageLoader.INSTANCE.loadImage(path);
                // The desktop is the lock while the widget is attached to one, otherwise the
                // widget itself.
                Object lock = getDesktop() != null ? getDesktop() : ImageElement.this;
                synchronized (lock) {
                    // A later setSource changes source, so a slower earlier load is discarded and
                    // does not replace the newer image.
                    if (requested.equals(source)) {
                        image = loaded;
                        invalidate();
                    }
                }
            }
        }.start();
        return this;
    }

    public LayoutCell measure(int maxWidth) {
        LayoutCell cell = super.measure(maxWidth);
        if (image != null) {
            Padding p = getPadding();
            // The image plus padding can only widen the base size, never shrink it.
            cell.width = Math.max(cell.width, image.getWidth() + p.left + p.right);
            cell.height = Math.max(cell.height, image.getHeight() + p.top + p.bottom);
        }
        return cell;
    }

    protected void paintContent(Graphics g) {
        if (image != null) {
            Padding p = getPadding();
            int x = p.left;
            Anchor align = getAlign();
            if (align != null) {
                x += align.getHorizontalOffset(getWidth() - p.left - p.right, image.getWidth());
            }
            g.drawImage(image, x, p.top, Graphics.TOP | Graphics.LEFT);
        }
        // Children are painted after the image, so they appear over it.
        paintChildren(g);
    }
}
