/*
 * Creates a keyword from the submitted name and sends it as XStream XML to the keyword service,
 * together with the serialized authentication string taken from the session. The action forwards
 * to "default" whether or not the insert succeeds. Any exception adds the "Error.NotSaved"
 * message.
 */
package web.action.keywords;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.business_school.KeyWord;
import fiit.teamelf.znalosti.web_services.KeyWordService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.keywords.AddKeyWordForm;

public class  AddKeyWordAction extends org.apache.struts.action.Action
{
	public ActionForward execute(ActionMapping mapping, 
				 				 ActionForm form, 
				 				 HttpServletRequest request,
				 				 HttpServletResponse response) 
	{
		AddKeyWordForm addKeyWordForm = (AddKeyWordForm)form;
		try {			
			XStream xstream = new XStream();
			KeyWordService keyWordService = new KeyWordService();
			KeyWord keyWord = new KeyWord(); //Business KeyWord
			HttpSession session = request.getSession(true);
			// This is null when the session did not come from a login, and it is passed on as
			// null.
			String authElementS = (String)session.getAttribute("authElementS");
			keyWord.setName(addKeyWordForm.getName());
			keyWordService.insertKeyWord(xstream.toXML(keyWord), authElementS);
		
		}catch (Exception e) {
			e.printStackTrace();
			Errors.show(request, "Error.NotSaved");
		}		
		return (mapping.findForward("default"));
	}	
}
