/*
 * Holds a weight value tying an element id to a group id with a numeric type, plus a validation
 * check on those fields.
 */
package fiit.teamelf.znalosti.business_configuration;

public class Weight {

	private Integer idWeight;
	private Integer idElement;
	private Double weight;
	private Integer type;
	private Integer idGroup;

	public Weight() {
		super();
		this.idWeight = null;
		this.idElement = null;
		this.weight = null;
		this.type = null;
		this.idGroup = null;
	}

	public Integer getIdGroup() {
		return idGroup;
	}

	public void setIdGroup(Integer idGroup) {
		this.idGroup = idGroup;
	}

	/**
	 * Null fields pass. type may be zero but not negative, while idElement, idWeight and idGroup
	 * must be positive. weight must lie in the closed range 0 to 1, so 0.0 and 1.0 pass and 1.2
	 * fails. idWeight is checked even when checkId is false, so a weight with idWeight 0 fails
	 * either way.
	 */
	public boolean IsValid(boolean checkId) {
		if (this.getType() != null && this.getType() < 0) {
			return false;
		} else if (this.getIdElement() != null && this.getIdElement() <= 0) {
			return false;
		} else if (this.getIdWeight() != null && this.getIdWeight() <= 0) {
			return false;
		} else if (this.getIdGroup() != null && this.getIdGroup() <= 0) {
			return false;
		} else if (this.getWeight() != null
				&& (this.getWeight() < 0 || this.getWeight() > 1)) {
			return false;
		} else if (checkId && this.getIdWeight() != null
				&& this.getIdWeight() <= 0) {
			return false;
		}

		return true;
	}

	public Integer getIdWeight() {
		return idWeight;
	}

	public void setIdWeight(Integer idWeight) {
		this.idWeight = idWeight;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Double getWeight() {
		return weight;
	}

	public void setWeight(Double weight) {
		this.weight = weight;
	}

	public Integer getIdElement() {
		return idElement;
	}

	public void setIdElement(Integer idElement) {
		this.idElement = idElement;
	}
}
