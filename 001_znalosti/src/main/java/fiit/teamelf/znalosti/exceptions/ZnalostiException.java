/*
 * Abstract checked base of these exceptions, passing message and cause to Exception.
 */
package fiit.teamelf.znalosti.exceptions;

public abstract class ZnalostiException extends Exception {
	
	public ZnalostiException() {
		super();
	}

	public ZnalostiException(String message) {
		super(message);
	}

	public ZnalostiException(String message, Throwable cause) {
		super(message, cause);
	}
}
