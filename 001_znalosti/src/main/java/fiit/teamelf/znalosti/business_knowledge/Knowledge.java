/*
 * Holds a knowledge item's id, level type id, name and description, each null until set, with a
 * validation check.
 */
package fiit.teamelf.znalosti.business_knowledge;

import fiit.teamelf.znalosti.utils.Constants;

public class Knowledge extends KnowledgeObjects {

	private Integer id = null;
	private Integer idLevelType = null;
	private String name = null;
	private String description = null;

	/**
	 * Null fields pass. The name is limited by Constants.MAX_NAME_LEN and the description by
	 * Constants.MAX_DESCRIPTION_LEN. idLevelType must be positive whenever it is set, and id only
	 * when checkId is true. The length checks read the fields directly after the getter's null
	 * test, which gives the same result because the getters return the fields as they are.
	 */
	@Override
	public boolean isValid(boolean checkId) {
		if (this.getName() != null && this.name.length() > Constants.MAX_NAME_LEN) {
			return false;
		} else if (this.getDescription() != null
				&& this.description.length() > Constants.MAX_DESCRIPTION_LEN) {
			return false;
		} else if (this.getIdLevelType() != null
				&& this.getIdLevelType() <= 0) {
			return false;
		} else if (checkId && this.getId() != null && this.getId() <= 0) {
			return false;
		}

		return true;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer idKnowledge) {
		this.id = idKnowledge;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getIdLevelType() {
		return idLevelType;
	}

	public void setIdLevelType(Integer idlevelType) {
		this.idLevelType = idlevelType;
	}

}
