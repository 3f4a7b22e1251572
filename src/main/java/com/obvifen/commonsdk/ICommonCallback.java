package com.obvifen.commonsdk;

import android.os.Bundle;

/**
 * Implemented by the game. Codes: 115 login (Bundle "ucsid"), 120 logout, 142 quit confirmed,
 * 143 quit cancelled, 144 quit from ComSDKAbstract.
 */
public interface ICommonCallback {
	void commonCallFunc(int code, int state, String msg, Bundle data);
}
