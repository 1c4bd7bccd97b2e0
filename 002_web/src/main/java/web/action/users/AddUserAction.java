package web.action.users;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.business_user.UserLogin;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;
import fiit.teamelf.znalosti.utils.Constants;
import fiit.teamelf.znalosti.web_services.AdministratorService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.users.AddUserForm;

/**
 * Action used to add a new user to the system.
 */
public class AddUserAction extends Action{

    /**
     * Inserts the user.<br>
     * Servlet method.<br>
     * User's data are taken from the form.
     */
    public ActionForward execute(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
    {
        AddUserForm addUserForm = (AddUserForm) form;

        XStream xstream = new XStream();
        AdministratorService administratorService = new AdministratorService();
        UserLogin user = new UserLogin();

        // getSession(true) creates a session when none exists, so authElementS can be null and is
        // passed to the service as is.
        HttpSession session = request.getSession(true);
        String authElementS = (String) session.getAttribute("authElementS");

        // This runs outside any try block; a null password1 throws NullPointerException here.
        boolean check = addUserForm.getPassword1().equals(addUserForm.getPassword2());

        //todo kontrola postnutych udajov, inak vyhodih chybu
        // Two different passwords add no user; the page says so.
        if (!check) {
            Errors.show(request, "Error.Passwords.Differ");
            return mapping.findForward("default");
        }

        user.setActive(true);
        user.setLoginName(addUserForm.getLogin());
        // Only password1 is stored in the user.
        user.setLoginPassword(addUserForm.getPassword1());
        user.setRole(addUserForm.getRole());
        // Users created through this action always get no type.
        user.setType(Constants.USER_TYPE_NO_TYPE);

        // Only these three service exceptions are caught; any other exception propagates to
        // Struts.
        try {
            administratorService.insertUser(xstream.toXML(user), authElementS);
        }
        catch (NotAuthorizedException e) {
            e.printStackTrace();
            Errors.show(request, "Error.NotSaved");
        }
        catch (GenericErrorException e) {
            e.printStackTrace();
            Errors.show(request, "Error.NotSaved");
        }
        catch (InvalidParameterException e) {
            e.printStackTrace();
            Errors.show(request, "Error.NotSaved");
        }

        // The message attribute is set to an empty string before the forward that follows the
        // insert; a failed insert leaves its error for the page.
        session.setAttribute("message", "");

        return mapping.findForward("default");
    }

}
