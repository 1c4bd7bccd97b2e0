/*
 * Saves a group from the form and then attaches up to four weighted elements to it, for subject,
 * knowledge, skill and certificate, in that order. The group is sent through addGroup, and the id
 * that call returns is the target for each addWeightToGroup call. The weights are saved one at a
 * time. If one fails, the weights saved before it stay stored, the later ones are not attempted,
 * and the user sees "Error.NotSaved". Either way the action forwards to "default".
 */
package web.action.groups;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.business_configuration.Group;
import fiit.teamelf.znalosti.business_configuration.Weight;
import fiit.teamelf.znalosti.utils.Constants;
import fiit.teamelf.znalosti.web_services.ConfigurationService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.groups.UpdateMyGroupForm;

public class UpdateMyGroupAction extends org.apache.struts.action.Action{
	
	public ActionForward execute(ActionMapping mapping, 
								 ActionForm form, 
								 HttpServletRequest request,
								 HttpServletResponse response) {
		
		UpdateMyGroupForm updateMyGroupForm = (UpdateMyGroupForm)form;
		
		try {
			
			XStream xstream = new XStream();
			
			ConfigurationService groupService = new ConfigurationService();
			Group group = new Group();
			HttpSession session = request.getSession(true);
			String authElementS = (String)session.getAttribute("authElementS");
			Integer userId = (Integer)session.getAttribute("userId");
			group.setIdUser(userId);
			group.setName(updateMyGroupForm.getName());
			group.setGlobal(Boolean.parseBoolean(updateMyGroupForm.getGlobal()));
			
			// The returned id must be used for the weights, because the Group object built here
			// carries no id of its own.
			int idGroup = groupService.addGroup(xstream.toXML(group), authElementS);
			// Only the elements filled in on the form are added.
			addWeight(groupService, idGroup, Constants.TYPE_SUBJECT, updateMyGroupForm.getSubject(), updateMyGroupForm.getSubjectWeight(), authElementS);
			addWeight(groupService, idGroup, Constants.TYPE_KNOWLEDGE, updateMyGroupForm.getKnowledge(), updateMyGroupForm.getKnowledgeWeight(), authElementS);
			addWeight(groupService, idGroup, Constants.TYPE_SKILL, updateMyGroupForm.getSkill(), updateMyGroupForm.getSkillWeight(), authElementS);
			addWeight(groupService, idGroup, Constants.TYPE_CERTIFICATE, updateMyGroupForm.getCertificate(), updateMyGroupForm.getCertificateWeight(), authElementS);
		
		}catch (Exception e) {
			e.printStackTrace();
			Errors.show(request, "Error.NotSaved");
		}		
		return (mapping.findForward("default"));
	}	

	/**
	 * Builds one Weight of the given type and sends it as XML for group idGroup. It throws if the
	 * service call fails or if either string is not a number. Example: idElement "12" and weight
	 * "0.5" give element 12 with weight 0.5. An empty idElement returns before anything is sent.
	 */
	private void addWeight(ConfigurationService groupService, int idGroup, int type, String idElement,
						   String weight, String authElementS) throws Exception {
		if (idElement == null || idElement.length() < 1) return;
		Weight groupWeight = new Weight();
		groupWeight.setType(type);
		groupWeight.setIdElement(new Integer(idElement));
		// The weight is parsed only when the element is filled. A filled element with a null
		// weight throws NullPointerException, and an empty weight throws NumberFormatException.
		// Either way execute's catch block handles it.
		groupWeight.setWeight(new Double(weight));
		groupService.addWeightToGroup(new XStream().toXML(groupWeight), idGroup, authElementS);
	}
}
