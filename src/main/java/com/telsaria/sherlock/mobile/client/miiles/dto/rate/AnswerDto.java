/*
 * One survey answer, tied to its question by both id and code. The constructor sets only these
 * two, so answerCode and text stay null until filled in.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.rate;

import java.io.Serializable;
import java.util.UUID;

public class AnswerDto implements Serializable{
	public UUID questionId;
	public String questionCode;
	public String answerCode;
	public String text;


	public AnswerDto(UUID questionId, String questionCode) {
		this.questionId = questionId;
		this.questionCode = questionCode;
	}
}
