/*
 * Adds a new skill. The form's name, description and level type are copied into a Skill,
 * serialized with XStream and sent to SkillService.addSkill with the session's authElementS
 * string. Failures are printed and shown as Error.NotSaved, and the "default" forward is returned
 * in both cases.
 */
package web.action.skills;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.business_knowledge.Skill;
import fiit.teamelf.znalosti.web_services.SkillService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.skills.AddSkillForm;

public class AddSkillAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        AddSkillForm addSkillForm = (AddSkillForm) form;
            try {
                XStream xstream = new XStream();
                SkillService skillService = new SkillService();
                Skill skill = new Skill();
                HttpSession session = request.getSession( true );
                String authElementS = (String)session.getAttribute( "authElementS" );
                skill.setName(addSkillForm.getName());
                skill.setDescription(addSkillForm.getDescription());
                // new Integer parses the level type string, so "3" becomes 3. An empty or
                // non-numeric value throws NumberFormatException, so the skill is never sent and
                // Error.NotSaved appears.
                skill.setIdLevelType(new Integer(addSkillForm.getLevelType()));
                skillService.addSkill(xstream.toXML(skill),authElementS);
                
            }catch( Exception e ) {
                e.printStackTrace();
                Errors.show(request, "Error.NotSaved");
            }      
        return mapping.findForward("default");
    }
}
