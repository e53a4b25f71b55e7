package javax.microedition.sensor;

/** Stand-in for the JSR-256 sensor API that phones supply; see README. */
public interface Data {

	double[] getDoubleValues();
}
