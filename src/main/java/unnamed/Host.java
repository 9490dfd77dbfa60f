package unnamed;

/**
 * The view the comments were opened from: close shows it again.
 */
public class Host {
    private final ViewBase view;

    public Host(ViewBase view) {
        this.view = view;
    }

    public String getStatus() {
        return "Host: back to " + view.getClass().getName();
    }

    public void close() {
        view.onResume();
    }
}
