/*
 * Groups one instance of each stub, all created when a StubSet is constructed.
 */
package stubs;

public final class StubSet {
    public final NoOpListener listener = new NoOpListener();
    public final ConstantFlags flags = new ConstantFlags();
    public final NoOpPresenter presenter = new NoOpPresenter();
}
