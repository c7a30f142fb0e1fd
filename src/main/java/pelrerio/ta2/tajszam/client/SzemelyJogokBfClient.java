package pelrerio.ta2.tajszam.client;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.bf.JdvNoDataFoundException;
import pelrerio.jdvt.util.JdvDate;
import pelrerio.jdvt.util.JdvDateTime;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.tajszam.JarfizEitRec;

/**
 * A személy járulékfizetés előírásai (TAJ_BSJ_JARFIZ_EIT): olvasás, új
 * előírás és ellenőrzései, újraátadás, megszüntetés, törlés. Minden
 * rögzített rész NAVNAK_ATADASRA_VAR állapotba kerül; a NAV-nak átadást és a
 * válaszok (állapot, hibakódok) bedolgozását a szerver végzi.
 */
public class SzemelyJogokBfClient {
	/** Log4j category for this class */
	private final static Category log = Category
			.getInstance(SzemelyJogokBfClient.class);

	/** A NAV-nak átadásra váró rész állapota */
	public static final String NAVNAK_ATADASRA_VAR = "NAVNAK_ATADASRA_VAR";

	/** A veszélyhelyzet (Covid) első és utolsó napja, ÉÉÉÉ.HH.NN */
	private static final String VESZELYHELYZET_KEZDET = "2020.03.11";

	private static final String VESZELYHELYZET_VEGE = "2020.06.17";

	/** A veszélyhelyzet utáni első nap */
	private static final JdvDate VESZELYHELYZET_UTAN = new JdvDate(
			java.sql.Date.valueOf("2020-06-18"));

	/** A kiterjesztett belföldiség szabályának hatálybalépése, ÉÉÉÉ.HH.NN */
	private static final String KITERJESZTETT_BELFOLDISEG_KEZDET = "2021.06.13";

	public SzemelyJogokBfClient() {
		super();
	}

	/**
	 * Az előírás rekordja.
	 * 
	 * @param id
	 *            az előírás azonosítója
	 */
	public JarfizEitRec getJarfizEitRec(BigDecimal id) throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select id, taj_szam, eloiras_oka, eloiras_jogcimkod, eloiras_datum,");
		sql.append(" eloiras_jgv_jogcimkod, eloiras_jgv_nyilvszam, eloiras_jgv_kezdet_datum,");
		sql.append(" eloiras_ido, eloiras_feld_allapot, megsz_oka, megsz_uj_jgv_kezdet_datum,");
		sql.append(" megsz_uj_jgv_jogcimkod, megsz_szun_vege_datum, megsz_taj_ervt_datum,");
		sql.append(" megsz_feld_allapot, torles_oka, torles_feld_allapot");
		sql.append(" from taj_bsj_jarfiz_eit where id = ?");
		log.debug(sql + " " + id);
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql.toString())) {
			ps.setBigDecimal(1, szam(id));
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				throw new JdvNoDataFoundException("Nincs ilyen el\u0151\u00edr\u00e1s: " + id);
			}
			JarfizEitRec rec = new JarfizEitRec();
			rec.setId(rs.getBigDecimal(1));
			rec.setTajSzam(rs.getString(2));
			rec.setJarfizEloirasOka(rs.getString(3));
			rec.setJarfizEloirasJogcimkod(rs.getString(4));
			rec.setJarfizEloirasDatum(datum(rs.getDate(5)));
			rec.setJarfizEloirasJgvJogcimkod(rs.getString(6));
			rec.setJarfizEloirasJgvNyilvszam(rs.getString(7));
			rec.setJarfizEloirasJgvJogvKezdetDatum(datum(rs.getDate(8)));
			rec.setJarfizEloirasIdo(rs.getTimestamp(9) == null ? null
					: new JdvDateTime(rs.getTimestamp(9).getTime()));
			rec.setJarfizEloirasFeldAllapot(rs.getString(10));
			rec.setJarfizMegszOka(rs.getString(11));
			rec.setJarfizMegszUjJgvKezdetDatum(datum(rs.getDate(12)));
			rec.setJarfizMegszUjJgvJogcimkod(rs.getString(13));
			rec.setJarfizMegszSzunVegeDatum(datum(rs.getDate(14)));
			rec.setJarfizMegszTajErvtDatum(datum(rs.getDate(15)));
			rec.setJarfizMegszFeldAllapot(rs.getString(16));
			rec.setJarfizTorlesOka(rs.getString(17));
			rec.setJarfizTorlesFeldAllapot(rs.getString(18));
			return rec;
		} catch (SQLException ex) {
			log.error("getJarfizEitRec", ex);
			throw new JdvBfException(ex);
		}
	}

	/**
	 * @return az előírás NAV válaszának hibakódjai
	 */
	public String getEloirasHibak(BigDecimal id) throws JdvBfException {
		return getHibak("eloiras_hibakodok", id);
	}

	/**
	 * @return a megszüntetés NAV válaszának hibakódjai
	 */
	public String getMegszuntetesHibak(BigDecimal id) throws JdvBfException {
		return getHibak("megsz_hibakodok", id);
	}

	/**
	 * @return a törlés NAV válaszának hibakódjai
	 */
	public String getTorlesHibak(BigDecimal id) throws JdvBfException {
		return getHibak("torles_hibakodok", id);
	}

	private String getHibak(String oszlop, BigDecimal id) throws JdvBfException {
		String sql = "select " + oszlop + " from taj_bsj_jarfiz_eit where id = ?";
		log.debug(sql + " " + id);
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql)) {
			ps.setBigDecimal(1, szam(id));
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				throw new JdvNoDataFoundException("Nincs ilyen el\u0151\u00edr\u00e1s: " + id);
			}
			return rs.getString(1);
		} catch (SQLException ex) {
			log.error("getHibak", ex);
			throw new JdvBfException(ex);
		}
	}

	/**
	 * Új előírás rögzítése NAV-nak átadásra várva.
	 * 
	 * @param felhId
	 *            a rögzítő felhasználó
	 */
	public void eloirasRogzites(JarfizEitRec rec, BigDecimal felhId)
			throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("insert into taj_bsj_jarfiz_eit (taj_szam, eloiras_oka, eloiras_jogcimkod,");
		sql.append(" eloiras_datum, eloiras_jgv_jogcimkod, eloiras_jgv_nyilvszam,");
		sql.append(" eloiras_jgv_kezdet_datum, eloiras_ido, eloiras_felhasznalo, eloiras_feld_allapot)");
		sql.append(" values (?, ?, ?, ?, ?, ?, ?, sysdate, ?, ?)");
		vegrehajt(sql.toString(), rec.getTajSzam(), rec.getJarfizEloirasOka(),
				rec.getJarfizEloirasJogcimkod(), rec.getJarfizEloirasDatum(),
				rec.getJarfizEloirasJgvJogcimkod(),
				rec.getJarfizEloirasJgvNyilvszam(),
				rec.getJarfizEloirasJgvJogvKezdetDatum(), felhId,
				NAVNAK_ATADASRA_VAR);
	}

	/**
	 * Az előírás ismételt átadása a NAV-nak (a korábbi hibakódok törlődnek).
	 */
	public void eloirasUjraAtadas(JarfizEitRec rec, BigDecimal felhId)
			throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("update taj_bsj_jarfiz_eit set eloiras_feld_allapot = ?, eloiras_hibakodok = null,");
		sql.append(" eloiras_ido = sysdate, eloiras_felhasznalo = ? where id = ?");
		vegrehajt(sql.toString(), NAVNAK_ATADASRA_VAR, felhId, rec.getId());
	}

	/**
	 * Az előírás megszüntetése a rekord megszüntetés adataival.
	 */
	public void eloirasMegszuntetes(JarfizEitRec rec, BigDecimal felhId)
			throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("update taj_bsj_jarfiz_eit set megsz_oka = ?, megsz_uj_jgv_kezdet_datum = ?,");
		sql.append(" megsz_uj_jgv_jogcimkod = ?, megsz_szun_vege_datum = ?, megsz_taj_ervt_datum = ?,");
		sql.append(" megsz_ido = sysdate, megsz_felhasznalo = ?, megsz_feld_allapot = ?,");
		sql.append(" megsz_hibakodok = null where id = ?");
		vegrehajt(sql.toString(), rec.getJarfizMegszOka(),
				rec.getJarfizMegszUjJgvKezdetDatum(),
				rec.getJarfizMegszUjJgvJogcimkod(),
				rec.getJarfizMegszSzunVegeDatum(),
				rec.getJarfizMegszTajErvtDatum(), felhId, NAVNAK_ATADASRA_VAR,
				rec.getId());
	}

	/**
	 * Az előírás törlése. A NAV-nak még át nem adott előírás törlődik; a
	 * többinél a törlés (oka a rekord törlés oka, annak híján megszüntetés
	 * oka) NAV-nak átadásra vár.
	 */
	public void eloirasTorles(JarfizEitRec rec, BigDecimal felhId)
			throws JdvBfException {
		String sql = "delete from taj_bsj_jarfiz_eit where id = ? and eloiras_feld_allapot = ?";
		if (vegrehajtDb(sql, rec.getId(), NAVNAK_ATADASRA_VAR) > 0) {
			return;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("update taj_bsj_jarfiz_eit set torles_oka = ?, torles_ido = sysdate,");
		sb.append(" torles_felhasznalo = ?, torles_feld_allapot = ?, torles_hibakodok = null");
		sb.append(" where id = ?");
		vegrehajt(sb.toString(), rec.getJarfizTorlesOka() != null ? rec
				.getJarfizTorlesOka() : rec.getJarfizMegszOka(), felhId,
				NAVNAK_ATADASRA_VAR, rec.getId());
	}

	/**
	 * @return érvényes volt-e a TAJ az előírás napján
	 */
	public boolean eloiraskorErvenyesVolt(String taj, JdvDate datum)
			throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from taj_szm_taj_ervenyessegek where taj = ?");
		sql.append(" and ervenyes_kezdet_datum <= ?");
		sql.append(" and (ervenytelenites_datum is null or ervenytelenites_datum > ?)");
		return van(sql.toString(), taj, datum, datum);
	}

	/**
	 * @return van-e (nem törölt) előírás a dátumnál későbbi kezdettel
	 */
	public boolean vanKesobbiEloiras(String taj, JdvDate datum)
			throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from taj_bsj_jarfiz_eit where taj_szam = ?");
		sql.append(" and eloiras_datum > ? and torles_feld_allapot is null");
		return van(sql.toString(), taj, datum);
	}

	/**
	 * @return volt-e a napon fennálló, nem szüneteltetett jogviszonya vagy
	 *         ellátása
	 */
	public boolean vanMasJogosultsag(String taj, JdvDate datum)
			throws JdvBfException {
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from taj_bsj_jogviszonyok j where j.taj_szam = ?");
		sql.append(" and j.jogosultsag_kezdet_datum <= ?");
		sql.append(" and (j.jogosultsag_vege_datum is null or j.jogosultsag_vege_datum >= ?)");
		sql.append(" and not exists (select 1 from taj_bsj_szuneteltetesek s where s.jgv_id = j.id");
		sql.append(" and s.szuneteltetes_kezdet_datum <= ?");
		sql.append(" and (s.szuneteltetes_vege_datum is null or s.szuneteltetes_vege_datum >= ?))");
		return van(sql.toString(), taj, datum, datum, datum, datum);
	}

	/**
	 * @return kiterjesztett belföldiségű (KB okú, nem törölt) előírása miatt
	 *         tiltott-e a 2021.06.13 előtti dátum
	 */
	public boolean vanKitBfJgv(String taj, JdvDate datum) throws JdvBfException {
		if (datum.toString().compareTo(KITERJESZTETT_BELFOLDISEG_KEZDET) >= 0) {
			return false;
		}
		StringBuffer sql = new StringBuffer();
		sql.append("select count(*) from taj_bsj_jarfiz_eit where taj_szam = ?");
		sql.append(" and eloiras_oka = 'KB' and torles_feld_allapot is null");
		return van(sql.toString(), taj);
	}

	/**
	 * Az előírás kezdete méltányosság után: a veszélyhelyzet idejére
	 * (2020.03.11 - 2020.06.17) eső kezdet helyett a veszélyhelyzet utáni
	 * első nap (2020.06.18), egyébként a kezdet maga.
	 */
	public JdvDate getEloirasDatumMeltanyossagUtan(String taj, JdvDate datum) {
		String s = datum.toString();
		if (s.compareTo(VESZELYHELYZET_KEZDET) >= 0
				&& s.compareTo(VESZELYHELYZET_VEGE) <= 0) {
			log.info("meltanyossag " + taj + " " + s + " -> "
					+ VESZELYHELYZET_UTAN);
			return VESZELYHELYZET_UTAN;
		}
		return datum;
	}

	/**
	 * A szám (pl. JdvNumber) BigDecimal-ként: a JDBC meghajtó csak ezt fogadja el.
	 */
	private static BigDecimal szam(BigDecimal b) {
		return new BigDecimal(b.toPlainString());
	}

	private static JdvDate datum(java.sql.Date d) {
		return d == null ? null : new JdvDate(d);
	}

	private boolean van(String sql, Object... parameterek)
			throws JdvBfException {
		log.debug(sql);
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql)) {
			for (int i = 0; i < parameterek.length; i++) {
				ps.setObject(i + 1, parameterek[i]);
			}
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getInt(1) > 0;
		} catch (SQLException ex) {
			log.error(sql, ex);
			throw new JdvBfException(ex);
		}
	}

	/**
	 * Módosító utasítás; ha egy sort sem érint, a rekordot már törölték.
	 */
	private void vegrehajt(String sql, Object... parameterek)
			throws JdvBfException {
		if (vegrehajtDb(sql, parameterek) == 0) {
			throw new JdvNoDataFoundException("M\u00e1r t\u00f6r\u00f6lt\u00e9k a rekordot!");
		}
	}

	private int vegrehajtDb(String sql, Object... parameterek)
			throws JdvBfException {
		log.debug(sql);
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql)) {
			for (int i = 0; i < parameterek.length; i++) {
				if (parameterek[i] == null) {
					ps.setNull(i + 1, java.sql.Types.VARCHAR);
				} else {
					ps.setObject(i + 1,
							parameterek[i] instanceof BigDecimal ? szam((BigDecimal) parameterek[i])
									: parameterek[i]);
				}
			}
			return ps.executeUpdate();
		} catch (SQLException ex) {
			log.error(sql, ex);
			throw new JdvBfException(ex);
		}
	}
}
