package com.obtalix.core.exception;

import org.apache.commons.logging.Log;

/**
 * 业务异常类，提供了异常编码、异常描述等信息的封装。
 */
public class BizException extends Exception {

	/**
	 * Every field defaults to the empty string, so getters return "" rather than null unless a
	 * setter is given null.
	 */
	private String exCode = "";
	private String exDesc = "";
	private String exMethod = "";
	private String title = "";
	private String className = "";
	/**
	 * Never assigned in this class.
	 */
	private Log logger;

	public BizException() {
		super();
	}

	/**
	 * The message is kept both as the superclass message and as exDesc, so getMessage returns it
	 * either way.
	 */
	public BizException(String msg) {
		super(msg);
		this.exDesc = msg;
	}

	/**
	 * The code is stored only here. getMessage returns the description alone, not the code.
	 */
	public BizException(String code, String msg) {
		super(msg);
		this.exCode = code;
		this.exDesc = msg;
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
	 * getMessage:取得异常描述
	 * 
	 * @return 异常描述
	 */
	@Override
	public String getMessage() {
		// Returns exDesc rather than the superclass message, so a later setExDesc changes what
		// getMessage reports. With the no-argument constructor this is "".
		return exDesc;
	}

}
