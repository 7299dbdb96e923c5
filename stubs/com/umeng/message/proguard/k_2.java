// Stand-in for the obfuscated exception type that Umeng's PushAgent.addAlias declares.
package com.umeng.message.proguard;

public class k_2 {
	public static class e_2 extends Exception {
	}
}
