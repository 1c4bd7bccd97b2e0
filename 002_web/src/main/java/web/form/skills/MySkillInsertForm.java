package web.form.skills;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

/**
 * Form bean holding the skill and level chosen for insertion. Struts fills it through the setters,
 * matching the request parameters idSkill and idLevel.
 */
public class MySkillInsertForm extends ActionForm {

	static final long serialVersionUID = 0L;

	// ---------------------------------------------------- instance variables
	private String idSkill;
	/**
	 * Both values are kept as raw strings with no parsing. A parameter absent from the request
	 * leaves its field null, or at its earlier value if the bean is reused, since reset clears
	 * nothing.
	 */
	private String idLevel;

	// ----------------------------------------------------- ActionForm methods

	/**
	 * Validates the submitted form; no checks are performed.
	 * 
	 * @param mapping
	 *            The ActionMapping used to select this instance.
	 * @param request
	 *            The HTTP Request we are processing.
	 * @return always null, meaning no validation errors.
	 */
	public ActionErrors validate(ActionMapping mapping,
			HttpServletRequest request) {
		return null;
	}

	// Nothing to reset between requests.
	public void reset(ActionMapping mapping, HttpServletRequest req) {
	}

	/**
	 * @return Returns the idLevel.
	 */
	public String getIdLevel() {
		return idLevel;
	}

	/**
	 * @param idLevel
	 *            The idLevel to set.
	 */
	public void setIdLevel(String idLevel) {
		this.idLevel = idLevel;
	}

	/**
	 * @return Returns the idSkill.
	 */
	public String getIdSkill() {
		return idSkill;
	}

	/**
	 * @param idSkill
	 *            The idSkill to set.
	 */
	public void setIdSkill(String idSkill) {
		this.idSkill = idSkill;
	}
}
