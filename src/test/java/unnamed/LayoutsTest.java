/*
 * Checks the placement rules of the flow, inline, grid, table, static and border layouts, using
 * plain Widgets whose sizes come only from style attributes. Each test gives a container its
 * bounds, adds boxes, calls computeLayout and compares each child's bounds. Some tests also check
 * measure(width) for the preferred size. Every expected number is a sum of style values, so the
 * arithmetic is spelled out next to the checks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The layouts' rules, with boxes sized by CSS (no fonts needed).
 */
public class LayoutsTest {

    /**
     * Adds a widget styled by the given CSS to the parent and returns it.
     */
    private static Widget box(Widget parent, String style) {
        Widget w = new Widget("box");
        w.setAttribute("style", style);
        parent.addChild(w);
        return w;
    }

    private static Widget container(String style, int width, int height) {
        Widget c = new Widget("container");
        c.setAttribute("style", style);
        c.setBounds(0, 0, width, height);
        return c;
    }

    /**
     * Compares the bounds as one "x,y wxh" string, so a failure shows all four values at once.
     */
    private static void assertBounds(Widget w, int x, int y, int width, int height) {
        assertEquals(x + "," + y + " " + width + "x" + height,
            w.getX() + "," + w.getY() + " " + w.getWidth() + "x" + w.getHeight());
    }

    @Test
    public void flowPutsGapsBetweenChildrenOnlyAndPadsTheBox() {
        Widget c = container("layout: flowlayout(x); gap: 5 0; padding: 2", 200, 40);
        Widget a = box(c, "min-size: 10 8");
        Widget b = box(c, "min-size: 20 12");
        // Width is padding 2 + 10 + one gap of 5 + 20 + padding 2 = 39: the gap falls only between
        // the two children.
        assertEquals(2 + 10 + 5 + 20 + 2, c.measure(200).width);
        // Height is the taller child, 12, plus padding of 2 on both sides: 16.
        assertEquals(2 + 12 + 2, c.measure(200).height);
        c.computeLayout();
        assertBounds(a, 2, 2, 10, 8);
        // b starts at padding 2 + 10 + gap 5 = 17.
        assertBounds(b, 17, 2, 20, 12);
    }

    @Test
    public void inlineLayoutWrapsAndBreaks() {
        // Three 20-wide boxes with gaps of 4 need 68 in a 50-wide line, so d wraps; the second gap
        // value, 2, separates the lines.
        Widget c = container("layout: inlinelayout; gap: 4 2", 50, 100);
        Widget a = box(c, "min-size: 20 10");
        Widget b = box(c, "min-size: 20 10");
        Widget d = box(c, "min-size: 20 10");
        // A "break" widget starts a new line even though the 5-wide e would fit after d.
        c.addChild(new Widget("break"));
        Widget e = box(c, "min-size: 5 10");
        c.computeLayout();
        assertBounds(a, 0, 0, 20, 10);
        assertBounds(b, 24, 0, 20, 10);
        assertBounds(d, 0, 12, 20, 10);
        assertBounds(e, 0, 24, 5, 10);
        // Three lines of 10 with two gaps of 2 between them: 34.
        assertEquals(34, c.measure(50).height);
    }

    @Test
    public void gridSharesTheSpaceInEqualCells() {
        // Two columns of (104 - 4) / 2 = 50 and two rows of (54 - 4) / 2 = 25; boxes with no size
        // of their own still fill their cells.
        Widget g = container("layout: gridlayout(2, 2); gap: 4 4", 104, 54);
        Widget a = box(g, "");
        Widget b = box(g, "");
        Widget d = box(g, "");
        g.computeLayout();
        assertBounds(a, 0, 0, 50, 25);
        assertBounds(b, 54, 0, 50, 25);
        assertBounds(d, 0, 29, 50, 25);
    }

    @Test
    public void tableCellSpanningTwoRowsKeepsItsColumnInTheNextRow() {
        Widget t = container("layout: tablelayout", 40, 40);
        // Padding of 5 on each side makes each empty box 10 by 10; a spans one column and two
        // rows, so it is 10 by 20.
        Widget a = box(t, "padding: 5; span: 1 2");
        Widget b = box(t, "padding: 5");
        // After the break the first column is still taken by a, so d goes into the second column
        // at x 10.
        t.addChild(new Widget("break"));
        Widget d = box(t, "padding: 5");
        t.computeLayout();
        assertBounds(a, 0, 0, 10, 20);
        assertBounds(b, 10, 0, 10, 10);
        assertBounds(d, 10, 10, 10, 10);
    }

    @Test
    public void staticLayoutPlacesByFractionAndAnchor() {
        Widget c = container("layout: staticlayout; padding: 10", 220, 120);
        // Within the 10 padding the inner box is 200 by 100; 50% of its width gives 100.
        Widget half = box(c, "layout-data: sld(0, 0, 50%, 20)");
        Widget centered = box(c, "min-size: 40 10; layout-data: sld(0, 0, auto, auto, center)");
        c.computeLayout();
        assertBounds(half, 10, 10, 100, 20);
        // auto keeps the 40 by 10 min size; centred in the inner box, x = 10 + (200 - 40) / 2 = 90
        // and y = 10 + (100 - 10) / 2 = 55.
        assertBounds(centered, 10 + 80, 10 + 45, 40, 10);
    }

    @Test
    public void borderLayoutGivesTheCentreWhatTheEdgesLeave() {
        Widget c = container("layout: borderlayout", 100, 80);
        Widget top = box(c, "min-size: 0 10; layout-data: bld(top)");
        Widget centre = box(c, "");
        Widget right = box(c, "min-size: 6 0; layout-data: bld(right)");
        Widget bottom = box(c, "min-size: 0 15; layout-data: bld(bottom)");
        // Top and bottom span the full width; right gets the 80 - 10 - 15 = 55 left between them,
        // and the centre gets 100 - 6 = 94 of that height.
        c.computeLayout();
        assertBounds(top, 0, 0, 100, 10);
        assertBounds(bottom, 0, 65, 100, 15);
        assertBounds(right, 94, 10, 6, 55);
        assertBounds(centre, 0, 10, 94, 55);
    }

    @Test
    public void marginsKeepTheBoxInsideItsCell() {
        Widget c = container("layout: flowlayout(x)", 200, 40);
        // The margins are top 1, right 2, bottom 3, left 4: a sits 4 from the left and 1 from the
        // top, and its cell is 4 + 10 + 2 = 16 wide, where b starts.
        Widget a = box(c, "min-size: 10 8; margin: 1 2 3 4");
        Widget b = box(c, "min-size: 20 12");
        // 16 for a's cell plus 20 for b: 36.
        assertEquals(4 + 10 + 2 + 20, c.measure(200).width);
        c.computeLayout();
        assertBounds(a, 4, 1, 10, 8);
        assertBounds(b, 16, 0, 20, 12);
    }
}
