/*
 * One selectable option of a question, as a code and its display value.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.rate;

import java.io.Serializable;

public class AnswerValueDto implements Serializable {
	public String code;
	public String value;
}
