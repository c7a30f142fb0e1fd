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
    MEP_ID NUMBER(10)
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
