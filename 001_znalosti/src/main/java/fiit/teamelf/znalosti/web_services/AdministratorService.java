/*
 * Exposes user administration as web service methods that take and return XML strings. Each method
 * turns the credential XML into an AuthenticationElement with the shared XStream instance and asks
 * Authorize whether that caller may run the named operation. A refused caller gets
 * NotAuthorizedException, and an allowed call is delegated to AdminActions. Select methods
 * serialize the returned list back to XML, or return null when it is empty. selectAllRoles first
 * resolves the caller's user id through UserActions so that the id can be passed to the check.
 */
package fiit.teamelf.znalosti.web_services;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.application_services.AdminActions;
import fiit.teamelf.znalosti.application_services.UserActions;
import fiit.teamelf.znalosti.business_user.UserLogin;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;
import fiit.teamelf.znalosti.security.AuthenticationElement;
import fiit.teamelf.znalosti.security.Authorize;

import java.util.List;

import org.apache.log4j.Logger;

/**
 * Provides administrator resources as a webservice.
 */


public class AdministratorService {
	
	protected static Logger log = Logger.getLogger(AdministratorService.class);
	
	/**
	 * One XStream per service instance, shared by every method both to parse requests and to write
	 * responses.
	 */
	private XStream xstream = createXStream();
	private AdminActions adminActions = new AdminActions();
	private UserActions userActions = new UserActions();
	
	/**
	 * setupDefaultSecurity makes XStream refuse types outside its built-in allowed set, and the
	 * wildcard then admits any class in fiit.teamelf.znalosti or its subpackages. This covers
	 * UserLogin and AuthenticationElement, so without the wildcard fromXML would reject those
	 * payloads.
	 */
	private static XStream createXStream() {
		XStream stream = new XStream();
		XStream.setupDefaultSecurity(stream);
		stream.allowTypesByWildcard(new String[] { "fiit.teamelf.znalosti.**" });
		return stream;
	}
	

	public int insertUser(String stringUser, String stringAuthentication)
		throws NotAuthorizedException,
			   GenericErrorException, InvalidParameterException {
		
		UserLogin user = null;
		// The cast requires the XML root to map to UserLogin, and any other allowed type throws
		// ClassCastException here, before authorization runs.
		user = (UserLogin)xstream.fromXML(stringUser);
		boolean isAuthorized=false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);
		// The string is the operation key Authorize checks the caller against, and it follows the
		// Class.method pattern used by every method in this class.
		isAuthorized = Authorize.authorize(authentication, "AdministratorService.insertUser");
		
		if(!isAuthorized)
			throw new NotAuthorizedException();
		
		else{
			log.info("Web service used: insertUser");
			return adminActions.insertUser(user);}
		
		
	}

	public boolean updateUser(String stringUser, String stringAuthentication)
		throws NotAuthorizedException,
			   GenericErrorException,
			   InvalidParameterException {
		
		UserLogin user = null;
		user = (UserLogin)xstream.fromXML(stringUser);
		boolean isAuthorized=false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);		
		isAuthorized = Authorize.authorize(authentication, "AdministratorService.updateUser");
		
		if(!isAuthorized)
			throw new NotAuthorizedException();

		else{
			log.info("Web service used: updateUser");
			return adminActions.updateUser(user);}		
		
	}

	/**
	 * Deletion takes the id directly rather than as XML. EmptyResultException from AdminActions is
	 * declared, so it passes out to the caller unchanged.
	 */
	public boolean deleteUser(Integer idUser, String stringAuthentication)
		throws NotAuthorizedException,
			   GenericErrorException,
			   InvalidParameterException,
			   EmptyResultException {
		
		boolean isAuthorized=false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "AdministratorService.deleteUser");
		
		if(!isAuthorized)
			throw new NotAuthorizedException();
		
		else{
			log.info("Web service used: deleteUser");
			return adminActions.deleteUser(idUser);}
		
	}

	public String selectAllUsers(String stringAuthentication)
		throws NotAuthorizedException,
			   GenericErrorException,
			   EmptyResultException {

		List<UserLogin> users;
		boolean isAuthorized=false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "AdministratorService.selectAllUsers");
		
		if(!isAuthorized)
			throw new NotAuthorizedException();
		
		// The query runs only after the check above, because a refused caller has already left the
		// method through the exception.
		users=adminActions.selectAllUsers();

		// An empty list yields null instead of serialized XML, so clients must treat null as no
		// users. For example, a call that finds zero users returns null rather than an empty list
		// element, and in that case nothing is logged.
		if(users.size()>0){
			log.info("Web service used: selectAllUsers");
			return xstream.toXML(users);
		}
		else
			return null;		
		
	}

	public String selectUserById(Integer userId, String stringAuthentication)
		throws NotAuthorizedException,
			   GenericErrorException,
			   InvalidParameterException,
			   EmptyResultException {
		
		List<UserLogin> users;
		boolean isAuthorized=false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "AdministratorService.selectUserById");
		
		if(!isAuthorized)
			throw new NotAuthorizedException();
		
		users=adminActions.selectUserById(userId);

		if(users.size()>0){	
			log.info("Web service used: selectUserById");
			return xstream.toXML(users);
		}
		else
			return null;
		
		
		
	}

	public String selectUserByRole(String role, String stringAuthentication)
		throws NotAuthorizedException,
			   GenericErrorException,
			   InvalidParameterException,
			   EmptyResultException {
		
		List<UserLogin> users;
		boolean isAuthorized=false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "AdministratorService.selectUserByRole");
		
		if(!isAuthorized)
			throw new NotAuthorizedException();
		
		users=adminActions.selectUserByRole(role);

		if(users.size()>0){
			log.info("Web service used: selectUserByRole");
			return xstream.toXML(users);
		}
		else
			return null;		
		
	}

	public String selectUserByName(String userName, String stringAuthentication)
		throws NotAuthorizedException,
			   GenericErrorException,
			   InvalidParameterException,
			   EmptyResultException {
		
		List<UserLogin> users;
		boolean isAuthorized=false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication, "AdministratorService.selectUserByName");
		
		if(!isAuthorized)
			throw new NotAuthorizedException();
		
		users=adminActions.selectUserByName(userName);

		if(users.size()>0){
			log.info("Web service used: selectUserByName");
			return xstream.toXML(users);
		}
		else
			return null;
		
		
	}

	public boolean changePassword(Integer idUser, String newCredentials, String stringAuthentication)
		throws NotAuthorizedException,
			   GenericErrorException,
			   InvalidParameterException {
		
		boolean isAuthorized=false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);
		// Unlike the other methods, the target idUser is passed to Authorize as a third argument
		// next to the operation key.
		isAuthorized = Authorize.authorize(authentication, "AdministratorService.changePassword", idUser);
		
		if(!isAuthorized)
			throw new NotAuthorizedException();		

		else{
			// The new credentials are parsed only after the check succeeds, and they reuse the
			// AuthenticationElement type to carry the replacement login data.
			AuthenticationElement newAuthentication = (AuthenticationElement)xstream.fromXML(newCredentials);
			log.info("Web service used: changePassword");
			return adminActions.changePassword(idUser, newAuthentication);
		}
	}

	public String selectAllRoles(String stringAuthentication)
		throws NotAuthorizedException,
			   GenericErrorException,
			   EmptyResultException {
		
		boolean isAuthorized=false;
		AuthenticationElement authentication = (AuthenticationElement)xstream.fromXML(stringAuthentication);
		
		try {
			// The caller's own id is looked up from the username in the credentials and passed to
			// Authorize. The lookup's checked exceptions are remapped because this method does not
			// declare InvalidParameterException. Invalid input becomes GenericErrorException and
			// an empty lookup result becomes NotAuthorizedException, so an unknown username is
			// reported as a refusal. GenericErrorException is rethrown as it is.
			isAuthorized = Authorize.authorize(authentication, "AdministratorService.selectAllRoles",userActions.getUserId(authentication.getUsername()));
		} catch (GenericErrorException e1) {
			throw e1;
		} catch (InvalidParameterException e1) {
			throw new GenericErrorException(e1.getMessage());
		} catch (EmptyResultException e1) {
			throw new NotAuthorizedException(e1.getMessage());
		}		
		
		if(!isAuthorized)
			throw new NotAuthorizedException();	
		else{
			log.info("Web service used: selectAllRoles");
			// The result is serialized directly, with no empty-list check, unlike the user selects
			// above.
			return xstream.toXML(adminActions.selectAllRoles());}
	}
	
	
	
}
