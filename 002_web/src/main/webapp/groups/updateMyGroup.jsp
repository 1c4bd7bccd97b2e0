<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html:html>
<head><title><bean:message key="page.updateMyGroup"/></title></head>
<body>
<h1><bean:message key="page.updateMyGroup"/></h1>
<html:errors/>
<html:form action="/updateMyGroup">
  <p><bean:message key="field.name"/>: <html:text property="name"/></p>
  <p><bean:message key="field.global"/>: <html:checkbox property="global" value="true"/></p>
  <p><bean:message key="field.idSubject"/>: <html:text property="subject"/>
    &nbsp;<bean:message key="field.weight"/>: <html:text property="subjectWeight"/></p>
  <p><bean:message key="field.idKnowledge"/>: <html:text property="knowledge"/>
    &nbsp;<bean:message key="field.weight"/>: <html:text property="knowledgeWeight"/></p>
  <p><bean:message key="field.idSkill"/>: <html:text property="skill"/>
    &nbsp;<bean:message key="field.weight"/>: <html:text property="skillWeight"/></p>
  <p><bean:message key="field.idCertificate"/>: <html:text property="certificate"/>
    &nbsp;<bean:message key="field.weight"/>: <html:text property="certificateWeight"/></p>
  <p><html:submit><bean:message key="button.submit"/></html:submit></p>
</html:form>
<p><html:link page="/main.jsp"><bean:message key="link.main"/></html:link></p>
</body>
</html:html>
