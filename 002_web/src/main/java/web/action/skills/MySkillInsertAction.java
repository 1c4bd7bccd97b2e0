/*
 * Records that the logged-in student has a skill at a given level. The skill and level ids from
 * the form and the student id from the session go straight to StudentService.insertStudentSkill
 * with the authElementS string, with no XStream step. Errors are printed and shown as
 * Error.NotSaved, then the "default" forward is returned.
 */
package web.action.skills;

import fiit.teamelf.znalosti.web_services.StudentService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.skills.MySkillInsertForm;

public class MySkillInsertAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        MySkillInsertForm mySkillInsertForm = (MySkillInsertForm) form;
        
        try {
            StudentService studentService = new StudentService();
            HttpSession session = request.getSession( true );

            Integer idStudent = (Integer)session.getAttribute("idStudent");
            String idSkill = mySkillInsertForm.getIdSkill();
            String idLevel = mySkillInsertForm.getIdLevel();
            String authElementS = (String)session.getAttribute( "authElementS" );
            
            // Both ids arrive as strings and are parsed here. If either is empty or not a number,
            // the Integer constructor throws before the service is called.
            studentService.insertStudentSkill(idStudent,new Integer(idSkill),new Integer(idLevel),authElementS);

         }catch( Exception e ) {
             e.printStackTrace();
             Errors.show(request, "Error.NotSaved");
         }

            return mapping.findForward("default");
    }
}
