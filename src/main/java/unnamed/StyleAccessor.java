/*
 * Widget view over a Style: each layout getter returns the Style's value for the matching key
 * (layout, margin, border, padding, align, gap), cast to the expected type. Every lookup passes
 * false as the second argument.
 */
package unnamed;

final class StyleAccessor extends Widget {

    final Style style;

    StyleAccessor(Style style) {
        this.style = style;
    }

    public Layout getLayout() {
        return (Layout)style.get("layout", false);
    }

    public Tagged getLayoutData() {
        return ((!style.displayed) ? Mode.ZERO : LayoutBounds.NONE);
    }

    public Padding getMargin() {
        return (Padding)style.get("margin", false);
    }

    public Padding getBorder() {
        return (Padding)style.get("border", false);
    }

    public Padding getPadding() {
        return (Padding)style.get("padding", false);
    }

    public Anchor getAlign() {
        return (Anchor)style.get("align", false);
    }

    public Spacing getSpacing() {
        return (Spacing)style.get("gap", false);
    }
}
