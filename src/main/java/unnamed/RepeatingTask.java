/*
 * A TimerTask that calls owner.tick on each run, setting running during the call and stamping
 * lastRunTime after it; a tick that throws leaves running true.
 */
package unnamed;

import java.util.TimerTask;

final class RepeatingTask extends TimerTask 
{
	private final GameTimer owner;

	public long lastRunTime;
	
	public boolean running;
	
	RepeatingTask( GameTimer owner ) 
	{
		this.owner = owner;
		lastRunTime = System.currentTimeMillis();
	}

	public void run() 
	{
		running = true;
		owner.tick();
		running = false;
		
		lastRunTime = System.currentTimeMillis();
	}
}
