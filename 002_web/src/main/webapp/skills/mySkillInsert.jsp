<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html:html>
<head><title><bean:message key="page.mySkillInsert"/></title></head>
<body>
<h1><bean:message key="page.mySkillInsert"/></h1>
<html:errors/>
<html:form action="/mySkillInsert">
  <p><bean:message key="field.idSkill"/>: <html:text property="idSkill"/></p>
  <p><bean:message key="field.idLevel"/>: <html:text property="idLevel"/></p>
  <p><html:submit><bean:message key="button.submit"/></html:submit></p>
</html:form>
<p><html:link page="/main.jsp"><bean:message key="link.main"/></html:link></p>
</body>
</html:html>
