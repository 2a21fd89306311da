/*
 * Feeds a fixed FAQ to an ExpandableListView, where each group is one question with exactly one
 * child, its answer. Questions and answers sit in two index-aligned arrays of eight entries each,
 * so groupTitles[i] is answered by childTexts[i]. Group and child rows reuse recycled views
 * through a FaqViewHolder kept in the view's tag, and the group row swaps its icon when expanded.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldemex.freevpn.hotspotvpn.R;

public class FaqAdapter extends BaseExpandableListAdapter {
    public LayoutInflater inflater;
    /**
     * A new question needs its answer at the same index in childTexts. getGroupCount reads only
     * this array, so extra titles would make getChild index past the end of childTexts.
     */
    public String[] groupTitles = new String[]{"What is a VPN and Why Would I Need One?","Why does VPN fail to Connect？"
            , "Failed to connect,What can I Do?" ,"How to choose the Fastest Server?" ,"How the vpn protect my data?" ,
            "Why the VPN has too many ads?" ,"Can I use P2P or bit torrents?"  ,"I want Some country servers to choose , can you add them?"};
    public String[] childTexts = new String[]{"A VPN, or Virtual Private Network, allows you to create a secure connection to another network over the Internet. VPNs can be used to access region-restricted websites, shield your browsing activity from prying eyes on public Wi-Fi, and more.\n" +
            "\n" +
            "In very simple terms, a VPN connects your PC, smartphone, or tablet to another computer (called a server) somewhere on the internet, and allows you to browse the internet using that computer’s internet connection. So if that server is in a different country, it will appear as if you are coming from that country, and you can potentially access things that you couldn’t normally.\n" +
            "\n" +
            "The vast majority of people these days are using VPN for bypassing geographic restrictions to watch content in a different country. They are still very useful for protecting yourself while working at a coffee shop, but that’s hardly the primary use anymore."
            , "Any given server has the capacity to process a certain number of users, As that limit is approached, users can experience slow connection speeds or even fail to connect。\n"
            , "Please tap the refresh button on the server page, choose the fastest server then try again"
            , "open the serverList, choose a lowest ping Server. "
            , "We use ssl to encrypt your online data,Your data is undecipherable to prying eyes while in transit,More importantly, no personal information will be saved\n"
            , "We need money to buy more server for you, so the vpn will free for ever.\n"
            , "Please do not use bit torrents with our VPN, it will get slow or closed"
            , "Please contact us via email.  "
    }
            ;
    public FaqAdapter(Context context) {
        // The inflater is taken once from the given context and reused for every row.
        inflater = LayoutInflater.from(context);
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because each group has one child: group 3 returns the fourth
        // answer.
        return childTexts[groupPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group, the only child's id is 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        FaqViewHolder holder;
        // A new row is inflated without attaching it to parent, because the list attaches it. The
        // holder saved in the tag lets recycled rows skip findViewById.
        if (convertView == null) {
            holder = new FaqViewHolder();
            convertView = inflater.inflate(R.layout.item_faq_sub,
                    parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_faq_sub_title);
            convertView.setTag(holder);
        } else {
            holder = (FaqViewHolder) convertView.getTag();
        }
        // The text is set on every call, for new and recycled rows alike, so a reused row never
        // keeps another group's answer.
        holder.title.setText(childTexts[groupPosition]);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // One answer per question. Raising this would require getChild and getChildView to use
        // childPosition.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupTitles[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return groupTitles.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are positions, and hasStableIds can report them as stable only because the arrays
        // never change.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        FaqViewHolder holder;
        if (convertView == null) {
            holder = new FaqViewHolder();
            convertView = inflater.inflate(R.layout.item_faq, parent,
                    false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_faq_title);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_item_faq_icon);
            convertView.setTag(holder);
        } else {
            holder = (FaqViewHolder) convertView.getTag();
        }
        // The icon is set in both branches because a recycled group row may still show the other
        // state.
        if (isExpanded) {
            holder.icon.setImageResource(R.drawable.icon_faq_expand);
        } else {
            holder.icon.setImageResource(R.drawable.icon_faq);
        }
        holder.title.setText(groupTitles[groupPosition]);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows cannot be selected, so tapping one does nothing.
        return false;
    }

    /**
     * Child rows fill only title, so icon stays null for them.
     */
    public class FaqViewHolder {
        public TextView title;
        public ImageView icon;
    }
}
