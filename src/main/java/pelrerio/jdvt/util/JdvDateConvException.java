package pelrerio.jdvt.util;

/**
 * Hibás dátum szöveg vagy formátum esetén dobja a JdvDateConv.
 */
public class JdvDateConvException extends Exception {

	public JdvDateConvException(String message) {
		super(message);
	}
}
