package pelrerio.ta2.kabacsa.client;

import pelrerio.jdvt.util.JdvNumber;

/**
 * Az ügyintézést (ATI) azonosító képernyő: a belőle nyitott képernyők ezen
 * keresztül kötik naplóbejegyzéseiket az ügyintézéshez.
 */
public interface AtiIdProvider {

	/**
	 * @return az aktuális ügyintézés azonosítója
	 */
	public JdvNumber getAtiId();
}
