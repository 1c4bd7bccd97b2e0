/*
 * Subject record holding catalogue data: name, description, credits, hours, two numbers, a type
 * code, and active and required flags. isValid checks a field only when it is set, so an empty
 * Subject passes. The text fields are capped by Constants limits. The counts must be zero or more,
 * while the level type id and the subject id must be strictly positive.
 */
package fiit.teamelf.znalosti.business_school;

import fiit.teamelf.znalosti.utils.Constants;

public class Subject extends SchoolObjects {

	private Integer idSubject = null;
	private Integer idLevelType = null;
	private String name = null;
	private String description = null;
	private Integer credits = null;
	private Boolean active = null;
	private Integer firstNumber = null;
	private Integer secondNumber = null;
	private Integer hours = null;
	private Integer type = null;
	private Boolean required = null;

	@Override
	public boolean isValid(boolean checkId) {
		if(getName() != null) if(name.length() > Constants.MAX_NAME_LEN) return false;
		if(getDescription() != null) if(description.length() > Constants.MAX_DESCRIPTION_LEN) return false;
		// The level type is an id, so 0 is rejected here even though the counts below accept 0.
		if(getIdLevelType() != null) if(getIdLevelType() <= 0) return false;
		// Zero passes each of these count checks: credits 0 is valid and credits -1 fails.
		if(getCredits() != null) if(getCredits() < 0) return false;
		if(getFirstNumber() != null) if(getFirstNumber() < 0) return false;
		if(getSecondNumber() != null) if(getSecondNumber() < 0) return false;
		if(getHours() != null) if(getHours() < 0) return false;
		if(getType() != null) if(getType() < 0) return false;

		// The subject's own id is judged only when checkId is true, and a null id passes even
		// then.
		if(checkId) if(getIdSubject() != null) if(getIdSubject() <= 0) return false;
		return true;
	}

	public Integer getIdSubject() {
		return idSubject;
	}

	public void setIdSubject(Integer subject) {
		this.idSubject = subject;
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

	public void setIdLevelType(Integer levelType) {
		this.idLevelType = levelType;
	}

	public Integer getCredits() {
		return credits;
	}

	public void setCredits(Integer credits) {
		this.credits = credits;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getFirstNumber() {
		return firstNumber;
	}

	public void setFirstNumber(Integer firstNumber) {
		this.firstNumber = firstNumber;
	}

	public Integer getHours() {
		return hours;
	}

	public void setHours(Integer hours) {
		this.hours = hours;
	}

	public Boolean getRequired() {
		return required;
	}

	public void setRequired(Boolean required) {
		this.required = required;
	}

	public Integer getSecondNumber() {
		return secondNumber;
	}

	public void setSecondNumber(Integer secondNumber) {
		this.secondNumber = secondNumber;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Boolean getActive() {
		return active;
	}

	public void setActive(Boolean active) {
		this.active = active;
	}
}
