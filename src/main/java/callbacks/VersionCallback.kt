package callbacks

/**
 * Told of a long click on the version preference; act() returns whether it handled the click.
 */
fun interface VersionCallback {
    fun act(): Boolean
}
