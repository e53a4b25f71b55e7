package javax.microedition.m3g;

/** Stand-in for the JSR-184 (M3G) API that phones supply; see README. */
public abstract class IndexBuffer {
}
