/*
 * Carries a knowledge id and a level id as request strings for inserting a knowledge item.
 * validate reports no errors, so neither id is checked here.
 */
package web.form.knowledges;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class MyKnowledgeInsertForm extends ActionForm {

    static final long serialVersionUID = 0L;

    /**
     * Both ids stay strings; turning them into numbers is up to the code that reads the form.
     */
    private String idKnowledge;
    private String idLevel;


    @Override
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {
        // Null means the action runs even when an id is missing.
        return null;
    }

    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

    }

    //_------------------ GETTERS AND SETTERS -----------------------_//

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
