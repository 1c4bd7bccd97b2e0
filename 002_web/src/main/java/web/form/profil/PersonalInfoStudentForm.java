/*
 * Holds a student's personal details as submitted: names and titles, contact data, address,
 * specialization id and years of study. Every field is a plain string with a getter and setter.
 * validate returns null, so no field is checked or parsed. reset leaves the values as they are.
 */
package web.form.profil;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class PersonalInfoStudentForm extends ActionForm{

    private String phone;
    /**
     * Kept as the request string; whether it names an existing specialization is not checked here.
     */
    private String idSpecialization;
    private String IM;
    private String homePage;
    /**
     * Stored as text, so a value such as "two" is accepted by this form.
     */
    private String yearsOfStudy;
    private String titlesAfterName;
    private String firstName;
    private String lastName;
    private String titlesBeforeName;
    private String address;


    @Override
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {

        // Null means no errors, so empty names or contact fields pass through.
        return null;
    }

    /**
     * Nothing is cleared here; fields keep their earlier values until a setter overwrites them.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

    }

    // _______________________________ GETTERS / SETTERS ----------------------------------- // //

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdSpecialization() {
        return idSpecialization;
    }

    public void setIdSpecialization(String idSpecialization) {
        this.idSpecialization = idSpecialization;
    }

    public String getIM() {
        return IM;
    }

    /**
     * The parameter differs from the field only in case, so the assignment needs no "this".
     */
    public void setIM(String iM) {
        IM = iM;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getYearsOfStudy() {
        return yearsOfStudy;
    }

    public void setYearsOfStudy(String yearsOfStudy) {
        this.yearsOfStudy = yearsOfStudy;
    }

    public String getTitlesAfterName() {
        return titlesAfterName;
    }

    public void setTitlesAfterName(String titlesAfterName) {
        this.titlesAfterName = titlesAfterName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
