// Stand-in for the RuStore core SDK's description of a reporting SDK (name, version, language),
// passed to SdkAnalytics.report.
package sdkmeta

data class SdkInfo(val name: String, val version: String, val language: String)
