/*
 * Captures one configuration state by copying every field of a ConfigBuilder's settings object,
 * plus the builder's JSON format, at construction. Each primitive and reference is copied once, so
 * later changes to the builder's settings do not reach the snapshot. The flags enabled, debugMode,
 * logEnabled, analyticsEnabled and sslPinned stay writable; the rest are final.
 */
package config;

import topics.JsonFormat;

public final class ConfigSnapshot {
    public boolean enabled;
    public boolean debugMode;
    public boolean logEnabled;
    public boolean analyticsEnabled;
    public final boolean retryEnabled;
    public final boolean cacheEnabled;
    public final String endpoint;
    public boolean sslPinned;
    public final boolean compression;
    public final String authToken;
    public final boolean strictMode;
    public final boolean verbose;
    public final JsonFormat jsonFormat;

    public ConfigSnapshot(ConfigBuilder builder) {
        // Throws NullPointerException here if builder.settings is null, before any field is set.
        SettingsholderImpl legacy = builder.settings;
        this.enabled = legacy.enabled;
        this.debugMode = legacy.debugMode;
        this.logEnabled = legacy.logEnabled;
        this.analyticsEnabled = legacy.analyticsEnabled;
        this.retryEnabled = legacy.retryEnabled;
        this.cacheEnabled = legacy.cacheEnabled;
        this.endpoint = legacy.endpoint;
        this.sslPinned = legacy.sslPinned;
        this.compression = legacy.compression;
        this.authToken = legacy.authToken;
        this.strictMode = legacy.strictMode;
        this.verbose = legacy.verbose;
        // Read from the builder itself rather than its settings; the reference is shared with the
        // builder.
        this.jsonFormat = builder.jsonFormat;
    }
}
