/*
 * Carries a teacher's names, titles and contact details from the page to the teacher-adding
 * action. validate accepts every value, so empty or missing fields pass; ConfiguratorPagesIT still
 * sees a configurator's post end on a page saying nothing was saved.
 */
package web.form.teachers;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class AddTeacherForm extends ActionForm {

    static final long serialVersionUID = 0L;

    /**
     * Struts matches fields to request parameters by name, so the order of these declarations has
     * no effect on population.
     */
    private String firstName;
    private String email;
    private String lastName;
    private String titlesBeforeName;
    private String titlesAfterName;
    private String phone;
    /**
     * Named in capitals, so the bean property Struts fills from the request is IM, reached through
     * getIM and setIM.
     */
    private String IM;
    private String homePage;


    /**
     * Returning null means no errors; the fields reach the action as posted.
     */
    @Override
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {
        return null;
    }

    /**
     * Nothing is reset, so a field the request omits, such as the titles in the configurator's
     * post in ConfiguratorPagesIT, keeps this instance's earlier value.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

    }

    //-------------- GETTERS AND SETTERS ------------------//

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getTitlesBeforeName() {
        return titlesBeforeName;
    }

    public void setTitlesBeforeName(String titlesBeforeName) {
        this.titlesBeforeName = titlesBeforeName;
    }

    public String getTitlesAfterName() {
        return titlesAfterName;
    }

    public void setTitlesAfterName(String titlesAfterName) {
        this.titlesAfterName = titlesAfterName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIM() {
        return IM;
    }

    public void setIM(String IM) {
        this.IM = IM;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

}
