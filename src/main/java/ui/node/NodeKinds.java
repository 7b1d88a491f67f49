/*
 * Derives an int bit set recording which node interfaces an object implements, one bit per
 * interface, and tests that set for the size-change bit. kindMask and hasKind share this bit
 * layout, so changing one value means checking both.
 */
package ui.node;

import androidx.compose.ui.layout.IntermediateLayoutModifierNode;

public final class NodeKinds {

    // Builds the bit set of node kinds implemented by the given node.
    public static final int kindMask(g0.a_2.c_2 node) {
        int mask;

        // Every node gets bit 1, and MeasureNode adds bit 2. For example, a node implementing
        // MeasureNode and DrawNode gives 3 | 64 = 67.
        if (node instanceof MeasureNode)
            mask = 3;
        else
            mask = 1;

        if (node instanceof PointerNode)
            mask |= 4;

        if (node instanceof FocusableNode)
            mask |= 8;

        if (node instanceof SizedNode)
            mask |= 16;

        if (node instanceof v0.b_2)
            mask |= 32;

        if (node instanceof DrawNode)
            mask |= 64;

        if (node instanceof SizeChangeNode)
            mask |= 128;

        if (node instanceof DelegatingNode)
            mask |= 256;

        if (node instanceof IntermediateLayoutModifierNode)
            mask |= 512;

        if (node instanceof j0.e_2)
            mask |= 1024;

        if (node instanceof j0.d_2)
            mask |= 2048;

        if (node instanceof j0.a_2)
            mask |= 4096;

        if (node instanceof r0.a_2)
            mask |= 8192;

        if (node instanceof t0.a_2)
            mask |= 16384;

        if (node instanceof w0.b_2)
            mask |= 32768;

        // Bit 65536 is never set, so 131072 follows 32768.
        if (node instanceof r0.b_2)
            mask |= 131072;

        return node instanceof CompositeNode ? mask | 262144 : mask;
    }

    /**
     * Tests bit 128, the SizeChangeNode bit set by kindMask. For 67 the result is false; for 131
     * it is true.
     */
    public static final boolean hasKind(int kindSet) {
        return (kindSet & 128) != 0;
    }
}
