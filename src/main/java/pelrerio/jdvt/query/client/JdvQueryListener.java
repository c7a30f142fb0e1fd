package pelrerio.jdvt.query.client;

import java.util.EventListener;

/**
 * A lekérdezés befejezésének figyelője.
 */
public interface JdvQueryListener extends EventListener {

	/**
	 * A lekérdezés lefutott (sikeresen vagy hibával, lásd getEventType).
	 */
	void hitsLoaded(JdvQueryEvent event);
}
