/*
 * Builds the styled text shown for an address entry: a favourite gets its name in bold primary
 * colour over a smaller secondary-coloured address, while any other address is shown entirely in
 * bold.
 */
package com.telsaria.sherlock.mobile.client.miiles.app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.telsaria.sherlock.mobile.client.miiles.orm.entity.FavouriteAddress;
import com.telsaria.taxidroid.client.miiles.R;

public class SelectAddressHelper {
    public static Spannable getFavouriteAddressCaption(Context context, FavouriteAddress favouriteAddress) {
        Spannable caption;

        if (favouriteAddress.isFavourite()) {
            // The name fills the range [0, name length), and the newline plus the address fill the
            // rest.
            String source = favouriteAddress.favouriteName + "\n" + favouriteAddress.getCaption();
            caption = new SpannableStringBuilder(source);

            // Inclusive-inclusive flags make text inserted at either edge of a span take on that
            // span's style.
            int flags = Spannable.SPAN_INCLUSIVE_INCLUSIVE;

            caption.setSpan(new StyleSpan(Typeface.BOLD), 0, favouriteAddress.favouriteName.length(), flags);
            caption.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_text)), 0, favouriteAddress.favouriteName.length(), flags);
            // Example: name "Home" (4 chars) and caption "Main St 1" give a 14-char source; 0–4 is
            // bold primary, and 4–14, the newline included, is secondary colour at 70% size.
            caption.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.secondary_text)), favouriteAddress.favouriteName.length(), source.length(), flags);
            caption.setSpan(new RelativeSizeSpan(0.7f), favouriteAddress.favouriteName.length(), source.length(), flags);
        } else {
            // Only bold is applied here, with no colour spans, so the text keeps its view's
            // default colour.
            caption = new SpannableStringBuilder(favouriteAddress.getCaption());
            caption.setSpan(new StyleSpan(Typeface.BOLD), 0, favouriteAddress.getCaption().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return caption;
    }

}
