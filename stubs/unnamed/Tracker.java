package unnamed;

/** Stand-in for an analytics SDK (see README): prints each event it is handed. */
public class Tracker {

	public void track(TrackingEvent event) {
		System.out.println("Tracker: " + event.category + " " + event.action + " " + event.label + " " + event.value);
	}
}
