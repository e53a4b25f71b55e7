package org.microemu.cldc.sensor;

import javax.microedition.sensor.Data;
import javax.microedition.sensor.SensorConnection;

import org.microemu.cldc.ClosedConnection;

/**
 * Stand-in for a device's accelerometer (JSR-256; see README): MicroEmulator opens "sensor:" URLs
 * through this class. Readings start flat (gravity on z only); tilt sets them, for tests.
 */
public class Connection implements ClosedConnection, SensorConnection {

	private static double[] acceleration = { 0, 0, 9.81 };

	/** In m/s^2; x falls as the device's right edge goes down. */
	public static void tilt(double x, double y, double z) {
		acceleration = new double[] { x, y, z };
	}

	public javax.microedition.io.Connection open(String name) {
		return this;
	}

	public Data[] getData(int bufferSize) {
		double[] reading = acceleration;
		Data[] data = new Data[reading.length];
		for (int i = 0; i < data.length; i++) {
			final double[] values = new double[bufferSize];
			for (int j = 0; j < bufferSize; j++) {
				values[j] = reading[i];
			}
			data[i] = new Data() {
				public double[] getDoubleValues() {
					return values;
				}
			};
		}
		return data;
	}

	public void close() {
	}
}
