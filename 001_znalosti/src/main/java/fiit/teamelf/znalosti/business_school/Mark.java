/*
 * Mark record that links a subject, a level and a student by id, with the date kept as a plain
 * string. isValid accepts any null id but rejects a present id that is zero or negative. The
 * mark's own id is judged only when checkId is true, so a new mark with no id passes either way.
 */
package fiit.teamelf.znalosti.business_school;

public class Mark extends SchoolObjects {
	private Integer idMark = null;
	private Integer idSubject = null;
	private Integer idLevel = null;
	private Integer idStudent = null;
	private String date = null;
	
	@Override
	public boolean isValid(boolean checkId) {
		// TODO datum

		if (getIdLevel() != null) if(getIdLevel() <= 0) return false;
		if (getIdSubject() != null) if(getIdSubject() <= 0) return false;
		if (getIdStudent() != null) if(getIdStudent() <= 0) return false;

		// Example: idMark 0 passes with checkId false and fails with checkId true.
		if (checkId) if(getIdMark() != null) if(getIdMark() <= 0) return false;
		return true;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public Integer getIdLevel() {
		return idLevel;
	}

	public void setIdLevel(Integer level) {
		this.idLevel = level;
	}

	public Integer getIdMark() {
		return idMark;
	}

	public void setIdMark(Integer mark) {
		this.idMark = mark;
	}

	public Integer getIdStudent() {
		return idStudent;
	}

	public void setIdStudent(Integer student) {
		this.idStudent = student;
	}

	public Integer getIdSubject() {
		return idSubject;
	}

	public void setIdSubject(Integer subject) {
		this.idSubject = subject;
	}

}
