/*
 * Response returning a survey id, a rate that may be null because it is a boxed Integer, and the
 * list of given answers.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate;

import com.telsaria.sherlock.mobile.client.miiles.dto.rate.AnswerDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

import java.util.List;
import java.util.UUID;

public class LoadSurveyResultResponse extends BaseResponse {
    public UUID surveyId;
    public Integer rate;
    public List<AnswerDto> surveyAnswers;
}
