package unnamed;

/**
 * One line of {@link InlineLayout}: its size and the chained cells of the children on it.
 */
final class Line {

    final InlineLayout layout;
    public int width;
    public int height;
    public LayoutCell firstCell;
    private LayoutCell lastCell;
    public Line next;

    Line(InlineLayout layout, Line next) {
        this.layout = layout;
        this.next = next;
    }

    void addCell(LayoutCell cell) {
        cell.next = null;
        if (firstCell == null) {
            firstCell = cell;
        } else {
            lastCell.next = cell;
        }
        lastCell = cell;
    }
}
