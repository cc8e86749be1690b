package com.ralvirio.sdk.util.exception;

/**
 * Unchecked exception for failed requests. The code tells the kind of failure apart, such as
 * HTTP_RESPONSE_ERROR, HTTP_IO_ERROR or EXCEPTION; it is null when none is given.
 */
public class ResultInfoException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final String code;

	public ResultInfoException(String message, Throwable cause) {
		this(null, message, cause);
	}

	public ResultInfoException(String code, String message) {
		super(message);
		this.code = code;
	}

	public ResultInfoException(String code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
