/*
 * Checked exception under ZnalostiException that carries only an optional message.
 */
package fiit.teamelf.znalosti.exceptions;

public class EmptyResultException extends ZnalostiException {
	static final long serialVersionUID = 0;

	public EmptyResultException() {
		super();
	}

	public EmptyResultException(String msg){
		super(msg);
	}
}
