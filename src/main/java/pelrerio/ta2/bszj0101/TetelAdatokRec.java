/*
 * Mutable bean for one item of a filing: the reported person, the legal relationship and its date
 * ranges, plus a database id. Every field except the id is an unvalidated string, dates included,
 * so this class does not enforce that a start date comes before its end date. The id also serves
 * as the persistence flag: isNew reports true until setId stores a non-null value. BSZJ_34_08
 * hands the parent screen's item to its BiztositottPanel.
 */
package pelrerio.ta2.bszj0101;

/**
 * Egy bejelentés (iktatás) egy tétele: a bejelentett személy és
 * jogviszonyának adatai.
 */
public class TetelAdatokRec {

	/** TAJ-szám */
	private String tajSzam;

	/** családi név */
	private String csaladiNev;

	/** utónév */
	private String utonev;

	/** jogcímkód */
	private String jogcimkod;

	/** jogviszony sorszáma */
	private String jgvSorszam;

	/** FEOR kód */
	private String feor;

	/** állampolgárság */
	private String allampolgarsag;

	/** heti munkaidő */
	private String munkaido;

	/** TB ellátás kódja */
	private String tbEllatas;

	/** jogosultság kezdete (ÉÉÉÉ.HH.NN) */
	private String jogosultsagKezdet;

	/** jogosultság vége (ÉÉÉÉ.HH.NN) */
	private String jogosultsagVege;

	/** szüneteltetés kezdete (ÉÉÉÉ.HH.NN) */
	private String szuneteltetesKezdet;

	/** szüneteltetés vége (ÉÉÉÉ.HH.NN) */
	private String szuneteltetesVege;

	/** TB ellátás kezdete (ÉÉÉÉ.HH.NN) */
	private String tbEllatasKezdet;

	/** TB ellátás vége (ÉÉÉÉ.HH.NN) */
	private String tbEllatasVege;

	/** a tétel azonosítója; null, amíg a tétel nincs elmentve */
	private java.math.BigDecimal id;

	/** javítás jele (X: javító tétel) */
	private String javitas;

	/** pályakezdő jele */
	private String palyakezdo;

	/** magánnyugdíjpénztár kódja */
	private String penztarkod;

	/** magánnyugdíjpénztár neve */
	private String penztarnev;

	/**
	 * Stored as text, so leading zeros are kept; no length or digit check is made here.
	 */
	public String getTajSzam() {
		return tajSzam;
	}

	public void setTajSzam(String tajSzam) {
		this.tajSzam = tajSzam;
	}

	public String getCsaladiNev() {
		return csaladiNev;
	}

	public void setCsaladiNev(String csaladiNev) {
		this.csaladiNev = csaladiNev;
	}

	public String getUtonev() {
		return utonev;
	}

	public void setUtonev(String utonev) {
		this.utonev = utonev;
	}

	public String getJogcimkod() {
		return jogcimkod;
	}

	public void setJogcimkod(String jogcimkod) {
		this.jogcimkod = jogcimkod;
	}

	public String getJgvSorszam() {
		return jgvSorszam;
	}

	public void setJgvSorszam(String jgvSorszam) {
		this.jgvSorszam = jgvSorszam;
	}

	public String getFeor() {
		return feor;
	}

	public void setFeor(String feor) {
		this.feor = feor;
	}

	public String getAllampolgarsag() {
		return allampolgarsag;
	}

	public void setAllampolgarsag(String allampolgarsag) {
		this.allampolgarsag = allampolgarsag;
	}

	public String getMunkaido() {
		return munkaido;
	}

	public void setMunkaido(String munkaido) {
		this.munkaido = munkaido;
	}

	public String getTbEllatas() {
		return tbEllatas;
	}

	public void setTbEllatas(String tbEllatas) {
		this.tbEllatas = tbEllatas;
	}

	/**
	 * Start and end dates are plain strings in the field comment's format; any comparison or range
	 * check has to parse them first.
	 */
	public String getJogosultsagKezdet() {
		return jogosultsagKezdet;
	}

	public void setJogosultsagKezdet(String jogosultsagKezdet) {
		this.jogosultsagKezdet = jogosultsagKezdet;
	}

	public String getJogosultsagVege() {
		return jogosultsagVege;
	}

	public void setJogosultsagVege(String jogosultsagVege) {
		this.jogosultsagVege = jogosultsagVege;
	}

	public String getSzuneteltetesKezdet() {
		return szuneteltetesKezdet;
	}

	public void setSzuneteltetesKezdet(String szuneteltetesKezdet) {
		this.szuneteltetesKezdet = szuneteltetesKezdet;
	}

	public String getSzuneteltetesVege() {
		return szuneteltetesVege;
	}

	public void setSzuneteltetesVege(String szuneteltetesVege) {
		this.szuneteltetesVege = szuneteltetesVege;
	}

	public String getTbEllatasKezdet() {
		return tbEllatasKezdet;
	}

	public void setTbEllatasKezdet(String tbEllatasKezdet) {
		this.tbEllatasKezdet = tbEllatasKezdet;
	}

	public String getTbEllatasVege() {
		return tbEllatasVege;
	}

	public void setTbEllatasVege(String tbEllatasVege) {
		this.tbEllatasVege = tbEllatasVege;
	}

	/**
	 * @return igaz, ha a tétel új (még nincs elmentve, nincs azonosítója)
	 */
	public boolean isNew() {
		// Newness depends only on the id. A record given a null id counts as new again, and any
		// id, even zero, marks it as stored.
		return id == null;
	}

	public java.math.BigDecimal getId() {
		return id;
	}

	/**
	 * Typed as plain BigDecimal, unlike the JdvNumber ids in the other records. A JdvNumber still
	 * fits here because it extends BigDecimal.
	 */
	public void setId(java.math.BigDecimal id) {
		this.id = id;
	}

	public String getJavitas() {
		return javitas;
	}

	/**
	 * The field comment names "X" as the correction mark, but this setter accepts any string, null
	 * included.
	 */
	public void setJavitas(String javitas) {
		this.javitas = javitas;
	}

	public String getPalyakezdo() {
		return palyakezdo;
	}

	public void setPalyakezdo(String palyakezdo) {
		this.palyakezdo = palyakezdo;
	}

	/**
	 * Code and name are separate fields, and setting one does not update the other.
	 */
	public String getPenztarkod() {
		return penztarkod;
	}

	public void setPenztarkod(String penztarkod) {
		this.penztarkod = penztarkod;
	}

	public String getPenztarnev() {
		return penztarnev;
	}

	public void setPenztarnev(String penztarnev) {
		this.penztarnev = penztarnev;
	}
}
