/*
 * Holds the subject and text of a rating and checks that both are non-empty before the action
 * runs. Errors go under the key "AddMyRatingError".
 */
package web.form.profil;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class AddMyRatingForm extends ActionForm {

    static final long serialVersionUID = 0L;

    private String subject;
    private String text;


    @Override
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();

        // The else-if reports one error at a time: with both fields empty, only the subject error
        // appears, and the text error appears on the next submit. A single space has length 1 and
        // passes.
        if (subject == null || subject.length() < 1)
            errors.add("AddMyRatingError",
                    new ActionError("Error.MyRatingSubject.Required"));
        else if (text == null || text.length() < 1)
            errors.add("AddMyRatingError",
                    new ActionError("Error.TextMyRating.Required"));

        // When both fields are filled the list is empty, which Struts treats as passing.
        return errors;
    }

    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

    }

    //-------------- GETTERS AND SETTERS ------------------//

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
