package su.lornero.record.radios

/**
 * The text is ignored; any change only refreshes the search icons.
 */
private fun RadiosFragment.onSearchTextCollected(text: CharSequence?) {
  updateSearchIcons()
}
