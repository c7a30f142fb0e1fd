-- A program alapadatai: a beállításokban megnevezett felhasználó, szervezete,
-- MEP-je, az alkalmazás, valamint a kombók és dekódolások kódtár sorai.

INSERT INTO KRT_SZERVEZETEK (ID, MEGNEVEZES, KAB) VALUES (1, 'Budapest Főváros Kormányhivatala', 'N');
INSERT INTO TAJ_KOD_MEPEK (ID, MEP_KOD, MEP_NEV) VALUES (1, '01', 'Budapest');
INSERT INTO KRT_FELHASZNALOK (ID, VEZETEK_NEVE, UTO_NEVE, PRT_ID, MEP_ID, TIPUS)
    VALUES (1, 'Kovács', 'Éva', 1, 1, '1');
INSERT INTO KRT_ALKALMAZASOK (ID, KOD, MEGNEVEZES) VALUES (1, 'TA2', 'TAJ nyilvántartás');
