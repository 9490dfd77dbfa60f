/*
 * Five shared Mode constants with codes 0 to 4; the private constructor stops other code from
 * making more.
 */
package unnamed;

public class Mode implements Tagged {

	public static final Mode ZERO = new Mode((byte) 0);
	public static final Mode ONE = new Mode((byte) 1);
	public static final Mode TWO = new Mode((byte) 2);
	public static final Mode THREE = new Mode((byte) 3);
	public static final Mode FOUR = new Mode((byte) 4);

	public byte code;

	private Mode(final byte code) {

		this.code = code;
	}
}
