/*
 * Parameter holder for a student search. It keeps name and surname strings, int codes for
 * specialization and grade, four "got" criteria, and a three-state filledAboutHimself flag. It has
 * only getters and setters and holds no matching logic itself.
 */
package fiit.teamelf.znalosti.business_search;

import fiit.teamelf.znalosti.utils.ThreeLevelLogic;

/**
 * Trieda studentSearch predstavuje parametre, ktore sa budu zadavat pri hladani studenta
 * */

public class StudentSearch extends SearchObjects {
	private String name;
	private String surName;
	/**
	 * The int criteria start at 0 when they are never set, so 0 is what an unset criterion reads
	 * as. The name, surName and filledAboutHimself fields start as null instead.
	 */
	private int specialization;
	private int grade;
	private ThreeLevelLogic filledAboutHimself; //yes, no, do not care
	private int gotKnowledge;
	private int gotSkill;
	private int gotCertificate;
	private int gotSubject;

	public ThreeLevelLogic getFilledAboutHimself() {
		return filledAboutHimself;
	}
	public void setFilledAboutHimself(ThreeLevelLogic filledAboutHimself) {
		this.filledAboutHimself = filledAboutHimself;
	}
	public int getGotCertificate() {
		return gotCertificate;
	}
	public void setGotCertificate(int gotCertificate) {
		this.gotCertificate = gotCertificate;
	}
	public int getGotKnowledge() {
		return gotKnowledge;
	}
	public void setGotKnowledge(int gotKnowledge) {
		this.gotKnowledge = gotKnowledge;
	}
	public int getGotSkill() {
		return gotSkill;
	}
	public void setGotSkill(int gotSkill) {
		this.gotSkill = gotSkill;
	}
	public int getGotSubject() {
		return gotSubject;
	}
	public void setGotSubject(int gotSubject) {
		this.gotSubject = gotSubject;
	}
	public int getGrade() {
		return grade;
	}
	public void setGrade(int grade) {
		this.grade = grade;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getSpecialization() {
		return specialization;
	}
	public void setSpecialization(int specialization) {
		this.specialization = specialization;
	}
	public String getSurName() {
		return surName;
	}
	public void setSurName(String surName) {
		this.surName = surName;
	}
	
}
