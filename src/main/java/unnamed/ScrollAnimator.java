/*
 * Repeated task that moves a text element's scroll offset back and forth between a minimum and a
 * maximum, one step per run, and refreshes it. It reports true once the element is no longer
 * displayed.
 */
package unnamed;

final class ScrollAnimator implements WorkerTask {
    final TextElement target;
    private final int min;
    private final int max;

    ScrollAnimator(final TextElement theTarget, final int theMin, final int theMax) {
        this.target = theTarget;
        this.min = theMin;
        this.max = theMax;
    }

    public boolean run() {

        if (this.target.isScrollable()) {
            // The step is reversed only after the offset has passed a limit, so it can go one step
            // past. With min 0, max 10 and step 2, the offset goes 10, 12, then back to 10.
            if (target.scrollOffset < min || target.scrollOffset > max) { // border reached, the animation turns around
                TextElement.setScrollStep(target, TextElement.getScrollStep(target) * -1);
            }
            target.scrollOffset += TextElement.getScrollStep(target);
            this.target.refresh();
        }
        return !this.target.isDisplayed();
    }
}
