package pelrerio.ta2.bszj0101.client;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.bf.JdvNoDataFoundException;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.bszj0101.IktatasAdatokRec;
import pelrerio.ta2.bszj0101.TetelAdatokRec;

/**
 * BÜSZI bizonylatok (iktatások) üzleti szolgáltatásai: a hatósági igazolás
 * ügyek (TAJ_BSJ_DHE_UGYEK) iktatása, jogosultság-ellenőrzése és a kinyomtatott
 * igazolás mentése.
 */
public class BizonylatClient {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(BizonylatClient.class);

	/** Az iktatás dátum formátuma (JdvDatePanel.getDateStr) */
	private static final DateTimeFormatter DATUM_FORMA = DateTimeFormatter
			.ofPattern("yyyy.MM.dd");

	public BizonylatClient() {
	}

	/**
	 * Foglalt-e már az iktatószám: van-e a MEP-nél ugyanabban az évben
	 * ugyanezzel a főszám - sáv - alszám iktatószámmal ügy.
	 * 
	 * @return true, ha az iktatószám már korábban kiadásra került
	 */
	public boolean iktatoszamNemFoglalte(BigDecimal foszam, String iktDatum,
			String sav, String alszam, BigDecimal felhasznaloId, String mepKod)
			throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from TAJ_BSJ_DHE_UGYEK ");
		sql.append("where FOSZAM = ? and SAV = ? and ALSZAM = ? and MEP_KOD = ? ");
		// The year is compared as text: the first four characters of iktDatum, the yyyy of a
		// yyyy.MM.dd string. A shorter string throws StringIndexOutOfBoundsException.
		sql.append("and to_char(IKTATAS_DATUM, 'yyyy') = ?");
		log.debug("iktatoszamNemFoglalte(): " + sql);
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			// longValue drops any fraction of foszam.
			ps.setLong(1, foszam.longValue());
			ps.setString(2, sav);
			ps.setString(3, alszam);
			ps.setString(4, mepKod);
			ps.setString(5, iktDatum.substring(0, 4));
			ResultSet rs = ps.executeQuery();
			rs.next();
			// Returns true when at least one case already uses the number.
			return rs.getInt(1) > 0;
		} catch (SQLException ex) {
			log.error("iktatoszamNemFoglalte", ex);
			throw new JdvBfException(ex);
		}
	}

	/**
	 * Kihez tartozik a főszám: a MEP-nél ugyanabban az évben ugyanezzel a
	 * főszámmal és sávval (bármely alszámmal) iktatott ügy személye.
	 * 
	 * @return a személy TAJ-száma, vagy "", ha a főszámon még nincs ügy
	 */
	public String iktatoszamKihezTart(BigDecimal foszam, String iktDatum,
			String sav, BigDecimal felhasznaloId, String mepKod)
			throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select TAJ_SZAM from TAJ_BSJ_DHE_UGYEK ");
		sql.append("where FOSZAM = ? and SAV = ? and MEP_KOD = ? ");
		// Ordered by ID, so the earliest inserted case decides.
		sql.append("and to_char(IKTATAS_DATUM, 'yyyy') = ? order by ID");
		log.debug("iktatoszamKihezTart(): " + sql);
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			ps.setLong(1, foszam.longValue());
			ps.setString(2, sav);
			ps.setString(3, mepKod);
			ps.setString(4, iktDatum.substring(0, 4));
			ResultSet rs = ps.executeQuery();
			// Returns "" only when no case matches; a matching row with a null TAJ_SZAM returns
			// null.
			return rs.next() ? rs.getString(1) : "";
		} catch (SQLException ex) {
			log.error("iktatoszamKihezTart", ex);
			throw new JdvBfException(ex);
		}
	}

	/**
	 * A személy hatósági igazolás ügyének rögzítése az iktatószámmal.
	 * 
	 * @param ugytipus
	 *            az ügytípus megnevezése ('HAT.IG. ÜGYTIPUSOK')
	 * @param altipus
	 *            az altípus kódja ('HAT.IG. ÜGY ALTIPUSOK'), "0" ha nincs
	 * @return az ügy azonosítója
	 */
	public BigDecimal szemelytRogzitIktatashoz(BigDecimal foszam,
			String iktDatum, String sav, String alszam,
			BigDecimal felhasznaloId, String mepKod, String taj,
			String ugytipus, String altipus) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("insert into TAJ_BSJ_DHE_UGYEK (ID, UGYIRATIKTATOSZAM, ");
		sql.append("FOSZAM, SAV, ALSZAM, IKTATAS_DATUM, MEP_KOD, LETREHOZO, ");
		sql.append("TAJ_SZAM, UGYTIPUS, ALTIPUS) ");
		// Selecting from KRT_KODTARAK turns the type name into its code, so when no entry has that
		// name nothing is inserted.
		sql.append("select ?, ?, ?, ?, ?, to_date(?, 'yyyy.mm.dd'), ?, ?, ?, k.KOD, ? ");
		sql.append("from KRT_KODTARAK k ");
		sql.append("where k.KCS_KODCSOPORT = 'HAT.IG. ÜGYTIPUSOK' and k.MEGNEVEZES = ?");
		log.debug("szemelytRogzitIktatashoz(): " + sql);
		try {
			Connection c = JdvClientSystem.getConnection();
			BigDecimal id;
			try (PreparedStatement ps = c
					.prepareStatement("select TAJ_BSJ_DHE_UGYEK_SEQ.nextval from dual")) {
				ResultSet rs = ps.executeQuery();
				rs.next();
				id = rs.getBigDecimal(1);
			}
			try (PreparedStatement ps = c.prepareStatement(sql.toString())) {
				ps.setBigDecimal(1, id);
				// %07d pads the main number to seven digits and never truncates it: 42, "B" and
				// "1" give "0000042-B-1/" followed by the year.
				ps.setString(2, String.format("%07d-%s-%s/%s",
						foszam.longValue(), sav, alszam,
						iktDatum.substring(0, 4)));
				ps.setLong(3, foszam.longValue());
				ps.setString(4, sav);
				ps.setString(5, alszam);
				ps.setString(6, iktDatum);
				ps.setString(7, mepKod);
				ps.setLong(8, felhasznaloId.longValue());
				ps.setString(9, taj);
				// Subtype "0" means none and is stored as NULL.
				ps.setString(10, "0".equals(altipus) ? null : altipus);
				ps.setString(11, ugytipus);
				// Zero inserted rows means the type name matched no code entry.
				if (ps.executeUpdate() == 0) {
					throw new JdvNoDataFoundException("Ismeretlen ügytípus: "
							+ ugytipus);
				}
			}
			return id;
		} catch (SQLException ex) {
			log.error("szemelytRogzitIktatashoz", ex);
			throw new JdvBfException(ex);
		}
	}

	/**
	 * A hatósági igazolás kiadhatóságának ellenőrzése: a személy iktatás
	 * dátumát megelőző folyamatos biztosítási ideje (jogviszonyai alapján)
	 * eléri-e az ügytípus által megkövetelt napot. A folyamatosságot a
	 * megengedett napnál nem hosszabb megszakítás nem töri meg, de a
	 * megszakítás napjai nem számítanak bele. Az eredményt az ügyhöz is
	 * rögzíti.
	 * 
	 * @param altipus
	 *            CSOK esetén az altípus kódja (az ügynél már rögzítve van)
	 * @return "MEGFELEL", vagy az elutasítás oka
	 */
	public String hatIgazolasEllenorzes(String ugytipus, String taj,
			BigDecimal thiId, String altipus) throws JdvBfException {
		int szukseges;
		int megszakitas;
		// Required days and allowed gap per type: Babaváró needs 3 * 365 = 1095 days with a 15-day
		// gap; Felújítási needs 365 with 30; CSOK and Munkáshitel need 180 with 30. An unknown
		// type fails before any database access.
		if ("Babaváró TB igazolás".equals(ugytipus)) {
			szukseges = 3 * 365;
			megszakitas = 15;
		} else if ("Felújítási hiteligénylés".equals(ugytipus)) {
			szukseges = 365;
			megszakitas = 30;
		} else if ("CSOK TB igazolás".equals(ugytipus)) {
			szukseges = 180;
			megszakitas = 30;
		} else if ("Munkáshitel".equals(ugytipus)) {
			szukseges = 180;
			megszakitas = 30;
		} else {
			throw new JdvBfException("Ismeretlen ügytípus: " + ugytipus);
		}
		try {
			Connection c = JdvClientSystem.getConnection();
			LocalDate datum;
			try (PreparedStatement ps = c
					.prepareStatement("select IKTATAS_DATUM from TAJ_BSJ_DHE_UGYEK where ID = ?")) {
				ps.setBigDecimal(1, thiId);
				ResultSet rs = ps.executeQuery();
				if (!rs.next()) {
					throw new JdvNoDataFoundException("Nem található az ügy: "
							+ thiId);
				}
				datum = rs.getDate(1).toLocalDate();
			}
			// a jogviszonyok az iktatás napja előtt, kezdet szerint
			List<LocalDate[]> idoszakok = new ArrayList<LocalDate[]>();
			StringBuffer sql = new StringBuffer();
			sql.append("select JOGOSULTSAG_KEZDET_DATUM, JOGOSULTSAG_VEGE_DATUM ");
			sql.append("from TAJ_BSJ_JOGVISZONYOK ");
			// Only periods starting strictly before the filing date are read; the merge below
			// relies on the start-date order.
			sql.append("where TAJ_SZAM = ? and JOGOSULTSAG_KEZDET_DATUM < ? ");
			sql.append("order by JOGOSULTSAG_KEZDET_DATUM");
			try (PreparedStatement ps = c.prepareStatement(sql.toString())) {
				ps.setString(1, taj);
				ps.setDate(2, Date.valueOf(datum));
				ResultSet rs = ps.executeQuery();
				while (rs.next()) {
					// An open-ended period, or one ending on or after the filing date, is cut to
					// the day before it, so only earlier days count.
					LocalDate vege = rs.getDate(2) == null
							|| !rs.getDate(2).toLocalDate().isBefore(datum) ? datum
							.minusDays(1) : rs.getDate(2).toLocalDate();
					idoszakok.add(new LocalDate[] {
							rs.getDate(1).toLocalDate(), vege });
				}
			}
			// az átfedő jogviszonyok összevonása
			List<LocalDate[]> osszevont = new ArrayList<LocalDate[]>();
			for (LocalDate[] idoszak : idoszakok) {
				LocalDate[] utolso = osszevont.isEmpty() ? null : osszevont
						.get(osszevont.size() - 1);
				// A period starting no later than the day after the last end joins it: one ending
				// on day 10 and another starting on day 11 merge. The end only moves forward,
				// because a contained period ends earlier.
				if (utolso != null && !idoszak[0].isAfter(utolso[1].plusDays(1))) {
					if (idoszak[1].isAfter(utolso[1])) {
						utolso[1] = idoszak[1];
					}
				} else {
					osszevont.add(idoszak);
				}
			}
			// visszafelé az iktatás napjától, amíg a megszakítás megengedett
			long napok = 0;
			LocalDate kovetkezo = datum;
			for (int i = osszevont.size() - 1; i >= 0; i--) {
				LocalDate[] idoszak = osszevont.get(i);
				// Gap days are those strictly between the two dates. An end on day 10 and a next
				// start on day 26 give a gap of 15, which is allowed when megszakitas is 15; a
				// start on day 27 (gap 16) stops the count. The newest period is measured against
				// the filing date itself.
				if (ChronoUnit.DAYS.between(idoszak[1], kovetkezo) - 1 > megszakitas) {
					break;
				}
				// Length is inclusive, so a period starting and ending on the same day counts 1;
				// gap days are never added.
				napok += ChronoUnit.DAYS.between(idoszak[0], idoszak[1]) + 1;
				// The next, earlier period's gap is measured to the start of this one.
				kovetkezo = idoszak[0];
			}
			// Both the pass and the refusal text are written to EREDMENY.
			String eredmeny = napok >= szukseges ? "MEGFELEL"
					: "Az igénylő folyamatos biztosítási ideje "
							+ datum.format(DATUM_FORMA) + " előtt " + napok
							+ " nap, a kiadáshoz legalább " + szukseges
							+ " nap szükséges (megszakítás legfeljebb "
							+ megszakitas + " nap).";
			try (PreparedStatement ps = c
					.prepareStatement("update TAJ_BSJ_DHE_UGYEK set EREDMENY = ? where ID = ?")) {
				ps.setString(1, eredmeny);
				ps.setBigDecimal(2, thiId);
				ps.executeUpdate();
			}
			return eredmeny;
		} catch (SQLException ex) {
			log.error("hatIgazolasEllenorzes", ex);
			throw new JdvBfException(ex);
		}
	}

	/**
	 * A kinyomtatott igazolás (repository/fájlazonosító.pdf) mentése az
	 * ügyhöz, a nyomtatás idejével.
	 */
	public void pdfMentes(String fileAzonosito, String repoPath,
			BigDecimal thiId) throws JdvBfException {
		String fajlNev = fileAzonosito + ".pdf";
		StringBuffer sql = new StringBuffer();
		sql.append("update TAJ_BSJ_DHE_UGYEK set EREDMENY_FAJL_NEV = ?, ");
		// NYOMTATAS_IDO takes the database's time, not the client's.
		sql.append("EREDMENY_FAJL = ?, NYOMTATAS_IDO = sysdate where ID = ?");
		log.debug("pdfMentes(): " + sql);
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			ps.setString(1, fajlNev);
			// The whole PDF is read into memory. A missing file throws IOException before the
			// update, so the case is left unchanged.
			ps.setBytes(2, Files.readAllBytes(new File(repoPath, fajlNev)
					.toPath()));
			ps.setBigDecimal(3, thiId);
			if (ps.executeUpdate() == 0) {
				throw new JdvNoDataFoundException("Nem található az ügy: "
						+ thiId);
			}
		} catch (SQLException ex) {
			log.error("pdfMentes", ex);
			throw new JdvBfException(ex);
		} catch (IOException ex) {
			log.error("pdfMentes", ex);
			throw new JdvBfException(ex);
		}
	}

	/**
	 * Egy bedolgozandó iktatás (TAJ_BSJ_BEDOLGOZANDO_IKTATASOK) adatai.
	 * 
	 * @param bikId
	 *            a bedolgozandó iktatás azonosítója
	 */
	public IktatasAdatokRec getIktatasAdatokRec(BigDecimal bikId)
			throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select MEGYEKOD, FOSZAM, JELENTES_TIPUS, ALSZAM, IKTATAS_DATUMK, ");
		sql.append("to_char(BEJELENTO_FOGLALKOZTATO), BEJELENTO_TAJ_SZAM, BEJELENTO_NEV, ");
		sql.append("BEJELENTO_UTONEV from TAJ_BSJ_BEDOLGOZANDO_IKTATASOK where ID = ?");
		log.debug("getIktatasAdatokRec(): " + sql);
		// a H2 a BigDecimal leszármazottját (JdvNumber) nem fogadja el paraméternek
		bikId = bikId == null ? null : new BigDecimal(bikId.toString());
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			// A null ID matches no row (ID = NULL is never true), so it ends in
			// JdvNoDataFoundException.
			ps.setBigDecimal(1, bikId);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				throw new JdvNoDataFoundException(
						"Nem található az iktatás: " + bikId);
			}
			IktatasAdatokRec i = new IktatasAdatokRec();
			i.setMegyekod(rs.getString(1));
			i.setFoszam(rs.getString(2));
			i.setJelentesTipus(rs.getString(3));
			i.setAlszam(rs.getString(4));
			i.setIktatasDatum(rs.getString(5));
			i.setBejelentoFoglalkoztato(rs.getString(6));
			i.setBejelentoTajSzam(rs.getString(7));
			i.setBejelentoNev(rs.getString(8));
			i.setBejelentoUtonev(rs.getString(9));
			return i;
		} catch (SQLException ex) {
			log.error("getIktatasAdatokRec", ex);
			throw new JdvBfException(ex);
		}
	}

	/**
	 * Egy bedolgozandó tétel (TAJ_BSJ_BEDOLGOZANDO_TETELEK) adatai.
	 * 
	 * @param bdtId
	 *            a bedolgozandó tétel azonosítója
	 */
	public TetelAdatokRec getTetelAdatokRec(BigDecimal bdtId)
			throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select TAJ_SZAM, CSALADI_NEV, UTONEV, JOGCIMKOD, ");
		sql.append("to_char(JOGVISZONY_SORSZAM), FEOR, ALLAMPOLGARSAG, MUNKAIDO, TB_ELLATAS, ");
		sql.append("JOGOSULTSAG_KEZDET, JOGOSULTSAG_VEGE, SZUNETELTETES_KEZDET, ");
		sql.append("SZUNETELTETES_VEGE, TB_ELLATAS_KEZDET, TB_ELLATAS_VEGE ");
		// BSZJ_34_08: az azonosító, a javítás, a pályakezdő és a pénztár
		sql.append(", ID, JAVITAS, PALYAKEZDO, PENZTARKOD, PENZTARNEV ");
		sql.append("from TAJ_BSJ_BEDOLGOZANDO_TETELEK where ID = ?");
		log.debug("getTetelAdatokRec(): " + sql);
		// a H2 a BigDecimal leszármazottját (JdvNumber) nem fogadja el paraméternek
		bdtId = bdtId == null ? null : new BigDecimal(bdtId.toString());
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			ps.setBigDecimal(1, bdtId);
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				throw new JdvNoDataFoundException(
						"Nem található a tétel: " + bdtId);
			}
			TetelAdatokRec t = new TetelAdatokRec();
			t.setTajSzam(rs.getString(1));
			t.setCsaladiNev(rs.getString(2));
			t.setUtonev(rs.getString(3));
			t.setJogcimkod(rs.getString(4));
			t.setJgvSorszam(rs.getString(5));
			t.setFeor(rs.getString(6));
			t.setAllampolgarsag(rs.getString(7));
			t.setMunkaido(rs.getString(8));
			t.setTbEllatas(rs.getString(9));
			t.setJogosultsagKezdet(rs.getString(10));
			t.setJogosultsagVege(rs.getString(11));
			t.setSzuneteltetesKezdet(rs.getString(12));
			t.setSzuneteltetesVege(rs.getString(13));
			t.setTbEllatasKezdet(rs.getString(14));
			t.setTbEllatasVege(rs.getString(15));
			// Column numbers follow the select list; ID at position 16 is read as a number, all
			// other columns as text.
			t.setId(rs.getBigDecimal(16));
			t.setJavitas(rs.getString(17));
			t.setPalyakezdo(rs.getString(18));
			t.setPenztarkod(rs.getString(19));
			t.setPenztarnev(rs.getString(20));
			return t;
		} catch (SQLException ex) {
			log.error("getTetelAdatokRec", ex);
			throw new JdvBfException(ex);
		}
	}
}
