/*
 * Stand-in for the app's backend: an error answer. Thrown by an endpoint, it becomes
 * {"statusCode":code,"info":info}; 100003 tells the app its token is unknown or expired.
 */
package server;

public class Fail extends RuntimeException {
	public static final int ERROR = 0;
	public static final int EXPIRED = 100003;

	public final int code;

	public Fail(int code, String info) {
		super(info);
		this.code = code;
	}

	public Fail(String info) {
		this(ERROR, info);
	}
}
