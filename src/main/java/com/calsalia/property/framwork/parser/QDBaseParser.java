/*
 * Response parser over the SDK BaseParser that sets the inherited entityClass from the constructor
 * argument, or to null, and overrides afterParseError with an empty body so that step does
 * nothing.
 */
package com.calsalia.property.framwork.parser;

import com.selvevio.sdk.framework.parser.BaseParser;

import org.json.JSONObject;

/**
 * 公司各系统规定返回结果格式
 * 
 * @param <O>
 */
public class QDBaseParser<O> extends BaseParser<O> {

	public QDBaseParser() {
		super();
		entityClass = null;
	}

	public QDBaseParser(Class<O> tClass) {
		super();
		entityClass = tClass;
	}

	@Override
	protected void parseError(JSONObject jsonObjectCode) {
		super.parseError(jsonObjectCode);
	}

	@Override
	protected void afterParseError() {
	}
}
