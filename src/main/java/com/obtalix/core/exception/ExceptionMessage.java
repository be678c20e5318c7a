/*
 * Holds one error record (code, title, method, class) and reports caught exceptions through it.
 * error, cast and out each log one line built from getMethod's stack-frame text, a DateUtil date
 * string used as the code, the title and the exception's toString. error and cast fill in and
 * register this object with the thread's ExceptionContext only when no message is registered yet,
 * so the first failure on a thread is the one kept. error and out then throw a DaoException
 * carrying the title, while cast returns normally.
 */
package com.obtalix.core.exception;

import com.obtalix.util.common.DateUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 构建一个异常类的信息封装类，可用作异常信息传递内容体
 */
public class ExceptionMessage {
	private String exCode = "";
	private String exDesc = "";
	private String exMethod = "";
	private String title = "";
	private String className = "";
	private Log logger;

	/**
	 * The class must be non-null: it supplies the logger and the className that getMethod matches
	 * stack frames against.
	 */
	public ExceptionMessage(Class theClass) {
		logger = LogFactory.getLog(theClass);
		className = theClass.getName();
	}

	/**
	 * Sets no logger and leaves className empty, so getMethod matches no frame and returns an
	 * empty string.
	 */
	public ExceptionMessage() {
	}

	/**
	 * @return 异常编码
	 */
	public String getExCode() {
		return exCode;
	}

	/**
	 * getExDesc:得到异常描述
	 * 
	 * @return 异常描述
	 */
	public String getExDesc() {
		return exDesc;
	}

	/**
	 * @return the ExMethod
	 */
	public String getExMethod() {
		return exMethod;
	}

	/**
	 * @param exMethod
	 *            the ExMethod to set
	 */
	public void setExMethod(String exMethod) {
		this.exMethod = exMethod;
	}

	/**
	 * setExDesc:设置异常描述
	 * 
	 * @param exDesc
	 *            异常描述
	 */
	public void setExDesc(String exDesc) {
		this.exDesc = exDesc;
	}

	/**
	 * setExCode:设置异常编码
	 * 
	 * @param exCode
	 *            异常编码
	 */
	public void setExCode(String exCode) {
		this.exCode = exCode;
	}

	/**
	 * 发生未知错误时调用该方法
	 * 输出异常信息，抛出异常
	 * 
	 * @param title
	 * @param e
	 * @throws DaoException
	 */
	public void error(String title, Exception e) {
		
		// The DaoException at the end is thrown whether or not this branch runs, so a later
		// failure on the same thread still aborts but keeps the first registered message.
		if(ExceptionContext.isMessageExist()==false){

			String method = getMethod(e);
			String code = DateUtil.getDateString();
			// 写入日志文件
			logger.error(new StringBuilder("[").append(method).append("][")
					.append(code).append("] - ").append(title)
					.append(" - ").append(e.toString()).toString());
			setTitle(title);
			System.out.print(e.toString());
			setExCode(code);
			
			//注册本例异常
			ExceptionContext.setExceptionMessage(this);
		}
		
		throw new DaoException(title);
	}

	/**
	 * 上一层方法调用中已经捕获了异常，需要将异常传递到更高一层（截断式）
	 * 为保证异常信息不被覆盖，需判断目前是否已经存在异常对象
	 * 有则不生成新的异常对象，否则生成
	 * @param e
	 */
	public void cast(Exception e) {
		
		// Unlike error, nothing is thrown here: the caller carries on, and this object is
		// registered only if the thread has no message yet.
		if(ExceptionContext.isMessageExist()==false){
			String method = getMethod(e);
			// The title starts as a generic text. A DaoException keeps its own message, and
			// NullPointerException and NumberFormatException get fixed texts; for example, an NPE
			// is titled 存在空对象！.
			String title = "未知错误！";
			if (e instanceof DaoException) {
				title = e.getMessage();
			} else if (e instanceof NullPointerException) {
				title = "存在空对象！";
			} else if (e instanceof NumberFormatException) {
				title = "格式转换失败！";
			}
			
			String code = DateUtil.getDateString();
			// 写入日志文件
			logger.error(new StringBuilder("[").append(method).append("][")
					.append(code).append("] - ").append(title).append(" - ")
					.append(e.toString()).toString());
			setTitle(title);
			setExCode(code);
			
			//注册本例异常
			ExceptionContext.setExceptionMessage(this);
		}
	}

	/**
	 * 抛出当前异常信息
	 * @param title
	 * @param e
	 */
	public void out(String title, Exception e) {

		// Logs every time and never registers this object, so ExceptionContext keeps whatever it
		// already holds.
		String method = getMethod(e);
		String code = DateUtil.getDateString();
		// 写入日志文件
		logger.error(new StringBuilder("[").append(method).append("][").append(
				code).append("] - ").append(title).append(" - ").append(
				e.toString()).toString());

		throw new DaoException(title);
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the class
	 */
	public String getClassName() {
		return className;
	}

	/**
	 * @param className
	 *            the class to set
	 */
	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * @param e
	 *            异常发生源
	 * @return 封装后异常方法信息
	 */
	private String getMethod(Exception e) {
		// Returns the first stack frame whose class equals className, formatted with its method
		// name and line number, or an empty string if no frame matches.
		String method = "";
		// 取得异常发生源
		StackTraceElement[] stackElements = e.getStackTrace();
		for (int i = 0; i < stackElements.length; i++) {
			if (stackElements[i].getClassName().equals(getClassName())) {
				method = new StringBuilder("异常发生于").append(
						stackElements[i].getMethodName()).append(
						"()方法中，位于类的第").append(stackElements[i].getLineNumber())
						.append("行").toString();
				return method;
			}
		}

		return method;
	}
}
