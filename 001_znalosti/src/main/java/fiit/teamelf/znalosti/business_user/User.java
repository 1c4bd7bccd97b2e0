package fiit.teamelf.znalosti.business_user;

import fiit.teamelf.znalosti.utils.Constants;
import fiit.teamelf.znalosti.utils.IValidable;

/**
 * 
 *	This class represents a user of the system: the login data and the kind of person
 *	(<code>Constants.USER_TYPE_*</code>) behind it.
 * 
 */
public abstract class User implements IValidable {
	private Integer type = null;
	private Integer userId = null;
	private String email = null;
	private String loginName = null;
	private String loginPassword = null;
	private String role = null;
	private Boolean active = null;

	/**
	 * Null fields pass. Email, login name and password keep to the limits of Constants, and the
	 * user id is checked only when checkId is true.
	 */
	public boolean isValid(boolean checkId) {
		if (getEmail() != null && getEmail().length() > Constants.MAX_EMAIL_LEN) return false;
		if (loginName != null && loginName.length() > Constants.MAX_NAME_LEN) return false;
		if (loginPassword != null && loginPassword.length() > Constants.MAX_PASSWORD_LEN) return false;
		if (checkId && userId != null && userId <= 0) return false;
		return true;
	}

	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Integer getUserId() {
		return userId;
	}
	public void setUserId(Integer userId) {
		this.userId = userId;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getLoginName() {
		return loginName;
	}
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}
	public String getLoginPassword() {
		return loginPassword;
	}
	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}
	/**
	 * @return the role name, which is the id_rola of the user
	 */
	public String getRole() {
		return role;
	}
	public void setRole(String role) {
		this.role = role;
	}
	public Boolean getActive() {
		return active;
	}
	public void setActive(Boolean active) {
		this.active = active;
	}
}
