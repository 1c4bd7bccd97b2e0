/*
 * Saves the logged-in student's own text about a subject. The form's subject and text are copied
 * into a StudentAboutHimself, serialized to XML with XStream and sent to
 * StudentService.insertStudentAboutHimself together with the student id and the authElementS
 * string held in the session. Any exception raised in the try is printed and reported through
 * Errors.show with the key Error.NotSaved. The "default" forward is returned both after success
 * and after a caught failure.
 */
package web.action.profil;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.business_knowledge.StudentAboutHimself;
import fiit.teamelf.znalosti.web_services.StudentService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.profil.AddMyRatingForm;

public class AddMyRatingAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        AddMyRatingForm addMyRatingForm = (AddMyRatingForm) form;

        try {
            XStream xstream = new XStream();
            StudentService studentService = new StudentService();
            StudentAboutHimself studentAboutHimself = new StudentAboutHimself();
            HttpSession session = request.getSession( true );
            String authElementS = (String)session.getAttribute( "authElementS" );
            // The id comes from the session, not from the form, so the text is stored under the
            // logged-in student. A missing attribute is passed on as null.
            Integer idStudent = (Integer)session.getAttribute("idStudent");
            studentAboutHimself.setSubject( addMyRatingForm.getSubject() );
            studentAboutHimself.setText( addMyRatingForm.getText() );
            
            studentService.insertStudentAboutHimself(idStudent,xstream.toXML(studentAboutHimself),authElementS);
        }
        catch( Exception e ) {
            e.printStackTrace();
            Errors.show(request, "Error.NotSaved");
        }    
            return mapping.findForward("default");
    }
}
