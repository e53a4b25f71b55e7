/*
 * Mutable integer point; GameApp uses it for the pointer's position and its per-tick offset.
 */
package unnamed;

public final class Point2D
{
	public int x;
	public int y;

	public Point2D( int x, int y )
	{
		this.x = x;
		this.y = y;
	}
}
