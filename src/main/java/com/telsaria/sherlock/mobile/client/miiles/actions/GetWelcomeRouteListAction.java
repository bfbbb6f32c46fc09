/*
 * Reads the bundled asset json/welcome_map_routes.json as UTF-8 and parses it with Gson into a
 * WelcomeMapRouteContext. Any exception, such as a missing asset, an I/O error or malformed JSON,
 * is logged and null is returned. A blank file also gives null without an attempt to parse.
 */
package com.telsaria.sherlock.mobile.client.miiles.actions;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telsaria.china.actions.Action;
import com.telsaria.china.log.Logger;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.welcome_map.WelcomeMapRouteContext;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.brooth.jeta.inject.Inject;

public class GetWelcomeRouteListAction extends Action<WelcomeMapRouteContext> {

    @Inject
    protected Context context;

    @Override
    public WelcomeMapRouteContext execute()  {
        WelcomeMapRouteContext welcomeMapRouteContext = null;

        try {
            StringBuilder buf = new StringBuilder();
            InputStream json = context.getAssets().open("json/welcome_map_routes.json");
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(json, "UTF-8"));
            String str;

            while ((str = in.readLine()) != null) {
                // readLine drops line endings, so lines are joined with no separator, which the
                // rules for JSON whitespace allow.
                buf.append(str);
            }

            in.close();

            String jsonString = buf.toString();

            if (StringUtils.isNotBlank(jsonString)) {
                Gson gson = new Gson();
                // The anonymous TypeToken carries the full target type; for this non-generic class
                // it works the same as passing the class itself.
                welcomeMapRouteContext = gson.fromJson(jsonString, new TypeToken<WelcomeMapRouteContext>() {}.getType());
            }
        } catch (Exception ex) {
            Logger.INSTANCE.e(ex.getMessage());
        }

        return welcomeMapRouteContext;
    }

}
