package javax.microedition.sensor;

/** Stand-in for the JSR-256 sensor API that phones supply; see README. */
public class SensorManager {

	/** One accelerometer, opened through the "sensor:" scheme; no other sensors. */
	public static SensorInfo[] findSensors(String quantity, String contextType) {
		if (!"acceleration".equals(quantity)) {
			return new SensorInfo[0];
		}
		return new SensorInfo[] { new SensorInfo() {
			public String getUrl() {
				return "sensor:acceleration";
			}
		} };
	}
}
