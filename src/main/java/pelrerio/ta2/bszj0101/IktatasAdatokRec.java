/*
 * Mutable bean for one filing's registration data: the parts of the registration number, the
 * filing date and the reporting party. Every field is a string with no validation, and each is
 * null until its setter is called. BSZJ_34_08 copies each value into a read-only field.
 */
package pelrerio.ta2.bszj0101;

/**
 * Egy bejelentés iktatási adatai: az iktatószám részei és a bejelentő.
 */
public class IktatasAdatokRec {

	/** megye kódja */
	private String megyekod;

	/** főszám */
	private String foszam;

	/** jelentés típusa */
	private String jelentesTipus;

	/** alszám */
	private String alszam;

	/** iktatás dátuma (ÉÉÉÉ.HH.NN) */
	private String iktatasDatum;

	/** bejelentő foglalkoztató nyilvántartási száma */
	private String bejelentoFoglalkoztato;

	/** bejelentő TAJ-száma (magánszemély bejelentő) */
	private String bejelentoTajSzam;

	/** bejelentő neve */
	private String bejelentoNev;

	/** bejelentő utóneve */
	private String bejelentoUtonev;

	public String getMegyekod() {
		return megyekod;
	}

	public void setMegyekod(String megyekod) {
		this.megyekod = megyekod;
	}

	public String getFoszam() {
		return foszam;
	}

	public void setFoszam(String foszam) {
		this.foszam = foszam;
	}

	public String getJelentesTipus() {
		return jelentesTipus;
	}

	public void setJelentesTipus(String jelentesTipus) {
		this.jelentesTipus = jelentesTipus;
	}

	public String getAlszam() {
		return alszam;
	}

	public void setAlszam(String alszam) {
		this.alszam = alszam;
	}

	/**
	 * The date stays as text in the format the field comment gives; nothing here parses or checks
	 * it, so a screen shows exactly what was stored.
	 */
	public String getIktatasDatum() {
		return iktatasDatum;
	}

	public void setIktatasDatum(String iktatasDatum) {
		this.iktatasDatum = iktatasDatum;
	}

	public String getBejelentoFoglalkoztato() {
		return bejelentoFoglalkoztato;
	}

	public void setBejelentoFoglalkoztato(String bejelentoFoglalkoztato) {
		this.bejelentoFoglalkoztato = bejelentoFoglalkoztato;
	}

	public String getBejelentoTajSzam() {
		return bejelentoTajSzam;
	}

	public void setBejelentoTajSzam(String bejelentoTajSzam) {
		this.bejelentoTajSzam = bejelentoTajSzam;
	}

	/**
	 * Family and given names are stored apart. BSZJ_34_08 joins them with a space and treats null
	 * as empty, so a null family name with the given name "Anna" shows as "Anna".
	 */
	public String getBejelentoNev() {
		return bejelentoNev;
	}

	public void setBejelentoNev(String bejelentoNev) {
		this.bejelentoNev = bejelentoNev;
	}

	public String getBejelentoUtonev() {
		return bejelentoUtonev;
	}

	public void setBejelentoUtonev(String bejelentoUtonev) {
		this.bejelentoUtonev = bejelentoUtonev;
	}
}
