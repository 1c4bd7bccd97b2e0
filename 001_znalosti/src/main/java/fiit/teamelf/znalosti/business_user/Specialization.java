/*
 * Specialization record with an id, a name and a separate specialization number. isValid caps the
 * name at a literal 100 characters instead of a Constants limit.
 */
package fiit.teamelf.znalosti.business_user;

import fiit.teamelf.znalosti.utils.IValidable;

/**
 * 
 * This class represents a specialization
 *
 */

public class Specialization implements IValidable{
	private Integer idSpecialization = null;
	private String name = null;
	private Integer specializationNumber = null;
	
	@Override
	public boolean isValid(boolean checkId) {
		if(getName() != null) if(name.length() > 100) return false;

		// A present id of 0 or less fails only when checkId is true; a null id passes.
		if(checkId) if(getIdSpecialization() != null) if(getIdSpecialization() <= 0) return false;
		return true;
	}

	public Integer getIdSpecialization() {
		return idSpecialization;
	}
	public void setIDSpecialization(Integer specialization) {
		this.idSpecialization = specialization;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public Integer getSpecializationNumber() {
		return specializationNumber;
	}
	public void setSpecializationNumber(Integer specializationNumber) {
		this.specializationNumber = specializationNumber;
	}
	
}
