package unnamed;

/**
 * measure writes into a Size the caller supplies. layout positions children inside the container's
 * current bounds.
 */
public interface Layout {

    /**
     * Measures natural size of a <i>container</i> widget.
     *
     * @param container
     *            A container widget that needs to be measured.
     * @param maxWidth
     *            The maximum allowed width.
     * @param result
     *            The resulting <i>container</i> natural size.
     */
    public void measure(Widget container, int maxWidth, LayoutCell result);

    /**
     * Layouts the children of the specified <i>container</i> widget.
     * 
     * @param container
     *            The container to layout.
     */
    public void layout(Widget container);

}
