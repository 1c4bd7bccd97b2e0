/*
 * Checked exception under ZnalostiException that carries only an optional message.
 */
package fiit.teamelf.znalosti.exceptions;

public class NotAuthorizedException extends ZnalostiException {
	
	static final long serialVersionUID = 0;
	
	public NotAuthorizedException(){
		super();
	}
	
	public NotAuthorizedException(String msg){
		super(msg);
	}
}
