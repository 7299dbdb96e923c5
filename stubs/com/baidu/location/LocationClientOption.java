// Stand-in for the Baidu location SDK's options (com.baidu.location.LocationClientOption). The
// stand-in client reads none of them: it reports the position set by the stub.location property.
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy
	}

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	public void setIsNeedAddress(boolean need) {
	}

	public void setScanSpan(int span) {
	}
}
