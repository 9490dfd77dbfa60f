package unnamed;

/**
 * The gap a layout leaves between two children ("gap" style): horizontal and vertical, in pixels.
 */
public class Spacing {

    public int horizontal;
    public int vertical;

    public Spacing(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }
}
