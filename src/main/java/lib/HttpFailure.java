package lib;

/**
 * Why a request of an AbstractHttpCallback failed: a network error, a non-2xx answer or a body
 * that is no JSON.
 */
public class HttpFailure {

	public final Exception error;
	public final String message;

	HttpFailure(Exception error, String message) {
		this.error = error;
		this.message = message;
	}
}
