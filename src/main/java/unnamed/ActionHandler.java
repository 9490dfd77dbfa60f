package unnamed;

/**
 * A frame of the facade's frame stack (Kuix.getFrameStack()): pushing it calls onResume, removing it calls
 * onDestroy, and actions fired by the screens go to onAction from the top frame down until one
 * returns false.
 */
public interface ActionHandler {

    public void onResume();

    public void onDestroy();

    public boolean onAction(Object action, Object[] args);
}
