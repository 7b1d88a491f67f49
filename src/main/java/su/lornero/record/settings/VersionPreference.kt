/*
 * A preference row that calls versionListener when its view is long-pressed.
 */
package su.lornero.record.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import callbacks.VersionCallback

class VersionPreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : Preference(context, attrs) {

    var versionListener: VersionCallback? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Returns true only when a listener is set and act() returns true, which marks the long
        // press as consumed.
        holder.itemView.setOnLongClickListener { versionListener?.act() == true }
    }

}
