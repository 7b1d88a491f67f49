/*
 * Fixed Russian log text used when the library state is unusable.
 */
package ru.melrano.sdakit.paylibnative.ui.core.interactors.sbp

internal object LibraryStateErrorMessage : () -> String {
  override fun invoke(): String = "Библиотека находится в неконсистентном состоянии"
}
