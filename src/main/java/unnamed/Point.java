/*
 * Mutable pair of integer x and y coordinates held in public fields.
 */
package unnamed;

public class Point {
	public int x;
	public int y;
	
	public Point() {
		
	}
	
	public Point(int x,int y) {
		this.x=x;
		this.y=y;
	}
}
