package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FadeEffect implements Painter {
   private int duration;
   private long startTime = -1L;
   private int alphaStep;
   private int alphaMask;
   private Image background;
   private int[] pixels;
   private int width;
   private int height;
   private int frameCount = 0;

   /**
    * For example, 500 ms at 50 ms per frame gives 10 frames, an alphaStep of 255/10 = 25 and an
    * alphaMask of 0x19000000. A duration under one frame counts as one frame.
    */
   public FadeEffect(int duration) {
      this.duration = duration;
      int framecount = Math.max(1, duration / FrameClock.INSTANCE.getFrameDuration());
      this.alphaStep = 255 / framecount;
      this.alphaMask = this.alphaStep << 24;
   }

   /**
    * The source pixels are copied once. startTime is reset so the next drawFrame restarts the
    * clock.
    */
   public void blend(Image image, Image background) {
      this.startTime = -1L;
      this.width = image.getWidth();
      this.height = image.getHeight();
      this.pixels = new int[this.width * this.height];
      image.getRGB(this.pixels, 0, this.width, 0, 0, this.width, this.height);
      this.background = background;
   }

   public boolean drawFrame(Graphics graphics) {
      graphics.drawImage(this.background, 0, 0, 0);
      if(this.startTime == -1L) {
         this.startTime = System.currentTimeMillis();
      }

      // The fade ends on timeout, on an empty image, or when pixel 0's alpha is below one step.
      // Subtracting another step would borrow past the alpha byte.
      if(System.currentTimeMillis() - this.startTime > this.duration) {
         return true;
      } else if(this.pixels.length == 0) {
         return true;
      } else if(((this.pixels[0] & -16777216) >> 24 & 255) < this.alphaStep) {
         return true;
      } else {
         // Lower the alpha of every other pixel, alternating between frames
         int start = this.frameCount++ % 2;
         int length = this.pixels.length - 1;

         // Walking down from the last pixel by 2 lowers each pixel's alpha once every second
         // frame. A pixel with less alpha than one step goes fully transparent instead.
         for(int i = length - start; i >= 0; i -= 2) {
            this.pixels[i] = (this.pixels[i] >>> 24) < this.alphaStep ? this.pixels[i] & 16777215 : this.pixels[i] - this.alphaMask;
         }

         graphics.drawRGB(this.pixels, 0, this.width, 0, 0, this.width, this.height, true);
         return false;
      }
   }
}
