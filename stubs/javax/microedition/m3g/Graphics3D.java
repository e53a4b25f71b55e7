package javax.microedition.m3g;

import javax.microedition.lcdui.Graphics;

/** Stand-in for the JSR-184 (M3G) API that phones supply; see README. A renderer: clears, draws nothing. */
public class Graphics3D {

	private static final Graphics3D INSTANCE = new Graphics3D();

	private Graphics target;

	public static Graphics3D getInstance() {
		return INSTANCE;
	}

	public void bindTarget(Object target) {
		this.target = (Graphics) target;
	}

	public void releaseTarget() {
		target = null;
	}

	/** With no background, clears the target to black. */
	public void clear(Background background) {
		target.setColor(0);
		target.fillRect(target.getClipX(), target.getClipY(), target.getClipWidth(), target.getClipHeight());
	}

	public void setCamera(Camera camera, Transform transform) {
	}

	public void render(VertexBuffer vertices, IndexBuffer triangles, Appearance appearance, Transform transform) {
	}
}
