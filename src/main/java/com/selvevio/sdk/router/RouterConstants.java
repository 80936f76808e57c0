/*
 * Holds route path strings grouped by module, each with a login activity path and an
 * environment-selection service path, plus the shared "api" environment variable name.
 */
package com.selvevio.sdk.router;

public interface RouterConstants {
	interface ScModule {
		String SC_LOGIN_ACTIVIY = "/sc/loginActiviy";
		//环境选择回调
		String SELECT_ENV_SERVICE = "/sc/selectEnvService";
	}
	interface PunchModule {
		String PUNCH_LOGIN_ACTIVIY = "/punch/loginActiviy";
		//环境选择回调
		String SELECT_ENV_SERVICE = "/punch/selectEnvService";
	}
	interface FmModule {
		String FM_LOGIN_ACTIVIY = "/fm/loginActiviy";
		//环境选择回调
		String SELECT_ENV_SERVICE = "/fm/selectEnvService";
	}
	interface CrmModule{
		String CRM_LOGIN_ACTIVIY = "/crm/loginActiviy";
		//环境选择回调
		String SELECT_ENV_SERVICE = "/crm/selectEnvService";
	}
	interface LevyFeesModule{
		String LEVYFEE_LOGIN_ACTIVIY = "/levyfee/loginActiviy";
		//环境选择回调
		String SELECT_ENV_SERVICE = "/levyfee/selectEnvService";
	}
	interface QmModule{
		/**
		 * Unlike the other modules, this key has no module prefix and the path spells
		 * "loginActivity" in full.
		 */
		String LOGIN_ACTIVITY = "/qm/loginActivity";
		String SELECT_ENV_SERVICE = "/qm/selectEnvService";
	}

	//region 环境变量名称
	
	String ENV_API = "api";
	//endregion
}
