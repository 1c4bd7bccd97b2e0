/*
 * Carries the eight text fields of a new subject, from name and description to credits, numbers,
 * hours, type and level type, to its action. validate accepts every value, so the numeric fields
 * are not parsed here.
 */
package web.form.subjects;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class AddSubjectForm extends ActionForm {

    static final long serialVersionUID = 0L;

    private String name;
    private String description;
    /**
     * Credits stay text. ConfiguratorPagesIT posts "6" and later reads it back as the integer 6.
     * It also posts "sest", which passes this form and ends on a page saying nothing was saved.
     */
    private String credits;
    /**
     * firstNumber and secondNumber arrive as separate strings; the tests post "1" and "2".
     */
    private String firstNumber;
    private String secondNumber;
    private String hours;
    private String type;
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
     * Empty, so a field missing from the request keeps what this instance already held instead of
     * becoming null.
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

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getFirstNumber() {
        return firstNumber;
    }

    public void setFirstNumber(String firstNumber) {
        this.firstNumber = firstNumber;
    }

    public String getSecondNumber() {
        return secondNumber;
    }

    public void setSecondNumber(String secondNumber) {
        this.secondNumber = secondNumber;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLevelType() {
        return levelType;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

}
