/*
 * Holds a username with the password already passed through Security.encrypt, so the object never
 * keeps the plain text.
 */
package fiit.teamelf.znalosti.security;

public class AuthenticationElement {
	private String username;
	private String sha1Password;

	public AuthenticationElement() {
	}

	public AuthenticationElement(String username, String password) {
		this.username = username;
		this.sha1Password = Security.encrypt(password);
	}

	public String getSha1Password() {
		return sha1Password;
	}
	
	public String getUsername() {
		return username;
	}
}
