/*
 * Carries the pair of ids a student posts to change the level at which he holds a knowledge; both
 * stay strings and neither is checked.
 */
package web.form.knowledges;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class MyKnowledgeUpdateForm extends ActionForm {

    static final long serialVersionUID = 0L;

    private String idKnowledge;
    /**
     * StudentPagesIT posts here a level id from the same scale the knowledge was created with.
     */
    private String idLevel;


    /**
     * Returning null means no errors; the fields reach the action as posted.
     */
    @Override
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {
        return null;
    }

    /**
     * Empty, so nothing is cleared before the request is copied in.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

    }

    //-------------- GETTERS AND SETTERS ------------------//

    public String getIdKnowledge() {
        return idKnowledge;
    }

    public void setIdKnowledge(String idKnowledge) {
        this.idKnowledge = idKnowledge;
    }

    public String getIdLevel() {
        return idLevel;
    }

    public void setIdLevel(String idLevel) {
        this.idLevel = idLevel;
    }

}
