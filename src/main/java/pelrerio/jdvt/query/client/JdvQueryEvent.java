package pelrerio.jdvt.query.client;

import java.util.EventObject;

/**
 * A lekérdezés eredménye: forrása a modell; típusa 0 = rendben, 4 = a
 * lekérdezés túllépte az időkorlátot, egyéb = hiba.
 */
public class JdvQueryEvent extends EventObject {

	public static final int OK = 0;

	public static final int HIBA = 1;

	public static final int IDOTULLEPES = 4;

	private int eventType;

	private boolean sort;

	private Exception exception;

	public JdvQueryEvent(Object source, int eventType, boolean sort,
			Exception exception) {
		super(source);
		this.eventType = eventType;
		this.sort = sort;
		this.exception = exception;
	}

	public int getEventType() {
		return eventType;
	}

	/**
	 * @return igaz, ha a lekérdezést rendezés váltotta ki
	 */
	public boolean isSort() {
		return sort;
	}

	/**
	 * @return a hiba, ha a lekérdezés nem sikerült
	 */
	public Exception getException() {
		return exception;
	}
}
