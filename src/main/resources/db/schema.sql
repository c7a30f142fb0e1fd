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
