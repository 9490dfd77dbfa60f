package unnamed;

public class Anchor {
    public static final Anchor TOP_LEFT = new Anchor((byte)3);
    public static final Anchor TOP = new Anchor((byte)1);
    public static final Anchor TOP_RIGHT = new Anchor((byte)5);
    public static final Anchor LEFT = new Anchor((byte)2);
    public static final Anchor CENTER = new Anchor((byte)16);
    public static final Anchor RIGHT = new Anchor((byte)4);
    public static final Anchor BOTTOM_LEFT = new Anchor((byte)10);
    public static final Anchor BOTTOM = new Anchor((byte)8);
    public static final Anchor BOTTOM_RIGHT = new Anchor((byte)12);
    public static final Anchor EXPAND = new Anchor((byte)32);
    public static final Anchor TOP_EXPAND = new Anchor((byte)33);
    public static final Anchor LEFT_EXPAND = new Anchor((byte)34);
    public static final Anchor CENTER_EXPAND = new Anchor((byte)48);
    public static final Anchor RIGHT_EXPAND = new Anchor((byte)36);
    public static final Anchor BOTTOM_EXPAND = new Anchor((byte)40);
    /**
     * Bits: 1 top, 2 left, 4 right, 8 bottom, 16 center, 32 expand. TOP_RIGHT is 1|4 = 5.
     */
    public byte flags;

    /**
     * New values come only from these constants and from combine().
     */
    private Anchor(byte flags) {
        this.flags = flags;
    }

    public boolean isTop() {
        return (this.flags & 1) == 1;
    }

    public boolean isLeft() {
        return (this.flags & 2) == 2;
    }

    public boolean isRight() {
        return (this.flags & 4) == 4;
    }

    public boolean isBottom() {
        return (this.flags & 8) == 8;
    }

    /**
     * This is true for CENTER. It is also true when bit 1 or bit 8 is set without bits 2 and 4, so
     * TOP (1) and BOTTOM (8) count here.
     */
    public boolean isHorizontalCenter() {
        return (this.flags & 16) == 16 || (this.isTop() || this.isBottom()) && !this.isLeft() && !this.isRight();
    }

    public boolean isVerticalCenter() {
        // This is true for CENTER. It is also true when bit 2 or bit 4 is set without bits 1 and
        // 8, so LEFT (2) and RIGHT (4) count here.
        return (this.flags & 16) == 16 || (this.isLeft() || this.isRight()) && !this.isTop() && !this.isBottom();
    }

    public boolean isExpand() {
        return (this.flags & 32) == 32;
    }

    /**
     * For parent 100 and item 40: centered gives (100-40)/2 = 30. Bit 4 set without centering
     * gives 60. Anything else gives 0.
     */
    public int getHorizontalOffset(int parentSize, int itemSize) {
        if(this.isHorizontalCenter()) {
            return (parentSize - itemSize) / 2;
        } else {
            return this.isRight()?parentSize - itemSize:0;
        }
    }

    /**
     * For parent 100 and item 40: centered gives 30. Bit 8 set without centering gives 60.
     * Anything else gives 0.
     */
    public int getVerticalOffset(int parentSize, int itemSize) {
        if(this.isVerticalCenter()) {
            return (parentSize - itemSize) / 2;
        } else {
            return this.isBottom()?parentSize - itemSize:0;
        }
    }

    /**
     * Bits 1 and 8 come from vertical and bits 2 and 4 from horizontal; either side's centering
     * maps to 16. The expand bit is never kept. combine(TOP, RIGHT) gives 5. Null on either side
     * returns null.
     */
    public static Anchor combine(Anchor vertical, Anchor horizontal) {
        if(vertical != null && horizontal != null) {
            byte verticalByte = (byte)(vertical.isTop()?1:0);
            verticalByte = (byte)(verticalByte | (vertical.isVerticalCenter()?16:0));
            verticalByte = (byte)(verticalByte | (vertical.isBottom()?8:0));
            byte horizontalByte = (byte)(horizontal.isLeft()?2:0);
            horizontalByte = (byte)(horizontalByte | (horizontal.isHorizontalCenter()?16:0));
            byte rightByte = (byte)(horizontal.isRight() ? 4:0);
            return new Anchor((byte)(verticalByte | horizontalByte | rightByte));
        } else {
            return null;
        }
    }

}
