/*
 * Carries a knowledge entry's name, description and level type from the page to its action as raw
 * strings, with every value accepted.
 */
package web.form.knowledges;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class AddKnowledgeForm extends ActionForm {

    static final long serialVersionUID = 0L;

    private String name;
    private String description;
    /**
     * Text form of a level type id; ConfiguratorPagesIT sends the first value of its scale here.
     */
    private String levelType;


    /**
     * Returning null means no errors; the fields reach the action as posted.
     */
    @Override
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {
        return null;
    }

    /**
     * An empty reset means values from an earlier request survive on this instance when a field is
     * not posted.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

    }

    //-------------- GETTERS AND SETTERS ------------------//

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

}
