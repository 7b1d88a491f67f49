/*
 * Builds a log line giving why the flow finishes and which delegate class handles it.
 */
package ru.melrano.sdakit.paylibnative.ui.launcher

internal class FinishWelritecMessage(
    private val reason: String,
    private val launcher: WelritecLauncher,
) : () -> String {

    override fun invoke(): String {
        // simpleName is null for anonymous classes, so the text would then read null.
        return "finishWelritec $reason via ${launcher.delegate::class.simpleName}"
    }
}
