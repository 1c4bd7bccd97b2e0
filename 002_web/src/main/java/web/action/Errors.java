package web.action;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * The error an action leaves for the html:errors tag of the page it forwards to.
 */
public class Errors {

	/** Shows the message of the key on the page the action forwards to. */
	public static void show(HttpServletRequest request, String key) {
		ActionMessages errors = new ActionMessages();
		errors.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(key));
		request.setAttribute(Globals.ERROR_KEY, errors);
	}
}
