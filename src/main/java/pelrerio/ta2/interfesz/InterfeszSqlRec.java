package pelrerio.ta2.interfesz;

/**
 * A kiválasztott interfész (TAJ_INT_INTERFESZEK) adatai a válaszfájl
 * előállításához, a futtató felhasználóval.
 */
public class InterfeszSqlRec {

	/** a kapcsolódó rendszer ('ALKALMAZÁS' kód) */
	private String alkalmazas;

	/** a hívott tárolt eljárás neve ('ELJÁRÁS TAJ' kód) */
	private String eljaras;

	/** a bejövő adatok ('MEZŐK CSOPORT TAJ' kód) */
	private String input;

	/** a futtató felhasználó azonosítója */
	private String felhasznalo;

	public String getAlkalmazas() {
		return alkalmazas;
	}

	public void setAlkalmazas(String alkalmazas) {
		this.alkalmazas = alkalmazas;
	}

	public String getEljaras() {
		return eljaras;
	}

	public void setEljaras(String eljaras) {
		this.eljaras = eljaras;
	}

	public String getInput() {
		return input;
	}

	public void setInput(String input) {
		this.input = input;
	}

	public String getFelhasznalo() {
		return felhasznalo;
	}

	public void setFelhasznalo(String felhasznalo) {
		this.felhasznalo = felhasznalo;
	}

}
