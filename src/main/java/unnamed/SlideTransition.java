/*
 * Slides the new image over the old one from the anchor's side. blend places the new image one
 * full width or height off-screen, and it must run before drawFrame.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SlideTransition implements Painter {

	private Anchor direction;
	protected Image fromImage;
	protected Image toImage;
	private int offsetX, offsetY;

	public SlideTransition(Anchor direction) {
		this.direction = direction;
	}

	public void blend(Image fromImage, Image toImage) {
		this.fromImage = fromImage;
		this.toImage = toImage;
		offsetX = 0;
		offsetY = 0;
		if (direction.isLeft()) {
			offsetX = -toImage.getWidth();
		} else if (direction.isRight()) {
			offsetX = toImage.getWidth();
		} else if (direction.isTop()) {
			offsetY = -toImage.getHeight();
		} else if (direction.isBottom()) {
			offsetY = toImage.getHeight();
		}
	}

	public boolean drawFrame(Graphics g) {
		// Each frame halves the offset, and the transition ends when it reaches zero. For a width
		// of 240, the offset goes 120, 60, 30, 15, 7, 3, 1, 0 over eight frames.
		offsetX /= 2;
		offsetY /= 2;
		g.drawImage(fromImage, 0, 0, 0);
		g.drawImage(toImage, offsetX, offsetY, 0);
		if (offsetX == 0 && offsetY == 0) {
			return true;
		}
		return false;
	}

}
