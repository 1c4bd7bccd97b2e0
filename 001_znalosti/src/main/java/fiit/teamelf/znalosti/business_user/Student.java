/*
 * User subtype that holds a student's personal, contact and study data. This covers names and
 * titles, phone, photo, messaging handle, home page, address, specializations, credit counts, BSP
 * and an active flag. The constructor sets the User type to Constants.USER_TYPE_STUDENT and nulls
 * the fields it lists. isValid first defers to the User check. It then applies length caps to the
 * name, title, phone and im fields and a URL check to the home page, skipping any field left null.
 * getName builds a display name from the first and last name.
 */
package fiit.teamelf.znalosti.business_user;

import fiit.teamelf.znalosti.utils.Constants;
import fiit.teamelf.znalosti.utils.Photo;
import fiit.teamelf.znalosti.utils.Regexp;

/**
 * 
 *	This class represents a student
 *	<p>
 *	It extends <code>User</code> class
 *	</p>
 * 
 */
public class Student extends User {
	private Integer studentId;
	private String firstName;
	private Integer idSpecialization;
	private String lastName;
	private String titlesAfterName;
	private String titlesBeforeName;
	private String phone;
	private Photo photo;
	private String im;
	private String homePage;
	private String yearsOfStudy;
	/**
	 * fullName is set and read on its own; getName does not use it, and it does not follow
	 * firstName or lastName.
	 */
	private String fullName;
	private String address;
	private Integer studySpecialization1;
	private Integer studySpecialization2;
	private Integer allSubjects;
	private Integer registeredCredits;
	private Integer acquiredCredits;
	/**
	 * The constructor replaces this 0.0 initializer with null, so a new Student reports getBSP()
	 * as null until setBSP is called.
	 */
	private Double BSP = 0.0;
	private Integer personalNubmer;
	private Boolean active;
	
	public Student(){
		this.setType(Constants.USER_TYPE_STUDENT);
		
		this.studentId = null;
		firstName = null;
		idSpecialization = null;
		lastName = null;
		titlesAfterName = null;
		titlesBeforeName = null;
		phone = null;
		photo = null;
		im = null;
		homePage = null;
		yearsOfStudy = null;
		address = null;
		studySpecialization1 = null;
		studySpecialization2 = null;
		allSubjects = null;
		registeredCredits = null;
		acquiredCredits = null;
		BSP = null;
		personalNubmer = null;
		active = null;
		
	}
	
	@Override
	public boolean isValid(boolean checkId){
		// A failing User check ends validation here, so the student-specific caps are never
		// reached for an invalid base user.
		if(super.isValid(checkId) == false) return false;
		
		if(getFirstName() != null) if(getFirstName().length() > Constants.MAX_NAME_LEN) return false;
		if(getLastName() != null) if(getLastName().length() > Constants.MAX_NAME_LEN) return false;
		if(titlesAfterName != null) if(titlesAfterName.length() > Constants.MAX_TITLES_LEN) return false;
		if(titlesBeforeName != null) if(titlesBeforeName.length() > Constants.MAX_TITLES_LEN) return false;
		if(phone != null) if(phone.length() > Constants.MAX_PHONE_LEN) return false;
		// im is capped at a literal 100 characters instead of a Constants limit.
		if(im != null) if(im.length() > 100) return false;

		// Only a non-null home page goes through Regexp.isValidURL, and a rejected URL fails the
		// whole student.
		if(homePage != null)if( ! Regexp.isValidURL(homePage))return false;
		return true;
	}
	
	public Integer getAcquiredCredits() {
		return acquiredCredits;
	}
	public void setAcquiredCredits(Integer acquiredCredits) {
		this.acquiredCredits = acquiredCredits;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public Integer getAllSubjects() {
		return allSubjects;
	}
	public void setAllSubjects(Integer allSubjects) {
		this.allSubjects = allSubjects;
	}
	public Double getBSP() {
		return BSP;
	}
	public void setBSP(Double bsp) {
		this.BSP = bsp;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getHomePage() {
		return homePage;
	}
	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}
	public String getIm() {
		return im;
	}
	public void setIm(String im) {
		this.im = im;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public Photo getPhoto() {
		return photo;
	}
	public void setPhoto(Photo photo) {
		this.photo = photo;
	}
	public Integer getRegisteredCredits() {
		return registeredCredits;
	}
	public void setRegisteredCredits(Integer registeredCredits) {
		this.registeredCredits = registeredCredits;
	}
	public Integer getStudySpecialization1() {
		return studySpecialization1;
	}
	public void setStudySpecialization1(Integer studySpecialization1) {
		this.studySpecialization1 = studySpecialization1;
	}
	public Integer getStudySpecialization2() {
		return studySpecialization2;
	}
	public void setStudySpecialization2(Integer studySpecialization2) {
		this.studySpecialization2 = studySpecialization2;
	}
	public String getTitlesAfterName() {
		return titlesAfterName;
	}
	public void setTitlesAfterName(String titlesAfterName) {
		this.titlesAfterName = titlesAfterName;
	}
	public String getTitlesBeforeName() {
		return titlesBeforeName;
	}
	public void setTitlesBeforeName(String titlesBeforeName) {
		this.titlesBeforeName = titlesBeforeName;
	}
	public String getYearsOfStudy() {
		return yearsOfStudy;
	}
	public void setYearsOfStudy(String yearsOfStudy) {
		this.yearsOfStudy = yearsOfStudy;
	}



	// ------------------------------------------------------------------------------




	public String getName(){
		// Both parts are required. With firstName "A" and lastName null the result is null, not
		// "A". With first name "A" and last name "B" the result is "A B", joined by one space.
		if(firstName != null && lastName != null){
			return firstName + " " + lastName;
		}else{
			return null;
		}
	}

	public Integer getPersonalNubmer() {
		return personalNubmer;
	}
	public void setPersonalNubmer(Integer personalNubmer) {
		this.personalNubmer = personalNubmer;
	}
	
	/**
	 * active overrides the User accessors and lives in this class's own field, which the
	 * constructor starts at null.
	 */
	@Override
	public Boolean getActive() {
		return active;
	}

	@Override
	public void setActive(Boolean active) {
		this.active = active;
	}
	
	
	public Integer getIdSpecialization() {
		return idSpecialization;
	}
	public void setIdSpecialization(Integer idSpecialization) {
		this.idSpecialization = idSpecialization;
	}

	public Integer getStudentId() {
		return studentId;
	}
	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}


}
