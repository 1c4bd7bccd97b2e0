/*
 * Records a knowledge item at a chosen level for the logged-in student by calling the student
 * service's insert method. The student id comes from the "idStudent" session attribute, which
 * login sets only for the student role. Failures show "Error.NotSaved", and every path forwards to
 * "default".
 */
package web.action.knowledges;

import fiit.teamelf.znalosti.web_services.StudentService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.knowledges.MyKnowledgeInsertForm;

public class MyKnowledgeInsertAction extends org.apache.struts.action.Action
{
	public ActionForward execute(ActionMapping mapping, 
	 			 				 ActionForm form, 
	 			 				 HttpServletRequest request,
	 			 				 HttpServletResponse response)
 	{
		MyKnowledgeInsertForm myKnowledgeInsertForm = (MyKnowledgeInsertForm)form;
		try
		{
			StudentService studentService = new StudentService();
			
			HttpSession session = request.getSession(true);
			// This is null for any user who did not log in as a student.
			Integer idStudent = (Integer)session.getAttribute("idStudent");
			String idKnowledge = myKnowledgeInsertForm.getIdKnowledge();
			String idLevel = myKnowledgeInsertForm.getIdLevel();
			String authElementS = (String)session.getAttribute("authElementS");
			// new Integer throws NumberFormatException for a null or non-numeric form value. The
			// catch block then reports it, and nothing is inserted.
			studentService.insertStudentKnowledge(idStudent,new Integer(idKnowledge), new Integer(idLevel), authElementS);

		}catch (Exception e) {
			e.printStackTrace();
			Errors.show(request, "Error.NotSaved");
		}		
		return mapping.findForward("default");
	}
}
