/*
 * Builds the unknown packages log text only when the logger invokes it.
 */
package ru.melrano.sdakit.paylibnative.ui.screens.banks

internal class UnknownPackagesMessage(
    private val unknownPackages: List<String>
) : () -> String {

    override fun invoke(): String = "Unknown packages detected! List: $unknownPackages"
}
