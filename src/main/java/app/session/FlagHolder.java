/*
 * Holds four boolean flags in one shared instance; each flag starts false and changes only through
 * its own setter.
 */
package app.session;

public class FlagHolder {
	
	private static FlagHolder instance;

	private FlagHolder() {
		
	}
	
	public static FlagHolder getInstance() {
		// The instance is built on the first getInstance call and kept in the static field, so
		// every later call sees the same flags.
		if (instance == null) {
			instance = new FlagHolder();
		}
		
		return instance;
	}
	
	private boolean firstFlag = false;
	
	private boolean secondFlag = false;
	
	private boolean thirdFlag = false;

	private boolean fourthFlag = false;
	
	public void setFourthFlag(boolean flag) {
		fourthFlag = flag;
	}
	
	public boolean isFourthFlag() {
		return fourthFlag;
	}
	
	public void setThirdFlag(boolean flag)  {
		thirdFlag = flag;
	}
	
	public boolean isThirdFlag() {
		return thirdFlag;
	}
	
	public void setFirstFlag(boolean flag)  {
		firstFlag = flag;
	}
	
	public boolean isFirstFlag() {
		return firstFlag;
	}
	
	public void setSecondFlag(boolean flag)  {
		secondFlag = flag;
	}
	
	public boolean isSecondFlag() {
		return secondFlag;
	}
}
