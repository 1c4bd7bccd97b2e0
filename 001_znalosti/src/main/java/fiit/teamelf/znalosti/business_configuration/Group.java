/*
 * Holds a group's id, name, global flag and owning user id, with a validation check that lets
 * unset (null) fields pass.
 */
package fiit.teamelf.znalosti.business_configuration;

import fiit.teamelf.znalosti.utils.Constants;

public class Group {

	private Integer idGroup;
	private String name;
	private Boolean global;
	private Integer idUser;

	public Group() {
		super();
		this.idUser = null;
		this.name = null;
		this.global = null;
		this.idGroup = null;
	}

	/**
	 * Returns false on the first failing rule: a name longer than Constants.MAX_NAME_LEN, an
	 * idUser of zero or below, or, only when checkId is true, an idGroup of zero or below. global
	 * is never checked. Example: idGroup 0 passes with checkId false and fails with checkId true.
	 */
	public boolean IsValid(boolean checkId) {
		if (this.getName() != null && this.getName().length() > Constants.MAX_NAME_LEN) {
			return false;
		} else if (this.getIdUser() != null && this.getIdUser() <= 0) {
			return false;
		} else if (checkId && this.getIdGroup() != null
				&& this.getIdGroup() <= 0) {
			return false;
		}
		return true;
	}

	public Boolean getGlobal() {
		return global;
	}

	public void setGlobal(Boolean global) {
		this.global = global;
	}

	public Integer getIdGroup() {
		return idGroup;
	}

	public void setIdGroup(Integer group) {
		this.idGroup = group;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getIdUser() {
		return idUser;
	}

	public void setIdUser(Integer idUser) {
		this.idUser = idUser;
	}
}
