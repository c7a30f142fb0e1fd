package pelrerio.ta2.fajl;

import pelrerio.jdvt.util.JdvNumber;

/**
 * Egy szerver könyvtár (TAJ_FAJ_KONYVTARAK): neve, típusa (I = bejövő),
 * alrendszere és útvonala a szerver fájltárában.
 */
public class KonyvtarRec {

	/** a könyvtár azonosítója */
	private JdvNumber id;

	/** a könyvtár neve (pl. IN) */
	private String nev;

	/** I = bejövő */
	private String tipus;

	/** az alrendszer kódja */
	private String alrendszer;

	/** útvonal a szerver fájltárában */
	private String konyvtar;

	public JdvNumber getId() {
		return id;
	}

	public void setId(JdvNumber id) {
		this.id = id;
	}

	public String getNev() {
		return nev;
	}

	public void setNev(String nev) {
		this.nev = nev;
	}

	public String getTipus() {
		return tipus;
	}

	public void setTipus(String tipus) {
		this.tipus = tipus;
	}

	public String getAlrendszer() {
		return alrendszer;
	}

	public void setAlrendszer(String alrendszer) {
		this.alrendszer = alrendszer;
	}

	public String getKonyvtar() {
		return konyvtar;
	}

	public void setKonyvtar(String konyvtar) {
		this.konyvtar = konyvtar;
	}

}
