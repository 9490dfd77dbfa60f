/*
 * Horizontal gauge whose value is a fixed-point number kept between 0 and FixedPoint.ONE. setValue
 * snaps the value down to a multiple of the increment, clamps it, invalidates the widget and
 * dispatches the onchange action. updateValueModel turns the value into the width of the gauge bar
 * child. Pointer and left/right key events change the value only when the gauge can take focus.
 * The constructor makes the gauge not focusable, so by default it only displays a value.
 */
package unnamed;

public class Gauge extends FocusableWidget {
    private final LayoutBounds valueModel;
    private final Widget gaugeBar;
    private int value;
    private int increment = 0;
    private String onChangeName;

    public Gauge() {
        this("gauge");
    }

    public Gauge(String theType) {
        super(theType);
        // Its width is recomputed in updateValueModel; the child bar is built with this gauge and
        // can read it through getValueModel.
        this.valueModel = new LayoutBounds(Anchor.LEFT, 0, -1);
        this.gaugeBar = new GaugeBar(this, "gaugebar");
        addChild(this.gaugeBar);
        // A gauge starts without focus, which blocks user input and the onchange dispatch until
        // "focusable" is set to true.
        this.setFocusable(false);
    }

    public boolean setAttribute(final String theName, final String theValue) {
        if ("value".equals(theName)) {
            this.setValue(FixedPoint.parse(theValue));
            return true;
        } else if ("increment".equals(theName)) {
            this.setIncrement(FixedPoint.parse(theValue));
            return true;
        } else if ("onchange".equals(theName)) {
            this.setOnChange(theValue);
            return true;
        }
        return super.setAttribute(theName, theValue);
    }

    public Object getAttribute(final String theName) {
        if ("value".equals(theName)) {
            return FixedPoint.toString(this.value);
        }
        return super.getAttribute(theName);
    }

    public Widget findChild(final String theName) {
        if ("gaugebar".equals(theName)) {
            return this.gaugeBar;
        }
        return super.findChild(theName);
    }

    public void setValue(int theValue) {
        if (theValue != this.value) {
            if (this.increment != 0) {
                // Rounds down to the increment: with an increment of 0.25, the value 0.6 divides
                // to 2.4, floors to 2 and becomes 0.5.
                theValue = FixedPoint.multiply(FixedPoint.floor(FixedPoint.divide(theValue, this.increment)), this.increment);
            }
            theValue = Math.min(FixedPoint.ONE, Math.max(0, theValue));
            // Checked again because snapping and clamping can bring the new value back to the
            // current one, and then nothing is invalidated or dispatched.
            if (theValue != this.value) {
                this.value = theValue;
                invalidate();
                // The onchange action is dispatched only when the gauge can take focus, so changes
                // made by code on a gauge that cannot take focus stay silent.
                if (this.canFocus() && this.onChangeName != null) {
                    org.kalmeo.kuix.core.Kuix.dispatchAction(org.kalmeo.kuix.core.Kuix.parseAction(this.onChangeName, this));
                }
            }
        }
    }

    public void setIncrement(final int theIncrement) {
        this.increment = theIncrement;
    }

    public void setOnChange(final String theOnChangeName) {
        this.onChangeName = theOnChangeName;
    }

    public Layout getDefaultLayout() {
        return Layouts.DEFAULT;
    }

    protected void updateValueModel() {
        final Padding padding = this.getPadding();
        // The bar width is the inner width, without left and right padding, multiplied by the
        // value. A 100-pixel inner width at value 0.5 gives 50 pixels.
        int valueModelWidth = (FixedPoint.multiply(FixedPoint.toFixed(this.getWidth() - padding.left - padding.right), this.value));
        // A value that is not zero but comes to less than one pixel is raised to 1.1, so the bar
        // stays visible. A value of zero keeps a zero width.
        if (valueModelWidth != 0 && valueModelWidth < FixedPoint.ONE) {
            valueModelWidth = FixedPoint.parse("1.1");
        }
        this.valueModel.width = valueModelWidth;
        super.updateValueModel();
    }

    public boolean onEvent(final byte theType, int theX, int theY) {
        if (this.canFocus() && (theType == 20 || theType == 22)) {
            // Subtracts the position of this widget and of each ancestor, turning the event
            // coordinates into coordinates local to the gauge.
            for (Widget widget = this; widget != null; widget = widget.parent) {
                theX -= widget.getX();
                theY -= widget.getY();
            }
            final Padding padding = this.getPadding();
            theX -= padding.left;
            theY -= padding.top;
            // The local x, measured from the left padding, divided by the inner width gives the
            // value; points outside the bar are clamped by setValue.
            this.setValue(FixedPoint.divide(FixedPoint.toFixed(theX), FixedPoint.toFixed(getWidth() - padding.left - padding.right)));
            return true;
        }
        if (this.canFocus() && theType == 10 && (theX == KEY_LEFT || theX == KEY_RIGHT)) {
            // Left and right keys move the value one increment (a tenth when there is none).
            this.setValue(this.value + (theX == KEY_RIGHT ? 1 : -1) * (this.increment != 0 ? this.increment : FixedPoint.ONE / 10));
            return true;
        }
        return super.onEvent(theType, theX, theY);
    }

    static LayoutBounds getValueModel(final Gauge theGauge) {
        return theGauge.valueModel;
    }

}
