/*
 * Changes the logged-in user's password. A new AuthenticationElement is built from the session's
 * userName and the form's new password, serialized with XStream and sent to
 * AdministratorService.changePassword with the session's userId and authElementS string. Any
 * exception raised in the try, whether while setting up the Axis Call or from the service, is
 * printed and shown as Error.NotSaved. The "default" forward is returned either way.
 */
package web.action.profil;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.security.AuthenticationElement;
import fiit.teamelf.znalosti.web_services.AdministratorService;

import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.profil.ChangePasswordForm;

public class ChangePasswordAction extends Action {

    public ActionForward execute(ActionMapping mapping, ActionForm form,
                                 HttpServletRequest request,
                                 HttpServletResponse response) {
        ChangePasswordForm changePasswordForm = (ChangePasswordForm) form;
            try{
                AdministratorService adminService = new AdministratorService();
                XStream xstream = new XStream();
                Service service = new Service();
                Call call = (Call) service.createCall();
                String endpoint =
                    "http://203.0.113.10:8080/axis/services/KnowledgeService";
                call.setTargetEndpointAddress(new URL(endpoint));
                call.setOperationName(new QName("http://soapinterop.org/", "changePassword"));
                HttpSession session = request.getSession( true );
                String userName = (String)session.getAttribute( "userName" );
                // The user name is taken from the session rather than the form, so only the
                // password comes from the request. A missing userName attribute is passed into the
                // new element as null.
                AuthenticationElement newAuthentication = new AuthenticationElement(userName,changePasswordForm.getNewPassword());
                String authElementS = (String)session.getAttribute( "authElementS" );
                Integer userId = (Integer)session.getAttribute( "userId" );
                // The change is keyed by the session's userId. The new element goes as XML, and
                // the session's authElementS string is passed alongside it unchanged.
                adminService.changePassword(userId,xstream.toXML(newAuthentication),authElementS);
            } catch( Exception e ){
                e.printStackTrace();
                Errors.show(request, "Error.NotSaved");
            }
            return mapping.findForward("default");
    }
}
