/*
 * Feeds an expandable list from groups, a list of ServerGroupData that each hold child servers.
 * Group rows show the group's fasterServer, and child rows show each server. Both row kinds reuse
 * recycled views through a holder kept in the view tag. loadFlag and bindDelay serve both kinds
 * because GroupViewHolder extends ChildViewHolder. Callers fill groups directly, and nothing here
 * calls notifyDataSetChanged.
 */
package app.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.soldemex.freevpn.hotspotvpn.R
import com.soldemex.freevpn.hotspotvpn.entity.ServerGroupData
import java.util.Locale

class ServerListAdapter(val context: Context?) :
    BaseExpandableListAdapter() {
    /**
     * Every lookup below indexes this list by position, and both group ids and child ids are
     * positions.
     */
    val groups: ArrayList<ServerGroupData> = ArrayList<ServerGroupData>()
    val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getGroupCount(): Int {
        return groups.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A null children list counts as zero rows here, but getChild and getChildView still index
        // children directly.
        return if (groups[groupPosition].children == null) 0 else groups[groupPosition].children.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return groups[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return groups[groupPosition].children[childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Child ids repeat across groups, because the first child of every group has id 0.
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder: GroupViewHolder
        val view: View
        if (convertView == null) {
            holder = GroupViewHolder()
            view = inflater.inflate(R.layout.item_server_group, parent, false)

            holder.flagView = view.findViewById(R.id.ivItemFlag)
            holder.countryView = view.findViewById(R.id.tvItemCountry)
            holder.signalView = view.findViewById(R.id.iv_signal)
            holder.delayView = view.findViewById(R.id.tv_delay)
            holder.expandIcon = view.findViewById(R.id.iv_expand)

            view.tag = holder
        } else {
            view = convertView
            // A recycled view carries the holder that was stored when it was inflated; if the tag
            // is missing, this throws.
            holder = convertView.tag as GroupViewHolder?
                ?: throw NullPointerException("null cannot be cast to non-null type com.soldemex.freevpn.hotspotvpn.adapter.FreeServerAdapter.ViewHolder")
        }

        val group = groups[groupPosition]
        val faster = group.fasterServer
        // The auto group gets fixed text, the default flag and no expand arrow, but its delay
        // still comes from fasterServer.
        if (group.isAuto) {
            holder.countryView!!.text = "Auto-Select"
            loadFlag(holder, true, "")
            holder.expandIcon?.visibility = View.GONE
        } else {
            // For example, country_name "Japan" with 3 children shows "Japan (3)".
            holder.countryView!!.text =
                faster.country_name + " (" + group.children.size + ")"
            // The country code is lowercased so it can be used as a drawable name, for example
            // "JP" is looked up as drawable "jp".
            loadFlag(holder, false, faster.country.lowercase(Locale.getDefault()))
            holder.expandIcon?.visibility = View.VISIBLE
            if (isExpanded) {
                holder.expandIcon?.setImageResource(R.drawable.ic_server_up_arrow)
            } else {
                holder.expandIcon?.setImageResource(R.drawable.ic_server_down_arrow)
            }
        }
        bindDelay(holder, faster.delay)

        return view
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val holder: ChildViewHolder
        val view: View
        if (convertView == null) {
            holder = ChildViewHolder()
            view = inflater.inflate(R.layout.item_server_free, parent, false)

            holder.flagView = view.findViewById(R.id.ivItemFlag)
            holder.countryView = view.findViewById(R.id.tvItemCountry)
            holder.signalView = view.findViewById(R.id.iv_signal)
            holder.delayView = view.findViewById(R.id.tv_delay)

            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ChildViewHolder?
                ?: throw NullPointerException("null cannot be cast to non-null type com.soldemex.freevpn.hotspotvpn.adapter.FreeServerAdapter.ViewHolderServer")
        }

        val sv = groups[groupPosition].children[childPosition]

        holder.countryView!!.text = sv.alisa_name
        loadFlag(holder, false, sv.country.lowercase(Locale.getDefault()))
        bindDelay(holder, sv.delay)

        return view
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    /**
     * Resolves a flag drawable by name through getIdentifier, falling back to flag_default. When
     * the name is unknown, getIdentifier returns 0, getDrawable(0) throws, the exception is
     * caught, and imgId stays flag_default.
     */
    fun loadFlag(holder: ChildViewHolder, isAuto: Boolean, flag: String?) {
        // Cờ mặc định, cũng dùng cho nhóm tự chọn
        var imgId: Int? = R.drawable.flag_default
        if (!isAuto) {
            val resId: Int? = if (context != null) {
                context.resources?.getIdentifier(
                    flag,
                    "drawable",
                    context.packageName
                )
            } else {
                null
            }
            if (resId != null) {
                try {
                    // The drawable is loaded only to check that resId exists; imgId is replaced
                    // only when this succeeds.
                    context?.resources?.getDrawable(resId)
                    imgId = resId
                } catch (ignored: Exception) {
                }
            } else {
                // This is reached only when context is null; the flag view is then left as it was,
                // so a recycled row keeps its previous flag.
                imgId = null
            }
        }
        if (imgId != null) {
            holder.flagView!!.setImageResource(imgId)
        }
    }

    /**
     * Text colour and bar icon use different thresholds. For example, 250 gives "250ms", green and
     * signal_bar_3; 300 gives yellow with signal_bar_3; 700 gives yellow with signal_bar_1. A
     * negative delay shows its number in red with signal_bar_0.
     */
    fun bindDelay(holder: ChildViewHolder, delay: Long) {
        // A zero delay shows no text but is still coloured green and gets signal_bar_0.
        if (delay != 0L) {
            holder.delayView!!.text = "${delay}ms"
        } else {
            holder.delayView!!.text = ""
        }
        // Màu theo độ trễ
        val delayColor: Int
        if (delay in 0..299) {
            delayColor = Color.GREEN
        } else if (delay in 300..799) {
            delayColor = Color.YELLOW
        } else {
            delayColor = Color.RED
        }
        holder.delayView!!.setTextColor(delayColor)

        // Icon theo mức độ trễ
        if (holder.signalView == null) return
        val signalImgId: Int
        if (delay in 1..150) {
            signalImgId = R.drawable.signal_bar_4
        } else if (delay in 151..300) {
            signalImgId = R.drawable.signal_bar_3
        } else if (delay in 301..600) {
            signalImgId = R.drawable.signal_bar_2
        } else if (delay in 601..1200) {
            signalImgId = R.drawable.signal_bar_1
        } else {
            signalImgId = R.drawable.signal_bar_0
        }
        holder.signalView!!.setImageResource(signalImgId)
    }

    /**
     * Fields stay null until getGroupView or getChildView inflates a row and fills them. The class
     * is open so the group holder can reuse the shared binding methods.
     */
    open class ChildViewHolder {
        var flagView: ImageView? = null
        var countryView: TextView? = null
        var signalView: ImageView? = null
        var delayView: TextView? = null
    }

    /**
     * Adds only the expand arrow, which getGroupView shows or hides and swaps between the up and
     * down icons.
     */
    class GroupViewHolder : ChildViewHolder() {
        var expandIcon: ImageView? = null
    }
}
