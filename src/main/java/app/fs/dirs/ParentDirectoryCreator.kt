/*
 * Wraps a backend so that k(file) first creates the file's ancestors on delegate b, walking upward
 * until f returns true, and only then delegates k; a file with no parent goes straight to the
 * delegate.
 */
package app.fs.dirs

import ck.e0_2
import ck.j_2
import ck.r
import ck.y_2

class ParentDirectoryCreator(backend: r): j_2(backend) {
    override fun k(file: y_2): e0_2 {
        val delegate = b
        file.b()?.let { parent ->
            // Collect the missing ancestors, outermost first, then create them on the delegate.
            val directoriesToMake = mutableListOf<y_2>()
            var current: y_2? = parent
            while (current != null && !f(current)) {
                // Example: parent /a/b/c with only /a passing f yields [/a/b, /a/b/c].
                directoriesToMake.add(0, current)
                current = current.b()
            }

            directoriesToMake.forEach { delegate.c(it) }
        }

        return delegate.k(file)
    }
}
