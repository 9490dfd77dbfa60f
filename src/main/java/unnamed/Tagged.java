package unnamed;

/**
 * Layout data of a widget, read by its parent's layout: {@link LayoutBounds} for
 * {@link Layouts}, a {@link Mode} (border position) for {@link BorderLayout}.
 */
public interface Tagged {
}
