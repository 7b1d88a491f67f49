/*
 * Node that measures a measurable under long constraints; NodeKinds.kindMask gives implementers
 * bits 1 and 2.
 */
package ui.node;

public interface MeasureNode extends NodeBase {
    u0.e_2 measure(androidx.compose.ui.layout.b_2 scope, u0.c_2 measurable, long constraints);
}
