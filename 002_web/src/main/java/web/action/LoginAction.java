/*
 * Logs a user in by sending the user name and password to the user service, which returns a role
 * and an id. The credentials are built once as an AuthenticationElement, serialized to XML with
 * XStream, and that XML string is kept in the session so that later actions can pass it to the web
 * services. Only the roles student, ucitel, administrator and konfigurator open a session and
 * forward to "success". Any other role, or any exception along the way, ends at the "failure"
 * forward.
 */
package web.action;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.security.AuthenticationElement;
import fiit.teamelf.znalosti.web_services.StudentService;
import fiit.teamelf.znalosti.web_services.TeacherService;
import fiit.teamelf.znalosti.web_services.UserService;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.form.LoginForm;

public class LoginAction extends Action{
	
	public ActionForward execute(ActionMapping mapping, 
								 ActionForm form, 
								 HttpServletRequest request,
								 HttpServletResponse response) {
	
		
		LoginForm userLoginForm = (LoginForm)form;
		String userName = userLoginForm.getUserName();
		XStream xstream = new XStream();
		String userRole = null;
		// The -1 values stay in place unless the matching service call below replaces them.
		Integer userId = -1;
		Integer studentId = -1;		
		Integer teacherId = -1;
		try{ 

			AuthenticationElement authElement = new AuthenticationElement(userName, userLoginForm.getPassword());
			// This serialized string, rather than the object, is stored in the session as
			// "authElementS" and is passed by other actions to every service call.
			String authElementS = xstream.toXML(authElement);
			
			UserService userService = new UserService();
			userRole = userService.getUserRole(xstream.toXML(authElement));
			userId = userService.getUserId(xstream.toXML(authElement));
			
			StudentService studentService = new StudentService();
			TeacherService teacherService = new TeacherService();

			// A null role throws NullPointerException here, which the catch block turns into the
			// "failure" forward.
			if (userRole.equals("student") || userRole.equals("ucitel") || userRole.equals("administrator") || userRole.equals("konfigurator"))
			{
				// The old session is dropped before a new one is created, so that nothing from an
				// earlier login carries over into this one.
				HttpSession session = request.getSession(false);
				if(session != null)
				{
					session.invalidate();
				}
				session = request.getSession(true);
				
				Locale newLocale = null;
				String language = userLoginForm.getLanguage();
				
				session.setAttribute("language", language);
				
				// Only "SK" and "EN" set a Struts locale. Any other language value is stored but
				// leaves no locale attribute in the new session.
				if (language.equals("SK"))
				{		
					newLocale = new Locale ("sk","SK");
					session.setAttribute(Globals.LOCALE_KEY, newLocale);
				}
				if (language.equals("EN")) 
				{
					newLocale=new Locale ("en","US");
					session.setAttribute(Globals.LOCALE_KEY, newLocale);
				}
				
				session.setAttribute("userName", userName);
				session.setAttribute("userRole", userRole);
				session.setAttribute("authElementS", authElementS);
				
				// Only students get "idStudent" and only teachers (ucitel) get "idTeacher". The
				// other roles get neither attribute, only "userId".
				if (userRole.equals("student")) 
				{
					studentId = studentService.getStudentId(authElementS);
					session.setAttribute("idStudent", studentId);
				}
				if (userRole.equals("ucitel")) 
				{
					teacherId = teacherService.getTeacherId(authElementS);
					session.setAttribute("idTeacher", teacherId);
				}
				session.setAttribute("userId", userId);
				return (mapping.findForward("success"));
			}
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return (mapping.findForward("failure"));		
		
	}	
}
