/*
 * Holds a variable name and label id with an optional owner.
 */
package label.variable

class VariableLabelRef(
    val owner: VariableLabelOwner?,
    val variableName: String,
    val labelId: String,
)
