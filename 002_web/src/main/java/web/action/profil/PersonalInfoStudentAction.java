package web.action.profil;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.business_user.Student;
import fiit.teamelf.znalosti.web_services.StudentService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.profil.PersonalInfoStudentForm;

/**
 * Struts action that copies the personal-info form into a Student and sends it to
 * StudentService.updateStudent.
 */
public class PersonalInfoStudentAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        PersonalInfoStudentForm personalInfoStudentForm = (PersonalInfoStudentForm) form;
        
        StudentService studentService = new StudentService();
        XStream xstream = new XStream();
        HttpSession session = request.getSession( true );
        String authElementS = (String)session.getAttribute( "authElementS" );
        
        // Only the session's student id and the seven form fields below are set. Every other
        // Student field keeps whatever a new Student holds when it is serialized.
        Student student = new Student();
        
        student.setStudentId((Integer)session.getAttribute("idStudent"));
        student.setFirstName(personalInfoStudentForm.getFirstName());
        student.setLastName(personalInfoStudentForm.getLastName());
        student.setAddress(personalInfoStudentForm.getAddress());
        student.setYearsOfStudy(personalInfoStudentForm.getYearsOfStudy());
        student.setPhone(personalInfoStudentForm.getPhone());
        student.setIm(personalInfoStudentForm.getIM());
        student.setHomePage(personalInfoStudentForm.getHomePage());
        
        // Building the Student lies outside the try, so a failure there leaves execute. Only
        // failures of the service call are caught, printed and shown on the page.
        try{
            studentService.updateStudent(xstream.toXML(student),authElementS);
        }
        catch( Exception e ) {
            e.printStackTrace();
            Errors.show(request, "Error.NotSaved");
        }  
        
        return mapping.findForward("default");
    }
}
