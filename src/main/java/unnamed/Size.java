/*
 * Mutable width and height pair held in public integer fields.
 */
package unnamed;

public class Size {
	public int width;
	public int height;
	
	public Size() {
		
	}
	
	public Size(int width,int height) {
		this.width=width;
		this.height=height;
	}
}
