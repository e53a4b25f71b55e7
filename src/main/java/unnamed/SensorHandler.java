/*
 * create succeeds only when the sensor API class exists and class aa loads and instantiates; any
 * failure becomes a ClassNotFoundException.
 */
package unnamed;

public abstract class SensorHandler
{
	public abstract void update();
	
	public abstract void release();
	
	public static SensorHandler create() throws ClassNotFoundException 
	{
		try
		{
			Class.forName( "javax.microedition.sensor.SensorManager" );
			return ( SensorHandler ) Class.forName( "aa" ).newInstance();
		}
		catch( Exception e )
		{
			throw new ClassNotFoundException( "No API" );
		}
	}
}
