/*
 * Builds a sample active user login with a role and the no-type user type, serializes it and an
 * admin authentication element to XML with XStream, and passes both to the administrator service's
 * insert-user call, printing the stack trace of any exception.
 */
import com.thoughtworks.xstream.XStream;

import fiit.teamelf.znalosti.business_user.UserLogin;
import fiit.teamelf.znalosti.security.AuthenticationElement;
import fiit.teamelf.znalosti.utils.Constants;
import fiit.teamelf.znalosti.web_services.AdministratorService;

public class pokus {

	public static void main(String[] args) {
		XStream xstream = new XStream();
		AuthenticationElement authentication= new AuthenticationElement("admin", "heslo");

		AdministratorService administratorService = new AdministratorService();
		UserLogin user = new UserLogin(); 
		user.setActive(true);
		user.setLoginName("sample_user");
		user.setLoginPassword("heslo");
		user.setRole("konfigurator");
		user.setType(Constants.USER_TYPE_NO_TYPE);
		
		try {
			 // The service takes both arguments as XML strings made by the same XStream instance,
			 // not as the objects themselves.
			 administratorService.insertUser(xstream.toXML(user), xstream.toXML(authentication));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
