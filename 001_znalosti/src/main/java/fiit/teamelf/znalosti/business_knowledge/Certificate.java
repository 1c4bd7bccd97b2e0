/*
 * Holds a certificate's id, name and level type id. It implements IValidable directly, not through
 * KnowledgeObjects.
 */
package fiit.teamelf.znalosti.business_knowledge;

import fiit.teamelf.znalosti.utils.Constants;
import fiit.teamelf.znalosti.utils.IValidable;

public class Certificate implements IValidable {

	private Integer idCertificate;

	private String name;
	/**
	 * levelType starts null, so it passes validation until it is set.
	 */
	private Integer levelType = null;

	public Certificate() {
		super();
		this.name = null;
		this.idCertificate = null;
	}

	/**
	 * The name may not exceed Constants.MAX_NAME_LEN and levelType must be positive. The id is
	 * checked for being positive only when checkId is true, and null fields pass.
	 */
	@Override
	public boolean isValid(boolean checkId) {
		if (this.getName() != null && this.name.length() > Constants.MAX_NAME_LEN) {
			return false;
		} else if (this.getLevelType() != null && this.getLevelType() <= 0) {
			return false;
		} else if (checkId && this.getIdCertificate() != null
				&& this.getIdCertificate() <= 0) {
			return false;
		}

		return true;
	}

	public Integer getIdCertificate() {
		return idCertificate;
	}

	public void setIDCertificate(Integer certificate) {
		this.idCertificate = certificate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getLevelType() {
		return levelType;
	}

	public void setLevelType(Integer idLevelType) {
		this.levelType = idLevelType;
	}
}
