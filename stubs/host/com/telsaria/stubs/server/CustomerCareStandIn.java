// Stand-in for the app's backend: chat with the driver, survey and tips, complaints and lost property.
package com.telsaria.stubs.server;

import com.telsaria.sherlock.mobile.client.miiles.dto.enums.BookingStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.LostPropertyStatus;
import com.telsaria.sherlock.mobile.client.miiles.dto.lost_property.LostPropertyDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.*;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.ChatMessage;
import com.telsaria.sherlock.mobile.client.miiles.rest.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.chat.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.complaint.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.lost_property.*;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate.*;
import com.telsaria.stubs.server.StandInStore.*;

import java.util.*;

import static com.telsaria.sherlock.mobile.client.miiles.rest.pojo.enums.ResponseStatus.INVALID_REQUEST;

final class CustomerCareStandIn extends StandInGroup implements ChatRestService, SurveyRestService, ComplaintRestService,
        LostPropertiesRestService {

    CustomerCareStandIn(StandInStore store) {
        super(store);
    }

    // ---- chat: the driver (or, before one is assigned, the operator) answers each message 3 s later
    public LoadChatResponse loadChat(LoadChatRequest request) {
        Job job = job(request.id);
        long now = System.currentTimeMillis();
        return with(new LoadChatResponse(), response -> {
            response.bookingId = job.booking.id; response.chat = new ArrayList<>();
            job.chat.stream().filter(message -> message.timestamp.getTime() <= now
                            && (request.lastMessageTimestamp == null || message.timestamp.after(request.lastMessageTimestamp))
                            && (!request.onlyUnread || (!message.fromClientToDriver && !message.wasRead)))
                    .forEach(response.chat::add);
        });
    }

    public MessageToDriverResponse sendMessage(MessageToDriverRequest request) {
        Job job = job(request.id);
        if (blank(request.message)) {
            throw fail(INVALID_REQUEST, "The message is empty");
        }
        String driver = job.booking.driver != null ? job.booking.driver.name : "Operator";
        String customer = job.owner instanceof User ? ((User) job.owner).name : CALL.get().session.caller;
        ChatMessage sent = message(job, request.message, true, driver, customer, 0);
        message(job, "Thanks, noted: \"" + request.message.trim() + "\"", false, driver, driver, 3);
        return with(new MessageToDriverResponse(), response -> response.timestamp = sent.timestamp);
    }

    private static ChatMessage message(Job job, String text, boolean fromClient, String driver, String actor, int delaySeconds) {
        ChatMessage message = with(new ChatMessage(), created -> {
            created.id = UUID.randomUUID();
            created.timestamp = new Date(System.currentTimeMillis() / 1000 * 1000 + delaySeconds * 1000L);
            created.messageText = text; created.fromClientToDriver = created.wasRead = fromClient;
            created.driverName = driver; created.actorName = actor; created.received = true;
        });
        job.chat.add(message);
        return message;
    }

    public BaseResponse markMessagesAsRead(MarkMessageAsReadRequest request) {
        long now = System.currentTimeMillis();
        job(request.id).chat.stream().filter(message -> message.timestamp.getTime() <= now).forEach(message -> message.wasRead = true);
        return new BaseResponse();
    }

    // ---- survey and tips, for finished rides; each ride has its own survey id
    private Job finished(UUID id) {
        Job job = job(id);
        if (job.booking.status != BookingStatus.DONE) {
            throw fail(INVALID_REQUEST, "The ride is not finished yet");
        }
        return job;
    }

    private static UUID surveyId(Job job) { return StandInStore.uuid("survey/" + job.booking.id); }

    public LoadSurveyResponse loadSurvey(BookingIdRequest request) {
        Job job = finished(request.id);
        return with(new LoadSurveyResponse(), response ->
                response.survey = with(convert(store.survey, SurveyDto.class), survey -> survey.id = surveyId(job)));
    }

    public BaseResponse confirmSurvey(ConfirmSurveyRequest request) {
        Job job = finished(store.jobs.values().stream().filter(known -> surveyId(known).equals(request.surveyId))
                .map(known -> known.booking.id).findFirst().orElse(null));
        if (!request.skipped && (request.rate == null || request.rate < 1 || request.rate > 5)) {
            throw fail(INVALID_REQUEST, "Please rate the ride from 1 to 5");
        }
        job.survey = request; job.booking.rate = request.rate; job.booking.rateSkipped = request.skipped;
        job.booking.version++;
        return new BaseResponse();
    }

    public LoadSurveyResultResponse loadSurveyResult(BookingIdRequest request) {
        ConfirmSurveyRequest survey = Optional.ofNullable(finished(request.id).survey)
                .orElseThrow(() -> fail(INVALID_REQUEST, "The ride has not been rated"));
        return with(new LoadSurveyResultResponse(), response -> {
            response.surveyId = survey.surveyId; response.rate = survey.rate; response.surveyAnswers = survey.answers;
        });
    }

    /** 10, 15 and 20% of the fare. */
    public TipsRangeResponse loadTipsRange(BookingIdRequest request) {
        Job job = finished(request.id);
        double fare = job.booking.price.gross.value.doubleValue();
        return with(new TipsRangeResponse(), response -> {
            response.tipsRange = new ArrayList<>();
            for (int percent : new int[]{10, 15, 20}) {
                response.tipsRange.add(new TipsDto(money(fare * percent / 100), money(fare * (100 + percent) / 100)));
            }
        });
    }

    public BaseResponse confirmTips(SubmitTipsRequest request) {
        Job job = finished(request.id);
        if (request.tips == null || request.tips.value == null || request.tips.value.signum() < 0) {
            throw fail(INVALID_REQUEST, "Please choose a tip");
        }
        job.tips = request.tips;
        return new BaseResponse();
    }

    // ---- complaints and lost property
    public LoadComplaintResponse loadComplaint(LoadComplaintRequest request) {
        return with(new LoadComplaintResponse(), response -> response.text = job(request.id).complaint);
    }

    public BaseResponse createComplaint(CreateComplaintRequest request) {
        job(request.id).complaint = described(request.text);
        return new BaseResponse();
    }

    public LostPropertiesResponse loadLostProperties(BookingIdRequest request) {
        return with(new LostPropertiesResponse(), response -> response.properties = new ArrayList<>(job(request.id).lost));
    }

    public BaseResponse addLostProperty(AddLostPropertyRequest request) {
        job(request.id).lost.add(with(new LostPropertyDto(), property -> {
            property.id = UUID.randomUUID(); property.property = described(request.property); property.date = new Date();
            property.status = LostPropertyStatus.LOST;
        }));
        return new BaseResponse();
    }

    public BaseResponse editLostProperty(EditLostPropertyRequest request) {
        property(request).property = described(request.property);
        return new BaseResponse();
    }

    public BaseResponse deleteLostProperty(LostPropertyRequest request) {
        job(request.id).lost.remove(property(request));
        return new BaseResponse();
    }

    private LostPropertyDto property(LostPropertyRequest request) {
        return job(request.id).lost.stream().filter(property -> property.id.equals(request.propertyId)).findFirst()
                .orElseThrow(() -> fail(INVALID_REQUEST, "No such item"));
    }

    private static String described(String text) {
        if (blank(text)) {
            throw fail(INVALID_REQUEST, "Please describe it in a few words");
        }
        return text.trim();
    }
}
