/*
 * Builds a new teacher from the submitted AddTeacherForm and stores it through TeacherService. The
 * teacher is always marked active, serialized to XML with XStream, and sent together with the
 * "authElementS" string from the session. Any failure while building or inserting it is caught and
 * shown as "Error.NotSaved". Both outcomes end at the "default" forward.
 */
package web.action.teachers;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.business_user.Teacher;
import fiit.teamelf.znalosti.web_services.TeacherService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.teachers.AddTeacherForm;

/**
 * Action used to add a new teacher.
 */
public class AddTeacherAction extends Action {

    /**
     * Inserts the teacher through the teacher service.<br>
     * Servlet method.
     * Teacher's data are taken from the form.
     */
    public ActionForward execute(
            ActionMapping mapping,
            ActionForm form,
            HttpServletRequest request,
            HttpServletResponse response)
    {
        // The cast runs before the try block, so a form of another type throws here and is not
        // reported through Errors.
        AddTeacherForm addTeacherForm = (AddTeacherForm) form;

        try {

            XStream xstream = new XStream();
            TeacherService teacherService = new TeacherService();
            Teacher teacher = new Teacher();

            // getSession(true) creates a session if there is none; in that case authElementS is
            // null and is passed on as is.
            HttpSession session = request.getSession(true);
            String authElementS = (String) session.getAttribute("authElementS");

            // The active flag comes from no form field; every teacher added here starts active.
            teacher.setActive(true);
            teacher.setFirstName(addTeacherForm.getFirstName());
            teacher.setEmail(addTeacherForm.getEmail());
            teacher.setLastName(addTeacherForm.getLastName());
            teacher.setTitlesBeforeName(addTeacherForm.getTitlesBeforeName());
            teacher.setTitlesAfterName(addTeacherForm.getTitlesAfterName());
            teacher.setPhone(addTeacherForm.getPhone());
            teacher.setIM(addTeacherForm.getIM());
            teacher.setHomePage(addTeacherForm.getHomePage());

            // The service receives only the XML string, not the Teacher object.
            teacherService.insertTeacher(xstream.toXML(teacher), authElementS);
        }
        catch (Exception e) {
            // Catching Exception sends every failure, from any setter or the insert, to the same
            // message and the same forward.
            e.printStackTrace();
            Errors.show(request, "Error.NotSaved");
        }

        // The same forward is used after success and after an error.
        return mapping.findForward("default");
    }

}
