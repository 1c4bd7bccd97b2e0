/*
 * Creates a knowledge item from the submitted name, description and level type and sends it as
 * XStream XML to the knowledge service. The call uses the session's serialized authentication
 * string. Every path ends at the "default" forward. A failure also shows "Error.NotSaved".
 */
package web.action.knowledges;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.business_knowledge.Knowledge;
import fiit.teamelf.znalosti.web_services.KnowledgeService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.knowledges.AddKnowledgeForm;

public class AddKnowledgeAction extends org.apache.struts.action.Action
{
	public ActionForward execute(ActionMapping mapping, 
	 			 				 ActionForm form, 
	 			 				 HttpServletRequest request,
	 			 				 HttpServletResponse response)
 	{
		AddKnowledgeForm addKnowledgeForm = (AddKnowledgeForm)form;
		try
		{
			XStream xstream = new XStream();
			KnowledgeService knowledgeService = new KnowledgeService();
			Knowledge knowledge = new Knowledge();
			
			HttpSession session = request.getSession(true);
			String authElementS = (String)session.getAttribute("authElementS");
			knowledge.setName(addKnowledgeForm.getName());
			knowledge.setDescription(addKnowledgeForm.getDescription());
			
			// Parsing happens before the service call, so a missing or non-numeric level type
			// stops the save with NumberFormatException.
			int levelType = Integer.parseInt(addKnowledgeForm.getLevelType());

			knowledge.setIdLevelType(levelType);
			knowledgeService.addKnowledge(xstream.toXML(knowledge), authElementS);

		}catch (Exception e) {
			e.printStackTrace();
			Errors.show(request, "Error.NotSaved");
		}		
		return mapping.findForward("default");
	}
}
