package fiit.teamelf.znalosti.security;

/**
 * A role of the system (a row of rola); its id is the role name that users and access rights
 * refer to.
 */
public class Role {
	private String id = null;
	private String description = null;
	private Boolean active = null;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Boolean getActive() {
		return active;
	}
	public void setActive(Boolean active) {
		this.active = active;
	}
}
