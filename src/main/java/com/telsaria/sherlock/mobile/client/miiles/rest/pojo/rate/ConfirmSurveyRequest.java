/*
 * Request body sending a survey id, a rate that may be null as a boxed Integer, the answer list
 * and a skipped flag, plus CustomerRequest fields.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate;

import com.telsaria.sherlock.mobile.client.miiles.dto.rate.AnswerDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.CustomerRequest;

import java.util.List;
import java.util.UUID;

public class ConfirmSurveyRequest extends CustomerRequest {
    public UUID surveyId;
    public Integer rate;
    public List<AnswerDto> answers;
    public boolean skipped;
}
