/*
 * Answers questions about the calling user (role, id and the functions available to a role) after
 * parsing the caller's XML credentials and checking them with Authorize for the matching operation
 * key. Role and id are derived from the whole authentication element passed to UserActions, not
 * from request parameters.
 */
package fiit.teamelf.znalosti.web_services;

import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.application_services.UserActions;
import fiit.teamelf.znalosti.exceptions.EmptyResultException;
import fiit.teamelf.znalosti.exceptions.GenericErrorException;
import fiit.teamelf.znalosti.exceptions.InvalidParameterException;
import fiit.teamelf.znalosti.exceptions.NotAuthorizedException;
import fiit.teamelf.znalosti.security.AuthenticationElement;
import fiit.teamelf.znalosti.security.Authorize;

import org.apache.log4j.Logger;

public class UserService {
	protected static Logger log = Logger.getLogger(UserService.class);

	/**
	 * Per-instance XStream. createXStream limits parsing to XStream's default permitted types plus
	 * classes anywhere under fiit.teamelf.znalosti.
	 */
	private XStream xstream = createXStream();
	private UserActions userActions = new UserActions();

	private static XStream createXStream() {
		XStream stream = new XStream();
		XStream.setupDefaultSecurity(stream);
		stream.allowTypesByWildcard(new String[] { "fiit.teamelf.znalosti.**" });
		return stream;
	}

	public String getUserRole(String stringAuthentication)
			throws NotAuthorizedException, GenericErrorException,
			EmptyResultException {

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream
				.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication,
				"UserService.getUserRole");

		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		log.info("Web service used: getUserRole");

		// Returns the role string exactly as UserActions produces it, without XML serialization,
		// unlike getFunctionsByRole.
		return userActions.getUserRole(authentication);
	}

	public int getUserId(String stringAuthentication)
			throws NotAuthorizedException, GenericErrorException,
			EmptyResultException {

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream
				.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication,
				"UserService.getUserId");

		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		log.info("Web service used: getUserId");

		return userActions.getUserId(authentication);
	}

	@SuppressWarnings("unchecked")
	public String getFunctionsByRole(String role, String stringAuthentication)
			throws NotAuthorizedException, GenericErrorException,
			InvalidParameterException, EmptyResultException {

		boolean isAuthorized = false;
		AuthenticationElement authentication;

		authentication = (AuthenticationElement) xstream
				.fromXML(stringAuthentication);
		isAuthorized = Authorize.authorize(authentication,
				"UserService.getFunctionsByRole");

		if (!isAuthorized) {
			throw new NotAuthorizedException();
		}

		log.info("Web service used: getFunctionsByRole");

		// The result is serialized whatever it contains, with no null-on-empty check like the read
		// methods of the other services. Both the requested role and the caller's credentials are
		// passed along.
		return xstream.toXML(userActions.getFunctionsByRole(role,
				authentication));
	}
}
