package unnamed;

/**
 * The outcome of one repository load: the parsed value, or failed when nothing could be fetched.
 */
public class LoadResult {
    public Object value;
    public boolean failed;
}
