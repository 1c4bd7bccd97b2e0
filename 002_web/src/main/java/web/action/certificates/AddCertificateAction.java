/*
 * Creates a certificate from the submitted name and level type and sends it, as XStream XML, to
 * the certificate service. The call passes the session's serialized authentication string. Every
 * outcome forwards to "default". A failure only adds the "Error.NotSaved" message.
 */
package web.action.certificates;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.business_knowledge.Certificate;
import fiit.teamelf.znalosti.web_services.CertificateService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

import web.action.Errors;
import web.form.certificates.AddCertificateForm;

public class  AddCertificateAction extends org.apache.struts.action.Action
{
	public ActionForward execute(ActionMapping mapping, 
				 				 ActionForm form, 
				 				 HttpServletRequest request,
				 				 HttpServletResponse response) 
	{
		AddCertificateForm addCertificateForm = (AddCertificateForm)form;
		try {			
			XStream xstream = new XStream();
			CertificateService certificateService = new CertificateService();
			Certificate certificate = new Certificate(); //Business Certificate
			// If no session exists, this creates one. In that case authElementS is null and is
			// passed to the service as null.
			HttpSession session = request.getSession(true);
			String authElementS = (String)session.getAttribute("authElementS");
			certificate.setName(addCertificateForm.getName());
			// A missing or non-numeric level type throws NumberFormatException here, so nothing is
			// inserted and the error message is shown.
			int levelType = Integer.parseInt(addCertificateForm.getLevelType());
			certificate.setLevelType(levelType);
			certificateService.insertCertificate(xstream.toXML(certificate), authElementS);
		
		}catch (Exception e) {
			e.printStackTrace();
			Errors.show(request, "Error.NotSaved");
		}		
		return (mapping.findForward("default"));
	}	
}
