/*
 * Clickable widget of type "button" by default. Its default style centres its content with a
 * centred flow layout and centre alignment; every other style name is handled by the parent class.
 */
package unnamed;

public class Button extends ClickableWidget {
    /**
     * One layout object is shared by every button.
     */
    private static final Layout layoutConstraint = new FlowLayout(true, Anchor.CENTER);

    public Button() {
        super("button");
    }

    public Button(final String theType) {
        super(theType);
    }

    protected Object getDefaultStyleValue(final String theName) {
        if ("layout".equals(theName)) {
            return layoutConstraint;
        } else if ("align".equals(theName)) {
            return Anchor.CENTER;
        }
        return super.getDefaultStyleValue(theName);
    }
}
