package pelrerio.ta2.bszj0101.client;

import pelrerio.ta2.bszj0101.TetelAdatokRec;

/**
 * A kiválasztott bejelentett tételt átadó képernyő: a belőle nyitott
 * részletező képernyők ezen keresztül olvassák a tételt.
 */
public interface TetelRecProvider {

	/**
	 * @return a kiválasztott tétel adatai
	 */
	public TetelAdatokRec getTetelRec();
}
