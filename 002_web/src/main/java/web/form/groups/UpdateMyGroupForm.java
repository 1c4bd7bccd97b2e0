/*
 * Holds the fields submitted when a group is updated: a name, a global value, and four item/weight
 * pairs for subject, knowledge, skill and certificate. Every value is kept as the raw request
 * string; nothing is parsed or checked here. validate returns null, which Struts treats as no
 * errors, so all input reaches the action unchanged. reset clears nothing.
 */
package web.form.groups;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class UpdateMyGroupForm extends ActionForm{

    static final long serialVersionUID = 0L;

    private String name;
    /**
     * Kept as text; how it becomes a flag is left to the code that reads it.
     */
    private String global;
    private String subject;
    /**
     * Each weight is paired with the field before it and stays a string, so a non-numeric weight
     * is accepted at this point.
     */
    private String subjectWeight;
    private String knowledge;
    private String knowledgeWeight;
    private String skill;
    private String skillWeight;
    private String certificate;
    private String certificateWeight;


    @Override
    public ActionErrors validate(ActionMapping mapping,
                                 HttpServletRequest request) {
        // No checks are made, so an empty name or weight is never rejected by this form.
        return null;
    }

    /**
     * Fields keep whatever values they already hold; none is set back to null.
     */
    @Override
    public void reset(ActionMapping mapping, HttpServletRequest request) {

    }

    //_------------------ GETTERS AND SETTERS -----------------------_//

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCertificateWeight() {
        return certificateWeight;
    }

    public void setCertificateWeight(String certificateWeight) {
        this.certificateWeight = certificateWeight;
    }

    public String getGlobal() {
        return global;
    }

    public void setGlobal(String global) {
        this.global = global;
    }

    public String getKnowledge() {
        return knowledge;
    }

    public void setKnowledge(String knowledge) {
        this.knowledge = knowledge;
    }

    public String getKnowledgeWeight() {
        return knowledgeWeight;
    }

    public void setKnowledgeWeight(String knowledgeWeight) {
        this.knowledgeWeight = knowledgeWeight;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public String getSkillWeight() {
        return skillWeight;
    }

    public void setSkillWeight(String skillWeight) {
        this.skillWeight = skillWeight;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjectWeight() {
        return subjectWeight;
    }

    public void setSubjectWeight(String subjectWeight) {
        this.subjectWeight = subjectWeight;
    }


}
