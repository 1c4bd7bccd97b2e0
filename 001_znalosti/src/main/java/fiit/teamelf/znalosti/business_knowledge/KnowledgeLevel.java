/*
 * Pairs a knowledge id with a level id and carries both names, with a validation check.
 */
package fiit.teamelf.znalosti.business_knowledge;

import fiit.teamelf.znalosti.utils.Constants;

public class KnowledgeLevel extends KnowledgeObjects {

	private Integer idKnowledge = null;
	private Integer idLevel = null;
	private String nameKnowledge = null;
	private String nameLevel = null;

	public Integer getIdKnowledge() {
		return idKnowledge;
	}

	public void setIdKnowledge(Integer idKnowledge) {
		this.idKnowledge = idKnowledge;
	}

	public Integer getIdLevel() {
		return idLevel;
	}

	public void setIdLevel(Integer idLevel) {
		this.idLevel = idLevel;
	}

	public String getNameKnowledge() {
		return nameKnowledge;
	}

	public void setNameKnowledge(String nameKnowledge) {
		this.nameKnowledge = nameKnowledge;
	}

	public String getNameLevel() {
		return nameLevel;
	}

	public void setNameLevel(String nameLevel) {
		this.nameLevel = nameLevel;
	}

	/**
	 * idKnowledge must be positive whenever it is set, but idLevel is checked only when checkId is
	 * true, so idKnowledge 0 always fails while idLevel 0 fails only with checkId. Both names are
	 * limited by Constants.MAX_NAME_LEN. Null fields pass, and the first failing rule returns
	 * false.
	 */
	@Override
	public boolean isValid(boolean checkId) {
		if (this.getIdKnowledge() != null && this.getIdKnowledge() <= 0) {
			return false;
		} else if (checkId && this.getIdLevel() != null && this.getIdLevel() <= 0) {
			return false;
		} else if (this.getNameKnowledge() != null && this.getNameKnowledge().length() > Constants.MAX_NAME_LEN) {
			return false;
		} else if (this.getNameLevel() != null && this.getNameLevel().length() > Constants.MAX_NAME_LEN) {
			return false;
		}

		return true;
	}

}
