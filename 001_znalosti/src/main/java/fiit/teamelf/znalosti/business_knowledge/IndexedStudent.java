/*
 * Carries a student's id and name with a set of numbers (an index, lower and upper boundaries, and
 * subject, knowledge, skill and certificate portions), plus three text fields for per-group
 * boundaries, portions and indexes. Every field starts null and becomes non-null only through its
 * setter. isValid checks signs and text limits but does not relate the values to each other.
 */
package fiit.teamelf.znalosti.business_knowledge;

import fiit.teamelf.znalosti.utils.Constants;

public class IndexedStudent extends KnowledgeObjects {

	private Double lowerBoundary = null;
	private Double upperBoundary = null;
	/**
	 * isValid rejects this text only when it is exactly the empty string, so a single space
	 * passes.
	 */
	private String groupBoundaries = null;
	private Integer studentId = null;
	private String studentName = null;
	private Double index = null;

	/**
	 * groupPortions and groupIndexes are never validated, unlike groupBoundaries.
	 */
	private String groupPortions = null;
	private String groupIndexes = null;
	/**
	 * Each portion is validated on its own, with no check across portions, so a value of 2.5 in
	 * every portion passes.
	 */
	private Double subjectPortion = null;
	private Double knowledgePortion = null;
	private Double skillPortion = null;
	private Double certificatePortion = null;
	
	public String getGroupPortions() {
		return groupPortions;
	}

	public void setGroupPortions(String groupPortions) {
		this.groupPortions = groupPortions;
	}
	
	public String getGroupIndexes() {
		return groupIndexes;
	}

	public void setGroupIndexes(String groupIndexes) {
		this.groupIndexes = groupIndexes;
	}

	public Double getIndex() {
		return index;
	}

	public void setIndex(Double index) {
		this.index = index;
	}

	public Double getLowerBoundary() {
		return lowerBoundary;
	}

	public void setLowerBoundary(Double lowerBoundary) {
		this.lowerBoundary = lowerBoundary;
	}

	public String getGroupBoundaries() {
		return groupBoundaries;
	}

	public void setGroupBoundaries(String groupBoundaries) {
		this.groupBoundaries = groupBoundaries;
	}

	public Integer getStudentId() {
		return studentId;
	}

	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}

	public Double getUpperBoundary() {
		return upperBoundary;
	}

	public void setUpperBoundary(Double upperBoundary) {
		this.upperBoundary = upperBoundary;
	}

	public Double getCertificatePortion() {
		return certificatePortion;
	}

	public void setCertificatePortion(Double certificatePortion) {
		this.certificatePortion = certificatePortion;
	}

	public Double getKnowledgePortion() {
		return knowledgePortion;
	}

	public void setKnowledgePortion(Double knowledgePortion) {
		this.knowledgePortion = knowledgePortion;
	}

	public Double getSkillPortion() {
		return skillPortion;
	}

	public void setSkillPortion(Double skillPortion) {
		this.skillPortion = skillPortion;
	}

	public String getStudentName() {
		return studentName;
	}

	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}

	public Double getSubjectPortion() {
		return subjectPortion;
	}

	public void setSubjectPortion(Double subjectPortion) {
		this.subjectPortion = subjectPortion;
	}

	/**
	 * Null fields pass. The student name may have up to 50 characters. The two boundaries, the
	 * index and the subject, knowledge, skill and certificate portions must each be zero or more,
	 * with no upper limit. The boundaries are checked independently of each other. The text of the
	 * group boundaries may not be empty. The student id is checked only when checkId is true.
	 */
	@Override
	public boolean isValid(boolean checkId) {
		// Checks run in order and the first failure returns false. Every numeric comparison
		// against zero uses <, so 0.0 passes, and Double.NaN also passes because NaN < 0 is false.
		if(this.getStudentName() != null && this.getStudentName().length() > Constants.MAX_NAME_LEN) {
			return false;
		} else if(this.getLowerBoundary() != null && this.getLowerBoundary() < 0) {
			return false;
		} else if(this.getUpperBoundary() != null && this.getUpperBoundary() < 0) {
			return false;
		} else if(this.getGroupBoundaries() != null && this.getGroupBoundaries().equals("")) {
			return false;
		} else if(this.getIndex() != null && this.getIndex() < 0) {
			return false;
		} else if(this.getSubjectPortion() != null && this.getSubjectPortion() < 0) {
			return false;
		} else if(this.getKnowledgePortion() != null && this.getKnowledgePortion() < 0) {
			return false;
		} else if(this.getSkillPortion() != null && this.getSkillPortion() < 0) {
			return false;
		} else if(this.getCertificatePortion() != null && this.getCertificatePortion() < 0) {
			return false;
		} else if(checkId && this.getStudentId() != null && this.getStudentId() <= 0) {
			return false;
		}
		
		return true;
	}

}
