/*
 * Binds a mixed server list of Server rows and ServerSectionData headers, each with its own layout
 * chosen by item type. A server row shows its name and a flag drawable found by the lowercased
 * country. It also shows the delay as text, a text color for the delay band and a signal-bar icon
 * for a finer band.
 */
package app.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.SparseIntArray;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import adapter.base.ItemAdapter;
import adapter.item.MultiItem;
import com.soldemex.freevpn.hotspotvpn.R;
import com.soldemex.freevpn.hotspotvpn.entity.Server;
import com.soldemex.freevpn.hotspotvpn.entity.ServerSectionData;

public final class ServerAdapter extends ItemAdapter<MultiItem, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, MultiItem item) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(helper, "helper");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        // Items of neither type get nothing set.
        if (item instanceof Server) {
            helper.setVisible(R.id.tv_delay, true);
            helper.setVisible(R.id.iv_signal, true);
            helper.setText(R.id.tvItemCountry, ((Server)item).getAlisa_name());
            Resources resources = this.getContext().getResources();
            String country = ((Server)item).getCountry();
            // A null country throws here, before the flag lookup.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(country,"item.country");
            String lowerCountry = country.toLowerCase();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCountry, "(this as java.lang.String).toLowerCase()");
            // The flag is the drawable named after the lowercased country, so "US" looks up "us".
            // getIdentifier returns 0 when no such drawable exists.
            int resId = resources.getIdentifier(lowerCountry, "drawable", this.getContext().getPackageName());

            try {
                // Fetching the drawable only tests the id: id 0 throws, which switches to
                // flag_default.
                this.getContext().getResources().getDrawable(resId);
            } catch (Exception e) {
                resId = R.drawable.flag_default;
            }

            helper.setImageResource(R.id.ivItemFlag, resId);
            // A delay of 0 shows no text.
            if (((Server)item).getDelay() != 0) {
                helper.setText(R.id.tv_delay, ((Server)item).getDelay() + "ms");
            } else {
                helper.setText(R.id.tv_delay, "");
            }

            // Text color first, then the signal icon for the delay range
            int indicator;
            // Color bands: 0 to 299 gives green, 300 to 799 yellow, and anything else, negative
            // included, red. For example, 250 gives green text.
            if (0 <= ((Server)item).getDelay() && 299 >= ((Server)item).getDelay()) {
                indicator = Color.GREEN;
            } else if (300 <= ((Server)item).getDelay() && 799 >= ((Server)item).getDelay()) {
                indicator = Color.YELLOW;
            } else {
                indicator = Color.RED;
            }

            helper.setTextColor(R.id.tv_delay, indicator);
            // Signal bands differ from the color bands and start at 1. A delay of 0 shows
            // signal_bar_0 next to green (empty) text, 300 gives yellow text with signal_bar_3,
            // and anything above 1200 gives signal_bar_0.
            if (1 <= ((Server)item).getDelay() && 150 >= ((Server)item).getDelay()) {
                indicator = R.drawable.signal_bar_4;
            } else if (151 <= ((Server)item).getDelay() && 300 >= ((Server)item).getDelay()) {
                indicator = R.drawable.signal_bar_3;
            } else if (301 <= ((Server)item).getDelay() && 600 >= ((Server)item).getDelay()) {
                indicator = R.drawable.signal_bar_2;
            } else if (601 <= ((Server)item).getDelay() && 1200 >= ((Server)item).getDelay()) {
                indicator = R.drawable.signal_bar_1;
            } else {
                indicator = R.drawable.signal_bar_0;
            }

            helper.setImageResource(R.id.iv_signal, indicator);
        } else if (item instanceof ServerSectionData) {
            helper.setText(R.id.tv_item_server_section, ((ServerSectionData)item).getSectionName());
        }

    }

    public ServerAdapter() {
        // After this call, type 1 uses the server row layout and type 2 the section header layout.
        super(null, 1);
        ((SparseIntArray)this.typeLayoutMap.getValue()).put(1, R.layout.item_server);
        ((SparseIntArray)this.typeLayoutMap.getValue()).put(2, R.layout.item_server_section);
    }
}
