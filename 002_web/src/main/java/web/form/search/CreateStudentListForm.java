/*
 * Carries the ids of the students selected for a list and the id of a package. validate reports no
 * errors. The array is stored and returned as the same reference.
 */
package web.form.search;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class CreateStudentListForm extends ActionForm {

    static final long serialVersionUID = 0L;

    /**
     * Integer elements allow Struts to fill the array from several request values of the same
     * name.
     */
    private Integer[] selectedStudents;
    private String packageId;


    @Override
    public ActionErrors validate(ActionMapping mapping,
            HttpServletRequest request) {
        return null;
    }

    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

    }

    //_------------------ GETTERS AND SETTERS -----------------------_//

    public Integer[] getSelectedStudents() {
        // This returns the stored array itself, so a caller changing it changes the form too.
        return selectedStudents;
    }

    public void setSelectedStudents(Integer[] selectedStudents) {
        this.selectedStudents = selectedStudents;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

}
