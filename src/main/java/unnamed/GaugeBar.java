package unnamed;

/**
 * The bar of a {@link Gauge} (part <code>gaugebar</code>): placed by the gauge's value model,
 * as wide as the value and as high as the gauge's inside.
 */
final class GaugeBar extends Widget {

    final Gauge owner;

    GaugeBar(Gauge owner, String tagName) {
        super(tagName);
        this.owner = owner;
    }

    public Tagged getLayoutData() {
        return Gauge.getValueModel(owner);
    }

    public LayoutCell measure(int maxWidth) {
        LayoutCell cell = super.measure(maxWidth);
        cell.height = Math.max(cell.height, owner.getInnerHeight());
        return cell;
    }
}
