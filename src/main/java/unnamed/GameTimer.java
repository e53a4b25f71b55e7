package unnamed;

/**
 * The owner that a RepeatingTask ticks.
 */
interface GameTimer
{
	void tick();
}
