/*
 * Value holder pairing an application id with an optional developer payload.
 */
package purchase

data class GmarktApplicationPayload(val applicationId: String, val developerPayload: String?)
