/*
 * Runs the action and, on any exception, prints its stack trace, stores jsondata in the session
 * under the key jsondata, and returns the exceptionMessage result instead of rethrowing.
 */
package com.obtalix.core.interceptor;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

/**
 * 系统主要异常拦截器，主要处理ajax异常
 */
public class PartInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = 1L;
	/**
	 * Default failure payload; setJsondata replaces it for every later failure handled by this
	 * instance.
	 */
	private String jsondata = "{success:false,msg:'操作失败,请联系管理员!'}";

	public String getJsondata() {
		return jsondata;
	}

	public void setJsondata(String jsondata) {
		this.jsondata = jsondata;
	}

	public String intercept(ActionInvocation invocation) throws Exception {
		try {
			return invocation.invoke(); // action里的方法执行
		} catch (Exception ex) {
			ex.printStackTrace();

			ActionContext ctx = ActionContext.getContext();

			ctx.getSession().put("jsondata", jsondata);

			return "exceptionMessage";

		}
	}
}
