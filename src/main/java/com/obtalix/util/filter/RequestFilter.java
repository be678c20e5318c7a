/*
 * Blocks requests from users who have not logged in. doFilter strips the context path from the URI
 * and reads the session's UserCode value. Logged-in requests, a fixed list of entry pages, and
 * every request while the filter is disabled go down the chain. Any other ajax request gets only a
 * sessionstatus timeout header. Any other plain request gets an HTML page that loads Ext, shows an
 * alert and then loads the context's index.jsp.
 */
package com.obtalix.util.filter;

import bzscom.comfunc;

import com.obtalix.util.common.StrUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *
 * 如果用户没有登陆，则重定向到登录页面
 *
 */
public class RequestFilter implements Filter {

    protected FilterConfig filterConfig=null;

    /**
    * Whether the login check is active; set from the "enabled" init
    * parameter, defaulting to true when it is missing or empty.
    */
    protected boolean enabled=true;

    public void init(FilterConfig filterConfig)throws ServletException {
        this.filterConfig = filterConfig;
        String enabledStr=this.filterConfig.getInitParameter("enabled");
        // Once a value is given, only "true" (in any case) keeps the check on, so "yes" or "1"
        // turns it off.
        if(enabledStr==null||enabledStr.compareTo("")==0){
            enabled=true;
        }else{
            if(enabledStr.equalsIgnoreCase("true")){
                enabled=true;
            }else{
                enabled=false;
            }
        }
    }

    public void doFilter(ServletRequest request,ServletResponse response,FilterChain chain) throws IOException,ServletException {
        HttpServletRequest httpServletRequest=(HttpServletRequest)request;
        HttpServletResponse httpServletResponse=(HttpServletResponse)response;

        String context=httpServletRequest.getContextPath();
        String uri=httpServletRequest.getRequestURI();
        // Assumes the URI begins with the context path, so "/app/yhdl/login.jsp" under "/app"
        // becomes "/yhdl/login.jsp" for the whitelist comparison.
        uri=uri.substring(context.length());

        String userCode=comfunc.GetSession(httpServletRequest, "UserCode");
        if(userCode==null||userCode.compareTo("")==0){
            // A disabled filter lets unauthenticated requests through here, while requests with a
            // UserCode reach the chain below whatever the flag is.
            if (uri.equals("/")||uri.equals("/index.jsp")||uri.equals("/index2.jsp")||uri.equals("/yhdl/login.jsp")||uri.equals("/Operator/verifyAccount.do")||uri.equals("/json_struts2_login.jsp")||this.enabled==false){
                //允许访问
                chain.doFilter(httpServletRequest, httpServletResponse);
                return;
            }
            // Ajax callers get no body and the chain is skipped, so client script must check the
            // sessionstatus header.
            if(httpServletRequest.getHeader("x-requested-with") != null && httpServletRequest.getHeader("x-requested-with").equalsIgnoreCase("XMLHttpRequest")){
                // 响应ajax登录超时,需要在ajax方法的 xmlhttp.onreadystatechange 添加对sessionstatus的相应行为，加以控制
                httpServletResponse.setHeader("sessionstatus","timeout");
            }else{
                httpServletResponse.setContentType("text/html; charset=UTF-8");
                httpServletRequest.setCharacterEncoding("UTF-8");
                String sep="";
                // The relative prefix climbs one level per slash after the first, so
                // "/a/b/page.jsp" with three slashes gives "../../" to reach ext3.2 at the context
                // root.
                int count=StrUtil.count(uri,'/');
                for(int i=1;i<count;i++){
                    sep+="../";
                }
                String all="<link rel=\"stylesheet\" type=\"text/css\" href=\""+sep+"ext3.2/resources/css/ext-all.css\" />\n";
                all+="<script type=\"text/javascript\" src=\""+sep+"ext3.2/adapter/ext/ext-base.js\"></script>\n";
                all+="<script type=\"text/javascript\" src=\""+sep+"ext3.2/ext-all.js\"></script>\n";
                all+="<script type=\"text/javascript\" src=\""+sep+"ext3.2/src/locale/ext-lang-zh_CN.js\"></script>\n";
                all+="<script type=\"text/javascript\">Ext.onReady(function(){Ext.QuickTips.init();Ext.Msg.alert('提示','会话超时,请求已被强制重定向到了登录页面... ', function(btn, text){if (btn == 'ok'){";
                // complex.jsp redirects its own window, while other pages walk up to the top frame
                // through getRootWin so the login page replaces the whole frameset.
                if(uri.equals("/complex.jsp")){
                    all+="document.location.href='";
                }else{
                    all+="getRootWin().location.href='";
                }
                all+=context;
                all+="/index.jsp';";
                all+="}";
                all+="});";
                all+="});";
                all+="function getRootWin(){";
                all+="var win = window; ";
                all+="while (win != win.parent){";
                all+="win = win.parent;";
                all+="}";
                all+="return win; ";
                all+="}";
                all+="</script>";
                // Closing the writer ends the response here, and the chain is never called for
                // this request.
                httpServletResponse.getWriter().write(all);
                httpServletResponse.getWriter().flush();
                httpServletResponse.getWriter().close();
            }
            return;
        }

        //允许访问
        chain.doFilter(httpServletRequest, httpServletResponse);
    }

    /*
    * @see javax.servlet.Filter#destroy()
    */
    public void destroy() {
        this.filterConfig = null;
    }
}
