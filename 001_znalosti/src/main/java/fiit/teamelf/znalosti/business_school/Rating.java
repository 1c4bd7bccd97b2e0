/*
 * Rating record that ties a teacher and a student by id to a numeric mark and free text. It
 * implements IOwnable, so ownership checks treat the teacher as the owner. isValid caps the text
 * at Constants.MAX_TEXT_LEN and rejects present ids that are zero or negative.
 */
package fiit.teamelf.znalosti.business_school;

import fiit.teamelf.znalosti.utils.Constants;
import fiit.teamelf.znalosti.utils.IOwnable;

public class Rating extends SchoolObjects implements IOwnable {
	private Integer idRating = null;
	private Integer idTeacher = null;
	private Integer idStudent = null;
	private Integer mark = null;
	private String text = null;

	@Override
	public int getOwnerId() {
		// A rating with no teacher set reports owner id 0 instead of null, so callers always get a
		// plain int.
		return getIdTeacher() != null ? getIdTeacher() : 0;
	}

	@Override
	public boolean isValid(boolean checkId) {
		if(getText() != null) if(text.length() > Constants.MAX_TEXT_LEN) return false;

		if(getIdStudent() != null) if(getIdStudent() <= 0) return false;
		if(getIdTeacher() != null) if(getIdTeacher() <= 0) return false;

		if(checkId) if(getIdRating() != null) if(getIdRating() <= 0) return false;
		return true;
	}

	public Integer getIdRating() {
		return idRating;
	}

	public void setIdRating(Integer rating) {
		this.idRating = rating;
	}

	public Integer getIdStudent() {
		return idStudent;
	}

	public void setIdStudent(Integer student) {
		this.idStudent = student;
	}

	public Integer getMark() {
		return mark;
	}

	public void setMark(Integer mark) {
		this.mark = mark;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public Integer getIdTeacher() {
		return idTeacher;
	}

	public void setIdTeacher(Integer idTeacher) {
		this.idTeacher = idTeacher;
	}
}
