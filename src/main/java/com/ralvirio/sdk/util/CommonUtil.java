package com.ralvirio.sdk.util;

import com.alibaba.fastjson.util.TypeUtils;

public class CommonUtil {

	/**
	 * Converts a value to the given type with fastjson's conversion; null when it can't.
	 */
	public static <T> T parValNoErr(Object obj, Class<T> clazz) {
		try {
			return TypeUtils.castToJavaBean(obj, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Like parValNoErr, but gives def where the value is null or can't be converted.
	 */
	public static <T> T parValNoErrDef(Object obj, Class<T> clazz, T def) {
		T val = parValNoErr(obj, clazz);
		return val == null ? def : val;
	}
}
