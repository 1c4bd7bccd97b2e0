/*
 * Links a student id and a certificate id to a uri, with a validation check on the ids.
 */
package fiit.teamelf.znalosti.business_knowledge;

public class Evidence extends KnowledgeObjects {
	
	private String uri = null;
	private Integer idEvidence = null;
	private Integer idStudent = null;
	private Integer idCertificate = null;

	/**
	 * Null ids pass. idStudent and idCertificate must be positive whenever they are set, and
	 * idEvidence only when checkId is true. uri is not checked, so an empty uri passes.
	 */
	@Override
	public boolean isValid(boolean checkId) {
		if(this.getIdStudent() != null && this.getIdStudent() <= 0) {
			return false;
		} else if(this.getIdCertificate() != null && this.getIdCertificate() <= 0) {
			return false;
		} else if(checkId && this.getIdEvidence() != null && this.getIdEvidence() <= 0) {
			return false;
		}

		return true;
	}

	public Integer getIdCertificate() {
		return idCertificate;
	}

	public void setIdCertificate(Integer idCertificate) {
		this.idCertificate = idCertificate;
	}

	public Integer getIdEvidence() {
		return idEvidence;
	}

	public void setIDEvidence(Integer evidence) {
		this.idEvidence = evidence;
	}

	/**
	 * The getter is getURI while the setter is setUri.
	 */
	public String getURI() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public Integer getIdStudent() {
		return this.idStudent;
	}

	public void setIdStudent(Integer idStudent) {
		this.idStudent = idStudent;
	}

}
