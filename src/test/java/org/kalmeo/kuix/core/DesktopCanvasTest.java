/*
 * Runs on a booted emulator and checks two drawing effects. First, a CSS transition rule attaches
 * to a screen through its id, and a transition set on the canvas draws one frame per paint until
 * it ends. Second, a fade leaves fully transparent source pixels transparent.
 */
package org.kalmeo.kuix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Anchor;
import unnamed.Emulator;
import unnamed.FadeEffect;
import unnamed.Screen;
import unnamed.SlideTransition;

public class DesktopCanvasTest {

    @BeforeClass
    public static void boot() {
        // The emulator has to be booted before canvases, images or Graphics are created.
        Emulator.boot();
    }

    @Test
    public void theCssTransitionOfAScreenPlaysFrameByFrame() {
        // The rule has a comment and a selector list; #news matches the screen whose id is set
        // next.
        CssParser.parse("/* screens */ .other, #news { transition: slide(right) }");
        Screen screen = new Screen();
        screen.setAttribute("id", "news");
        assertTrue(screen.getTransition() instanceof SlideTransition);
        DesktopCanvas canvas = new DesktopCanvas();
        Graphics g = Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics();
        // Painted once before any transition is set, so every counted frame comes from the later
        // paints.
        canvas.paint(g);
        final int[] frames = {0};
        // Subclass that counts drawFrame calls and keeps the slide's own drawing and return value.
        canvas.setTransition(new SlideTransition(Anchor.LEFT) {
            public boolean drawFrame(Graphics graphics) {
                frames[0]++;
                return super.drawFrame(graphics);
            }
        });
        // Twenty paints cover the frame count for a normal width, e.g. 240 gives 8 offsets (240,
        // 120, 60, 30, 15, 7, 3, 1), and the surplus paints must not draw more frames.
        for (int i = 0; i < 20; i++) {
            canvas.paint(g);
        }
        // The offset starts at the width and is halved each frame down to 0.
        int expected = 0;
        for (int offset = canvas.getWidth(); offset != 0; offset /= 2) {
            expected++;
        }
        assertEquals(expected, frames[0]);
    }

    @Test
    public void aFadeKeepsTransparentPixelsTransparent() {
        FadeEffect fade = new FadeEffect(500);
        // The source has one opaque black pixel and one fully transparent pixel; the second one is
        // the pixel checked.
        fade.blend(Image.createRGBImage(new int[] {0xFF000000, 0x00000000}, 2, 1, true), Image.createImage(2, 1));
        final int[] alpha = {-1};
        fade.drawFrame(new Graphics() {
            public void drawRGB(int[] rgb, int offset, int scan, int x, int y, int w, int h, boolean processAlpha) {
                // Keeps the alpha byte (the top 8 bits of ARGB) of the second pixel handed to
                // drawRGB.
                alpha[0] = rgb[1] >>> 24;
            }
        });
        assertEquals(0, alpha[0]);
    }
}
