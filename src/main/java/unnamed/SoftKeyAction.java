package unnamed;

/**
 * What a soft key of a screen does when pressed.
 */
public interface SoftKeyAction {

    public void trigger();
}
