package com.obtalix.core.exception;

/**
 * <ul>
 * 实现异常信息的传递
 * ExceptionMessage对象在本线程内设置异常信息，已有未取出的异常信息时
 * 新产生的信息不会覆盖旧的信息。
 * 异常信息产生后必须在本线程内被传递出去，不能跨线程传递。
 * </ul>
 */
public class ExceptionContext {
	
	//最新产生的异常信息
	//线程本地变量，初始值为null，每个线程只看到本线程注册的异常信息
    private static ThreadLocal _message = new ThreadLocal();
    
    /**
     * 用来注册本线程的异常对象
     * @param message
     */
	public static void setExceptionMessage(ExceptionMessage message) {
		
		//如果已经有了最新的异常对象，就不再允许被覆盖
		if(_message.get()!=null)
			return;
		//注册本线程异常对象
		//将新的异常对象加入到线程本地变量中，
		//表示本线程的新异常对象
		_message.set(message);
	}

	/**
	 * 出错过程结束后，由最外层调用，以输出当前最后一次异常信息
	 * @return 最新发生的异常信息对象
	 */
	public static ExceptionMessage getExceptionMessage() {
		//获取本线程的异常信息
		ExceptionMessage message = (ExceptionMessage)_message.get();
		
		// With nothing registered the caller gets an empty message whose fields are all "", never
		// null.
		if(message == null)
			message = new ExceptionMessage();
		
		//返回了最新异常，重置最新异常属性
		_message.remove();
		
		return message;
	}

	/**
	 * 判断是否有异常存在，如果有，表明出现了未被处理的业务异常，
	 * 需要着重处理的位置是exception最近位置
	 * @return true表示有最新的异常存在
	 */
	public static boolean isMessageExist() {
		
		if(_message.get()!=null)
			return true;
		
		return false;
	}
	
	/**
	 * 异常信息显示后，重置异常对象
	 */
	public static void reset() {
		_message.remove();
	}
}
