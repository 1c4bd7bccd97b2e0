/*
 * Carries the login, two password entries and the role of a new account, and stops the request
 * before the action only when the first password is empty.
 */
package web.form.users;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class AddUserForm extends ActionForm {

    static final long serialVersionUID = 0L;

    private String login;
    private String password1;
    private String password2;
    private String role;


    /**
     * password1 is the one field the action cannot go on without; the others reach it as posted.
     */
    @Override
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();

        // Only password1 is checked: null or zero length adds an error under "AddUserError", while
        // an empty login or role passes. A differing password2 also passes this method, and
        // ConfiguratorPagesIT finds the page then stating that the two passwords differ.
        if (password1 == null || password1.length() < 1)
            errors.add("AddUserError",
                    new ActionError("Error.Password1.Required"));

        // An empty collection means the form is valid.
        return errors;
    }

    /**
     * Empty, so no field is cleared before population.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

    }

    //-------------- GETTERS AND SETTERS ------------------//

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword1() {
        return password1;
    }

    public void setPassword1(String password1) {
        this.password1 = password1;
    }

    public String getPassword2() {
        return password2;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

}
