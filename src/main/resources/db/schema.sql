-- A TA2 adatbázis az Oracle szerver helyett: H2 Oracle módban (MODE=Oracle).
-- Csak a kliens által használt táblák és oszlopok; a PL/SQL csomagok függvényei
-- H2 sémákban, Java forrású ALIAS-okként.

-- Oracle to_number (H2-ben nincs); DETERMINISTIC, hogy order by-ban is állhasson
CREATE ALIAS TO_NUMBER DETERMINISTIC AS $$
java.math.BigDecimal toNumber(String s) {
    return s == null ? null : new java.math.BigDecimal(s.trim());
}
$$;

-- kódtárak: kódcsoport, kód, megnevezés, egyéb adat
CREATE TABLE KRT_KODTARAK (
    KCS_KODCSOPORT VARCHAR2(100) NOT NULL,
    KOD VARCHAR2(30) NOT NULL,
    MEGNEVEZES VARCHAR2(300),
    EGYEB VARCHAR2(300),
    -- BSZJ_14: érvényesség vége (null: érvényes), jóváhagyva ('I')
    ERV_VEGE_DATUM DATE,
    JOVAHAGYVA_BOO VARCHAR2(1) DEFAULT 'I',
    PRIMARY KEY (KCS_KODCSOPORT, KOD)
);

-- szervezetek (KAB = 'I': kapcsolt szervezet)
CREATE TABLE KRT_SZERVEZETEK (
    ID NUMBER(10) PRIMARY KEY,
    MEGNEVEZES VARCHAR2(200),
    KAB VARCHAR2(1)
);

-- megyei pénztárak (MEP)
CREATE TABLE TAJ_KOD_MEPEK (
    ID NUMBER(10) PRIMARY KEY,
    MEP_KOD VARCHAR2(2),
    MEP_NEV VARCHAR2(100)
);

-- felhasználók (TIPUS = '1': személy)
CREATE TABLE KRT_FELHASZNALOK (
    ID NUMBER(10) PRIMARY KEY,
    VEZETEK_NEVE VARCHAR2(100),
    UTO_NEVE VARCHAR2(100),
    PRT_ID NUMBER(10) REFERENCES KRT_SZERVEZETEK(ID),
    MEP_ID NUMBER(10) REFERENCES TAJ_KOD_MEPEK(ID),
    TIPUS VARCHAR2(1)
);

-- alkalmazások
CREATE TABLE KRT_ALKALMAZASOK (
    ID NUMBER(10) PRIMARY KEY,
    KOD VARCHAR2(30),
    MEGNEVEZES VARCHAR2(200)
);

-- személyek (TAJ-szám, nevek); a további oszlopokat az őket olvasó képernyők adják hozzá
CREATE TABLE TAJ_SZM_SZEMELYEK (
    TAJ VARCHAR2(9) PRIMARY KEY,
    VISELT_NEV VARCHAR2(200),
    SZULETESI_NEV VARCHAR2(200),
    ANYJA_NEVE VARCHAR2(200),
    SZULETESI_DATUM DATE,
    MEP_ID NUMBER(10),
    -- BiztositottPanel: állampolgárság kódja, újraérvényesítendő TAJ ('I')
    ALLAMPOLGARSAG VARCHAR2(3),
    UJRAERVENYESITENDO VARCHAR2(1),
    -- BSZJ_14: belföldi státuszú-e ('I'/'N')
    BELFOLDI VARCHAR2(1) DEFAULT 'I',
    -- DBA09 (TAJ_INT.TAJ_ERVENYESSEG): a TAJ érvényessége ('E' érvényes, 'T' érvénytelen)
    ERVENYESSEG VARCHAR2(1) DEFAULT 'E',
    -- BSZJ76: lakóhely nélküli-e ('I'/'N')
    LAKOHELY_NELKULI VARCHAR2(1) DEFAULT 'N'
);

-- személyhez kötött események naplója (ki, mikor, milyen eseményt végzett)
CREATE SEQUENCE TAJ_ATI_SZEMELY_ESEMENY_SEQ;
CREATE TABLE TAJ_ATI_SZEMELY_ESEMENY (
    ID NUMBER(10) DEFAULT TAJ_ATI_SZEMELY_ESEMENY_SEQ.NEXTVAL PRIMARY KEY,
    TAJ VARCHAR2(9),
    TIPUS VARCHAR2(10),
    IDOPONT_IDO DATE DEFAULT SYSDATE,
    FELHASZNALO NUMBER(10),
    ALK_ID NUMBER(10),
    ATI_ID NUMBER(10)
);

-- PL/SQL csomag TAJ_TAJ: NEVGYAR(taj, 'SAJAT') a személy viselt neve
CREATE SCHEMA TAJ_TAJ;
CREATE ALIAS TAJ_TAJ.NEVGYAR AS $$
String nevgyar(java.sql.Connection c, String taj, String mod) throws java.sql.SQLException {
    java.sql.PreparedStatement ps = c.prepareStatement(
        "select nvl(viselt_nev, szuletesi_nev) from taj_szm_szemelyek where taj = ?");
    ps.setString(1, taj);
    java.sql.ResultSet rs = ps.executeQuery();
    return rs.next() ? rs.getString(1) : null;
}
$$;

-- PL/SQL csomag BSZJ_TOOLS: DECODE_KODTAR(kódcsoport, kód) a kód megnevezése
CREATE SCHEMA BSZJ_TOOLS;
CREATE ALIAS BSZJ_TOOLS.DECODE_KODTAR AS $$
String decodeKodtar(java.sql.Connection c, String csoport, String kod) throws java.sql.SQLException {
    java.sql.PreparedStatement ps = c.prepareStatement(
        "select megnevezes from krt_kodtarak where kcs_kodcsoport = ? and kod = ?");
    ps.setString(1, csoport);
    ps.setString(2, kod);
    java.sql.ResultSet rs = ps.executeQuery();
    return rs.next() ? rs.getString(1) : null;
}
$$;

-- TAJ240, TAJ241, TAJ242 (értesítések, Poszeidon dokumentumok) --
-- Ügyfélkapura küldött TAJ érvényváltozás értesítések (TAJ240); a PDF az ERTESITES_PDF-ben
CREATE TABLE TAJ_SZM_ERV_VALT_ERTESITESEK (
    ID NUMBER(10) PRIMARY KEY,
    LETREHOZAS_IDO DATE DEFAULT SYSDATE,
    ERV_VALT_TIPUS VARCHAR2(20),
    FELDOLGOZAS_STATUSZ VARCHAR2(2),
    TAJ_SZAM VARCHAR2(9),
    ERV_VALT_DATUM DATE,
    ERTESITES_KIKULDES_ID NUMBER(10),
    HIBA VARCHAR2(4000),
    ERTESITES_PDF BLOB
);

-- Ügyfélkapura küldött jogviszony változás értesítések (TAJ241); a PDF az ERTESITES_PDF-ben
CREATE TABLE TAJ_BSJ_JGV_VALT_ERTESITESEK (
    ID NUMBER(10) PRIMARY KEY,
    LETREHOZAS_IDO DATE DEFAULT SYSDATE,
    JGV_VALT_UJ_JGV NUMBER(10),
    JGV_VALT_JGV_TORLES NUMBER(10),
    FELDOLGOZAS_STATUSZ VARCHAR2(2),
    TAJ_SZAM VARCHAR2(9),
    ERTESITES_KIKULDES_ID NUMBER(10),
    HIBA VARCHAR2(4000),
    BEJELENTO_FOGLALKOZTATO VARCHAR2(20),
    JGC_JOGCIMKOD VARCHAR2(4),
    JGV_KEZDET_DATUM DATE,
    APEH_IKTATOSZAM VARCHAR2(30),
    NEAK_SORSZAM VARCHAR2(30),
    ERTESITES_PDF BLOB
);

-- foglalkoztatók (nyilvántartási szám, megnevezés) és nézetük
CREATE TABLE FOGLALK_FOGLALKOZTATOK (
    NYILV_SZAM VARCHAR2(20) PRIMARY KEY,
    MEGNEVEZES VARCHAR2(200)
);
CREATE VIEW FOGLALK_FOGLALKOZTATOK_VIEW AS
    SELECT NYILV_SZAM, MEGNEVEZES FROM FOGLALK_FOGLALKOZTATOK;

-- hatósági bizonyítvány ügyek (TAJ242, BSZJ_14): Poszeidon (EKEIDR) iktatószám,
-- ügytípus, altípus, a vizsgálat eredménye és az eredmény dokumentum (neve, PDF)
CREATE TABLE TAJ_BSJ_DHE_UGYEK (
    ID NUMBER(10) PRIMARY KEY,
    LETREHOZAS_IDO DATE DEFAULT SYSDATE,
    UGYIRATIKTATOSZAM VARCHAR2(50),
    UGYTIPUS VARCHAR2(20),
    ALTIPUS VARCHAR2(10),
    TAJ_SZAM VARCHAR2(9),
    EREDMENY VARCHAR2(200),
    EREDMENY_FAJL_NEV VARCHAR2(200),
    EREDMENY_FAJL BLOB,
    -- BSZJ_14: iktatószám részei (főszám-sáv-alszám, iktatás dátum), MEP, rögzítő, nyomtatás ideje
    FOSZAM NUMBER(7),
    SAV VARCHAR2(2),
    ALSZAM VARCHAR2(5),
    IKTATAS_DATUM DATE,
    MEP_KOD VARCHAR2(2),
    LETREHOZO NUMBER(10),
    NYOMTATAS_IDO DATE
);

-- BiztositottPanel (BSZJ_34_08): magánnyugdíjpénztárak (PZT) kódtára
CREATE TABLE TAJ_KOD_PZTK (
    PZT_KOD VARCHAR2(4) PRIMARY KEY,
    PZT_NEV VARCHAR2(150)
);

-- BSZJ_14 (hatósági igazolások kiadása) --
-- a hatósági igazolás ügyek azonosítója
CREATE SEQUENCE TAJ_BSJ_DHE_UGYEK_SEQ;

-- a személyek jogviszonyai (a biztosítási idő forrása): jogosultság kezdete, vége (null: fennáll)
CREATE TABLE TAJ_BSJ_JOGVISZONYOK (
    ID NUMBER(10) PRIMARY KEY,
    TAJ_SZAM VARCHAR2(9),
    JOGOSULTSAG_KEZDET_DATUM DATE,
    JOGOSULTSAG_VEGE_DATUM DATE,
    -- BSZJ_61, BSZJ_52_1: ellátás kódja (null: biztosítási jogviszony), az indító és lezáró
    -- bejelentett tétel, bejelentő, jogcím, sorszám, FEOR, munkaidő, létrehozás oka
    ELLATAS VARCHAR2(10),
    INDITO_BJT_ID NUMBER(10),
    LEZARO_BJT_ID NUMBER(10),
    BEJELENTO_FOGLALKOZTATO NUMBER(10),
    BEJELENTO_TAJ_SZAM VARCHAR2(9),
    JGC_JOGCIMKOD VARCHAR2(4),
    JOGVISZONY_SORSZAM NUMBER(3),
    FEOR VARCHAR2(4),
    MUNKAIDO NUMBER(2),
    LETREHOZAS_OKA VARCHAR2(2)
);

-- BSZJ_61, BSZJ_52_1 (bejelentett személy tételei, jogviszonyai) --
-- a jogviszonyok szüneteltetései, az indító és lezáró bejelentett tétellel
CREATE TABLE TAJ_BSJ_SZUNETELTETESEK (
    ID NUMBER(10) PRIMARY KEY,
    JGV_ID NUMBER(10),
    SZUNETELTETES_KEZDET_DATUM DATE,
    SZUNETELTETES_VEGE_DATUM DATE,
    BJT_INDITO_ID NUMBER(10),
    BJT_LEZARO_ID NUMBER(10)
);

-- bejelentések (iktatások): iktatószám részei (megye, főszám, jelentés típus, alszám,
-- dátum), a bejelentő, a bedolgozandó iktatás (BIK_ID), státusz, forrás
CREATE TABLE TAJ_BSJ_IKTATASOK (
    ID NUMBER(10) PRIMARY KEY,
    MEGYEKOD VARCHAR2(2),
    FOSZAM NUMBER(7),
    JELENTES_TIPUS VARCHAR2(2),
    ALSZAM NUMBER(5),
    IKTATAS_DATUM DATE,
    BEJELENTO_FOGLALKOZTATO NUMBER(10),
    BEJELENTO_TAJ_SZAM VARCHAR2(9),
    BEJELENTO_NEV VARCHAR2(100),
    BEJELENTO_UTONEV VARCHAR2(100),
    BIK_ID NUMBER(10),
    MEP_ID NUMBER(10),
    EREDETI_FSZSZAM VARCHAR2(20),
    IKTATAS_STATUSZ NUMBER(3),
    JELENTES_FORRAS VARCHAR2(10)
);

-- bejelentett tételek (BJT): a személy és jogviszonyának adatai, státusz
-- (-2, -8: dupla; 0: nem listázott), APEH adatok, technikai lezárás oka és rögzítője
CREATE TABLE TAJ_BSJ_TETELEK (
    ID NUMBER(10) PRIMARY KEY,
    IKT_ID NUMBER(10),
    TAJ_SZAM VARCHAR2(9),
    CSALADI_NEV VARCHAR2(100),
    UTONEV VARCHAR2(100),
    JOGCIMKOD VARCHAR2(4),
    JOGVISZONY_SORSZAM NUMBER(3),
    FEOR VARCHAR2(4),
    ALLAMPOLGARSAG VARCHAR2(3),
    MUNKAIDO NUMBER(2),
    JOGOSULTSAG_KEZDET_DATUM DATE,
    JOGOSULTSAG_VEGE_DATUM DATE,
    SZUNETELTETES_KEZDET_DATUM DATE,
    SZUNETELTETES_VEGE_DATUM DATE,
    TB_ELLATAS VARCHAR2(10),
    TB_ELLATAS_KEZDET_DATUM DATE,
    TB_ELLATAS_VEGE_DATUM DATE,
    BDT_ID NUMBER(10),
    BJT_JAVITO_ID NUMBER(10),
    MUVELETKOD VARCHAR2(2),
    JAVITANDO VARCHAR2(1),
    TETEL_STATUSZ NUMBER(3),
    APEH_MUVELETI_KOD VARCHAR2(2),
    APEH_OEP_MUVELETI_KOD VARCHAR2(2),
    LAPSZAM NUMBER(5),
    SORSZAM NUMBER(5),
    APEH_SORSZAM VARCHAR2(10),
    TECHNIKAI_LEZARAS VARCHAR2(2),
    LETREHOZO NUMBER(10)
);

-- bedolgozandó (beérkezett, még be nem dolgozott) iktatások (BIK); szöveges főszám,
-- alszám és dátum (IKTATAS_DATUMK: ÉÉÉÉ.HH.NN)
CREATE TABLE TAJ_BSJ_BEDOLGOZANDO_IKTATASOK (
    ID NUMBER(10) PRIMARY KEY,
    MEGYEKOD VARCHAR2(2),
    FOSZAM VARCHAR2(7),
    JELENTES_TIPUS VARCHAR2(2),
    ALSZAM VARCHAR2(5),
    IKTATAS_DATUMK VARCHAR2(10),
    BEJELENTO_FOGLALKOZTATO NUMBER(10),
    BEJELENTO_TAJ_SZAM VARCHAR2(9),
    BEJELENTO_NEV VARCHAR2(100),
    BEJELENTO_UTONEV VARCHAR2(100),
    MEP_ID NUMBER(10),
    EREDETI_FSZSZAM VARCHAR2(20),
    IKTATAS_STATUSZ NUMBER(3)
);

-- bedolgozandó tételek (BDT); a dátumok és a munkaidő szövegesen (ÉÉÉÉ.HH.NN)
CREATE TABLE TAJ_BSJ_BEDOLGOZANDO_TETELEK (
    ID NUMBER(10) PRIMARY KEY,
    BIK_ID NUMBER(10),
    TAJ_SZAM VARCHAR2(9),
    CSALADI_NEV VARCHAR2(100),
    UTONEV VARCHAR2(100),
    JOGCIMKOD VARCHAR2(4),
    JOGVISZONY_SORSZAM NUMBER(3),
    FEOR VARCHAR2(4),
    ALLAMPOLGARSAG VARCHAR2(3),
    MUNKAIDO VARCHAR2(2),
    JOGOSULTSAG_KEZDET VARCHAR2(10),
    JOGOSULTSAG_VEGE VARCHAR2(10),
    SZUNETELTETES_KEZDET VARCHAR2(10),
    SZUNETELTETES_VEGE VARCHAR2(10),
    TB_ELLATAS VARCHAR2(10),
    TB_ELLATAS_KEZDET VARCHAR2(10),
    TB_ELLATAS_VEGE VARCHAR2(10),
    BDT_JAVITO_ID NUMBER(10),
    MUVELETKOD VARCHAR2(2),
    TETEL_STATUSZ NUMBER(3),
    -- BSZJ_34_08 (BiztositottPanel): javítás jele ('X'), pályakezdő jele,
    -- magánnyugdíjpénztár kódja és neve
    JAVITAS VARCHAR2(1),
    PALYAKEZDO VARCHAR2(1),
    PENZTARKOD VARCHAR2(4),
    PENZTARNEV VARCHAR2(150)
);

-- BSZJ jogcímek kódtára
CREATE TABLE TAJ_BSJ_JOGCIMEK (
    JOGCIMKOD VARCHAR2(4) PRIMARY KEY,
    JOGCIM VARCHAR2(200),
    -- KAA05_01, KAA05_01_1: jelzők ('I'/'N'; ELLATAS: TB ellátás), egészségügyi ellátás
    -- ('ELLÁTÁSI JOGOSULTSÁG TAJ' kód), állampolgársági korlát (MAGYAR, KULFOLDI, MINDKETTO),
    -- 'KJNY JOGCIMCSOPORT' kód, a létrehozó és a módosító felhasználó és ideje
    ELLATAS VARCHAR2(1) DEFAULT 'N',
    SZUNETELTET VARCHAR2(1) DEFAULT 'N',
    MUNKAIDO VARCHAR2(1) DEFAULT 'N',
    EGESZSEG_SZOLG VARCHAR2(2),
    ALLAMPOLGARSAGI_KORLAT VARCHAR2(10),
    CSAK_BELFOLDI VARCHAR2(1) DEFAULT 'N',
    SORON_KIVULI VARCHAR2(1) DEFAULT 'N',
    KORLATOZOTT_JOGOSULTSAG VARCHAR2(1) DEFAULT 'N',
    KULF_BIZT_LEZARHATJA VARCHAR2(1) DEFAULT 'N',
    KJNY_JOGCIMCSOPORT_KOD VARCHAR2(2),
    LETREHOZO NUMBER(10),
    LETREHOZAS_IDO DATE,
    MODOSITO NUMBER(10),
    MODOSITAS_IDO DATE
);

-- BSZJ_TOOLS.IKTATOSZAM(főszám, jelentés típus, alszám, dátum ÉÉÉÉ.HH.NN): az iktatószám
-- szövege, "főszám-jelentés típus/alszám/dátum" (a főszám 7, az alszám 5 jegyre nullázva)
CREATE ALIAS BSZJ_TOOLS.IKTATOSZAM AS $$
String iktatoszam(String foszam, String jelentesTipus, String alszam, String datum) {
    if (foszam == null) {
        return null;
    }
    String f = ("0000000" + foszam.trim()).substring(foszam.trim().length());
    String a = alszam == null ? "00000" : ("00000" + alszam.trim()).substring(alszam.trim().length());
    return f + "-" + (jelentesTipus == null ? "" : jelentesTipus) + "/" + a + "/" + (datum == null ? "" : datum);
}
$$;

-- TAJ206, DBA09 (utoljára végzett tevékenységek; interfész output fájlok) --
-- szervezetek kapcsolata: a kapcsolt szervezet (PRT_ID_KAPCSOLT_SZERVEZETE) fölérendeltje (PRT_ID)
CREATE TABLE KRT_SZERVEZETKAPCSOLATOK (
    PRT_ID NUMBER(10) REFERENCES KRT_SZERVEZETEK(ID),
    PRT_ID_KAPCSOLT_SZERVEZETE NUMBER(10) REFERENCES KRT_SZERVEZETEK(ID)
);

-- interfészek: kapcsolódó rendszer ('ALKALMAZÁS' kód), hívott tárolt eljárás
-- ('ELJÁRÁS TAJ' kód = az eljárás neve), bejövő adatok ('MEZŐK CSOPORT TAJ' kód)
CREATE TABLE TAJ_INT_INTERFESZEK (
    ALKALMAZAS VARCHAR2(30),
    ELJARAS VARCHAR2(30),
    INPUT VARCHAR2(1),
    ERV_KEZD_DATUM DATE,
    ERV_VEGE_DATUM DATE,
    JOVAHAGYVA_BOO VARCHAR2(1)
);

-- szerver könyvtárak: név, típus (I = bejövő), alrendszer, útvonal a szerver fájltárában
CREATE SEQUENCE TAJ_FAJ_KONYVTARAK_SEQ;
CREATE TABLE TAJ_FAJ_KONYVTARAK (
    ID NUMBER(10) PRIMARY KEY,
    NEV VARCHAR2(30),
    TIPUS VARCHAR2(1),
    ALRENDSZER VARCHAR2(10),
    KONYVTAR VARCHAR2(300)
);

-- futásnapló: kezdete, vége és záró üzenete
CREATE SEQUENCE TAJ_FAJ_FUTASNAPLOK_SEQ;
CREATE TABLE TAJ_FAJ_FUTASNAPLOK (
    ID NUMBER(10) PRIMARY KEY,
    KEZDET_IDO DATE,
    VEGE_IDO DATE,
    UZENET VARCHAR2(4000)
);

-- regisztrált fájlok; ALLAPOT: F = felvett, O = feltöltött, H = hibás
CREATE SEQUENCE TAJ_FAJ_FAJLOK_SEQ;
CREATE TABLE TAJ_FAJ_FAJLOK (
    ID NUMBER(10) PRIMARY KEY,
    KNT_ID NUMBER(10) REFERENCES TAJ_FAJ_KONYVTARAK(ID),
    FTN_ID NUMBER(10) REFERENCES TAJ_FAJ_FUTASNAPLOK(ID),
    AZONOSITO VARCHAR2(200),
    ALLAPOT VARCHAR2(1),
    MERET NUMBER(15),
    ERKEZES_IDO DATE,
    TETELSZAM NUMBER(10),
    JO_TETELSZAM NUMBER(10),
    HIBAS_TETELSZAM NUMBER(10),
    MEGJEGYZES VARCHAR2(4000),
    HIVATKOZOTT_AZONOSITO VARCHAR2(200)
);

-- PL/SQL csomag FTOOLS: ORMAXDATE(dátum) a dátum, üres dátumra a távoli jövő
CREATE SCHEMA FTOOLS;
CREATE ALIAS FTOOLS.ORMAXDATE DETERMINISTIC AS $$
java.sql.Timestamp ormaxdate(java.sql.Timestamp datum) {
    return datum != null ? datum : java.sql.Timestamp.valueOf("9999-12-31 00:00:00");
}
$$;

-- Interfész tárolt eljárás TAJ_INT.TAJ_ERVENYESSEG(fájl id, input, output): az input
-- minden sorára (TAJ-szám) egy "TAJ;érvényesség" választ ír (E érvényes, T érvénytelen,
-- N nem létező TAJ), és a fájl tételszámait (jó = létező TAJ) beírja a fájl sorába.
CREATE SCHEMA TAJ_INT;
CREATE ALIAS TAJ_INT.TAJ_ERVENYESSEG AS $$
void tajErvenyesseg(java.sql.Connection c, java.math.BigDecimal fajlId, String input, String output)
        throws java.sql.SQLException, java.io.IOException {
    java.sql.PreparedStatement ps = c.prepareStatement(
        "select ervenyesseg from taj_szm_szemelyek where taj = ?");
    int tetel = 0, jo = 0;
    StringBuilder valasz = new StringBuilder();
    for (String sor : java.nio.file.Files.readAllLines(java.nio.file.Paths.get(input))) {
        String taj = sor.trim();
        if (taj.length() == 0) continue;
        tetel++;
        ps.setString(1, taj);
        java.sql.ResultSet rs = ps.executeQuery();
        String erv = "N";
        if (rs.next()) { erv = rs.getString(1); jo++; }
        valasz.append(taj).append(';').append(erv).append(System.lineSeparator());
    }
    java.nio.file.Files.write(java.nio.file.Paths.get(output), valasz.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    ps = c.prepareStatement(
        "update taj_faj_fajlok set tetelszam = ?, jo_tetelszam = ?, hibas_tetelszam = ? where id = ?");
    ps.setInt(1, tetel);
    ps.setInt(2, jo);
    ps.setInt(3, tetel - jo);
    ps.setBigDecimal(4, fajlId);
    ps.executeUpdate();
}
$$;

-- TAJ221, TAJ222, TAJ222_U, TAJ223-TAJ226 (járulékfizetés előírások) --
-- járulékfizetés előírások (EIT) három részükkel: előírás, megszüntetés, törlés; részenként
-- az adatok, a rögzítés ideje és rögzítője, a NAV feldolgozás állapota (NAVNAK_ATADASRA_VAR,
-- NAVNAK_ATADHATO, NAV_ATADAS_ALATT, NAVNAK_ATADVA, NAV_VALASZ_JO, NAV_VALASZ_HIBAS) és a NAV
-- válasz hibakódjai (vesszővel elválasztva)
CREATE SEQUENCE TAJ_BSJ_JARFIZ_EIT_SEQ;
CREATE TABLE TAJ_BSJ_JARFIZ_EIT (
    ID NUMBER(10) DEFAULT TAJ_BSJ_JARFIZ_EIT_SEQ.NEXTVAL PRIMARY KEY,
    TAJ_SZAM VARCHAR2(9),
    ELOIRAS_OKA VARCHAR2(2),
    ELOIRAS_JOGCIMKOD VARCHAR2(4),
    ELOIRAS_DATUM DATE,
    ELOIRAS_JGV_JOGCIMKOD VARCHAR2(4),
    ELOIRAS_JGV_NYILVSZAM VARCHAR2(20),
    ELOIRAS_JGV_KEZDET_DATUM DATE,
    ELOIRAS_IDO DATE,
    ELOIRAS_FELHASZNALO NUMBER(10),
    ELOIRAS_FELD_ALLAPOT VARCHAR2(30),
    ELOIRAS_HIBAKODOK VARCHAR2(200),
    MEGSZ_OKA VARCHAR2(2),
    MEGSZ_UJ_JGV_KEZDET_DATUM DATE,
    MEGSZ_UJ_JGV_JOGCIMKOD VARCHAR2(4),
    MEGSZ_SZUN_VEGE_DATUM DATE,
    MEGSZ_TAJ_ERVT_DATUM DATE,
    MEGSZ_IDO DATE,
    MEGSZ_FELHASZNALO NUMBER(10),
    MEGSZ_FELD_ALLAPOT VARCHAR2(30),
    MEGSZ_HIBAKODOK VARCHAR2(200),
    TORLES_OKA VARCHAR2(2),
    TORLES_IDO DATE,
    TORLES_FELHASZNALO NUMBER(10),
    TORLES_FELD_ALLAPOT VARCHAR2(30),
    TORLES_HIBAKODOK VARCHAR2(200)
);

-- a TAJ-szám érvényességi időszakai: érvényes a kezdettől az érvénytelenítés napjáig
-- (null: ma is érvényes); az érvénytelenítés oka az 'EUJAR MEGSZÜNTETÉS OKOK' C, E, H, K kódja
CREATE TABLE TAJ_SZM_TAJ_ERVENYESSEGEK (
    ID NUMBER(10) PRIMARY KEY,
    TAJ VARCHAR2(9),
    ERVENYES_KEZDET_DATUM DATE,
    ERVENYTELENITES_DATUM DATE,
    ERVENYTELENITES_OKA VARCHAR2(2)
);

-- BSZJ76 (NAV T1011U üzenetek) --
-- a NAV-tól ellenőrzésre kapott T1011U üzenetek: NAV iktatószám és sorszám, TAJ, a NAV
-- jogviszony kezdete; a NEAK vizsgálat eredménye (N001 jóváhagyva, N002 elutasítva, N003 NEAK
-- által számolt kezdet), az elutasítás oka, az elutasító jogviszony kezdete és jogcímkódja, a
-- NEAK kezdet; a válasz neve; feldolgozás státusza (UV: ügyintézőre vár, J: feldolgozott)
CREATE TABLE TAJ_BSJ_T1011_ELLENDO_UZENETEK (
    ID NUMBER(10) PRIMARY KEY,
    LETREHOZAS_IDO DATE DEFAULT SYSDATE,
    MODOSITAS_IDO DATE,
    APEH_IKTATOSZAM VARCHAR2(10),
    APEH_IKTATOSZAM_SORSZAM NUMBER(5),
    TAJ VARCHAR2(9),
    NAV_JOGVISZONY_KEZDET DATE,
    NEAK_VIZSG VARCHAR2(4),
    NEAK_ELUT_OK VARCHAR2(1),
    NEAK_ELUT_JOGVISZONY_KEZDET DATE,
    NEAK_ELUT_JOGCIMKOD VARCHAR2(4),
    NEAK_JOGVISZONY_KEZDET DATE,
    VALASZ_FAJL_NEV VARCHAR2(100),
    FELDOLGOZAS_STATUSZ VARCHAR2(2) DEFAULT 'UV'
);
