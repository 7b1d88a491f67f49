/*
 * Shows a menu in a bottom-sheet dialog as a vertical list: an optional header or title row, then
 * an optional horizontal row of chips, then the menu entries. Builder packs a menu resource,
 * items, title, header and chips into the fragment arguments. onViewCreated reads them back,
 * collects the entries into the Menu of a PopupMenu that is never shown, and hands that Menu to
 * MenuAdapter. Row clicks and chip clicks go to a BottomSheetListener taken from the parent
 * fragment or the activity in onAttach. Item, Header and Chip are Parcelable so they can be stored
 * in the arguments Bundle.
 */
package su.lornero.bricks.ui.bottommenu

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.chip.ChipGroup
import databinding.BottomMenuItemBinding
import ui.binding.ChipScrollBinding
import databinding.FragmentBottomMenuBinding
import ui.binding.ItemCardBinding
import ui.binding.LinearTextBinding
import su.lornero.record.R

class BottomSheetMenu() : BottomSheetDialogFragment() {

    /**
     * Built by hand in onCreateView and read in onViewCreated and by the adapter.
     */
    private lateinit var binding: FragmentBottomMenuBinding

    /**
     * Set in onViewCreated and read in onStart, so onStart depends on the view having been created
     * first.
     */
    private lateinit var behavior: BottomSheetBehavior<View>

    /**
     * Null when neither host implements the interface, and cleared in onDetach so a detached host
     * is not kept; every call through it is a safe call.
     */
    private var listener: BottomSheetListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is preferred; if it does not implement the interface, the activity
        // is tried, and otherwise the listener stays null.
        listener = when {
            parentFragment is BottomSheetListener -> parentFragment as BottomSheetListener
            else -> activity as? BottomSheetListener
        }
    }

    override fun onDetach() {
        listener = null
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_bottom_menu, container, false)
        // Each required child is looked up by id, and a missing one throws with its resource name.
        val divider = ViewBindings.findChildViewById<View>(view, R.id.divider)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.divider))
        val list = ViewBindings.findChildViewById<View>(view, R.id.list) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.list))
        binding = FragmentBottomMenuBinding(view as LinearLayoutCompat, divider, list)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The sheet opens fully expanded on every start.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The PopupMenu only serves as a ready-made Menu container; it has no anchor and is never
        // displayed.
        val popup = PopupMenu(requireContext(), null)

        // The !! requires the key to be present; Builder always stores a list, possibly empty. The
        // list index becomes the item's order.
        requireArguments().getParcelableArrayList<Item>("arg_menu_item")!!.forEachIndexed { index, item ->
            val menuItem = popup.menu.add(Menu.NONE, item.id, index, item.title)
            // ICON_RES_NULL (-1) marks an item with no icon.
            if (item.img != ICON_RES_NULL) {
                menuItem.setIcon(item.img)
            }
        }

        val menuRes = requireArguments().getInt("arg_menu_res")
        // Zero means no menu resource, which is the Builder default.
        if (menuRes != 0) {
            popup.inflate(menuRes)
        }

        binding.list.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // These keys must match the ones Builder writes exactly, including the differing case of
        // the title and header keys.
        binding.list.adapter = MenuAdapter(popup.menu, requireArguments().getString("arg_menu_title"), requireArguments().getParcelable("ARG_MENU_HEADER"))

        // The dialog wraps the fragment's root in a sheet container, and the behavior is read from
        // that parent.
        behavior = BottomSheetBehavior.from((binding.root.parent as View))
        // With skipCollapsed set, dragging the sheet down hides it instead of stopping at the
        // collapsed height.
        behavior.skipCollapsed = true
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for every dismissal, whether from an item click or from the user closing the sheet.
        listener?.onDismiss()
    }

    interface BottomSheetListener {
        fun onItemSelected(id: Int)

        fun onMenuItemClicked(item: MenuItem): Boolean

        fun onDismiss()
    }

    /**
     * An inner class, so it can reach the fragment's listener, arguments and dismiss().
     */
    inner class MenuAdapter(
        private val menu: Menu,
        private val title: String?,
        private val header: Header?,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Chips are read from the arguments here rather than passed in; a missing key yields an
         * empty list.
         */
        private val chips = requireArguments().getParcelableArrayList<Chip>("ARG_MENU_CHIPS").orEmpty()

        /**
         * Example: 3 menu entries, a title and 2 chips give 3 + 1 + 1 = 5 rows.
         */
        override fun getItemCount(): Int {
            var count = menu.size()
            if (title != null || header != null) count++
            if (chips.isNotEmpty()) count++
            return count
        }

        /**
         * Example: with a header and chips, position 0 is the header, 1 the chips, and 2 onward
         * the entries. With only chips, position 0 is the chips. If both a header and a title were
         * present, the header would take position 0.
         */
        override fun getItemViewType(position: Int): Int {
            if (header != null && position == 0) return TYPE_HEADER
            if (title != null && position == 0) return TYPE_TITLE
            // The chips row comes first, or right after the header or title row.
            if ((chips.isNotEmpty() && position == 0) or (chips.isNotEmpty() && position == 1 && (title != null || header != null))) return TYPE_CHIPS
            return TYPE_ITEM
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                TYPE_HEADER -> HeaderViewHolder(ItemCardBinding.bind(inflater.inflate(R.layout.bottom_menu_header, parent, false)))
                TYPE_TITLE -> {
                    val view = inflater.inflate(R.layout.bottom_menu_title, parent, false)
                    val textView = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
                    TitleViewHolder(LinearTextBinding(view as LinearLayout, textView))
                }
                TYPE_CHIPS -> {
                    val view = inflater.inflate(R.layout.bottom_menu_chips, parent, false)
                    val chipGroup = ViewBindings.findChildViewById<View>(view, R.id.chip_group) as ChipGroup?
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.chip_group))
                    ChipsViewHolder(ChipScrollBinding(view as HorizontalScrollView, chipGroup))
                }
                else -> {
                    val view = inflater.inflate(R.layout.bottom_menu_item, parent, false)
                    val iconView = ViewBindings.findChildViewById<View>(view, R.id.icon) as ImageView?
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.icon))
                    val titleView = ViewBindings.findChildViewById<View>(view, R.id.title) as TextView?
                        ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.title))
                    ItemViewHolder(BottomMenuItemBinding(view as LinearLayout, iconView, titleView))
                }
            }
        }

        /**
         * Example: with a title and chips, position 2 becomes 0, the first menu entry. Only
         * ItemViewHolder uses the adjusted index.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var adjustedPosition = position
            if (title != null || header != null) adjustedPosition--
            if (chips.isNotEmpty()) adjustedPosition--
            when (holder) {
                is HeaderViewHolder -> holder.bind(header!!)
                is ItemViewHolder -> holder.bind(menu.getItem(adjustedPosition))
                is TitleViewHolder -> holder.bind(title!!)
                is ChipsViewHolder -> holder.bind(chips)
            }
        }

        /**
         * Fills the three text fields and the icon of the header card.
         */
        inner class HeaderViewHolder(private val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(header: Header) {
                binding.header.text = header.title
                binding.subhead.text = header.subhead
                binding.subtitle.text = header.subtitle
                // A URL is loaded with a cross-fade and takes precedence; a resource icon is used
                // only when there is no URL.
                if (header.iconUrl != null) {
                    Glide.with(binding.icon)
                        .load(header.iconUrl)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(binding.icon)
                } else {
                    header.iconRes?.let { binding.icon.setImageResource(it) }
                }
            }
        }

        inner class ItemViewHolder(private val binding: BottomMenuItemBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bind(item: MenuItem) {
                binding.title.text = item.title
                // A null icon clears the image.
                binding.icon.setImageDrawable(item.icon)
                binding.root.setOnClickListener {
                    // Only an explicit false from the listener (the item was not handled) returns
                    // without checking, selecting or dismissing; a true result, or a null listener,
                    // goes on to dismiss the sheet.
                    if (listener?.onMenuItemClicked(item) == false) {
                        return@setOnClickListener
                    }
                    // Only checkable entries are checked and reported through onItemSelected;
                    // other entries are reported only through onMenuItemClicked.
                    if (item.isCheckable) {
                        item.isChecked = true
                        listener?.onItemSelected(item.itemId)
                    }
                    dismiss()
                }
            }
        }

        inner class TitleViewHolder(private val binding: LinearTextBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(title: String) {
                binding.textView.text = title
            }
        }

        /**
         * Rebuilds the chip views each time it is bound.
         */
        inner class ChipsViewHolder(val binding: ChipScrollBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(chips: List<Chip>) {
                // Clearing first keeps chips from piling up when a recycled holder is bound again.
                binding.chipGroup.removeAllViews()
                for (chip in chips) {
                    // The fully qualified name separates the Material Chip view from the nested
                    // Chip data class.
                    val chipView = com.google.android.material.chip.Chip(requireContext(), null).apply {
                        text = chip.title
                        if (chip.img != ICON_RES_NULL) {
                            setChipIconResource(chip.img)
                            setTextStartPaddingResource(R.dimen.icon_margin)
                        }
                        setOnClickListener {
                            // A chip click only reports the id; it neither checks anything nor
                            // dismisses the sheet.
                            listener?.onItemSelected(chip.id)
                        }
                    }
                    binding.chipGroup.addView(chipView)
                }
            }
        }
    }

    /**
     * Collects the menu contents and turns them into a configured fragment through build().
     */
    data class Builder(
        private val menuResource: Int = 0,
        private val items: List<Item> = listOf(),
        private val title: String? = null,
        private val header: Header? = null,
        val chips: List<Chip> = listOf()
    ) {

        fun build(): BottomSheetMenu {
            // Having both a title and a header throws IllegalArgumentException; having neither is
            // allowed.
            require(title == null || header == null) { "title or header should be null" }
            return BottomSheetMenu().apply {
                // The lists are copied into ArrayList instances before they go into the Bundle,
                // and the key strings must match those read in onViewCreated and MenuAdapter.
                arguments = bundleOf(
                    "arg_menu_res" to menuResource,
                    "arg_menu_item" to ArrayList(items),
                    "arg_menu_title" to title,
                    "ARG_MENU_HEADER" to header,
                    "ARG_MENU_CHIPS" to ArrayList(chips)
                )
            }
        }
    }

    /**
     * id becomes the menu item id passed to the listener; img is a drawable resource or
     * ICON_RES_NULL.
     */
    data class Item(
        val id: Int,
        val title: String,
        val img: Int
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * The write order (id, title, img) must match the read order in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(id)
            writeString(title)
            writeInt(img)
        }

        companion object CREATOR : Parcelable.Creator<Item> {
            /**
             * title is written from a non-null property, so the !! on reading expects it to be
             * present.
             */
            override fun createFromParcel(`in`: Parcel) = Item(
                `in`.readInt(), `in`.readString()!!, `in`.readInt()
            )

            override fun newArray(size: Int): Array<Item?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Header content; all fields are optional, and iconUrl outranks iconRes when bound.
     */
    data class Header(
        val iconRes: Int?,
        val title: String?,
        val subhead: String?,
        val subtitle: String?,
        val iconUrl: String?
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(title)
            writeString(subhead)
            writeString(subtitle)
            writeString(iconUrl)
            // A nullable Int is written as a presence flag: 0 alone for null, or 1 followed by the
            // value.
            if (iconRes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(iconRes)
            }
        }

        companion object CREATOR : Parcelable.Creator<Header> {
            /**
             * Kotlin evaluates named arguments in the order they are written, so these reads
             * follow the write order even though it differs from the constructor's parameter
             * order. The iconRes line reads the flag and then reads the value only if the flag is
             * nonzero.
             */
            override fun createFromParcel(`in`: Parcel) = Header(
                title = `in`.readString(),
                subhead = `in`.readString(),
                subtitle = `in`.readString(),
                iconUrl = `in`.readString(),
                iconRes = if (`in`.readInt() == 0) null else `in`.readInt()
            )

            override fun newArray(size: Int): Array<Header?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same fields and parcel layout as Item, but shown as a chip whose click reports only its id.
     */
    data class Chip(
        val id: Int,
        val title: String,
        val img: Int
    ) : Parcelable {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeInt(id)
            writeString(title)
            writeInt(img)
        }

        companion object CREATOR : Parcelable.Creator<Chip> {
            override fun createFromParcel(`in`: Parcel) = Chip(
                `in`.readInt(), `in`.readString()!!, `in`.readInt()
            )

            override fun newArray(size: Int): Array<Chip?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * View-type codes returned by getItemViewType; they must stay distinct.
         */
        private const val TYPE_HEADER = 1
        private const val TYPE_ITEM = 2
        private const val TYPE_TITLE = 3
        private const val TYPE_CHIPS = 4

        /**
         * A sentinel for "no icon" in Item.img and Chip.img.
         */
        private const val ICON_RES_NULL = -1
    }
}
