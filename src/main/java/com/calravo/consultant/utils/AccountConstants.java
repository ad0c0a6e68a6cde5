/*
 * Enumerates the two authentication modes: binding an account or logging in.
 */
package com.calravo.consultant.utils;

public interface AccountConstants {
	
    /**
     * 账户类型
     */
    public enum AuthType {
        BIND_ACCOUNT,
        LOGIN_IN 
    }
}
