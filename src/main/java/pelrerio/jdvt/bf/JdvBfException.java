package pelrerio.jdvt.bf;

/**
 * Üzleti réteg hibája; az eredeti kivételt (pl. SQLException) is hordozza.
 */
public class JdvBfException extends Exception {

	/** Az eredeti kivétel, ha volt */
	private Throwable originalException;

	public JdvBfException(String message) {
		super(message);
	}

	public JdvBfException(Throwable originalException) {
		super(originalException.getMessage(), originalException);
		this.originalException = originalException;
	}

	public JdvBfException(String message, Throwable originalException) {
		super(message, originalException);
		this.originalException = originalException;
	}

	/**
	 * @return az eredeti kivétel, vagy null
	 */
	public Throwable getOriginalException() {
		return originalException;
	}
}
