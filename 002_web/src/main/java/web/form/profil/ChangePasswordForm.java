/*
 * Holds the new password posted to the change-password action; Struts fills it, then calls
 * validate, and a non-empty error list keeps the action from running.
 */
package web.form.profil;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class ChangePasswordForm extends ActionForm {

    static final long serialVersionUID = 0L;

    private String newPassword;


    /**
     * newPassword is the one field the action cannot go on without; the others reach it as posted.
     */
    @Override
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();

        // An empty string counts as missing; spaces alone pass, since nothing trims them.
        if (newPassword == null || newPassword.length() < 1)
            errors.add("ChangePasswordError",
                    new ActionError("Error.NewPassword.Required"));

        return errors;
    }

    /**
     * Nothing is cleared, so a session-scoped form keeps the last posted newPassword.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

    }

    //-------------- GETTERS AND SETTERS ------------------//

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

}
