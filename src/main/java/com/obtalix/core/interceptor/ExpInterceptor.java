/*
 * Struts2 interceptor that runs the action and, on any exception, turns it into two field errors
 * on the action: a fixed JSON-style friendly text under friendMeg and the exception's toString
 * under detailMeg. It then returns the exceptionPage result instead of rethrowing.
 */
package com.obtalix.core.interceptor;

import com.opensymphony.xwork2.ActionInvocation;
import com.opensymphony.xwork2.ActionSupport;
import com.opensymphony.xwork2.interceptor.AbstractInterceptor;

/**
 * 系统异常拦截器
 */
public class ExpInterceptor extends AbstractInterceptor {

	private static final long serialVersionUID = 1L;

	// 异常处理
	public String intercept(ActionInvocation invocation) throws Exception {
		try {
			// ---------执行方法前执行的代码
			ActionSupport actionSupport = (ActionSupport) invocation.getAction();
			actionSupport.clearFieldErrors(); // 在执行方法前清除原来的异常信息
			// ------------正常执行方法 并获取执行结果
			return invocation.invoke(); // action里的方法执行
		} catch (Exception ex) { 
			//-----在捕获了异常之后，首先把原来的异常信息清除，并用新的异常信息替换
			ActionSupport actionSupport = (ActionSupport) invocation.getAction();
			// Field errors the action added before it failed are dropped, so only the two entries
			// added below remain.
			actionSupport.clearFieldErrors();
			//-----把异常信息的详细信息放在fieldErrors中的detailMeg中返回  友好提示信息放在fieldErrors中的friendMeg中提交
			return addErrorMessage(invocation,"{success:false,msg:'操作失败,请联系管理员！'}",ex.toString());
		} 
	}

	/**
	 * 添加错误提示信息，跳转到错误页面显示
	 *
	 * @param invocation
	 *
	 * @return return exceptionPage
	 */
	private String addErrorMessage(ActionInvocation invocation ,String message) {
		ActionSupport actionSupport = (ActionSupport) invocation.getAction();
		actionSupport.addFieldError("friendMeg", message); // 得到错误提示信息
		return "exceptionPage";
	}

	private String addErrorMessage(ActionInvocation invocation ,String message,String detail) {
		ActionSupport actionSupport = (ActionSupport) invocation.getAction();
		actionSupport.addFieldError("friendMeg", message); // 得到错误提示信息
		actionSupport.addFieldError("detailMeg", detail); // 得到错误详细信息
		return "exceptionPage";
	}
}
