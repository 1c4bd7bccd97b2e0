<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" trimDirectiveWhitespaces="true" %>
<%@ taglib uri="http://struts.apache.org/tags-html" prefix="html" %>
<%@ taglib uri="http://struts.apache.org/tags-bean" prefix="bean" %>
<%@ taglib uri="http://struts.apache.org/tags-logic" prefix="logic" %>
<html:html>
<head><title><bean:message key="login.title"/></title></head>
<body>
<h1><bean:message key="login.title"/></h1>
<logic:present parameter="failed"><p class="errors"><bean:message key="login.failed"/></p></logic:present>
<html:errors/>
<html:form action="/login">
  <p><bean:message key="login.userName"/>: <html:text property="userName"/></p>
  <p><bean:message key="login.password"/>: <html:password property="password" redisplay="false"/></p>
  <p><bean:message key="login.language"/>:
    <html:select property="language">
      <html:option value="EN">English</html:option>
      <html:option value="SK">Slovensky</html:option>
    </html:select></p>
  <p><html:submit><bean:message key="login.submit"/></html:submit></p>
</html:form>
</body>
</html:html>
