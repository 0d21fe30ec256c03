/*
 * Integer codes for the states of an E2E session: Init by default, key exchange and its failure,
 * Ready, None, Terminated, and waiting on a revocation check.
 */
package com.belrozo.videobox.ptapp.mm;

public interface E2ESessionState {

	public static final int E2ESessionState_Init = 0; //< default	
	public static final int E2ESessionState_ExchangingKey = 1;
	public static final int E2ESessionState_FailToExchangeKey = 2;
	public static final int E2ESessionState_Ready = 3;
	public static final int E2ESessionState_None = 4;
	public static final int E2ESessionState_Terminated = 5;
	public static final int E2ESessionState_WaitAuditCert = 6; //wait for completing revoked check	
	
}
