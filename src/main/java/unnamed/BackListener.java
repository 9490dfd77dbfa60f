package unnamed;

/**
 * Told when the back key goes to a screen.
 */
public interface BackListener {

    /**
     * @return true when the back press was used
     */
    public boolean onBackPressed();
}
