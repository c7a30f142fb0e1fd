package pelrerio.jdvt.gui;

/**
 * Vágólapra másolható szöveget adó vezérlő.
 */
public interface JdvTextHolder {

	String getText();
}
