package javax.microedition.sensor;

import java.io.IOException;

import javax.microedition.io.Connection;

/** Stand-in for the JSR-256 sensor API that phones supply; see README. */
public interface SensorConnection extends Connection {

	/** One Data per channel (x, y, z), each with bufferSize values. */
	Data[] getData(int bufferSize) throws IOException;
}
