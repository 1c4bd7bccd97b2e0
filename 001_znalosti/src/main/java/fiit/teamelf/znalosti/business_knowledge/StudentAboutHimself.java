/*
 * Holds an id, a subject and a text entry, with a validation check on their lengths.
 */
package fiit.teamelf.znalosti.business_knowledge;

import fiit.teamelf.znalosti.utils.Constants;

public class StudentAboutHimself extends KnowledgeObjects {

	private Integer idStudentAboutHimself = null;
	private String subject = null;
	private String text = null;

	/**
	 * subject is capped at the literal 50 characters, not at a constant, so 51 characters fail.
	 * text is capped by Constants.MAX_TEXT_LEN. The id is checked for being positive only when
	 * checkId is true, and null fields pass.
	 */
	@Override
	public boolean isValid(boolean checkId) {

		if (this.getSubject() != null && this.subject.length() > 50) {
			return false;
		} else if (this.getText() != null && this.text.length() > Constants.MAX_TEXT_LEN) {
			return false;
		} else if (checkId && this.getIdStudentAboutHimself() != null
				&& this.getIdStudentAboutHimself() <= 0) {
			return false;
		}

		return true;
	}

	public Integer getIdStudentAboutHimself() {
		return idStudentAboutHimself;
	}

	public void setIdStudentAboutHimself(Integer studentAboutHimself) {
		this.idStudentAboutHimself = studentAboutHimself;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
