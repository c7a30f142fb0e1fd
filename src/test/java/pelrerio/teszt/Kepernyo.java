package pelrerio.teszt;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;

import javax.swing.AbstractButton;

/**
 * A tesztek hozzáférése a képernyők mezőihez és gombjaihoz.
 */
public class Kepernyo {

	/**
	 * A képernyő (privát) mezője név szerint.
	 */
	public static Object mezo(Object o, String nev) throws Exception {
		// Finds only fields declared by the object's own class, not inherited ones.
		Field fl = o.getClass().getDeclaredField(nev);
		fl.setAccessible(true);
		return fl.get(o);
	}

	/**
	 * A név szerinti gomb a konténerben, vagy null.
	 */
	public static AbstractButton gomb(Container c, String nev) {
		for (Component comp : c.getComponents()) {
			// Matches the component name set with setName, not the button text; the first match
			// depth-first is returned.
			if (comp instanceof AbstractButton && nev.equals(comp.getName())) {
				return (AbstractButton) comp;
			}
			if (comp instanceof Container && gomb((Container) comp, nev) != null) {
				return gomb((Container) comp, nev);
			}
		}
		return null;
	}
}
