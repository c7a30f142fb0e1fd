package pelrerio.ta2.kodtar;

/**
 * A jogcím részletes adatait mutató képernyő szülője adja meg, melyik
 * jogcímet kell (újra)lekérni.
 */
public interface JogcimReszletesAdatFrissitesBf {

	/**
	 * @return a kiválasztott jogcím kódja
	 */
	public String getJogcimkod();
}
