/*
 * The unchecked error thrown by RestApi.call when the HTTP method has no branch there.
 */
package com.bririzo.longseemed.httpv2;

public class RestApiException extends AssertionError {

	private static final long serialVersionUID = 2632591212433634947L;

	public RestApiException(String detailMessage) {
		super(detailMessage);
	}
}
