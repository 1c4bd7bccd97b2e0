/*
 * Holds a level's id, name, level type id and weight, each null until set, with a validation check
 * on them.
 */
package fiit.teamelf.znalosti.business_configuration;

import fiit.teamelf.znalosti.utils.Constants;

public class Level {

	private Integer id;
	private String name;
	private Integer idLevelType;

	private Double weight;

	public Level() {
		super();
		this.id = null;
		this.name = null;
		this.idLevelType = null;
		this.weight = null;
	}

	public Integer getIdLevelType() {
		return idLevelType;
	}

	public void setIdLevelType(Integer idLevelType) {
		this.idLevelType = idLevelType;
	}

	/**
	 * Null fields pass. weight fails only when negative, so 0.0 passes and -0.5 fails, and there
	 * is no upper limit. idLevelType must be positive, and id is checked for being positive only
	 * when checkId is true.
	 */
	public boolean IsValid(boolean checkId) {
		if (this.getName() != null && this.getName().length() > Constants.MAX_NAME_LEN) {
			return false;
		} else if (this.getWeight() != null && this.getWeight() < 0) {
			return false;
		} else if (this.getIdLevelType() != null && this.getIdLevelType() <= 0) {
			return false;
		} else if (checkId && this.getId() != null && this.getId() <= 0) {
			return false;
		}

		return true;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer level) {
		this.id = level;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}
}
