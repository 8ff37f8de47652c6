/*
 * Keeps a shared static list of RestApiCode values and an integer base code.
 */
package com.bririzo.longseemed.httpv2;

import java.util.ArrayList;
import java.util.List;

class EnumsRestApiCode {
	public static List<RestApiCode> _enumArray = new ArrayList<>();

	public static int baseCode;

}
