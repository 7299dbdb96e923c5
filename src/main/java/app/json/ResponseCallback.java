/*
 * The three outcomes JsonResponseHandler reports for a reply.
 */
package app.json;

public interface ResponseCallback {
	
	public void onSuccess(int retCode) throws Exception;
	
	public void onFailure(int retCode, String message) throws Exception;
	
	public void onException();
	
}
