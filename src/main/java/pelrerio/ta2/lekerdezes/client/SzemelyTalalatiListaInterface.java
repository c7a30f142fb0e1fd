package pelrerio.ta2.lekerdezes.client;

import java.util.Date;

/**
 * Személy találati lista: a képernyő kiválasztott személyének azonosítói
 * és keresési adatai (a hívás módja szerint csak egy részük szolgáltatott).
 */
public interface SzemelyTalalatiListaInterface {

	/**
	 * @return a hívás módja (melyik adatokkal azonosít a lista)
	 */
	public int getHivasiMod();

	/**
	 * @return a kiválasztott személy azonosítói, vagy null, ha nincs
	 *         kiválasztott
	 */
	public String[] getAzonositok();

	public String getTajSzam();

	public String getNevkulcs();

	public String getSzuletesiVezeteknev();

	public String getSzuletesiUtonev1();

	public String getSzuletesiUtonev2();

	public String getSzuletesiHely();

	public Date getSzuletesiDatum();

	public String getAnyjaVezeteknev();

	public String getAnyjaUtonev1();

	public String getViseltVezeteknev();

	public String getViseltUtonev1();

	public String getViseltUtonev2();

	public String getNeme();
}
