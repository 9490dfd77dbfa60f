package unnamed;

/**
 * Hands out the one repository the views load from.
 */
public class Api {
    private static Api instance;

    private final SectionSource service = new SectionRepository();

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    public SectionSource getService() {
        return service;
    }
}
