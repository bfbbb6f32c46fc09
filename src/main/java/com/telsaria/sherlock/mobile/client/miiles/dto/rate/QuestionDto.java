/*
 * Survey question with id, code, text and QuestionType, plus its AnswerValueDto options. AnswerDto
 * points back to a question by its id and code.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.rate;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.QuestionType;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class QuestionDto implements Serializable{
	public UUID id;
	public String code;
	public String text;
	public QuestionType type;
	public List<AnswerValueDto> values;
}
