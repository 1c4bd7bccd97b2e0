/*
 * Checked exception under ZnalostiException that carries only an optional message.
 */
package fiit.teamelf.znalosti.exceptions;

public class InvalidParameterException extends ZnalostiException {
	static final long serialVersionUID = 0;

	public InvalidParameterException() {
		super();
	}

	public InvalidParameterException(String msg){
		super(msg);
	}
}
