package pelrerio.ta2.fajl;

import pelrerio.jdvt.util.JdvDateTime;
import pelrerio.jdvt.util.JdvNumber;

/**
 * Egy regisztrált fájl (TAJ_FAJ_FAJLOK): könyvtára, futásnaplója, azonosítója
 * (neve), állapota (F = felvett, O = feltöltött, H = hibás), mérete, érkezése
 * és tételszámai.
 */
public class FajlRec {

	/** a fájl azonosítója */
	private JdvNumber id;

	/** a könyvtár azonosítója */
	private JdvNumber kntId;

	/** a futásnapló azonosítója */
	private JdvNumber ftnId;

	/** a fájl neve */
	private String azonosito;

	/** F = felvett, O = feltöltött, H = hibás */
	private String allapot;

	/** a fájl mérete bájtban */
	private JdvNumber meret;

	/** az érkezés ideje */
	private JdvDateTime erkezesIdo;

	/** a tételek száma */
	private JdvNumber tetelszam;

	/** a jó tételek száma */
	private JdvNumber joTetelszam;

	/** a hibás tételek száma */
	private JdvNumber hibasTetelszam;

	/** megjegyzés */
	private String megjegyzes;

	/** a hivatkozott fájl azonosítója */
	private String hivatkozottAzonosito;

	public JdvNumber getId() {
		return id;
	}

	public void setId(JdvNumber id) {
		this.id = id;
	}

	public JdvNumber getKntId() {
		return kntId;
	}

	public void setKntId(JdvNumber kntId) {
		this.kntId = kntId;
	}

	public JdvNumber getFtnId() {
		return ftnId;
	}

	public void setFtnId(JdvNumber ftnId) {
		this.ftnId = ftnId;
	}

	public String getAzonosito() {
		return azonosito;
	}

	public void setAzonosito(String azonosito) {
		this.azonosito = azonosito;
	}

	public String getAllapot() {
		return allapot;
	}

	public void setAllapot(String allapot) {
		this.allapot = allapot;
	}

	public JdvNumber getMeret() {
		return meret;
	}

	public void setMeret(JdvNumber meret) {
		this.meret = meret;
	}

	public JdvDateTime getErkezesIdo() {
		return erkezesIdo;
	}

	public void setErkezesIdo(JdvDateTime erkezesIdo) {
		this.erkezesIdo = erkezesIdo;
	}

	public JdvNumber getTetelszam() {
		return tetelszam;
	}

	public void setTetelszam(JdvNumber tetelszam) {
		this.tetelszam = tetelszam;
	}

	public JdvNumber getJoTetelszam() {
		return joTetelszam;
	}

	public void setJoTetelszam(JdvNumber joTetelszam) {
		this.joTetelszam = joTetelszam;
	}

	public JdvNumber getHibasTetelszam() {
		return hibasTetelszam;
	}

	public void setHibasTetelszam(JdvNumber hibasTetelszam) {
		this.hibasTetelszam = hibasTetelszam;
	}

	public String getMegjegyzes() {
		return megjegyzes;
	}

	public void setMegjegyzes(String megjegyzes) {
		this.megjegyzes = megjegyzes;
	}

	public String getHivatkozottAzonosito() {
		return hivatkozottAzonosito;
	}

	public void setHivatkozottAzonosito(String hivatkozottAzonosito) {
		this.hivatkozottAzonosito = hivatkozottAzonosito;
	}

}
