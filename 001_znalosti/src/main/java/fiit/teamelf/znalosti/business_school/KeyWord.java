/*
 * Keyword record whose isValid requires a name no longer than Constants.MAX_NAME_LEN and, when
 * checkId is set, a positive id if one is present.
 */
package fiit.teamelf.znalosti.business_school;

import fiit.teamelf.znalosti.utils.Constants;

/**
 * 
 * <p>
 * This class represents a keyword
 * </p>
 *
 */

public class KeyWord extends SchoolObjects{
	private Integer idKeyWord = null;
	private String name = null;


	@Override
	public boolean isValid(boolean checkId) {
		// Unlike the other school objects here, a missing name fails validation instead of
		// passing.
		if(getName() == null) return false;
		if(name.length() > Constants.MAX_NAME_LEN)return false;

		if(checkId) if(getIdKeyWord() != null) if(getIdKeyWord() <= 0) return false;
		return true;
	}

	public Integer getIdKeyWord() {
		return idKeyWord;
	}

	public void setIdKeyWord(Integer keyWord) {
		this.idKeyWord = keyWord;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


}
