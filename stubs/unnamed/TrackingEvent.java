package unnamed;

/** Stand-in for an analytics SDK (see README): one event for Tracker. */
public class TrackingEvent {

	public final String category;
	public final String action;
	public final String label;
	public final Integer value;

	public TrackingEvent(String category, String action, String label, Integer value) {
		this.category = category;
		this.action = action;
		this.label = label;
		this.value = value;
	}
}
