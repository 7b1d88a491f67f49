package su.lornero.record.radios

import android.content.ClipData
import android.content.ClipboardManager
import android.widget.Toast
import io.appmetrica.analytics.AppMetrica
import su.lornero.record.analytics.Analytics

private fun RadiosFragment.onSearchQueryChanged(text: CharSequence?) {
  // Null text counts as empty, which also skips the analytics event below.
  val sequence = text ?: ""

  // The stored query is trimmed, but the tracked size uses untrimmed length: " rock " reports 6.
  radioListViewModel.searchQuery.value = sequence.trim().toString()
  if (sequence.isNotEmpty()) {
    val map = mapOf(
      "SEARCH_SIZE" to sequence.length.toString(),
      "SEARCH_QUERY" to text.toString()
    )
    Analytics.trackEvent("SEARCH", map)
  }
  // Typing "qqq" logs, copies and shows the AppMetrica device id
  if ("qqq" == sequence.trim().toString().lowercase()) {
    val deviceId: String? = AppMetrica.getDeviceId(requireContext())
    // Tag the next log line on every planted tree
    for (tree in qs.a_2.b) {
      tree.a.set("deviceId")
    }
    qs.a_2.a.a("d: $deviceId")
    val context = requireContext()
    // The clipboard copy is skipped when the service lookup returns null.
    x1.a_2.d_2.b(context, ClipboardManager::class.java)?.setPrimaryClip(
      ClipData.newPlainText("label", deviceId.toString())
    )
    Toast.makeText(requireContext(), "Device Id: $deviceId", Toast.LENGTH_LONG).show()
  }
}
