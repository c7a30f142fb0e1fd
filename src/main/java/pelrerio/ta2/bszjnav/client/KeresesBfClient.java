package pelrerio.ta2.bszjnav.client;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Category;

import pelrerio.jdvt.bf.JdvBfException;
import pelrerio.jdvt.bf.client.JdvBfClient;
import pelrerio.jdvt.query.client.JdvQueryClient;
import pelrerio.jdvt.util.JdvDate;
import pelrerio.krt.util.client.JdvClientSystem;
import pelrerio.ta2.bszjnav.NAVT1011UValaszRec;

/**
 * A NAV T1011U üzenetek (taj_bsj_t1011_ellendo_uzenetek) NEAK döntése: a
 * döntés újraszámolása a személy és jogviszonyai adataiból, és az üzenet
 * feldolgozottnak jelölése a válasz elküldésekor.
 */
public class KeresesBfClient {
	/** Log4j category for this class */
	private static final Category log = Category
			.getInstance(KeresesBfClient.class);

	/**
	 * Az elutasítás szabályai a vizsgálat sorrendjében. Paraméterük a TAJ és
	 * (ha kell) a NAV jogviszony kezdet; első oszlopuk az elutasítás oka, a
	 * nyitott jogviszonyé annak kezdete és jogcímkódja is.
	 */
	private static final String[] ELUTASITASOK = {
			// érvénytelen TAJ: nincs a nyilvántartásban (K), érvénytelenített (E)
			"select decode(max(ervenyesseg), null, 'K', 'T', 'E') from taj_szm_szemelyek where taj = ?",
			// nem belföldi
			"select 'C' from taj_szm_szemelyek where taj = ? and belfoldi = 'N'",
			// a NAV kezdetkor 18 év alatti
			"select 'G' from taj_szm_szemelyek where taj = ? and add_months(szuletesi_datum, 216) > ?",
			// nyitott biztosítási jogviszony
			"select 'U', jogosultsag_kezdet_datum, jgc_jogcimkod from taj_bsj_jogviszonyok"
					+ " where taj_szam = ? and ellatas is null and jogosultsag_vege_datum is null"
					+ " order by jogosultsag_kezdet_datum",
			// folyó ellátás jogosulttá teszi: járulékfizetésre nem kötelezhető
			"select 'J' from taj_bsj_jogviszonyok"
					+ " where taj_szam = ? and ellatas is not null and jogosultsag_vege_datum is null",
			// lakóhely nélküli
			"select 'L' from taj_szm_szemelyek where taj = ? and lakohely_nelkuli = 'I'" };

	/**
	 * A NEAK kezdet: az utolsó biztosítási jogviszony végét követő nap, ha az
	 * a NAV kezdetnél későbbi.
	 */
	private static final String NEAK_KEZDET = "select max(jogosultsag_vege_datum) + 1"
			+ " from taj_bsj_jogviszonyok where taj_szam = ? and ellatas is null"
			+ " having max(jogosultsag_vege_datum) + 1 > ?";

	/**
	 * Újraszámolja az üzenet NEAK döntését, és beírja az üzenet sorába.
	 * 
	 * @param taj
	 *            a személy TAJ-száma
	 * @param navJgvKezdet
	 *            a NAV-tól kapott jogviszony kezdet
	 * @param tezId
	 *            az üzenet azonosítója
	 * @return a döntés
	 */
	public NAVT1011UValaszRec t1011UUjraszamolas(String taj,
			JdvDate navJgvKezdet, BigDecimal tezId) throws JdvBfException {
		NAVT1011UValaszRec valasz = new NAVT1011UValaszRec();
		valasz.setNavJgvKezdet(navJgvKezdet);
		valasz.setNeakVizsg("N001");
		// Stops at the first rule that gives a reason, so the order of ELUTASITASOK decides which
		// reason is stored. N001 stays when no rule matches.
		for (int i = 0; i < ELUTASITASOK.length
				&& valasz.getNeakOk() == null; i++) {
			// The first rule aggregates with max, so it always returns a row. It leaves a null
			// reason when the TAJ exists and is not 'T'; that is why sor[0] is checked as well as
			// sor.
			Object[] sor = elsoSor(ELUTASITASOK[i], taj, navJgvKezdet);
			if (sor != null && sor[0] != null) {
				valasz.setNeakVizsg("N002");
				valasz.setNeakOk((String) sor[0]);
				// Only the open-legal-relationship rule returns more than one column. Its rows are
				// ordered by start, so the earliest open relationship is stored.
				if (sor.length > 1) {
					valasz.setNeakElutJgvKezdet((JdvDate) sor[1]);
					valasz.setNeakElutJogcimkod((String) sor[2]);
				}
			}
		}
		// The NEAK start is looked for only when no rule rejected. The having clause gives no row
		// when there is no closed relationship, or when the day after the last end is not later
		// than the NAV start. In both cases the decision stays N001.
		if (valasz.getNeakOk() == null) {
			Object[] sor = elsoSor(NEAK_KEZDET, taj, navJgvKezdet);
			if (sor != null) {
				valasz.setNeakVizsg("N003");
				valasz.setNeakJgvKezdet((JdvDate) sor[0]);
			}
		}
		// All five decision columns are written every time, so nulls clear the values left by an
		// earlier recalculation of the same message.
		StringBuffer sql = new StringBuffer();
		sql.append("update taj_bsj_t1011_ellendo_uzenetek set neak_vizsg = ?, neak_elut_ok = ?,");
		sql.append(" neak_elut_jogviszony_kezdet = ?, neak_elut_jogcimkod = ?,");
		sql.append(" neak_jogviszony_kezdet = ?, modositas_ido = sysdate where id = ?");
		JdvBfClient.vegrehajt(sql.toString(), "Nincs ilyen \u00fczenet: " + tezId,
				valasz.getNeakVizsg(), valasz.getNeakOk(),
				valasz.getNeakElutJgvKezdet(), valasz.getNeakElutJogcimkod(),
				valasz.getNeakJgvKezdet(), tezId);
		return valasz;
	}

	/**
	 * Az ügyintéző megoldotta: a válasz elküldve, az üzenet feldolgozott (J),
	 * a válasz ideje a mostani időpont.
	 */
	public void t1011UgyintezoMegoldotta(BigDecimal tezId) throws JdvBfException {
		// The file name is built from the row id in SQL; id 42 gives T1011U_42.
		JdvBfClient.vegrehajt("update taj_bsj_t1011_ellendo_uzenetek set feldolgozas_statusz = 'J',"
				+ " valasz_fajl_nev = 'T1011U_' || id, modositas_ido = sysdate where id = ?",
				"Nincs ilyen \u00fczenet: " + tezId, tezId);
	}

	/**
	 * A lekérdezés első sora (a kliens típusaira alakítva), vagy null. A
	 * TAJ után csak annyi paramétert ad át, ahányat a lekérdezés vár.
	 */
	private Object[] elsoSor(String sql, String taj, JdvDate navJgvKezdet)
			throws JdvBfException {
		try (PreparedStatement ps = JdvClientSystem.getConnection()
				.prepareStatement(sql)) {
			ps.setString(1, taj);
			// Every query takes the TAJ first and at most the NAV start second. The driver's
			// parameter count decides whether the date is bound.
			if (ps.getParameterMetaData().getParameterCount() > 1) {
				ps.setDate(2, navJgvKezdet);
			}
			ResultSet rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Object[] sor = new Object[rs.getMetaData().getColumnCount()];
			for (int i = 0; i < sor.length; i++) {
				sor[i] = JdvQueryClient.convert(rs.getObject(i + 1));
			}
			return sor;
		} catch (SQLException ex) {
			log.error(sql, ex);
			throw new JdvBfException(ex);
		}
	}

}
