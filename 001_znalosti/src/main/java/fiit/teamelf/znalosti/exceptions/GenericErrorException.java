/*
 * Checked exception under ZnalostiException. Unlike its shown siblings, it can also wrap an
 * underlying cause.
 */
package fiit.teamelf.znalosti.exceptions;

public class GenericErrorException extends ZnalostiException {
	static final long serialVersionUID = 0;

	public GenericErrorException() {
		super();
	}

	public GenericErrorException(String message) {
		super(message);
	}

	public GenericErrorException(String message, Throwable cause) {
		super(message, cause);
	}
}
