package org.kalmeo.kuix.core;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads the resources named in a ResourceNode: images from the jar.
 */
public final class ResourceLoader {

    ResourceLoader() {
    }

    /**
     * Loads the image at uri (a name is taken from the jar root); null when it cannot be read.
     */
    public Object load(String key, String uri) {
        try {
            return Image.createImage(uri.startsWith("/") ? uri : "/" + uri);
        } catch (IOException ex) {
            return null;
        }
    }
}
