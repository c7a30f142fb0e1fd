package pelrerio.ta2.tajszam;

import java.io.Serializable;
import java.math.BigDecimal;

import pelrerio.jdvt.util.JdvDate;
import pelrerio.jdvt.util.JdvDateTime;

/**
 * Egy járulékfizetés előírás (EIT) rekordja három részével: előírás,
 * megszüntetés és törlés, részenként a NAV feldolgozás állapotával
 * (TAJ_BSJ_JARFIZ_EIT).
 */
public class JarfizEitRec implements Serializable {
	/** az előírás azonosítója */
	private BigDecimal id;

	/** a személy TAJ-száma */
	private String tajSzam;

	/** az előírás oka ('EUJAR ELŐÍRÁS OKOK') */
	private String jarfizEloirasOka;

	/** az előírás jogcímkódja */
	private String jarfizEloirasJogcimkod;

	/** az előírás kezdete */
	private JdvDate jarfizEloirasDatum;

	/** a megszűnt / szüneteltetett jogviszony jogcímkódja */
	private String jarfizEloirasJgvJogcimkod;

	/** a megszűnt / szüneteltetett jogviszony nyilvántartási száma */
	private String jarfizEloirasJgvNyilvszam;

	/** a megszűnt / szüneteltetett jogviszony kezdete */
	private JdvDate jarfizEloirasJgvJogvKezdetDatum;

	/** az előírás rögzítésének ideje */
	private JdvDateTime jarfizEloirasIdo;

	/** az előírás NAV feldolgozási állapota */
	private String jarfizEloirasFeldAllapot;

	/** a megszüntetés oka ('EUJAR MEGSZÜNTETÉS OKOK') */
	private String jarfizMegszOka;

	/** az új jogviszony kezdete (U, B) */
	private JdvDate jarfizMegszUjJgvKezdetDatum;

	/** az új / szüneteltetett jogviszony jogcímkódja (U, B, L) */
	private String jarfizMegszUjJgvJogcimkod;

	/** a szüneteltetés vége (L) */
	private JdvDate jarfizMegszSzunVegeDatum;

	/** a TAJ érvénytelenítés dátuma (C, E, H, K) */
	private JdvDate jarfizMegszTajErvtDatum;

	/** a megszüntetés NAV feldolgozási állapota (null: nincs megszüntetés) */
	private String jarfizMegszFeldAllapot;

	/** a törlés oka */
	private String jarfizTorlesOka;

	/** a törlés NAV feldolgozási állapota (null: nincs törlés) */
	private String jarfizTorlesFeldAllapot;

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	public String getTajSzam() {
		return tajSzam;
	}

	public void setTajSzam(String tajSzam) {
		this.tajSzam = tajSzam;
	}

	public String getJarfizEloirasOka() {
		return jarfizEloirasOka;
	}

	public void setJarfizEloirasOka(String jarfizEloirasOka) {
		this.jarfizEloirasOka = jarfizEloirasOka;
	}

	public String getJarfizEloirasJogcimkod() {
		return jarfizEloirasJogcimkod;
	}

	public void setJarfizEloirasJogcimkod(String jarfizEloirasJogcimkod) {
		this.jarfizEloirasJogcimkod = jarfizEloirasJogcimkod;
	}

	public JdvDate getJarfizEloirasDatum() {
		return jarfizEloirasDatum;
	}

	public void setJarfizEloirasDatum(JdvDate jarfizEloirasDatum) {
		this.jarfizEloirasDatum = jarfizEloirasDatum;
	}

	public String getJarfizEloirasJgvJogcimkod() {
		return jarfizEloirasJgvJogcimkod;
	}

	public void setJarfizEloirasJgvJogcimkod(String jarfizEloirasJgvJogcimkod) {
		this.jarfizEloirasJgvJogcimkod = jarfizEloirasJgvJogcimkod;
	}

	public String getJarfizEloirasJgvNyilvszam() {
		return jarfizEloirasJgvNyilvszam;
	}

	public void setJarfizEloirasJgvNyilvszam(String jarfizEloirasJgvNyilvszam) {
		this.jarfizEloirasJgvNyilvszam = jarfizEloirasJgvNyilvszam;
	}

	public JdvDate getJarfizEloirasJgvJogvKezdetDatum() {
		return jarfizEloirasJgvJogvKezdetDatum;
	}

	public void setJarfizEloirasJgvJogvKezdetDatum(JdvDate jarfizEloirasJgvJogvKezdetDatum) {
		this.jarfizEloirasJgvJogvKezdetDatum = jarfizEloirasJgvJogvKezdetDatum;
	}

	public JdvDateTime getJarfizEloirasIdo() {
		return jarfizEloirasIdo;
	}

	public void setJarfizEloirasIdo(JdvDateTime jarfizEloirasIdo) {
		this.jarfizEloirasIdo = jarfizEloirasIdo;
	}

	public String getJarfizEloirasFeldAllapot() {
		return jarfizEloirasFeldAllapot;
	}

	public void setJarfizEloirasFeldAllapot(String jarfizEloirasFeldAllapot) {
		this.jarfizEloirasFeldAllapot = jarfizEloirasFeldAllapot;
	}

	public String getJarfizMegszOka() {
		return jarfizMegszOka;
	}

	public void setJarfizMegszOka(String jarfizMegszOka) {
		this.jarfizMegszOka = jarfizMegszOka;
	}

	public JdvDate getJarfizMegszUjJgvKezdetDatum() {
		return jarfizMegszUjJgvKezdetDatum;
	}

	public void setJarfizMegszUjJgvKezdetDatum(JdvDate jarfizMegszUjJgvKezdetDatum) {
		this.jarfizMegszUjJgvKezdetDatum = jarfizMegszUjJgvKezdetDatum;
	}

	public String getJarfizMegszUjJgvJogcimkod() {
		return jarfizMegszUjJgvJogcimkod;
	}

	public void setJarfizMegszUjJgvJogcimkod(String jarfizMegszUjJgvJogcimkod) {
		this.jarfizMegszUjJgvJogcimkod = jarfizMegszUjJgvJogcimkod;
	}

	public JdvDate getJarfizMegszSzunVegeDatum() {
		return jarfizMegszSzunVegeDatum;
	}

	public void setJarfizMegszSzunVegeDatum(JdvDate jarfizMegszSzunVegeDatum) {
		this.jarfizMegszSzunVegeDatum = jarfizMegszSzunVegeDatum;
	}

	public JdvDate getJarfizMegszTajErvtDatum() {
		return jarfizMegszTajErvtDatum;
	}

	public void setJarfizMegszTajErvtDatum(JdvDate jarfizMegszTajErvtDatum) {
		this.jarfizMegszTajErvtDatum = jarfizMegszTajErvtDatum;
	}

	public String getJarfizMegszFeldAllapot() {
		return jarfizMegszFeldAllapot;
	}

	public void setJarfizMegszFeldAllapot(String jarfizMegszFeldAllapot) {
		this.jarfizMegszFeldAllapot = jarfizMegszFeldAllapot;
	}

	public String getJarfizTorlesOka() {
		return jarfizTorlesOka;
	}

	public void setJarfizTorlesOka(String jarfizTorlesOka) {
		this.jarfizTorlesOka = jarfizTorlesOka;
	}

	public String getJarfizTorlesFeldAllapot() {
		return jarfizTorlesFeldAllapot;
	}

	public void setJarfizTorlesFeldAllapot(String jarfizTorlesFeldAllapot) {
		this.jarfizTorlesFeldAllapot = jarfizTorlesFeldAllapot;
	}
}
