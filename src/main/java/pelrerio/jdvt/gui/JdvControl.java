package pelrerio.jdvt.gui;

/**
 * A státuszsorba regisztrálható vezérlő.
 */
public interface JdvControl {

	/**
	 * @return a státuszsorban mutatott szöveg
	 */
	String getStatusString();
}
