/*
 * Holds a student id and rating text and checks that both are non-empty; any error goes under the
 * key "AddRatingStudError".
 */
package web.form.profil;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class AddMyRatingStudentsForm extends ActionForm {
    static final long serialVersionUID = 0L;

    /**
     * The id is kept as a string and is only checked for being non-empty, not for being a number.
     */
    private String idStudent;
    private String text;


    @Override
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {
        ActionErrors errors = new ActionErrors();

        // The student id is checked first; because of the else-if, an empty text is reported only
        // once the id is present. Example: id "" and text "" yield only
        // Error.IdStudentRating.Required.
        if (idStudent == null || idStudent.length() < 1)
            errors.add("AddRatingStudError",
                    new ActionError("Error.IdStudentRating.Required"));
        else if (text == null || text.length() < 1)
            errors.add("AddRatingStudError",
                    new ActionError("Error.TextRating.Required"));

        // An empty error list lets the request go on to the action.
        return errors;
    }

    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

    }

    //-------------- GETTERS AND SETTERS ------------------//

    public String getIdStudent() {
        return idStudent;
    }

    public void setIdStudent(String idStudent) {
        this.idStudent = idStudent;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
