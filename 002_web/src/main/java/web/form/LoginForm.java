/*
 * Holds the user name, password and language posted to the login action, and rejects the request
 * before the action runs when the user name is empty.
 */
package web.form;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class LoginForm extends ActionForm {

    static final long serialVersionUID = 0L;

    private String userName;
    private String password;
    private String language;


    /**
     * userName is the one field the action cannot go on without; the others reach it as posted.
     */
    @Override
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();

        // A null or zero-length name adds one error under "LoginError". A name of a single space
        // has length 1 and passes, and password and language are never checked.
        if (userName == null || userName.length() < 1)
            errors.add("LoginError",
                    new ActionError("Error.UserName.Required"));

        // An empty collection means the form is valid.
        return errors;
    }

    /**
     * Left empty, so Struts clears nothing before it copies the request parameters in; a field the
     * request does not carry keeps what this instance already held.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

    }

    //-------------- GETTERS AND SETTERS ------------------//

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

}
