/*
 * Shows MucItem rows in a RecyclerView, each with a name, a message with an optional suffix, and a
 * time. setItems replaces the whole list and redraws every row. Each row's layout gets the item's
 * tag and the one shared click listener, so that listener can tell from the clicked view's tag
 * which item was chosen.
 */
package com.belrozo.videobox.view.mm

import androidx.recyclerview.widget.RecyclerView
import us.zoom.proguard.MucItem

class MucListAdapter(listener: android.view.View.OnClickListener) : RecyclerView.Adapter<MucListAdapter.MucViewHolder>() {

    /**
     * setItems stores the given list itself, not a copy.
     */
    private var items: List<MucItem> = mutableListOf()

    private val clickListener: android.view.View.OnClickListener = listener

    fun setItems(value: List<MucItem>): Unit {
        items = value
        // This redraws every row without computing a diff.
        notifyDataSetChanged()
    }

    fun getItems(): List<MucItem> = items

    fun getClickListener(): android.view.View.OnClickListener = clickListener

    override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int): MucViewHolder {
        val view = android.view.LayoutInflater.from(parent.context)
            .inflate(us.zoom.videomeetings.R.layout.existing_muc_item, parent, false)
        return MucViewHolder(view)
    }

    override fun onBindViewHolder(holder: MucViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    inner class MucViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        var nameView: us.zoom.androidlib.widget.ZMEllipsisTextView = view.findViewById(us.zoom.videomeetings.R.id.mucName)
        var layoutView: android.view.View = view.findViewById(us.zoom.videomeetings.R.id.mucLayout)
        val messageView: com.belrozo.videobox.view.EmojiTextView = view.findViewById(us.zoom.videomeetings.R.id.txtMessage)
        val timeView: android.widget.TextView = view.findViewById(us.zoom.videomeetings.R.id.txtTime)

        // Ellipsizes the prefix so that the suffix always stays fully visible.
        private fun setEllipsizedText(view: android.widget.TextView, prefix: CharSequence?, suffix: CharSequence?) {
            val ellipsis = android.text.TextUtils.TruncateAt.END
            view.ellipsize = ellipsis
            if (!android.text.TextUtils.isEmpty(suffix)) {
                val paint = view.paint
                val suffixWidth = kotlin.math.ceil(paint.measureText(suffix.toString())).toInt()
                // The width left for the prefix is the view width minus horizontal padding minus
                // the rounded-up suffix width. For example, width 300, padding 10 + 10 and suffix
                // 50.4 give ceil 51, which leaves 229 px. Before layout the width is 0, so this is
                // not positive and the fallback below is used.
                val availableWidth = view.width - view.paddingLeft - view.paddingRight - suffixWidth
                // With no room left, prefix and suffix are joined and the view ellipsizes the
                // middle of the whole text instead.
                if (availableWidth <= 0) {
                    view.text = android.text.TextUtils.concat(prefix ?: "", suffix)
                    view.ellipsize = android.text.TextUtils.TruncateAt.MIDDLE
                } else {
                    val ellipsizedPrefix = android.text.TextUtils.ellipsize(prefix ?: "", paint, availableWidth.toFloat(), ellipsis)
                    view.text = android.text.TextUtils.concat(ellipsizedPrefix, suffix)
                }
            } else {
                view.text = prefix ?: ""
            }
        }

        fun bind(mucItem: MucItem): Unit {
            // With an empty title, the name is built from the member names, using members plus
            // others as the total count. Without a name list, the name is blank.
            if (mucItem.getTitle().isEmpty()) {
                val nameList = mucItem.getNameList()
                if (nameList != null) {
                    nameView.setChatTopicEllipsisText(nameList.membersList, nameList.membersCount + nameList.countOther, true, null)
                } else {
                    nameView.text = ""
                }
            } else {
                nameView.text = mucItem.getTitle()
            }
            // The tag is how the shared click listener identifies the tapped item.
            layoutView.tag = mucItem.getTag()
            layoutView.setOnClickListener(clickListener)
            setEllipsizedText(messageView, mucItem.getMessage(), mucItem.getMessageSuffix())
            timeView.text = mucItem.getTime()
        }
    }
}
