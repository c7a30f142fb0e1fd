package pelrerio.ta2.tajszam;

/**
 * A TAJ-számot átadó képernyő: a belőle nyitott képernyők ezen keresztül
 * kérdezik le a személy TAJ-számát.
 */
public interface TajSzamProvider {

	/**
	 * @return az aktuális személy TAJ-száma
	 */
	public String getTajSzam();
}
