/*
 * Lets a teacher store a rating text for one student. A Rating is filled with the student id from
 * the form, the teacher id from the session and the form's text. It is then serialized with
 * XStream and passed to TeacherService.insertRatingToStudent along with the session's authElementS
 * string. Failures are printed and shown as Error.NotSaved, and the "default" forward is returned
 * after success or caught failure.
 */
package web.action.profil;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.business_school.Rating;
import fiit.teamelf.znalosti.web_services.TeacherService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.profil.AddMyRatingStudentsForm;

public class AddMyRatingStudentsAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        AddMyRatingStudentsForm addMyRatingStudentsForm = (AddMyRatingStudentsForm) form;
        
        try {
            XStream xstream = new XStream();
            TeacherService teacherService = new TeacherService();
            Rating rating =new Rating();
            HttpSession session = request.getSession( true );
            String authElementS = (String)session.getAttribute( "authElementS" );
            Integer idTeacher = (Integer)session.getAttribute("idTeacher");
            // The student id arrives as text. An empty or non-numeric value makes parseInt throw,
            // so nothing is sent and Error.NotSaved is shown.
            rating.setIdStudent( Integer.parseInt(addMyRatingStudentsForm.getIdStudent()) );
            rating.setIdTeacher(idTeacher);
            rating.setText( addMyRatingStudentsForm.getText() );
            
            teacherService.insertRatingToStudent(idTeacher,xstream.toXML(rating),authElementS);
        }
        catch( Exception e ) {
            e.printStackTrace();
            Errors.show(request, "Error.NotSaved");
        }    
        return mapping.findForward("default");
    }
}
