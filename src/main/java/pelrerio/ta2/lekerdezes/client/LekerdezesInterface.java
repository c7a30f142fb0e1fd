package pelrerio.ta2.lekerdezes.client;

/**
 * A személykereső (TAJ101) hívóinak felülete: a kiválasztott személy
 * TAJ-számát ezen keresztül adja vissza a kereső.
 */
public interface LekerdezesInterface {

	/**
	 * A kereső ablak átadja a kiválasztott TAJ-számot; null, ha a keresőt
	 * kiválasztás nélkül zárták be.
	 */
	void setTajszam(String tajszam);
}
