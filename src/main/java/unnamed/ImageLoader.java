/*
 * Loads images for display, either from an http link inside the given path or from a packaged
 * resource. loadImage picks the source. For links it strips any text before the scheme, reads an
 * optional imgWidth suffix and calls downloadImage, which fetches the bytes with readAll and
 * scales them through resizeImage when they are too wide or a width was requested. If the first
 * attempt yields no image, the same path is read as a resource, and both network steps are skipped
 * while the task manager reports busy.
 */
package unnamed;

import com.zalvetia.twentyminutes.TmMainMIDlet;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageLoader {

    public static final ImageLoader INSTANCE = new ImageLoader();

    public Image loadImage(String filePath) {
        Image image = null;
        if(filePath != null && filePath.length()!=0) {
            try {
                if(filePath.indexOf("http://") != -1) {
                    filePath = filePath.substring(filePath.indexOf("http://"), filePath.length());
                    if(!TmMainMIDlet.getTaskManager().isBusy()) {
                        // Default cap: images wider than 240 pixels are scaled down to 240.
                        int width = 240;
                        boolean customWidth = false;
                        // A suffix like &imgWidth=120 sets the width to 120, is cut from the link
                        // before the request, and forces resizing even for narrower images. The
                        // digits are everything after the 10-character marker, up to the end of
                        // the path.
                        if(filePath.indexOf("&imgWidth=") != -1) {
                            String widthParameter = filePath.substring(filePath.indexOf("&imgWidth="), filePath.length());
                            String widthDigits = widthParameter.substring(10);
                            width = Integer.parseInt(widthDigits);
                            filePath = filePath.substring(0, filePath.indexOf("&imgWidth="));
                            customWidth = true;
                        }
                        image = downloadImage(filePath, width, customWidth);
                    }
                } else {
                    image = Image.createImage(filePath);
                }
            } catch(IOException e) {
                e.printStackTrace();
            } catch(Exception e) {
                e.printStackTrace();
            } catch(OutOfMemoryError e) {
                e.printStackTrace();
            }

            // Reached when the attempt above threw, was skipped because the task manager was busy,
            // or returned null. The path, possibly trimmed, is then read as a resource into a byte
            // array, and any failure here leaves the result null.
            if(image == null) {
                try {
                    InputStream inputstream;
                    if((inputstream = this.getClass().getResourceAsStream(filePath)) != null) {
                        try {
                            // Read to the end: available() and one read may both fall short of the size.
                            byte[] imageData = readAll(inputstream);
                            image = Image.createImage(imageData, 0, imageData.length);
                        } finally {
                            // Closed on failure too.
                            inputstream.close();
                        }
                    }
                } catch(Throwable t) { }
            }
            System.gc();
        }
        return image;
    }

    public Image downloadImage(String imageUrl, int width, boolean passedCustomWidth) {
        try {
            if(!TmMainMIDlet.getTaskManager().isBusy()) {
                HttpConnection httpconnection = null;
                DataInputStream datainputstream = null;
                try {
                    httpconnection = (HttpConnection)Connector.open(imageUrl);
                    try {
                        datainputstream = new DataInputStream(httpconnection.openInputStream());
                        byte data[] = readAll(datainputstream);
                        Image image = Image.createImage(data, 0, data.length);
                        // Scales when the image is wider than the cap or a width was given
                        // explicitly. With the default 240, a 320-pixel image is shrunk and a
                        // 200-pixel one is left as is.
                        if(image.getWidth() > width || passedCustomWidth) {
                            Logger.log("resizeImage actualWidth = " + image.getWidth() + ", width = " + width);
                            image = resizeImage(image, width);
                        }
                        return image;
                    } catch(Exception e) {
                        // Reading or decoding failures give null instead of throwing, so loadImage
                        // falls back to the resource path.
                        return null;
                    }
                } finally {
                    if(httpconnection != null) {
                        httpconnection.close();
                        httpconnection = null;
                    }
                    if(datainputstream != null) {
                        datainputstream.close();
                        datainputstream = null;
                    }
                    System.gc();
                }
            }
        } catch(Throwable throwable) {
            // Errors from opening or closing the connection propagate unchanged through
            // sneakyThrow, without wrapping.
            throw sneakyThrow(throwable);
        }
        return null;
    }

    /**
     * Nearest-neighbour scaling to the given width that keeps the aspect ratio. For example, 480x320
     * scaled to 240 gives a height of 160. Each target pixel is a 1x1 clip with the source shifted
     * so that pixel (sourceX,sourceY) lands there.
     */
    public static Image resizeImage(Image image, int width) {
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();
        // Integer division truncates the height: 333x100 scaled to 240 gives 24000/333, which is
        // 72.
        int height = width * sourceHeight / sourceWidth;
        Image resized = Image.createImage(width, height);
        Graphics graphics = resized.getGraphics();
        for(int y = 0; y < height; y++)
            for(int x = 0; x < width; x++) {
                graphics.setClip(x, y, 1, 1);
                int sourceX = (x * sourceWidth) / width;
                int sourceY = (y * sourceHeight) / height;
                graphics.drawImage(image, x - sourceX, y - sourceY, Graphics.TOP | Graphics.LEFT);
            }

        return resized;
    }

    /**
     * Reads in 1024-byte chunks until read returns -1, so the whole stream ends up in memory. The
     * caller closes the stream.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        int n;
        while((n = in.read(chunk, 0, chunk.length)) != -1) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
