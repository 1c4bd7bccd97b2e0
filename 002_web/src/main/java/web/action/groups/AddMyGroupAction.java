/*
 * Creates a group owned by the logged-in user and sends it to the configuration service as XStream
 * XML, together with the session's authentication string. The owner id comes from the "userId"
 * attribute that login stores. Whether the call succeeds or fails, the action forwards to
 * "default". On failure it also shows "Error.NotSaved".
 */
package web.action.groups;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.business_configuration.Group;
import fiit.teamelf.znalosti.web_services.ConfigurationService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.groups.AddMyGroupForm;

public class AddMyGroupAction extends org.apache.struts.action.Action{
	
	public ActionForward execute(ActionMapping mapping, 
								 ActionForm form, 
								 HttpServletRequest request,
								 HttpServletResponse response) {
		
		AddMyGroupForm addMyGroupForm = (AddMyGroupForm)form;
		
		try {
			
			XStream xstream = new XStream();
			
			ConfigurationService groupService = new ConfigurationService();
			Group group = new Group();
			HttpSession session = request.getSession(true);
			
			String authElementS = (String)session.getAttribute("authElementS");
			// The value is null when no login put "userId" into this session.
			Integer userId = (Integer)session.getAttribute("userId");
			group.setIdUser(userId);
			group.setName(addMyGroupForm.getName());			
			// parseBoolean returns true only for "true" in any letter case. Any other value, and
			// null, make the group non-global.
			boolean global = Boolean.parseBoolean(addMyGroupForm.getGlobal());
			group.setGlobal(global);
			
			groupService.addGroup(xstream.toXML(group), authElementS);
		
		}catch (Exception e) {
			e.printStackTrace();
			Errors.show(request, "Error.NotSaved");
		}		
		return (mapping.findForward("default"));
	}	
}
