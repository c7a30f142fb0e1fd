package pelrerio.jdvt.bf;

/**
 * A keresett rekord nem található.
 */
public class JdvNoDataFoundException extends JdvBfException {

	public JdvNoDataFoundException(String message) {
		super(message);
	}
}
