/*
 * Final subclass with an empty body, so all behaviour comes from its superclass.
 */
package app.div;

public final class DivFragment extends androidx.fragment.app.u_2 {

}
