/*
 * Lists airlines, each row showing the name and, when one is present, a code line built from the
 * IATA and ICAO codes. The list starts empty, has no header or footer, and hands taps to the given
 * listener.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.Airline;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.adapters.BaseRecyclerAdapter;
import com.telsaria.sherlock.mobile.client.miiles.ui.listeners.OnListItemSelectedListener;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;

import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

public class AirlineAdapter extends BaseRecyclerAdapter<Airline> {

    @Inject protected Context context;

    public AirlineAdapter(OnListItemSelectedListener<Airline> onItemSelectedListener) {
        super(new ArrayList<Airline>(), false, false, onItemSelectedListener);
    }

    @Override
    public BaseItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout__item_airline, parent, false);

        return new AirlineItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(BaseItemViewHolder holder, int position, int adapterPosition) {

        AirlineItemViewHolder itemViewHolder = (AirlineItemViewHolder) holder;

        Airline airline = data.get(position);

        // A null airline leaves the recycled row showing its previous values.
        if (airline == null) {
            return;
        }

        itemViewHolder.nameTextView.setText(airline.name);
        // Example: IATA XY with ICAO XYZ gives XY/XYZ, ICAO XYZ alone gives XYZ, and with neither
        // code the string stays empty and the code view is hidden.
        String code = "";

        if (StringUtils.isNotEmpty(airline.iata)) {
            code += airline.iata;
        }


        if (StringUtils.isNotEmpty(airline.icao)) {
            // The slash is added only when an IATA code came first.
            if (StringUtils.isNotEmpty(code)) {
                code += "/";
            }

            code += airline.icao;
        }

        // isNotBlank also hides a code that contains only whitespace.
        if (StringUtils.isNotBlank(code)) {
            itemViewHolder.codeTextView.setVisibility(View.VISIBLE);
            itemViewHolder.codeTextView.setText(code);
        } else {
            itemViewHolder.codeTextView.setVisibility(View.GONE);
        }
    }

    public static class AirlineItemViewHolder extends BaseItemViewHolder {

        @FindView TextView nameTextView;
        @FindView TextView codeTextView;

        public AirlineItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
