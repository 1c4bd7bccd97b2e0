/*
 * Exposes certificate insert, update, delete and lookup as web service methods that exchange XML
 * strings. Each method parses an AuthenticationElement and checks it with Authorize under a
 * CertificateService operation key. On success the call is delegated to CertificateActions, and
 * selects serialize the list or return null if it is empty. The lookup by student also resolves a
 * value through StudentActions.getStudentOwner and passes it into the authorization check.
 */
package fiit.teamelf.znalosti.web_services;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.application_services.CertificateActions;
import fiit.teamelf.znalosti.application_services.StudentActions;
import fiit.teamelf.znalosti.business_knowledge.Certificate;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;
import fiit.teamelf.znalosti.security.AuthenticationElement;
import fiit.teamelf.znalosti.security.Authorize;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Provides certificate resources (the use cases of business logic) as a webservice.
 */
public class CertificateService {

	protected static Logger log = Logger.getLogger(CertificateService.class);
	
	private XStream xstream = createXStream();
	private CertificateActions certificateActions = new CertificateActions();
	private StudentActions studentActions = new StudentActions();

	/**
	 * This uses the same setup as AdministratorService: default XStream security plus a wildcard
	 * that admits every fiit.teamelf.znalosti type, which Certificate and AuthenticationElement
	 * need in order to deserialize.
	 */
	private static XStream createXStream() {
		XStream stream = new XStream();
		XStream.setupDefaultSecurity(stream);
		stream.allowTypesByWildcard(new String[] { "fiit.teamelf.znalosti.**" });
		return stream;
	}

	public int insertCertificate(String stringCertificate, String stringAuthentication)
		throws NotAuthorizedException,
			   GenericErrorException, InvalidParameterException {

		Certificate certificate = null;
		// The cast requires the XML root to map to Certificate, and any other allowed type throws
		// ClassCastException before authorization runs.
		certificate = (Certificate)xstream.fromXML(stringCertificate);
		boolean isAuthorized=false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "CertificateService.insertCertificate");
		
		if(!isAuthorized)
			throw new NotAuthorizedException();
		
		else{
			log.info("Web service used: insertCertificate");
			// The int from CertificateActions.insertCertificate is returned to the client
			// unchanged.
			return certificateActions.insertCertificate(certificate);}

	}

	public boolean updateCertificate(String stringCertificate, String stringAuthentication)
		throws NotAuthorizedException,
			   GenericErrorException,
			   InvalidParameterException {

		Certificate certificate = null;
		certificate = (Certificate)xstream.fromXML(stringCertificate);
		boolean isAuthorized=false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);		
		isAuthorized = Authorize.authorize(authentication, "CertificateService.updateCertificate");
		
		if(!isAuthorized)
			throw new NotAuthorizedException();
		
		else{
			log.info("Web service used: updateCertificate");
			return certificateActions.updateCertificate(certificate);}
		

	}

	public boolean deleteCertificate(Integer idCertificate, String stringAuthentication)
		throws NotAuthorizedException,
			   GenericErrorException,
			   InvalidParameterException,
			   EmptyResultException {
		
		boolean isAuthorized=false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "CertificateService.deleteCertificate");
		
		if(!isAuthorized)
			throw new NotAuthorizedException();
		
		else{
			log.info("Web service used: deleteCertificate");
			return certificateActions.deleteCertificate(idCertificate);}

	}

	public String selectAllCertificates(String stringAuthentication) throws NotAuthorizedException,
		   GenericErrorException,
		   EmptyResultException {

		List<Certificate> certificates;
		boolean isAuthorized=false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "CertificateService.selectAllCertificates");
		
		if(!isAuthorized)
			throw new NotAuthorizedException();
		
		certificates=certificateActions.selectAllCertificates();

		// Null, not XML, signals that there are no certificates; for example, an empty table gives
		// null, and nothing is logged.
		if(certificates.size()>0){
			log.info("Web service used: selectAllCertificates");	
			return xstream.toXML(certificates);	}
		else
			return null;	
	}

	public String selectCertificateById(Integer idCertificate, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException
	{
		List<Certificate> certificates;
		boolean isAuthorized=false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "CertificateService.selectCertificateById");
		
		if(!isAuthorized)
			throw new NotAuthorizedException();
		
		certificates=certificateActions.selectCertificateById(idCertificate);

		if(certificates.size()>0){
			log.info("Web service used: selectCertificateById");	
			return xstream.toXML(certificates);	}
		else
			return null;
		

	}

	public String selectCertificateByStudent(Integer idStudent, String stringAuthentication) throws NotAuthorizedException, GenericErrorException, InvalidParameterException, EmptyResultException
	{
		List<Certificate> certificates;
		boolean isAuthorized=false;
		
		try{
			// Here the credential parse sits inside the try, together with the owner lookup that
			// the authorization call needs.
			AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);	
			// The value getStudentOwner returns for idStudent is the third argument to Authorize,
			// so this lookup runs before any permission is known.
			isAuthorized = Authorize.authorize(authentication, "CertificateService.selectCertificateByStudent",studentActions.getStudentOwner(idStudent));
		}
		catch (GenericErrorException e1){
			throw e1;
		}
		catch (EmptyResultException e1){
			throw new NotAuthorizedException(e1.getMessage());
		}
		catch (InvalidParameterException e1){
			throw new NotAuthorizedException(e1.getMessage());
		}
		
		if(!isAuthorized)
			throw new NotAuthorizedException();
	
		// The certificate query runs only after the check passes, and it uses the same idStudent
		// that was authorized.
		certificates=certificateActions.selectCertificateByStudent(idStudent);

		if(certificates.size()>0){
			log.info("Web service used: selectCertificateByStudent");	
			return xstream.toXML(certificates);	}
		else
			return null;

	}
	
	
}
