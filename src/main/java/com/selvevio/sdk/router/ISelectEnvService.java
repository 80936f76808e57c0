/*
 * Contract for a callback that receives a chosen environment name and its api value.
 */
package com.selvevio.sdk.router;

public interface ISelectEnvService {
	void selectEnv(String env,String api);
}
