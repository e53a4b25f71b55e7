import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.sensor.SensorConnection;
import javax.microedition.sensor.SensorManager;

import unnamed.GameManager;
import unnamed.SensorHandler;

/**
 * Tilt steering through the JSR-256 accelerometer. SensorHandler.create loads it by this name; a
 * failure to open the sensor here makes create throw ClassNotFoundException.
 */
public final class aa extends SensorHandler
{
	// Sideways move each tick per m/s^2 of tilt.
	private static final float 		STEER_PER_TILT 	= 0.02f;
	
	private final SensorConnection 	connection;
	
	public aa() throws IOException
	{
		connection = (SensorConnection) Connector.open( SensorManager.findSensors( "acceleration", null )[0].getUrl() );
	}
	
	public void update()
	{
		try
		{
			// x falls as the device's right edge goes down, which steers right.
			GameManager.currentLevel.steer( (float) -connection.getData( 1 )[0].getDoubleValues()[0] * STEER_PER_TILT );
		}
		catch( IOException e )
		{
		}
	}
	
	public void release()
	{
		try
		{
			connection.close();
		}
		catch( IOException e )
		{
		}
	}
}
