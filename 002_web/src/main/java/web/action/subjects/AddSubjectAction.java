/*
 * Creates a subject from the form. The name and description are copied as they are, six numeric
 * fields are parsed from strings into a Subject, and the XStream XML of it goes to
 * SubjectService.addSubject with the session's authElementS string. Errors are printed and shown
 * as Error.NotSaved, and the "default" forward is returned either way.
 */
package web.action.subjects;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.business_school.Subject;
import fiit.teamelf.znalosti.web_services.SubjectService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.subjects.AddSubjectForm;

public class AddSubjectAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        AddSubjectForm addSubjectForm = (AddSubjectForm) form;
        try {
            XStream xstream = new XStream();
            SubjectService subjectService = new SubjectService();
            Subject subject = new Subject();
            HttpSession session = request.getSession( true );
            String authElementS = (String)session.getAttribute( "authElementS" );
            
            subject.setName(addSubjectForm.getName());
            subject.setDescription(addSubjectForm.getDescription());
            // The parses run in order, and the first non-numeric field stops the rest. Because the
            // service call comes last, a bad value in any of them, say credits "abc", means
            // addSubject is never called rather than receiving a partly filled subject.
            subject.setCredits(Integer.parseInt(addSubjectForm.getCredits()));
            subject.setFirstNumber(Integer.parseInt(addSubjectForm.getFirstNumber()));
            subject.setSecondNumber(Integer.parseInt(addSubjectForm.getSecondNumber()));
            subject.setHours(Integer.parseInt(addSubjectForm.getHours()));
            subject.setType(Integer.parseInt(addSubjectForm.getType())); 
            subject.setIdLevelType(Integer.parseInt(addSubjectForm.getLevelType()));
            
            subjectService.addSubject(xstream.toXML(subject),authElementS);
            
        }catch( Exception e ) {
             e.printStackTrace();
             Errors.show(request, "Error.NotSaved");
        }
        return mapping.findForward("default");
    }
}
