/*
 * Asks the server for pending log requests for this device, answers only the last one by reading
 * the logcat history for the requested time window, and posts that text back tagged with the
 * request's id. The fetched response is returned whether or not a request was answered. readLog
 * needs the injected time provider for its default start time, so injection must run before
 * execute.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions.log;

import androidx.annotation.Nullable;

import com.telsaria.china.actions.rest.RestAction;
import com.telsaria.china.app.TimeProvider;
import com.telsaria.china.log.LogcatTree;
import com.telsaria.china.rest.RestError;
import com.telsaria.china.rest.RestManager;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.rest.LogRestService;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseLoginRequest;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.log.GetLogRequestsResponse;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.log.PostLogResultRequest;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.brooth.jeta.inject.Inject;

import timber.log.Timber;

public class ProcessLogRequestsAction extends RestAction<BaseResponse> {

    @Inject
    protected TimeProvider timeProvider;

    @Override
    public GetLogRequestsResponse execute(RestManager restManager) throws RestError {
        // The same device id is used here and in the post below, so the result is filed under the
        // device that asked.
        GetLogRequestsResponse response = restManager.getService(LogRestService.class).getRequests(new BaseLoginRequest(), AppUtils.getDeviceInfo().deviceId);
        GetLogRequestsResponse.Request request = getRequest(response);
        if (request != null) {
            String result = readLog(request.details);

            PostLogResultRequest postLogResultRequest = new PostLogResultRequest();
            postLogResultRequest.result = result;

            restManager.getService(LogRestService.class).postResult(postLogResultRequest, AppUtils.getDeviceInfo().deviceId, request.id.toString());
        }
        return response;
    }

    @Nullable
    private GetLogRequestsResponse.Request getRequest(GetLogRequestsResponse response) {
        // Takes the last element of the list; a null or empty list gives null and execute posts
        // nothing. Earlier requests in the same list are not answered.
        return response.requests != null && !response.requests.isEmpty() ? response.requests.get(response.requests.size() - 1) : null;
    }

    private String readLog(@Nullable String details) {
        DateFormat df = new SimpleDateFormat("yy/MM/dd HH:mm:ss", Locale.getDefault());
        List<Date> dates = new ArrayList<>();
        // The details text is split on semicolons into a start entry and an optional end entry,
        // each in the yy/MM/dd HH:mm:ss pattern. Null details become an empty string, which split
        // turns into one empty token that fails to parse.
        String[] datesArray = (details != null ? details : "").split(";");
        for (String date : datesArray) {
            try {
                dates.add(df.parse(date));
            } catch (ParseException e) {
                // A failed parse adds null instead of skipping the entry, so position 0 stays the
                // start and position 1 stays the end.
                dates.add(null);
            }
        }
        // The default start is one hour before now: 1000 * 60 * 60 = 3,600,000 ms subtracted from
        // the provider's time.
        Date startDate = (dates.isEmpty() || dates.get(0) == null) ? new Date(timeProvider.getTimeMillis() - 1000 * 60 * 60) : dates.get(0);
        // End is null when only one entry was given or when the second entry failed to parse.
        Date endDate = dates.size() > 1 ? dates.get(1) : null;

        StringBuilder sb = new StringBuilder();
        // Only the first LogcatTree in the forest is read; without one, the error text becomes the
        // result and is still posted.
        for (Timber.Tree tree : Timber.forest()) {
            if (tree instanceof LogcatTree) {
                ((LogcatTree)tree).readLogSync(sb, startDate, endDate);
                return sb.toString();
            }
        }
        return sb.append("error: LogcatTree is not found.").toString();
    }
}
