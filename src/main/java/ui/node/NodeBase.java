/*
 * Root of the node marker interfaces; nodeKind returns the Modifier.Node behind an implementer.
 */
package ui.node;

public interface NodeBase {
    androidx.compose.ui.Modifier.Node nodeKind();
}
