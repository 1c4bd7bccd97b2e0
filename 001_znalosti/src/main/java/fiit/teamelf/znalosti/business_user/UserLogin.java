/*
 * Login record for a user that links to exactly one student, teacher or external system id. Each
 * link setter clears the other two ids and sets the User type to match, so the type follows the
 * last link setter called. After the User check passes, isValid enforces that pairing when checkId
 * is true.
 */
package fiit.teamelf.znalosti.business_user;

import fiit.teamelf.znalosti.utils.Constants;

/**
 * 
 * <p>
 * This class represents login data for a user
 * </p>
 *  
 */
public class UserLogin extends User {

	private Integer studentId = null;
	private Integer teacherId = null;
	private Integer externalSystemId = null;
	
	@Override
	public boolean isValid(boolean checkId){
		// The User check comes first; the link checks follow.
		if(!super.isValid(checkId)) return false;

		// With a null type nothing more is checked. Otherwise the id that matches the type must be
		// set and the other two must be null. An unknown type requires all three ids to be null.
		if(checkId) if(getType() != null){
			switch(getType()){
			case Constants.USER_TYPE_STUDENT:
				if(this.studentId == null) return false;
				if(this.externalSystemId != null) return false; 
				if(this.teacherId != null) return false;
				break;
			case Constants.USER_TYPE_TEACHER:
				if(this.studentId != null) return false;
				if(this.externalSystemId != null) return false; 
				if(this.teacherId == null) return false;
				break;
			case Constants.USER_TYPE_EXTERNAL_SYSTEM:
				if(this.studentId != null) return false;
				if(this.externalSystemId == null) return false; 
				if(this.teacherId != null) return false;
				break;
			default:
				if(this.studentId != null) return false;
				if(this.externalSystemId != null) return false; 
				if(this.teacherId != null) return false;
				break;
			}
		}
		return true;
	}
	
	public Integer getExternalSystemId() {
		return externalSystemId;
	}
	public void setExternalSystemId(Integer externalSystemId) {
		this.externalSystemId = externalSystemId;
		studentId = null;
		teacherId = null;
		this.setType(Constants.USER_TYPE_EXTERNAL_SYSTEM);
	}
	public Integer getStudentId() {
		return studentId;
	}
	public void setStudentId(Integer studentId) {
		// Passing null still sets the student type. As a result, setStudentId(null) leaves a login
		// that fails isValid(true) because the student id is missing.
		this.studentId = studentId;
		externalSystemId = null;
		teacherId = null;
		this.setType(Constants.USER_TYPE_STUDENT);
	}
	public Integer getTeacherId() {
		return teacherId;
	}
	public void setTeacherId(Integer teacherId) {
		this.teacherId = teacherId;
		studentId = null;
		externalSystemId = null;
		this.setType(Constants.USER_TYPE_TEACHER);
	}
	
}
