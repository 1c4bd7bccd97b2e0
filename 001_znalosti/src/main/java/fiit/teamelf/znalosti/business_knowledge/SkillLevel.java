/*
 * Pairs a skill id with a level id and carries both names, with the same validation rules as
 * KnowledgeLevel.
 */
package fiit.teamelf.znalosti.business_knowledge;

import fiit.teamelf.znalosti.utils.Constants;

public class SkillLevel extends KnowledgeObjects {

	private Integer idSkill = null;
	private Integer idLevel = null;
	private String nameSkill = null;
	private String nameLevel = null;

	public Integer getIdLevel() {
		return idLevel;
	}

	public void setIdLevel(Integer idLevel) {
		this.idLevel = idLevel;
	}

	public Integer getIdSkill() {
		return idSkill;
	}

	public void setIdSkill(Integer idSkill) {
		this.idSkill = idSkill;
	}

	public String getNameLevel() {
		return nameLevel;
	}

	public void setNameLevel(String nameLevel) {
		this.nameLevel = nameLevel;
	}

	public String getNameSkill() {
		return nameSkill;
	}

	public void setNameSkill(String nameSkill) {
		this.nameSkill = nameSkill;
	}

	/**
	 * idSkill must be positive whenever it is set, while idLevel is checked only when checkId is
	 * true. Example: idSkill 0 fails even with checkId false. Both names are limited by
	 * Constants.MAX_NAME_LEN, and null fields pass.
	 */
	@Override
	public boolean isValid(boolean checkId) {
		if (this.getIdSkill() != null && this.getIdSkill() <= 0) {
			return false;
		} else if (checkId && this.getIdLevel() != null && this.getIdLevel() <= 0) {
			return false;
		} else if (this.getNameSkill() != null && this.getNameSkill().length() > Constants.MAX_NAME_LEN) {
			return false;
		} else if (this.getNameLevel() != null && this.getNameLevel().length() > Constants.MAX_NAME_LEN) {
			return false;
		}

		return true;
	}

}
