package fiit.teamelf.znalosti.business_user;

import fiit.teamelf.znalosti.utils.Constants;
import fiit.teamelf.znalosti.utils.Photo;
import fiit.teamelf.znalosti.utils.Regexp;

/**
 * 
 *	This class represents a teacher
 *	<p>
 *	It extends <code>User</code> class
 *	</p>
 * 
 */
public class Teacher extends User {
	private Integer teacherId = null;
	private String firstName = null;
	private String lastName = null;
	private String titlesBeforeName = null;
	private String titlesAfterName = null;
	private String phone = null;
	private Photo photo = null;
	private String IM = null;
	private String homePage = null;

	/**
	 * Type code 2 marks a teacher. UserLogin pairs this code with teacherId.
	 */
	public Teacher() {
		this.setType(Constants.USER_TYPE_TEACHER);
	}

	/**
	 * The same rules as for a student: first and last name up to 50, titles and phone up to 20,
	 * IM up to 100, and a home page, if set, must pass Regexp.isValidURL. The teacher id is
	 * checked only when checkId is true.
	 */
	@Override
	public boolean isValid(boolean checkId) {
		if (super.isValid(checkId) == false) return false;

		if (firstName != null && firstName.length() > Constants.MAX_NAME_LEN) return false;
		if (lastName != null && lastName.length() > Constants.MAX_NAME_LEN) return false;
		if (titlesAfterName != null && titlesAfterName.length() > Constants.MAX_TITLES_LEN) return false;
		if (titlesBeforeName != null && titlesBeforeName.length() > Constants.MAX_TITLES_LEN) return false;
		if (phone != null && phone.length() > Constants.MAX_PHONE_LEN) return false;
		if (IM != null && IM.length() > 100) return false;
		if (homePage != null && !Regexp.isValidURL(homePage)) return false;
		if (checkId && teacherId != null && teacherId <= 0) return false;
		return true;
	}

	public Integer getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(Integer teacherId) {
		this.teacherId = teacherId;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getTitlesBeforeName() {
		return titlesBeforeName;
	}
	public void setTitlesBeforeName(String titlesBeforeName) {
		this.titlesBeforeName = titlesBeforeName;
	}
	public String getTitlesAfterName() {
		return titlesAfterName;
	}
	public void setTitlesAfterName(String titlesAfterName) {
		this.titlesAfterName = titlesAfterName;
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
	public String getIM() {
		return IM;
	}
	public void setIM(String im) {
		this.IM = im;
	}
	public String getHomePage() {
		return homePage;
	}
	public void setHomePage(String homePage) {
		this.homePage = homePage;
	}
}
