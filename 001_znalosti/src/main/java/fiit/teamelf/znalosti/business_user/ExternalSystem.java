/*
 * User subtype for an external system, with its own id, name and email. The constructor sets the
 * type to Constants.USER_TYPE_EXTERNAL_SYSTEM, so code that reads the User type can tell it apart
 * from students and teachers.
 */
package fiit.teamelf.znalosti.business_user;

import fiit.teamelf.znalosti.utils.Constants;
import fiit.teamelf.znalosti.utils.IValidable;

/**
 * 
 * This class represents an external system
 * It extends <code>User</code> class
 * 
 */
public class ExternalSystem extends User  implements IValidable {
		private Integer idExternalSystem;
		private String name;
		private String email;
		
		public ExternalSystem(){
			this.setType(Constants.USER_TYPE_EXTERNAL_SYSTEM);
			idExternalSystem = null;
			name = null;
			email = null;
		}
		
	
		@Override
		public boolean isValid(boolean checkId){
			super.isValid(checkId);

			// The name is capped at Constants.MAX_NAME_LEN, and a null name passes.
			if(getName() != null) if(name.length() > Constants.MAX_NAME_LEN) return false;

			if(checkId) if(getIdExternalSystem() != null) if(getIdExternalSystem() <= 0) return false;
			return true;
		}


		/**
		 * The email is stored in this class's own field, which replaces the User accessor for this
		 * subtype.
		 */
		@Override
		public String getEmail() {
			return email;
		}


		@Override
		public void setEmail(String email) {
			this.email = email;
		}


		public Integer getIdExternalSystem() {
			return idExternalSystem;
		}


		public void setIdExternalSystem(Integer idExternalSystem) {
			this.idExternalSystem = idExternalSystem;
		}


		public String getName() {
			return name;
		}


		public void setName(String name) {
			this.name = name;
		}
		
		
}
