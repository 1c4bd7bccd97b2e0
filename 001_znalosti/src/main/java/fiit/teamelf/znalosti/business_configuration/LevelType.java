/*
 * Holds a level type's id, name and textId, plus a validation check.
 */
package fiit.teamelf.znalosti.business_configuration;

import fiit.teamelf.znalosti.utils.Constants;

public class LevelType {

	private Integer IDLevelType;
	private String Name;

	private String textId;

	public String getTextId() {
		return textId;
	}

	public void setTextId(String textId) {
		this.textId = textId;
	}
	
	public LevelType() {
		super();
		this.IDLevelType = null;
		this.Name = null;
		this.textId = null;
	}
	
	/**
	 * The name may not exceed Constants.MAX_NAME_LEN and, when checkId is true, the id must be
	 * positive. textId is never checked, and null fields pass.
	 */
	public boolean IsValid(boolean checkId) {
		if(this.getName() != null && this.getName().length() > Constants.MAX_NAME_LEN) {
			return false;
		} else if(checkId && this.getIdLevelType() != null && this.getIdLevelType() <= 0) {
			return false;
		}
		return true;
	}

	public Integer getIdLevelType() {
		return IDLevelType;
	}

	/**
	 * The setter is spelled setIDLevelType while the getter is getIdLevelType, so callers must use
	 * each name exactly as written.
	 */
	public void setIDLevelType(Integer levelType) {
		this.IDLevelType = levelType;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}
}
