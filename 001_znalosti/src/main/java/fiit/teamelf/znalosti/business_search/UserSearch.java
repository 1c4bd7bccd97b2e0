/*
 * SearchObjects subclass holding private user role and login name strings.
 */
package fiit.teamelf.znalosti.business_search;

public class UserSearch extends SearchObjects {

	private String userRole;
	private String loginName;
}
