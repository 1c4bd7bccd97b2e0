<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<html:html>
<head><title><bean:message key="page.addSkill"/></title></head>
<body>
<h1><bean:message key="page.addSkill"/></h1>
<html:errors/>
<html:form action="/addSkill">
  <p><bean:message key="field.name"/>: <html:text property="name"/></p>
  <p><bean:message key="field.description"/>: <html:textarea property="description" rows="4" cols="60"/></p>
  <p><bean:message key="field.levelType"/>: <html:text property="levelType"/></p>
  <p><html:submit><bean:message key="button.submit"/></html:submit></p>
</html:form>
<p><html:link page="/main.jsp"><bean:message key="link.main"/></html:link></p>
</body>
</html:html>
